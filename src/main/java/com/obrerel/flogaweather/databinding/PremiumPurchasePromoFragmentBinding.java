/*
 * Binds the premium_purchase_promo_fragment layout and exposes six views under its
 * ConstraintLayout root: two LinearLayouts, a CardView, an AppCompatButton, a TextView and an
 * ImageView. inflate builds the tree without attaching it, optionally adds it to the parent, and
 * then calls bind. bind resolves the six ids in a fixed order. Any missing id stops binding with
 * an exception that names it, so a returned instance always has all six fields set.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrerel.flogaweather.R;

public final class PremiumPurchasePromoFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout heading;

  @NonNull
  public final LinearLayout offerings;

  @NonNull
  public final CardView promoImg;

  @NonNull
  public final AppCompatButton purchaseBtn;

  @NonNull
  public final TextView subtitle;

  /**
   * Held as an ImageView, so only image APIs are available on it through this field.
   */
  @NonNull
  public final ImageView title;

  private PremiumPurchasePromoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout heading, @NonNull LinearLayout offerings, @NonNull CardView promoImg,
      @NonNull AppCompatButton purchaseBtn, @NonNull TextView subtitle, @NonNull ImageView title) {
    this.rootView = rootView;
    this.heading = heading;
    this.offerings = offerings;
    this.promoImg = promoImg;
    this.purchaseBtn = purchaseBtn;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumPurchasePromoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumPurchasePromoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's own root; the parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.premium_purchase_promo_fragment, parent, false);
    // When this is true the parent must be non-null; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumPurchasePromoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order heading, offerings, promo_img, purchase_btn, subtitle, title, and
      // id always holds the one being tried. A layout missing both promo_img and title therefore
      // reports promo_img.
      id = R.id.heading;
      LinearLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.offerings;
      LinearLayout offerings = ViewBindings.findChildViewById(rootView, id);
      if (offerings == null) {
        break missingId;
      }

      id = R.id.promo_img;
      CardView promoImg = ViewBindings.findChildViewById(rootView, id);
      if (promoImg == null) {
        break missingId;
      }

      id = R.id.purchase_btn;
      AppCompatButton purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new PremiumPurchasePromoFragmentBinding((ConstraintLayout) rootView, heading, offerings,
          promoImg, purchaseBtn, subtitle, title);
    }
    // Reached only by a break; the resource name of the saved id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
