/*
 * Binds the views of the location_history_rcv_item layout to a location name and a
 * latitude/longitude text field, with a MaterialCardView as the root. It follows the same path as
 * the other bindings: inflate, then bind, which finds both children by id and fails on the first
 * one that is missing.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.obrerel.flogaweather.R;

public final class LocationHistoryRcvItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView latLong;

  @NonNull
  public final TextView locationName;

  /**
   * Takes only views that bind has already found, so neither field is ever null.
   */
  private LocationHistoryRcvItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView latLong, @NonNull TextView locationName) {
    this.rootView = rootView;
    this.latLong = latLong;
    this.locationName = locationName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationHistoryRcvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationHistoryRcvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and the root is added by hand, so bind always receives the
    // card itself and never the parent.
    View root = inflater.inflate(R.layout.location_history_rcv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationHistoryRcvItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    missingId: {
      // latLong is checked first; if both ids are absent, latLong is the one reported.
      id = R.id.latLong;
      TextView latLong = ViewBindings.findChildViewById(rootView, id);
      if (latLong == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView; a layout with any other root type fails this
      // cast.
      return new LocationHistoryRcvItemBinding((MaterialCardView) rootView, latLong, locationName);
    }
    // Only the first missing id reaches this message, so a layout missing both views reports only
    // latLong.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
