/*
 * Binds the premium_weather_widget layout, which exposes no child views, only its RelativeLayout
 * root. inflate creates the tree and optionally adds it to the parent. bind then wraps the root
 * after a null check.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrerel.flogaweather.R;

public final class PremiumWeatherWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PremiumWeatherWidgetBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumWeatherWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumWeatherWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the widget's own root is returned. Passing attachToParent true with
    // a null parent fails on addView.
    View root = inflater.inflate(R.layout.premium_weather_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumWeatherWidgetBinding bind(@NonNull View rootView) {
    // There are no ids to look up, so this explicit null check is the only validation. It throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new PremiumWeatherWidgetBinding((RelativeLayout) rootView);
  }
}
