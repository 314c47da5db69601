/*
 * Binds a layout rooted at a RelativeLayout to twenty-one typed, non-null fields: text views,
 * containers, scroll views, a search field and a checkout button. Both inflate overloads inflate
 * the layout, optionally attach it to a parent, and then pass the root to bind. bind looks up
 * every child in a fixed order and builds an instance only when all of them are found; the first
 * missing one raises an exception naming its resource. Because of this, a returned binding never
 * holds a null view, and callers can use the fields without checks.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

public final class ActivityZomatoFoodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a TextView rather than a Button, so only TextView and View methods apply to it
   * without a cast.
   */
  @NonNull
  public final TextView btnClearSearch;

  @NonNull
  public final ImageView btnFoodBack;

  /**
   * Typed as a FrameLayout, so callers get ViewGroup and View methods here, not Button ones.
   */
  @NonNull
  public final FrameLayout btnFoodCart;

  /**
   * Typed as a LinearLayout; click or state handling has to go through the View API of this
   * container.
   */
  @NonNull
  public final LinearLayout btnVegOnlyToggle;

  @NonNull
  public final Button btnViewCartCheckout;

  @NonNull
  public final LinearLayout containerCuisineChips;

  @NonNull
  public final LinearLayout containerFoodCards;

  @NonNull
  public final EditText etFoodSearch;

  @NonNull
  public final LinearLayout floatingCartBar;

  @NonNull
  public final LinearLayout foodHeaderSection;

  /**
   * A NestedScrollView from androidx.core, not the platform ScrollView, so nested-scrolling calls
   * come from that class.
   */
  @NonNull
  public final NestedScrollView foodScrollView;

  /**
   * The horizontal scroller itself; containerCuisineChips is held as a separate field, and code
   * that adds chips uses that container, not this one.
   */
  @NonNull
  public final HorizontalScrollView hsvCuisines;

  @NonNull
  public final LinearLayout layoutEmptyFood;

  @NonNull
  public final TextView tvCartBadge;

  @NonNull
  public final TextView tvCartItemsCount;

  @NonNull
  public final TextView tvCartTotalPrice;

  @NonNull
  public final TextView tvFoodHeaderSubtitle;

  @NonNull
  public final TextView tvFoodHeaderTitle;

  @NonNull
  public final TextView tvItemsCount;

  @NonNull
  public final TextView tvVegIcon;

  @NonNull
  public final TextView tvVegOnlyLabel;

  /**
   * Private so that instances come only from bind, which checks every argument for null before
   * calling this.
   */
  private ActivityZomatoFoodBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnClearSearch, @NonNull ImageView btnFoodBack,
      @NonNull FrameLayout btnFoodCart, @NonNull LinearLayout btnVegOnlyToggle,
      @NonNull Button btnViewCartCheckout, @NonNull LinearLayout containerCuisineChips,
      @NonNull LinearLayout containerFoodCards, @NonNull EditText etFoodSearch,
      @NonNull LinearLayout floatingCartBar, @NonNull LinearLayout foodHeaderSection,
      @NonNull NestedScrollView foodScrollView, @NonNull HorizontalScrollView hsvCuisines,
      @NonNull LinearLayout layoutEmptyFood, @NonNull TextView tvCartBadge,
      @NonNull TextView tvCartItemsCount, @NonNull TextView tvCartTotalPrice,
      @NonNull TextView tvFoodHeaderSubtitle, @NonNull TextView tvFoodHeaderTitle,
      @NonNull TextView tvItemsCount, @NonNull TextView tvVegIcon,
      @NonNull TextView tvVegOnlyLabel) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnFoodBack = btnFoodBack;
    this.btnFoodCart = btnFoodCart;
    this.btnVegOnlyToggle = btnVegOnlyToggle;
    this.btnViewCartCheckout = btnViewCartCheckout;
    this.containerCuisineChips = containerCuisineChips;
    this.containerFoodCards = containerFoodCards;
    this.etFoodSearch = etFoodSearch;
    this.floatingCartBar = floatingCartBar;
    this.foodHeaderSection = foodHeaderSection;
    this.foodScrollView = foodScrollView;
    this.hsvCuisines = hsvCuisines;
    this.layoutEmptyFood = layoutEmptyFood;
    this.tvCartBadge = tvCartBadge;
    this.tvCartItemsCount = tvCartItemsCount;
    this.tvCartTotalPrice = tvCartTotalPrice;
    this.tvFoodHeaderSubtitle = tvFoodHeaderSubtitle;
    this.tvFoodHeaderTitle = tvFoodHeaderTitle;
    this.tvItemsCount = tvItemsCount;
    this.tvVegIcon = tvVegIcon;
    this.tvVegOnlyLabel = tvVegOnlyLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZomatoFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZomatoFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params built from it, but with attach false
    // so the result is the layout root and not the parent. That root is what bind expects.
    View root = inflater.inflate(R.layout.activity_zomato_food, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZomatoFoodBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Before each lookup, id is set to the view being searched for, so after a break it still
    // names the view that failed. Lookups run in field order, so if both etFoodSearch and
    // tvVegIcon are missing, only etFoodSearch is reported.
    missingId: {
      id = R.id.btnClearSearch;
      // findChildViewById searches the descendants of rootView and returns null when the id is
      // absent; the root itself is not matched.
      TextView btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btnFoodBack;
      ImageView btnFoodBack = ViewBindings.findChildViewById(rootView, id);
      if (btnFoodBack == null) {
        break missingId;
      }

      id = R.id.btnFoodCart;
      FrameLayout btnFoodCart = ViewBindings.findChildViewById(rootView, id);
      if (btnFoodCart == null) {
        break missingId;
      }

      id = R.id.btnVegOnlyToggle;
      LinearLayout btnVegOnlyToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnVegOnlyToggle == null) {
        break missingId;
      }

      id = R.id.btnViewCartCheckout;
      Button btnViewCartCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCartCheckout == null) {
        break missingId;
      }

      id = R.id.containerCuisineChips;
      LinearLayout containerCuisineChips = ViewBindings.findChildViewById(rootView, id);
      if (containerCuisineChips == null) {
        break missingId;
      }

      id = R.id.containerFoodCards;
      LinearLayout containerFoodCards = ViewBindings.findChildViewById(rootView, id);
      if (containerFoodCards == null) {
        break missingId;
      }

      id = R.id.etFoodSearch;
      EditText etFoodSearch = ViewBindings.findChildViewById(rootView, id);
      if (etFoodSearch == null) {
        break missingId;
      }

      id = R.id.floatingCartBar;
      LinearLayout floatingCartBar = ViewBindings.findChildViewById(rootView, id);
      if (floatingCartBar == null) {
        break missingId;
      }

      id = R.id.foodHeaderSection;
      LinearLayout foodHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (foodHeaderSection == null) {
        break missingId;
      }

      id = R.id.foodScrollView;
      NestedScrollView foodScrollView = ViewBindings.findChildViewById(rootView, id);
      if (foodScrollView == null) {
        break missingId;
      }

      id = R.id.hsvCuisines;
      HorizontalScrollView hsvCuisines = ViewBindings.findChildViewById(rootView, id);
      if (hsvCuisines == null) {
        break missingId;
      }

      id = R.id.layoutEmptyFood;
      LinearLayout layoutEmptyFood = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyFood == null) {
        break missingId;
      }

      id = R.id.tvCartBadge;
      TextView tvCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCartBadge == null) {
        break missingId;
      }

      id = R.id.tvCartItemsCount;
      TextView tvCartItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemsCount == null) {
        break missingId;
      }

      id = R.id.tvCartTotalPrice;
      TextView tvCartTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvFoodHeaderSubtitle;
      TextView tvFoodHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvFoodHeaderTitle;
      TextView tvFoodHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFoodHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvItemsCount;
      TextView tvItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsCount == null) {
        break missingId;
      }

      id = R.id.tvVegIcon;
      TextView tvVegIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvVegIcon == null) {
        break missingId;
      }

      id = R.id.tvVegOnlyLabel;
      TextView tvVegOnlyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVegOnlyLabel == null) {
        break missingId;
      }

      // This point is reached only after all twenty-one lookups succeed. The cast then requires
      // the root to be a RelativeLayout, or a ClassCastException is thrown.
      return new ActivityZomatoFoodBinding((RelativeLayout) rootView, btnClearSearch, btnFoodBack,
          btnFoodCart, btnVegOnlyToggle, btnViewCartCheckout, containerCuisineChips,
          containerFoodCards, etFoodSearch, floatingCartBar, foodHeaderSection, foodScrollView,
          hsvCuisines, layoutEmptyFood, tvCartBadge, tvCartItemsCount, tvCartTotalPrice,
          tvFoodHeaderSubtitle, tvFoodHeaderTitle, tvItemsCount, tvVegIcon, tvVegOnlyLabel);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message shows which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
