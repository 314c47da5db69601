/*
 * Holds direct, typed references to the cart screen's views from the activity_cart layout, so
 * callers can use them without repeated lookups. A caller gets an instance from inflate, which
 * inflates the layout and hands its root to bind, or from bind directly on a tree that is already
 * inflated. bind resolves each child by its resource id and either returns a fully populated
 * binding or throws, naming the first id it could not find. The private constructor only stores
 * what bind found, so every public field is non-null and fixed for the life of the binding, and
 * getRoot exposes the RelativeLayout at the top of the tree.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot; each view reference
 * is public and final and is assigned once, by the constructor.
 */
public final class ActivityCartBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed RelativeLayout because bind casts the given view to that
   * class; it is private and reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnCartBack;

  /**
   * Declared as TextView rather than Button, like most btn-prefixed fields here; the layout
   * element with this id must be a TextView or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final TextView btnClearCart;

  @NonNull
  public final TextView btnCopyAccNum;

  @NonNull
  public final TextView btnCopyIfsc;

  @NonNull
  public final TextView btnCopyUpiId;

  @NonNull
  public final TextView btnPayGPay;

  @NonNull
  public final TextView btnPayPaytm;

  @NonNull
  public final TextView btnPayPhonePe;

  /**
   * Typed Button, unlike most of the other btn-prefixed fields in this class, which are TextView.
   */
  @NonNull
  public final Button btnPlaceOrder;

  @NonNull
  public final Button btnShopNow;

  @NonNull
  public final TextView btnShowUpiQr;

  @NonNull
  public final LinearLayout cartBottomActionBar;

  @NonNull
  public final LinearLayout cartHeaderBar;

  @NonNull
  public final FrameLayout cartLoadingOverlay;

  @NonNull
  public final ScrollView cartScrollView;

  @NonNull
  public final LinearLayout containerBankDetails;

  @NonNull
  public final LinearLayout containerCartItems;

  @NonNull
  public final LinearLayout containerUpiExtra;

  @NonNull
  public final LinearLayout containerUpiPills;

  @NonNull
  public final EditText etBankUtrNumber;

  @NonNull
  public final EditText etCartAddress;

  @NonNull
  public final EditText etCartCity;

  @NonNull
  public final EditText etCartFullName;

  @NonNull
  public final EditText etCartPhone;

  @NonNull
  public final EditText etCartPincode;

  @NonNull
  public final LinearLayout layoutEmptyCart;

  @NonNull
  public final LinearLayout layoutOptionBank;

  @NonNull
  public final LinearLayout layoutOptionCod;

  @NonNull
  public final LinearLayout layoutOptionUpi;

  @NonNull
  public final RadioButton rbOptionBank;

  @NonNull
  public final RadioButton rbOptionCod;

  @NonNull
  public final RadioButton rbOptionUpi;

  @NonNull
  public final TextView tvBankAccNum;

  @NonNull
  public final TextView tvBankIfsc;

  @NonNull
  public final TextView tvBillDeliveryFee;

  @NonNull
  public final TextView tvBillItemsTotal;

  @NonNull
  public final TextView tvBillPlatformFee;

  @NonNull
  public final TextView tvBillToPay;

  @NonNull
  public final TextView tvBottomTotalPayable;

  @NonNull
  public final TextView tvCartSubtitle;

  @NonNull
  public final TextView tvCompanyUpiId;

  /**
   * Private, so instances come only from bind; many parameters share a type (most are TextView),
   * so two swapped arguments in bind would still compile and silently wire the wrong view to a
   * field.
   */
  private ActivityCartBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnCartBack,
      @NonNull TextView btnClearCart, @NonNull TextView btnCopyAccNum,
      @NonNull TextView btnCopyIfsc, @NonNull TextView btnCopyUpiId, @NonNull TextView btnPayGPay,
      @NonNull TextView btnPayPaytm, @NonNull TextView btnPayPhonePe, @NonNull Button btnPlaceOrder,
      @NonNull Button btnShopNow, @NonNull TextView btnShowUpiQr,
      @NonNull LinearLayout cartBottomActionBar, @NonNull LinearLayout cartHeaderBar,
      @NonNull FrameLayout cartLoadingOverlay, @NonNull ScrollView cartScrollView,
      @NonNull LinearLayout containerBankDetails, @NonNull LinearLayout containerCartItems,
      @NonNull LinearLayout containerUpiExtra, @NonNull LinearLayout containerUpiPills,
      @NonNull EditText etBankUtrNumber, @NonNull EditText etCartAddress,
      @NonNull EditText etCartCity, @NonNull EditText etCartFullName, @NonNull EditText etCartPhone,
      @NonNull EditText etCartPincode, @NonNull LinearLayout layoutEmptyCart,
      @NonNull LinearLayout layoutOptionBank, @NonNull LinearLayout layoutOptionCod,
      @NonNull LinearLayout layoutOptionUpi, @NonNull RadioButton rbOptionBank,
      @NonNull RadioButton rbOptionCod, @NonNull RadioButton rbOptionUpi,
      @NonNull TextView tvBankAccNum, @NonNull TextView tvBankIfsc,
      @NonNull TextView tvBillDeliveryFee, @NonNull TextView tvBillItemsTotal,
      @NonNull TextView tvBillPlatformFee, @NonNull TextView tvBillToPay,
      @NonNull TextView tvBottomTotalPayable, @NonNull TextView tvCartSubtitle,
      @NonNull TextView tvCompanyUpiId) {
    this.rootView = rootView;
    this.btnCartBack = btnCartBack;
    this.btnClearCart = btnClearCart;
    this.btnCopyAccNum = btnCopyAccNum;
    this.btnCopyIfsc = btnCopyIfsc;
    this.btnCopyUpiId = btnCopyUpiId;
    this.btnPayGPay = btnPayGPay;
    this.btnPayPaytm = btnPayPaytm;
    this.btnPayPhonePe = btnPayPhonePe;
    this.btnPlaceOrder = btnPlaceOrder;
    this.btnShopNow = btnShopNow;
    this.btnShowUpiQr = btnShowUpiQr;
    this.cartBottomActionBar = cartBottomActionBar;
    this.cartHeaderBar = cartHeaderBar;
    this.cartLoadingOverlay = cartLoadingOverlay;
    this.cartScrollView = cartScrollView;
    this.containerBankDetails = containerBankDetails;
    this.containerCartItems = containerCartItems;
    this.containerUpiExtra = containerUpiExtra;
    this.containerUpiPills = containerUpiPills;
    this.etBankUtrNumber = etBankUtrNumber;
    this.etCartAddress = etCartAddress;
    this.etCartCity = etCartCity;
    this.etCartFullName = etCartFullName;
    this.etCartPhone = etCartPhone;
    this.etCartPincode = etCartPincode;
    this.layoutEmptyCart = layoutEmptyCart;
    this.layoutOptionBank = layoutOptionBank;
    this.layoutOptionCod = layoutOptionCod;
    this.layoutOptionUpi = layoutOptionUpi;
    this.rbOptionBank = rbOptionBank;
    this.rbOptionCod = rbOptionCod;
    this.rbOptionUpi = rbOptionUpi;
    this.tvBankAccNum = tvBankAccNum;
    this.tvBankIfsc = tvBankIfsc;
    this.tvBillDeliveryFee = tvBillDeliveryFee;
    this.tvBillItemsTotal = tvBillItemsTotal;
    this.tvBillPlatformFee = tvBillPlatformFee;
    this.tvBillToPay = tvBillToPay;
    this.tvBottomTotalPayable = tvBottomTotalPayable;
    this.tvCartSubtitle = tvCartSubtitle;
    this.tvCompanyUpiId = tvCompanyUpiId;
  }

  /**
   * Returns the same RelativeLayout instance that bind received, so changes made through it act on
   * the tree that holds the bound views.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_ attributes on the root element have no
   * parent to become LayoutParams for; the caller must size the root when adding it somewhere.
   */
  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false as attachToRoot so LayoutInflater returns the layout's own root rather than
    // parent; parent is still passed so the root gets LayoutParams that match that parent type.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown when the
    // root is already attached to parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated and inflates nothing itself; it throws rather than
   * return a binding with some views unresolved.
   */
  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when a lookup yields null and control breaks
    // out of this block, id holds exactly the view that was not found.
    missingId: {
      id = R.id.btnCartBack;
      // findChildViewById searches the views below rootView; its generic result is cast to the
      // declared type on assignment, so a view with this id but an incompatible class throws
      // ClassCastException instead of breaking out.
      ImageView btnCartBack = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the block at once and later lookups are skipped, so only the first
      // missing id, in this order, is ever reported.
      if (btnCartBack == null) {
        break missingId;
      }

      id = R.id.btnClearCart;
      TextView btnClearCart = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCart == null) {
        break missingId;
      }

      id = R.id.btnCopyAccNum;
      TextView btnCopyAccNum = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAccNum == null) {
        break missingId;
      }

      id = R.id.btnCopyIfsc;
      TextView btnCopyIfsc = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyIfsc == null) {
        break missingId;
      }

      id = R.id.btnCopyUpiId;
      TextView btnCopyUpiId = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUpiId == null) {
        break missingId;
      }

      id = R.id.btnPayGPay;
      TextView btnPayGPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPayGPay == null) {
        break missingId;
      }

      id = R.id.btnPayPaytm;
      TextView btnPayPaytm = ViewBindings.findChildViewById(rootView, id);
      if (btnPayPaytm == null) {
        break missingId;
      }

      id = R.id.btnPayPhonePe;
      TextView btnPayPhonePe = ViewBindings.findChildViewById(rootView, id);
      if (btnPayPhonePe == null) {
        break missingId;
      }

      id = R.id.btnPlaceOrder;
      Button btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrder == null) {
        break missingId;
      }

      id = R.id.btnShopNow;
      Button btnShopNow = ViewBindings.findChildViewById(rootView, id);
      if (btnShopNow == null) {
        break missingId;
      }

      id = R.id.btnShowUpiQr;
      TextView btnShowUpiQr = ViewBindings.findChildViewById(rootView, id);
      if (btnShowUpiQr == null) {
        break missingId;
      }

      id = R.id.cartBottomActionBar;
      LinearLayout cartBottomActionBar = ViewBindings.findChildViewById(rootView, id);
      if (cartBottomActionBar == null) {
        break missingId;
      }

      id = R.id.cartHeaderBar;
      LinearLayout cartHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (cartHeaderBar == null) {
        break missingId;
      }

      id = R.id.cartLoadingOverlay;
      FrameLayout cartLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cartLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.cartScrollView;
      ScrollView cartScrollView = ViewBindings.findChildViewById(rootView, id);
      if (cartScrollView == null) {
        break missingId;
      }

      id = R.id.containerBankDetails;
      LinearLayout containerBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerBankDetails == null) {
        break missingId;
      }

      id = R.id.containerCartItems;
      LinearLayout containerCartItems = ViewBindings.findChildViewById(rootView, id);
      if (containerCartItems == null) {
        break missingId;
      }

      id = R.id.containerUpiExtra;
      LinearLayout containerUpiExtra = ViewBindings.findChildViewById(rootView, id);
      if (containerUpiExtra == null) {
        break missingId;
      }

      id = R.id.containerUpiPills;
      LinearLayout containerUpiPills = ViewBindings.findChildViewById(rootView, id);
      if (containerUpiPills == null) {
        break missingId;
      }

      id = R.id.etBankUtrNumber;
      EditText etBankUtrNumber = ViewBindings.findChildViewById(rootView, id);
      if (etBankUtrNumber == null) {
        break missingId;
      }

      id = R.id.etCartAddress;
      EditText etCartAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCartAddress == null) {
        break missingId;
      }

      id = R.id.etCartCity;
      EditText etCartCity = ViewBindings.findChildViewById(rootView, id);
      if (etCartCity == null) {
        break missingId;
      }

      id = R.id.etCartFullName;
      EditText etCartFullName = ViewBindings.findChildViewById(rootView, id);
      if (etCartFullName == null) {
        break missingId;
      }

      id = R.id.etCartPhone;
      EditText etCartPhone = ViewBindings.findChildViewById(rootView, id);
      if (etCartPhone == null) {
        break missingId;
      }

      id = R.id.etCartPincode;
      EditText etCartPincode = ViewBindings.findChildViewById(rootView, id);
      if (etCartPincode == null) {
        break missingId;
      }

      id = R.id.layoutEmptyCart;
      LinearLayout layoutEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyCart == null) {
        break missingId;
      }

      id = R.id.layoutOptionBank;
      LinearLayout layoutOptionBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionBank == null) {
        break missingId;
      }

      id = R.id.layoutOptionCod;
      LinearLayout layoutOptionCod = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionCod == null) {
        break missingId;
      }

      id = R.id.layoutOptionUpi;
      LinearLayout layoutOptionUpi = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionUpi == null) {
        break missingId;
      }

      id = R.id.rbOptionBank;
      RadioButton rbOptionBank = ViewBindings.findChildViewById(rootView, id);
      if (rbOptionBank == null) {
        break missingId;
      }

      id = R.id.rbOptionCod;
      RadioButton rbOptionCod = ViewBindings.findChildViewById(rootView, id);
      if (rbOptionCod == null) {
        break missingId;
      }

      id = R.id.rbOptionUpi;
      RadioButton rbOptionUpi = ViewBindings.findChildViewById(rootView, id);
      if (rbOptionUpi == null) {
        break missingId;
      }

      id = R.id.tvBankAccNum;
      TextView tvBankAccNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccNum == null) {
        break missingId;
      }

      id = R.id.tvBankIfsc;
      TextView tvBankIfsc = ViewBindings.findChildViewById(rootView, id);
      if (tvBankIfsc == null) {
        break missingId;
      }

      id = R.id.tvBillDeliveryFee;
      TextView tvBillDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tvBillItemsTotal;
      TextView tvBillItemsTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvBillItemsTotal == null) {
        break missingId;
      }

      id = R.id.tvBillPlatformFee;
      TextView tvBillPlatformFee = ViewBindings.findChildViewById(rootView, id);
      if (tvBillPlatformFee == null) {
        break missingId;
      }

      id = R.id.tvBillToPay;
      TextView tvBillToPay = ViewBindings.findChildViewById(rootView, id);
      if (tvBillToPay == null) {
        break missingId;
      }

      id = R.id.tvBottomTotalPayable;
      TextView tvBottomTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTotalPayable == null) {
        break missingId;
      }

      id = R.id.tvCartSubtitle;
      TextView tvCartSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCartSubtitle == null) {
        break missingId;
      }

      id = R.id.tvCompanyUpiId;
      TextView tvCompanyUpiId = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyUpiId == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the cast throws ClassCastException if rootView
      // is not a RelativeLayout, and that happens after all child lookups have already run.
      return new ActivityCartBinding((RelativeLayout) rootView, btnCartBack, btnClearCart,
          btnCopyAccNum, btnCopyIfsc, btnCopyUpiId, btnPayGPay, btnPayPaytm, btnPayPhonePe,
          btnPlaceOrder, btnShopNow, btnShowUpiQr, cartBottomActionBar, cartHeaderBar,
          cartLoadingOverlay, cartScrollView, containerBankDetails, containerCartItems,
          containerUpiExtra, containerUpiPills, etBankUtrNumber, etCartAddress, etCartCity,
          etCartFullName, etCartPhone, etCartPincode, layoutEmptyCart, layoutOptionBank,
          layoutOptionCod, layoutOptionUpi, rbOptionBank, rbOptionCod, rbOptionUpi, tvBankAccNum,
          tvBankIfsc, tvBillDeliveryFee, tvBillItemsTotal, tvBillPlatformFee, tvBillToPay,
          tvBottomTotalPayable, tvCartSubtitle, tvCompanyUpiId);
    }
    // Turns the failing id into its full resource name, in the form package:id/entry; for example,
    // if btnCartBack exists but btnClearCart does not, id equals R.id.btnClearCart and the message
    // ends with id/btnClearCart.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception instead of a binding with null fields, which keeps every @NonNull
    // field accurate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
