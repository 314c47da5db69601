/*
 * Holds typed references to the home screen's views from the activity_customer_home layout, with a
 * LinearLayout as its root. inflate builds the view tree and passes its root to bind, which looks
 * up each child by id and returns a binding only when every one is present, and otherwise throws
 * naming the first missing id.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

public final class ActivityCustomerHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomNavContainer;

  @NonNull
  public final LinearLayout containerDynamicHomeSections;

  @NonNull
  public final LinearLayout containerStickyTopSections;

  @NonNull
  public final ScrollView homeScrollView;

  @NonNull
  public final LinearLayout navBtnAccount;

  @NonNull
  public final LinearLayout navBtnCart;

  /**
   * Private, so bind is its only caller; several LinearLayout parameters sit side by side, so the
   * argument order in bind must follow the parameter order exactly.
   */
  private ActivityCustomerHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomNavContainer,
      @NonNull LinearLayout containerDynamicHomeSections,
      @NonNull LinearLayout containerStickyTopSections, @NonNull ScrollView homeScrollView,
      @NonNull LinearLayout navBtnAccount, @NonNull LinearLayout navBtnCart) {
    this.rootView = rootView;
    this.bottomNavContainer = bottomNavContainer;
    this.containerDynamicHomeSections = containerDynamicHomeSections;
    this.containerStickyTopSections = containerStickyTopSections;
    this.homeScrollView = homeScrollView;
    this.navBtnAccount = navBtnAccount;
    this.navBtnCart = navBtnCart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent still supplies
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_customer_home, parent, false);
    // Passing true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the view that is missing.
    missingId: {
      id = R.id.bottomNavContainer;
      LinearLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      id = R.id.containerDynamicHomeSections;
      LinearLayout containerDynamicHomeSections = ViewBindings.findChildViewById(rootView, id);
      if (containerDynamicHomeSections == null) {
        break missingId;
      }

      id = R.id.containerStickyTopSections;
      LinearLayout containerStickyTopSections = ViewBindings.findChildViewById(rootView, id);
      if (containerStickyTopSections == null) {
        break missingId;
      }

      id = R.id.homeScrollView;
      ScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.navBtnAccount;
      LinearLayout navBtnAccount = ViewBindings.findChildViewById(rootView, id);
      if (navBtnAccount == null) {
        break missingId;
      }

      id = R.id.navBtnCart;
      LinearLayout navBtnCart = ViewBindings.findChildViewById(rootView, id);
      if (navBtnCart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new ActivityCustomerHomeBinding((LinearLayout) rootView, bottomNavContainer,
          containerDynamicHomeSections, containerStickyTopSections, homeScrollView, navBtnAccount,
          navBtnCart);
    }
    // For example, if navBtnCart alone is absent, id equals R.id.navBtnCart and the message ends
    // with id/navBtnCart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
