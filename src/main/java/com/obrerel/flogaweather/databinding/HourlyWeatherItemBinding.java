/*
 * Turns one hourly forecast row layout into an object holding its root and four child views.
 * inflate inflates the row and passes it to bind. bind checks the day header, hour, temperature
 * and icon in that order and throws on the first one it cannot find, so a built binding always has
 * all four views. The fields are final and set once in the private constructor.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrerel.flogaweather.R;

/**
 * Typed references to the icon, temperature, hour and day views of R.layout.hourly_weather_item.
 */
public final class HourlyWeatherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayHeaderTxtView;

  @NonNull
  public final TextView hour;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Three arguments are TextViews, so the order must match the call in bind.
   */
  private HourlyWeatherItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayHeaderTxtView, @NonNull TextView hour, @NonNull TextView temperature,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.dayHeaderTxtView = dayHeaderTxtView;
    this.hour = hour;
    this.temperature = temperature;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HourlyWeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a list or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HourlyWeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below rather than by the inflater; passing true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.hourly_weather_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyWeatherItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dayHeaderTxtView;
      TextView dayHeaderTxtView = ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderTxtView == null) {
        break missingId;
      }

      id = R.id.hour;
      TextView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast expects the layout root to be a
      // LinearLayout.
      return new HourlyWeatherItemBinding((LinearLayout) rootView, dayHeaderTxtView, hour,
          temperature, weatherIcon);
    }
    // Names the first missing view. For example, if dayHeaderTxtView and hour exist but
    // temperature does not, id is R.id.temperature here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
