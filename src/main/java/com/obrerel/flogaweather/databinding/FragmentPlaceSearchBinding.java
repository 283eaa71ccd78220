/*
 * Turns the place search layout into one object that holds its root and three child views. Both
 * inflate paths end in bind. bind looks each child up by id in a fixed order and builds the
 * binding only when all three are found; otherwise it throws, naming the first id it could not
 * find. The fields are final and set once by the private constructor, so a binding can only come
 * from inflate or bind.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.obrerel.flogaweather.R;

/**
 * Typed references to the search field, the current location button and the location history
 * chips of R.layout.fragment_place_search.
 */
public final class FragmentPlaceSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTxt;

  @NonNull
  public final Button getCurrentLocBtn;

  @NonNull
  public final ChipGroup locationChipGroup;

  private FragmentPlaceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTxt, @NonNull Button getCurrentLocBtn,
      @NonNull ChipGroup locationChipGroup) {
    this.rootView = rootView;
    this.autoCompleteTxt = autoCompleteTxt;
    this.getCurrentLocBtn = getCurrentLocBtn;
    this.locationChipGroup = locationChipGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from a container are not applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attaching is done by hand below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_place_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.autoCompleteTxt;
      AutoCompleteTextView autoCompleteTxt = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTxt == null) {
        break missingId;
      }

      id = R.id.getCurrentLocBtn;
      Button getCurrentLocBtn = ViewBindings.findChildViewById(rootView, id);
      if (getCurrentLocBtn == null) {
        break missingId;
      }

      id = R.id.locationChipGroup;
      ChipGroup locationChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationChipGroup == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPlaceSearchBinding((ConstraintLayout) rootView, autoCompleteTxt,
          getCurrentLocBtn, locationChipGroup);
    }
    // id still holds the last id set before the break. For example, it is R.id.getCurrentLocBtn
    // when the text field was found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
