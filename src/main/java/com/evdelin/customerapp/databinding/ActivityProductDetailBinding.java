/*
 * Wraps the inflated product detail layout and gives typed, non-null references to its child
 * views. Either inflate method reads the activity_product_detail layout, optionally attaches it to
 * a parent, and passes the root to bind. bind looks up each required id under that root, stopping
 * at the first one it cannot find, and then hands every reference to the private constructor. The
 * constructor only stores them, so an instance exists only if bind found every view. Once built,
 * the binding is read-only: callers reach views through its final fields and the root through
 * getRoot.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

/**
 * An instance is created only by a successful bind, and every field is final, so a binding never
 * changes after creation and no field is ever left null.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root it receives to RelativeLayout,
   * so the top element of the layout must be that class, or bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field's declared class must match the element class in the layout. bind assigns
   * each lookup result to a local of that class, and a mismatch fails with ClassCastException at
   * that assignment.
   */
  @NonNull
  public final Button btnAddToCart;

  @NonNull
  public final Button btnBuyNow;

  @NonNull
  public final Button btnCheckPincode;

  @NonNull
  public final ImageView btnPdpBack;

  /**
   * Declared as FrameLayout, not as a Button. It is a plain container, and tvPdpCartBadge is held
   * as its own field.
   */
  @NonNull
  public final FrameLayout btnPdpCart;

  /**
   * pbVideoLoading, pdpVideoView, videoContainer, btnVideoPlayPause and btnVideoClose are five
   * separate references. This class only stores them and does nothing to show, hide or play them.
   */
  @NonNull
  public final ProgressBar pbVideoLoading;

  @NonNull
  public final LinearLayout pdpHeaderBar;

  @NonNull
  public final ScrollView pdpScrollView;

  @NonNull
  public final HorizontalScrollView scrollMediaThumbnails;

  @NonNull
  public final VideoView pdpVideoView;

  @NonNull
  public final FrameLayout layoutMediaContainer;

  @NonNull
  public final ImageView ivProductMainImage;

  @NonNull
  public final LinearLayout containerMediaThumbnails;

  @NonNull
  public final LinearLayout btnWatchVideoBadge;

  @NonNull
  public final LinearLayout pdpBottomActionBar;

  @NonNull
  public final TextView tvPdpCartBadge;

  @NonNull
  public final TextView tvPdpBrand;

  @NonNull
  public final TextView tvPdpTitle;

  @NonNull
  public final TextView tvPdpDealBadge;

  @NonNull
  public final TextView tvPdpDescription;

  @NonNull
  public final TextView tvPdpDiscountBadge;

  @NonNull
  public final TextView tvPdpHeaderTitle;

  @NonNull
  public final TextView tvPdpMrp;

  @NonNull
  public final TextView tvPdpPrice;

  @NonNull
  public final TextView tvPdpRating;

  @NonNull
  public final TextView tvPdpRatingCount;

  @NonNull
  public final TextView tvPdpSavings;

  @NonNull
  public final ImageView btnVideoPlayPause;

  /**
   * Declared as TextView although named like a button; bind looks it up with that type.
   */
  @NonNull
  public final TextView btnVideoClose;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final LinearLayout containerVariantChips;

  @NonNull
  public final LinearLayout layoutVariantContainer;

  @NonNull
  public final LinearLayout containerSpecificationsTable;

  /**
   * The only text-entry view held here. This class neither reads nor checks its text.
   */
  @NonNull
  public final EditText etDeliveryPincode;

  @NonNull
  public final TextView tvPincodeDeliveryResult;

  @NonNull
  public final LinearLayout containerFrequentlyBought;

  @NonNull
  public final LinearLayout layoutFrequentlyBought;

  @NonNull
  public final LinearLayout layoutRelatedGrid;

  @NonNull
  public final LinearLayout containerRelatedProductsGrid;

  @NonNull
  public final LinearLayout layoutSimilarProducts;

  @NonNull
  public final TextView tvSimilarCount;

  @NonNull
  public final LinearLayout containerSimilarProducts;

  @NonNull
  public final TextView tvVendorBadge;

  @NonNull
  public final TextView tvVendorName;

  /**
   * Private, so bind is the only way to build an instance. Its parameter order differs from the
   * order in which bind looks up views. Many parameters share a type, so two swapped arguments
   * still compile and would silently put one view in another's field. Any edit must keep bind's
   * call matched to these parameters by name.
   */
  private ActivityProductDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAddToCart,
      @NonNull Button btnBuyNow, @NonNull Button btnCheckPincode, @NonNull ImageView btnPdpBack,
      @NonNull FrameLayout btnPdpCart, @NonNull ProgressBar pbVideoLoading,
      @NonNull LinearLayout pdpHeaderBar, @NonNull ScrollView pdpScrollView,
      @NonNull HorizontalScrollView scrollMediaThumbnails, @NonNull VideoView pdpVideoView,
      @NonNull FrameLayout layoutMediaContainer, @NonNull ImageView ivProductMainImage,
      @NonNull LinearLayout containerMediaThumbnails, @NonNull LinearLayout btnWatchVideoBadge,
      @NonNull LinearLayout pdpBottomActionBar, @NonNull TextView tvPdpCartBadge,
      @NonNull TextView tvPdpBrand, @NonNull TextView tvPdpTitle, @NonNull TextView tvPdpDealBadge,
      @NonNull TextView tvPdpDescription, @NonNull TextView tvPdpDiscountBadge,
      @NonNull TextView tvPdpHeaderTitle, @NonNull TextView tvPdpMrp, @NonNull TextView tvPdpPrice,
      @NonNull TextView tvPdpRating, @NonNull TextView tvPdpRatingCount,
      @NonNull TextView tvPdpSavings, @NonNull ImageView btnVideoPlayPause,
      @NonNull TextView btnVideoClose, @NonNull FrameLayout videoContainer,
      @NonNull LinearLayout containerVariantChips, @NonNull LinearLayout layoutVariantContainer,
      @NonNull LinearLayout containerSpecificationsTable, @NonNull EditText etDeliveryPincode,
      @NonNull TextView tvPincodeDeliveryResult, @NonNull LinearLayout containerFrequentlyBought,
      @NonNull LinearLayout layoutFrequentlyBought, @NonNull LinearLayout layoutRelatedGrid,
      @NonNull LinearLayout containerRelatedProductsGrid, @NonNull LinearLayout layoutSimilarProducts,
      @NonNull TextView tvSimilarCount, @NonNull LinearLayout containerSimilarProducts,
      @NonNull TextView tvVendorBadge, @NonNull TextView tvVendorName) {
    // Stores the references handed over by bind. These are the same view objects that live in the
    // inflated tree, so changes made through a field appear on screen.
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnBuyNow = btnBuyNow;
    this.btnCheckPincode = btnCheckPincode;
    this.btnPdpBack = btnPdpBack;
    this.btnPdpCart = btnPdpCart;
    this.pbVideoLoading = pbVideoLoading;
    this.pdpHeaderBar = pdpHeaderBar;
    this.pdpScrollView = pdpScrollView;
    this.scrollMediaThumbnails = scrollMediaThumbnails;
    this.pdpVideoView = pdpVideoView;
    this.layoutMediaContainer = layoutMediaContainer;
    this.ivProductMainImage = ivProductMainImage;
    this.containerMediaThumbnails = containerMediaThumbnails;
    this.btnWatchVideoBadge = btnWatchVideoBadge;
    this.pdpBottomActionBar = pdpBottomActionBar;
    this.tvPdpCartBadge = tvPdpCartBadge;
    this.tvPdpBrand = tvPdpBrand;
    this.tvPdpTitle = tvPdpTitle;
    this.tvPdpDealBadge = tvPdpDealBadge;
    this.tvPdpDescription = tvPdpDescription;
    this.tvPdpDiscountBadge = tvPdpDiscountBadge;
    this.tvPdpHeaderTitle = tvPdpHeaderTitle;
    this.tvPdpMrp = tvPdpMrp;
    this.tvPdpPrice = tvPdpPrice;
    this.tvPdpRating = tvPdpRating;
    this.tvPdpRatingCount = tvPdpRatingCount;
    this.tvPdpSavings = tvPdpSavings;
    this.btnVideoPlayPause = btnVideoPlayPause;
    this.btnVideoClose = btnVideoClose;
    this.videoContainer = videoContainer;
    this.containerVariantChips = containerVariantChips;
    this.layoutVariantContainer = layoutVariantContainer;
    this.containerSpecificationsTable = containerSpecificationsTable;
    this.etDeliveryPincode = etDeliveryPincode;
    this.tvPincodeDeliveryResult = tvPincodeDeliveryResult;
    this.containerFrequentlyBought = containerFrequentlyBought;
    this.layoutFrequentlyBought = layoutFrequentlyBought;
    this.layoutRelatedGrid = layoutRelatedGrid;
    this.containerRelatedProductsGrid = containerRelatedProductsGrid;
    this.layoutSimilarProducts = layoutSimilarProducts;
    this.tvSimilarCount = tvSimilarCount;
    this.containerSimilarProducts = containerSimilarProducts;
    this.tvVendorBadge = tvVendorBadge;
    this.tvVendorName = tvVendorName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, not a new inflation.
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. LayoutInflater returns
    // the parent when it attaches, but bind needs the layout's own root. When parent is non-null,
    // it still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    // attachToParent true requires a non-null parent, because parent.addView is called directly.
    // The root is added before bind runs, so if bind then throws, the view stays attached to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw NullPointerException, and that exception passes straight
    // out of inflate to the caller.
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each break jumps past the return at the end of the block to the throw. Reaching the return
    // means every lookup succeeded.
    missingId: {
      // Lookups go in alphabetical order of id name, not in field or constructor order. Only the
      // first failure is reported. For example, if both tvPdpPrice and btnBuyNow are absent,
      // btnBuyNow is checked first, so the message names btnBuyNow. Fixing that one may expose the
      // next missing view on the following run.
      id = R.id.btnAddToCart;
      // Searches the views under rootView for this id, and the result is assigned as a Button. A
      // null result means the layout has no view with this id below the root.
      Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnBuyNow;
      Button btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btnCheckPincode;
      Button btnCheckPincode = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckPincode == null) {
        break missingId;
      }

      id = R.id.btnPdpBack;
      ImageView btnPdpBack = ViewBindings.findChildViewById(rootView, id);
      if (btnPdpBack == null) {
        break missingId;
      }

      id = R.id.btnPdpCart;
      FrameLayout btnPdpCart = ViewBindings.findChildViewById(rootView, id);
      if (btnPdpCart == null) {
        break missingId;
      }

      id = R.id.btnVideoClose;
      // Fetched as TextView to match its field, although the id reads like a button.
      TextView btnVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoClose == null) {
        break missingId;
      }

      id = R.id.btnVideoPlayPause;
      ImageView btnVideoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoPlayPause == null) {
        break missingId;
      }

      id = R.id.btnWatchVideoBadge;
      LinearLayout btnWatchVideoBadge = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideoBadge == null) {
        break missingId;
      }

      id = R.id.containerFrequentlyBought;
      LinearLayout containerFrequentlyBought = ViewBindings.findChildViewById(rootView, id);
      if (containerFrequentlyBought == null) {
        break missingId;
      }

      id = R.id.containerMediaThumbnails;
      LinearLayout containerMediaThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (containerMediaThumbnails == null) {
        break missingId;
      }

      id = R.id.containerRelatedProductsGrid;
      LinearLayout containerRelatedProductsGrid = ViewBindings.findChildViewById(rootView, id);
      if (containerRelatedProductsGrid == null) {
        break missingId;
      }

      id = R.id.containerSimilarProducts;
      LinearLayout containerSimilarProducts = ViewBindings.findChildViewById(rootView, id);
      if (containerSimilarProducts == null) {
        break missingId;
      }

      id = R.id.containerSpecificationsTable;
      LinearLayout containerSpecificationsTable = ViewBindings.findChildViewById(rootView, id);
      if (containerSpecificationsTable == null) {
        break missingId;
      }

      id = R.id.containerVariantChips;
      LinearLayout containerVariantChips = ViewBindings.findChildViewById(rootView, id);
      if (containerVariantChips == null) {
        break missingId;
      }

      id = R.id.etDeliveryPincode;
      // If this id were on some other view class in the layout, the assignment to EditText would
      // throw ClassCastException rather than breaking to the missing-id path.
      EditText etDeliveryPincode = ViewBindings.findChildViewById(rootView, id);
      if (etDeliveryPincode == null) {
        break missingId;
      }

      id = R.id.ivProductMainImage;
      ImageView ivProductMainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductMainImage == null) {
        break missingId;
      }

      id = R.id.layoutFrequentlyBought;
      LinearLayout layoutFrequentlyBought = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrequentlyBought == null) {
        break missingId;
      }

      id = R.id.layoutMediaContainer;
      FrameLayout layoutMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaContainer == null) {
        break missingId;
      }

      id = R.id.layoutRelatedGrid;
      LinearLayout layoutRelatedGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelatedGrid == null) {
        break missingId;
      }

      id = R.id.layoutSimilarProducts;
      LinearLayout layoutSimilarProducts = ViewBindings.findChildViewById(rootView, id);
      if (layoutSimilarProducts == null) {
        break missingId;
      }

      id = R.id.layoutVariantContainer;
      LinearLayout layoutVariantContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVariantContainer == null) {
        break missingId;
      }

      id = R.id.pbVideoLoading;
      ProgressBar pbVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoLoading == null) {
        break missingId;
      }

      id = R.id.pdpBottomActionBar;
      LinearLayout pdpBottomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pdpBottomActionBar == null) {
        break missingId;
      }

      id = R.id.pdpHeaderBar;
      LinearLayout pdpHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (pdpHeaderBar == null) {
        break missingId;
      }

      id = R.id.pdpScrollView;
      // Fetched as ScrollView. The thumbnail strip below uses the separate HorizontalScrollView
      // class, so the two are not interchangeable.
      ScrollView pdpScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pdpScrollView == null) {
        break missingId;
      }

      id = R.id.pdpVideoView;
      VideoView pdpVideoView = ViewBindings.findChildViewById(rootView, id);
      if (pdpVideoView == null) {
        break missingId;
      }

      id = R.id.scrollMediaThumbnails;
      HorizontalScrollView scrollMediaThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (scrollMediaThumbnails == null) {
        break missingId;
      }

      id = R.id.tvPdpBrand;
      TextView tvPdpBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpBrand == null) {
        break missingId;
      }

      id = R.id.tvPdpCartBadge;
      TextView tvPdpCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpCartBadge == null) {
        break missingId;
      }

      id = R.id.tvPdpDealBadge;
      TextView tvPdpDealBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpDealBadge == null) {
        break missingId;
      }

      id = R.id.tvPdpDescription;
      TextView tvPdpDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpDescription == null) {
        break missingId;
      }

      id = R.id.tvPdpDiscountBadge;
      TextView tvPdpDiscountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpDiscountBadge == null) {
        break missingId;
      }

      id = R.id.tvPdpHeaderTitle;
      TextView tvPdpHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvPdpMrp;
      TextView tvPdpMrp = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpMrp == null) {
        break missingId;
      }

      id = R.id.tvPdpPrice;
      TextView tvPdpPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpPrice == null) {
        break missingId;
      }

      id = R.id.tvPdpRating;
      TextView tvPdpRating = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpRating == null) {
        break missingId;
      }

      id = R.id.tvPdpRatingCount;
      TextView tvPdpRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpRatingCount == null) {
        break missingId;
      }

      id = R.id.tvPdpSavings;
      TextView tvPdpSavings = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpSavings == null) {
        break missingId;
      }

      id = R.id.tvPdpTitle;
      TextView tvPdpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPdpTitle == null) {
        break missingId;
      }

      id = R.id.tvPincodeDeliveryResult;
      TextView tvPincodeDeliveryResult = ViewBindings.findChildViewById(rootView, id);
      if (tvPincodeDeliveryResult == null) {
        break missingId;
      }

      id = R.id.tvSimilarCount;
      TextView tvSimilarCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarCount == null) {
        break missingId;
      }

      id = R.id.tvVendorBadge;
      TextView tvVendorBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorBadge == null) {
        break missingId;
      }

      id = R.id.tvVendorName;
      TextView tvVendorName = ViewBindings.findChildViewById(rootView, id);
      if (tvVendorName == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed. A root of the wrong
      // class therefore fails here with ClassCastException, not with the missing-view message. The
      // argument list follows the constructor's parameter order, not the lookup order above.
      return new ActivityProductDetailBinding((RelativeLayout) rootView, btnAddToCart, btnBuyNow,
          btnCheckPincode, btnPdpBack, btnPdpCart, pbVideoLoading, pdpHeaderBar, pdpScrollView,
          scrollMediaThumbnails, pdpVideoView, layoutMediaContainer, ivProductMainImage,
          containerMediaThumbnails, btnWatchVideoBadge, pdpBottomActionBar, tvPdpCartBadge,
          tvPdpBrand, tvPdpTitle, tvPdpDealBadge, tvPdpDescription, tvPdpDiscountBadge,
          tvPdpHeaderTitle, tvPdpMrp, tvPdpPrice, tvPdpRating, tvPdpRatingCount, tvPdpSavings,
          btnVideoPlayPause, btnVideoClose, videoContainer, containerVariantChips,
          layoutVariantContainer, containerSpecificationsTable, etDeliveryPincode,
          tvPincodeDeliveryResult, containerFrequentlyBought, layoutFrequentlyBought,
          layoutRelatedGrid, containerRelatedProductsGrid, layoutSimilarProducts, tvSimilarCount,
          containerSimilarProducts, tvVendorBadge, tvVendorName);
    }
    // Gives the full resource name, e.g. "Missing required view with ID:
    // com.evdelin.customerapp:id/tvPdpPrice". The id always comes from R, so the name lookup itself
    // should resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. id holds the lookup that failed, because every successful
    // lookup moved on and reassigned it before the next check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
