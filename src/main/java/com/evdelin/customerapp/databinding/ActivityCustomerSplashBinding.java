/*
 * Wraps the activity_customer_splash layout in two typed view references plus its root. inflate
 * builds the tree and passes the root to bind, which looks up both child views by ID in order and
 * wraps them in an immutable instance. bind also accepts a tree inflated elsewhere if its root is
 * a LinearLayout; an absent ID ends in a NullPointerException naming it.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evdelin.customerapp.R;

public final class ActivityCustomerSplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardSplashLogo;

  @NonNull
  public final ImageView ivSplashLogoImage;

  /**
   * Reached only from bind, after both lookups have returned non-null views.
   */
  private ActivityCustomerSplashBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardSplashLogo, @NonNull ImageView ivSplashLogoImage) {
    this.rootView = rootView;
    this.cardSplashLogo = cardSplashLogo;
    this.ivSplashLogoImage = ivSplashLogoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's layout params. attachToParent alone decides whether
    // addView runs, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_customer_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSplashBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardSplashLogo;
      // The lookup searches below rootView, not rootView itself. It is done before the image, so
      // if both views are missing the error names cardSplashLogo.
      MaterialCardView cardSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardSplashLogo == null) {
        break missingId;
      }

      id = R.id.ivSplashLogoImage;
      ImageView ivSplashLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashLogoImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // NullPointerException below.
      return new ActivityCustomerSplashBinding((LinearLayout) rootView, cardSplashLogo,
          ivSplashLogoImage);
    }
    // With only the image missing, the message ends in
    // "com.evdelin.customerapp:id/ivSplashLogoImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
