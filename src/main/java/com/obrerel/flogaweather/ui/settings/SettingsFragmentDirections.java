/*
 * Builds argument-free navigation directions for the settings screen's one action, toward the main
 * fragment.
 */
package com.obrerel.flogaweather.ui.settings;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.obrerel.flogaweather.R;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToMainFragment() {
    // A new object per call, holding only the action id.
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_mainFragment);
  }
}
