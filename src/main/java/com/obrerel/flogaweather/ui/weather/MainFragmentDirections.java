/*
 * Builds argument-free navigation directions for the main fragment's two actions, one to place
 * search and one to settings.
 */
package com.obrerel.flogaweather.ui.weather;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obrerel.flogaweather.R;

public class MainFragmentDirections {
  /**
   * Private constructor blocks instantiation; callers go through the static methods.
   */
  private MainFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMainFragmentToPlaceSearchFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_placeSearchFragment);
  }

  @NonNull
  public static NavDirections actionMainFragmentToSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_mainFragment_to_settingsFragment);
  }
}
