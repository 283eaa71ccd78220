/*
 * Turns the intro permission description layout into an object holding its root and its single
 * grant button. Both inflate paths call bind. bind looks up the button by id and throws, naming
 * that id, when the layout lacks it. The private constructor sets the two final fields once.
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
 * Typed reference to the grant button of R.layout.intro_fragment_permissions_description.
 */
public final class IntroFragmentPermissionsDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button grantPermsBtn;

  private IntroFragmentPermissionsDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button grantPermsBtn) {
    this.rootView = rootView;
    this.grantPermsBtn = grantPermsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFragmentPermissionsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFragmentPermissionsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_fragment_permissions_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFragmentPermissionsDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.grantPermsBtn;
      Button grantPermsBtn = ViewBindings.findChildViewById(rootView, id);
      if (grantPermsBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new IntroFragmentPermissionsDescriptionBinding((ConstraintLayout) rootView,
          grantPermsBtn);
    }
    // With only one lookup, id here is always R.id.grantPermsBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
