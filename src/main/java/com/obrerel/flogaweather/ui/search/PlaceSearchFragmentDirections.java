/*
 * Builds argument-free navigation directions for the place search screen's one action, toward the
 * main fragment.
 */
package com.obrerel.flogaweather.ui.search;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obrerel.flogaweather.R;

public class PlaceSearchFragmentDirections {
  /**
   * Private constructor blocks instantiation; use the static method.
   */
  private PlaceSearchFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPlaceSearchFragmentToMainFragment() {
    return new ActionOnlyNavDirections(R.id.action_placeSearchFragment_to_mainFragment);
  }
}
