/*
 * Turns the intro permissions page layout into an object holding its root and its two location
 * buttons. inflate inflates the layout and always goes through bind. bind finds the current
 * location button first, then the custom location button, and throws naming the first id it cannot
 * find, so a built binding never holds a null button.
 */
package com.obrerel.flogaweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrerel.flogaweather.R;

/**
 * Typed references to the two location buttons of R.layout.intro_fragment_permissions.
 */
public final class IntroFragmentPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button currentLocBtn;

  @NonNull
  public final Button customLocBtn;

  private IntroFragmentPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button currentLocBtn, @NonNull Button customLocBtn) {
    this.rootView = rootView;
    this.currentLocBtn = currentLocBtn;
    this.customLocBtn = customLocBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the line below; attachToParent true therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.intro_fragment_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.currentLocBtn;
      Button currentLocBtn = ViewBindings.findChildViewById(rootView, id);
      if (currentLocBtn == null) {
        break missingId;
      }

      id = R.id.customLocBtn;
      Button customLocBtn = ViewBindings.findChildViewById(rootView, id);
      if (customLocBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new IntroFragmentPermissionsBinding((ConstraintLayout) rootView, currentLocBtn,
          customLocBtn);
    }
    // For example, when currentLocBtn exists but customLocBtn does not, id is R.id.customLocBtn
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
