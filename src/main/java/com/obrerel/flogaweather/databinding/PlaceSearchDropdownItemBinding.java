/*
 * Binds the place_search_dropdown_item layout, a ConstraintLayout root holding two TextViews,
 * placeCity and placeCountry. inflate builds the tree and passes it to bind. bind looks up both
 * ids in order, then either returns the binding or throws with the name of the first missing id.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrerel.flogaweather.R;

public final class PlaceSearchDropdownItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView placeCity;

  @NonNull
  public final TextView placeCountry;

  private PlaceSearchDropdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView placeCity, @NonNull TextView placeCountry) {
    this.rootView = rootView;
    this.placeCity = placeCity;
    this.placeCountry = placeCountry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceSearchDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceSearchDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, and attaching happens below, so the returned root
    // is the item itself. Passing attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.place_search_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceSearchDropdownItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // placeCity is checked first, so if both ids are absent the error names placeCity.
      id = R.id.placeCity;
      TextView placeCity = ViewBindings.findChildViewById(rootView, id);
      if (placeCity == null) {
        break missingId;
      }

      id = R.id.placeCountry;
      TextView placeCountry = ViewBindings.findChildViewById(rootView, id);
      if (placeCountry == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's root is not a ConstraintLayout.
      return new PlaceSearchDropdownItemBinding((ConstraintLayout) rootView, placeCity,
          placeCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
