/*
 * Wraps the activity_grocery_store layout in fifteen typed child-view references plus its
 * LinearLayout root. inflate builds the tree from that layout and passes the root to bind, which
 * resolves each ID under the root in a fixed order and, only when every one is found, passes them
 * all to the private constructor. The first absent ID stops the lookups and is reported by name in
 * a NullPointerException, so a returned instance never holds a null field. Instances keep no other
 * state; getRoot returns the same root that bind was given.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

/**
 * Holds only final references set in the constructor, so a single instance always refers to the
 * one tree passed to bind.
 */
public final class ActivityGroceryStoreBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; the type is LinearLayout because bind casts the root to
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnGroceryMic;

  @NonNull
  public final ImageView btnStoreBack;

  /**
   * Declared as FrameLayout, so the view with this ID in the layout must be a FrameLayout or a
   * subclass, or bind's lookup fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnStoreCart;

  @NonNull
  public final LinearLayout containerGrocerySections;

  @NonNull
  public final EditText etGrocerySearch;

  @NonNull
  public final LinearLayout groceryBottomNav;

  /**
   * Same rule as the other fields: a view of another class under this ID makes bind throw
   * ClassCastException rather than return.
   */
  @NonNull
  public final ScrollView groceryScrollView;

  @NonNull
  public final LinearLayout pillGrocerySearch;

  @NonNull
  public final LinearLayout stickyTopBar;

  @NonNull
  public final LinearLayout tabGroceryBasket;

  @NonNull
  public final LinearLayout tabGroceryBuyAgain;

  @NonNull
  public final LinearLayout tabGroceryCategories;

  @NonNull
  public final LinearLayout tabGroceryHome;

  @NonNull
  public final TextView tvGroceryBasketBadge;

  @NonNull
  public final TextView tvStoreCartBadge;

  /**
   * Takes the root and the fifteen views in the same order bind looks them up and stores each
   * unchanged. Being private, it runs only after all fifteen lookups have succeeded.
   */
  private ActivityGroceryStoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnGroceryMic, @NonNull ImageView btnStoreBack,
      @NonNull FrameLayout btnStoreCart, @NonNull LinearLayout containerGrocerySections,
      @NonNull EditText etGrocerySearch, @NonNull LinearLayout groceryBottomNav,
      @NonNull ScrollView groceryScrollView, @NonNull LinearLayout pillGrocerySearch,
      @NonNull LinearLayout stickyTopBar, @NonNull LinearLayout tabGroceryBasket,
      @NonNull LinearLayout tabGroceryBuyAgain, @NonNull LinearLayout tabGroceryCategories,
      @NonNull LinearLayout tabGroceryHome, @NonNull TextView tvGroceryBasketBadge,
      @NonNull TextView tvStoreCartBadge) {
    this.rootView = rootView;
    this.btnGroceryMic = btnGroceryMic;
    this.btnStoreBack = btnStoreBack;
    this.btnStoreCart = btnStoreCart;
    this.containerGrocerySections = containerGrocerySections;
    this.etGrocerySearch = etGrocerySearch;
    this.groceryBottomNav = groceryBottomNav;
    this.groceryScrollView = groceryScrollView;
    this.pillGrocerySearch = pillGrocerySearch;
    this.stickyTopBar = stickyTopBar;
    this.tabGroceryBasket = tabGroceryBasket;
    this.tabGroceryBuyAgain = tabGroceryBuyAgain;
    this.tabGroceryCategories = tabGroceryCategories;
    this.tabGroceryHome = tabGroceryHome;
    this.tvGroceryBasketBadge = tvGroceryBasketBadge;
    this.tvStoreCartBadge = tvStoreCartBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, or the one built by inflate; calls on the same instance
    // return the same object.
    return rootView;
  }

  @NonNull
  public static ActivityGroceryStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a container, because no parent is
    // passed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroceryStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take the root's layout params from
    // parent without adding it. addView then attaches it only on request, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_grocery_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroceryStoreBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, skipping
      // rootView itself. It returns null when rootView is not a ViewGroup, so such a root fails on
      // this first ID.
      id = R.id.btnGroceryMic;
      ImageView btnGroceryMic = ViewBindings.findChildViewById(rootView, id);
      if (btnGroceryMic == null) {
        break missingId;
      }

      id = R.id.btnStoreBack;
      ImageView btnStoreBack = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreBack == null) {
        break missingId;
      }

      id = R.id.btnStoreCart;
      FrameLayout btnStoreCart = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreCart == null) {
        break missingId;
      }

      id = R.id.containerGrocerySections;
      LinearLayout containerGrocerySections = ViewBindings.findChildViewById(rootView, id);
      if (containerGrocerySections == null) {
        break missingId;
      }

      id = R.id.etGrocerySearch;
      EditText etGrocerySearch = ViewBindings.findChildViewById(rootView, id);
      if (etGrocerySearch == null) {
        break missingId;
      }

      id = R.id.groceryBottomNav;
      LinearLayout groceryBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (groceryBottomNav == null) {
        break missingId;
      }

      id = R.id.groceryScrollView;
      ScrollView groceryScrollView = ViewBindings.findChildViewById(rootView, id);
      if (groceryScrollView == null) {
        break missingId;
      }

      id = R.id.pillGrocerySearch;
      LinearLayout pillGrocerySearch = ViewBindings.findChildViewById(rootView, id);
      if (pillGrocerySearch == null) {
        break missingId;
      }

      // The same ID name is used in the subcategory layout. The search here is limited to this
      // rootView, so it finds only the view in this tree.
      id = R.id.stickyTopBar;
      LinearLayout stickyTopBar = ViewBindings.findChildViewById(rootView, id);
      if (stickyTopBar == null) {
        break missingId;
      }

      id = R.id.tabGroceryBasket;
      LinearLayout tabGroceryBasket = ViewBindings.findChildViewById(rootView, id);
      if (tabGroceryBasket == null) {
        break missingId;
      }

      id = R.id.tabGroceryBuyAgain;
      LinearLayout tabGroceryBuyAgain = ViewBindings.findChildViewById(rootView, id);
      if (tabGroceryBuyAgain == null) {
        break missingId;
      }

      id = R.id.tabGroceryCategories;
      LinearLayout tabGroceryCategories = ViewBindings.findChildViewById(rootView, id);
      if (tabGroceryCategories == null) {
        break missingId;
      }

      // Order matters for the message: if both tabGroceryHome and tvStoreCartBadge are missing,
      // the break happens here and id keeps tabGroceryHome.
      id = R.id.tabGroceryHome;
      LinearLayout tabGroceryHome = ViewBindings.findChildViewById(rootView, id);
      if (tabGroceryHome == null) {
        break missingId;
      }

      id = R.id.tvGroceryBasketBadge;
      TextView tvGroceryBasketBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGroceryBasketBadge == null) {
        break missingId;
      }

      id = R.id.tvStoreCartBadge;
      TextView tvStoreCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreCartBadge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child lookup succeeded.
      return new ActivityGroceryStoreBinding((LinearLayout) rootView, btnGroceryMic, btnStoreBack,
          btnStoreCart, containerGrocerySections, etGrocerySearch, groceryBottomNav,
          groceryScrollView, pillGrocerySearch, stickyTopBar, tabGroceryBasket, tabGroceryBuyAgain,
          tabGroceryCategories, tabGroceryHome, tvGroceryBasketBadge, tvStoreCartBadge);
    }
    // Resolves the failed ID to its full name, e.g. "com.evdelin.customerapp:id/tvStoreCartBadge".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so neither bind nor inflate declares it.
    // Its message text is fixed and differs only by the ID name that is appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
