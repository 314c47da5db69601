/*
 * Wraps the activity_grocery_subcategory layout in twenty typed child-view references plus its
 * LinearLayout root. inflate builds the view tree from that layout and passes the root to bind.
 * bind resolves the twenty IDs one after another under the root and hands them to the private
 * constructor only once every lookup has returned a view. The first ID not found stops the
 * sequence and is reported by full resource name in a NullPointerException, so no field of a
 * returned instance is null. The class holds no other state and no mutable fields; getRoot returns
 * the root that bind received.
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
 * Every reference is final and assigned once, so an instance stays bound to the tree it was built
 * from; a new tree needs a new bind call.
 */
public final class ActivityGrocerySubcategoryBinding implements ViewBinding {
  /**
   * Kept private behind getRoot; LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of three filter views, all declared LinearLayout; if the layout gives this ID to
   * another view class, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnFilterSaver;

  @NonNull
  public final LinearLayout btnFilterSort;

  @NonNull
  public final LinearLayout btnFilterType;

  @NonNull
  public final ImageView btnSubcatBack;

  /**
   * Declared FrameLayout, so the view under this ID must be a FrameLayout or subclass for bind to
   * return.
   */
  @NonNull
  public final FrameLayout btnSubcatCart;

  @NonNull
  public final ImageView btnSubcatMic;

  @NonNull
  public final LinearLayout containerProductsGrid;

  @NonNull
  public final LinearLayout containerSubcategories;

  @NonNull
  public final EditText etSubcatSearch;

  @NonNull
  public final LinearLayout pillSubcatSearch;

  /**
   * Both scroll fields are ScrollView; the view under each ID must be a ScrollView or subclass, or
   * the lookup's cast fails.
   */
  @NonNull
  public final ScrollView scrollProductsGrid;

  @NonNull
  public final ScrollView scrollSubcategoriesRail;

  /**
   * Shares its ID name with the grocery store layout, but the value here comes from a search under
   * this binding's own root.
   */
  @NonNull
  public final LinearLayout stickyTopBar;

  @NonNull
  public final LinearLayout subcatBottomNav;

  @NonNull
  public final LinearLayout tabSubcatBasket;

  @NonNull
  public final LinearLayout tabSubcatBuyAgain;

  @NonNull
  public final LinearLayout tabSubcatCategories;

  @NonNull
  public final LinearLayout tabSubcatHome;

  @NonNull
  public final TextView tvSubcatBasketBadge;

  @NonNull
  public final TextView tvSubcatCartBadge;

  /**
   * Takes the root and the twenty views in the same order bind looks them up and stores each as
   * given. Private, so it runs only after all twenty lookups have succeeded.
   */
  private ActivityGrocerySubcategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnFilterSaver, @NonNull LinearLayout btnFilterSort,
      @NonNull LinearLayout btnFilterType, @NonNull ImageView btnSubcatBack,
      @NonNull FrameLayout btnSubcatCart, @NonNull ImageView btnSubcatMic,
      @NonNull LinearLayout containerProductsGrid, @NonNull LinearLayout containerSubcategories,
      @NonNull EditText etSubcatSearch, @NonNull LinearLayout pillSubcatSearch,
      @NonNull ScrollView scrollProductsGrid, @NonNull ScrollView scrollSubcategoriesRail,
      @NonNull LinearLayout stickyTopBar, @NonNull LinearLayout subcatBottomNav,
      @NonNull LinearLayout tabSubcatBasket, @NonNull LinearLayout tabSubcatBuyAgain,
      @NonNull LinearLayout tabSubcatCategories, @NonNull LinearLayout tabSubcatHome,
      @NonNull TextView tvSubcatBasketBadge, @NonNull TextView tvSubcatCartBadge) {
    this.rootView = rootView;
    this.btnFilterSaver = btnFilterSaver;
    this.btnFilterSort = btnFilterSort;
    this.btnFilterType = btnFilterType;
    this.btnSubcatBack = btnSubcatBack;
    this.btnSubcatCart = btnSubcatCart;
    this.btnSubcatMic = btnSubcatMic;
    this.containerProductsGrid = containerProductsGrid;
    this.containerSubcategories = containerSubcategories;
    this.etSubcatSearch = etSubcatSearch;
    this.pillSubcatSearch = pillSubcatSearch;
    this.scrollProductsGrid = scrollProductsGrid;
    this.scrollSubcategoriesRail = scrollSubcategoriesRail;
    this.stickyTopBar = stickyTopBar;
    this.subcatBottomNav = subcatBottomNav;
    this.tabSubcatBasket = tabSubcatBasket;
    this.tabSubcatBuyAgain = tabSubcatBuyAgain;
    this.tabSubcatCategories = tabSubcatCategories;
    this.tabSubcatHome = tabSubcatHome;
    this.tvSubcatBasketBadge = tvSubcatBasketBadge;
    this.tvSubcatCartBadge = tvSubcatCartBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, unchanged and the same object on every call.
    return rootView;
  }

  @NonNull
  public static ActivityGrocerySubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrocerySubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach always false, parent only supplies the root's layout params here. addView is
    // what attaches, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_grocery_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrocerySubcategoryBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when rootView is not a ViewGroup, so such a root breaks out on
      // this first ID.
      id = R.id.btnFilterSaver;
      // The generic return of findChildViewById is cast to the local's type, so a view of the
      // wrong class throws ClassCastException here rather than being reported as missing.
      LinearLayout btnFilterSaver = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSaver == null) {
        break missingId;
      }

      id = R.id.btnFilterSort;
      LinearLayout btnFilterSort = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSort == null) {
        break missingId;
      }

      id = R.id.btnFilterType;
      LinearLayout btnFilterType = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterType == null) {
        break missingId;
      }

      id = R.id.btnSubcatBack;
      ImageView btnSubcatBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSubcatBack == null) {
        break missingId;
      }

      id = R.id.btnSubcatCart;
      FrameLayout btnSubcatCart = ViewBindings.findChildViewById(rootView, id);
      if (btnSubcatCart == null) {
        break missingId;
      }

      id = R.id.btnSubcatMic;
      ImageView btnSubcatMic = ViewBindings.findChildViewById(rootView, id);
      if (btnSubcatMic == null) {
        break missingId;
      }

      id = R.id.containerProductsGrid;
      LinearLayout containerProductsGrid = ViewBindings.findChildViewById(rootView, id);
      if (containerProductsGrid == null) {
        break missingId;
      }

      id = R.id.containerSubcategories;
      LinearLayout containerSubcategories = ViewBindings.findChildViewById(rootView, id);
      if (containerSubcategories == null) {
        break missingId;
      }

      id = R.id.etSubcatSearch;
      EditText etSubcatSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSubcatSearch == null) {
        break missingId;
      }

      id = R.id.pillSubcatSearch;
      LinearLayout pillSubcatSearch = ViewBindings.findChildViewById(rootView, id);
      if (pillSubcatSearch == null) {
        break missingId;
      }

      id = R.id.scrollProductsGrid;
      ScrollView scrollProductsGrid = ViewBindings.findChildViewById(rootView, id);
      if (scrollProductsGrid == null) {
        break missingId;
      }

      id = R.id.scrollSubcategoriesRail;
      ScrollView scrollSubcategoriesRail = ViewBindings.findChildViewById(rootView, id);
      if (scrollSubcategoriesRail == null) {
        break missingId;
      }

      // Same ID constant as in the grocery store binding; the lookup stays within this rootView.
      id = R.id.stickyTopBar;
      LinearLayout stickyTopBar = ViewBindings.findChildViewById(rootView, id);
      if (stickyTopBar == null) {
        break missingId;
      }

      id = R.id.subcatBottomNav;
      LinearLayout subcatBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (subcatBottomNav == null) {
        break missingId;
      }

      id = R.id.tabSubcatBasket;
      LinearLayout tabSubcatBasket = ViewBindings.findChildViewById(rootView, id);
      if (tabSubcatBasket == null) {
        break missingId;
      }

      id = R.id.tabSubcatBuyAgain;
      LinearLayout tabSubcatBuyAgain = ViewBindings.findChildViewById(rootView, id);
      if (tabSubcatBuyAgain == null) {
        break missingId;
      }

      id = R.id.tabSubcatCategories;
      LinearLayout tabSubcatCategories = ViewBindings.findChildViewById(rootView, id);
      if (tabSubcatCategories == null) {
        break missingId;
      }

      id = R.id.tabSubcatHome;
      LinearLayout tabSubcatHome = ViewBindings.findChildViewById(rootView, id);
      if (tabSubcatHome == null) {
        break missingId;
      }

      // If both badge views are missing, the break happens here and id keeps tvSubcatBasketBadge,
      // since tvSubcatCartBadge is checked last.
      id = R.id.tvSubcatBasketBadge;
      TextView tvSubcatBasketBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcatBasketBadge == null) {
        break missingId;
      }

      id = R.id.tvSubcatCartBadge;
      TextView tvSubcatCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcatCartBadge == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, even
      // after all twenty lookups succeed.
      return new ActivityGrocerySubcategoryBinding((LinearLayout) rootView, btnFilterSaver,
          btnFilterSort, btnFilterType, btnSubcatBack, btnSubcatCart, btnSubcatMic,
          containerProductsGrid, containerSubcategories, etSubcatSearch, pillSubcatSearch,
          scrollProductsGrid, scrollSubcategoriesRail, stickyTopBar, subcatBottomNav,
          tabSubcatBasket, tabSubcatBuyAgain, tabSubcatCategories, tabSubcatHome,
          tvSubcatBasketBadge, tvSubcatCartBadge);
    }
    // id is the lookup that failed, giving for example "Missing required view with ID:
    // com.evdelin.customerapp:id/btnFilterSaver".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and inflate declare no throws clause; a layout lacking
    // any of the twenty IDs fails only when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
