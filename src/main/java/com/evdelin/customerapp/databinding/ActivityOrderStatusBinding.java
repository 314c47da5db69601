/*
 * Binds the views of the order status layout: a close image, a continue-shopping button and two
 * text views for the order's amount and number. Both inflate overloads build the layout and pass
 * its root to bind. Bind looks up each required child by id and, once all four are found, stores
 * them with the root in final fields. getRoot returns that root, for example for use as an
 * activity's content view.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

/**
 * Instances come only from bind through the private constructor, so every field is set exactly
 * once and refers to a view inside rootView.
 */
public final class ActivityOrderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCloseOrderStatus;

  @NonNull
  public final Button btnOrderStatusContinueShopping;

  @NonNull
  public final TextView tvOrderSuccessAmount;

  @NonNull
  public final TextView tvOrderSuccessNumber;

  private ActivityOrderStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCloseOrderStatus, @NonNull Button btnOrderStatusContinueShopping,
      @NonNull TextView tvOrderSuccessAmount, @NonNull TextView tvOrderSuccessNumber) {
    this.rootView = rootView;
    this.btnCloseOrderStatus = btnCloseOrderStatus;
    this.btnOrderStatusContinueShopping = btnOrderStatusContinueShopping;
    this.tvOrderSuccessAmount = tvOrderSuccessAmount;
    this.tvOrderSuccessNumber = tvOrderSuccessNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no layout params from a parent; the
    // caller places it afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching here lets the inflater build the root's layout params
    // from parent. Attaching is done separately so that bind receives the layout's own root rather
    // than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and a break skips the rest. For example, if the
    // continue-shopping button is absent, id holds R.id.btnOrderStatusContinueShopping and neither
    // text view is searched.
    missingId: {
      id = R.id.btnCloseOrderStatus;
      ImageView btnCloseOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseOrderStatus == null) {
        break missingId;
      }

      id = R.id.btnOrderStatusContinueShopping;
      Button btnOrderStatusContinueShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderStatusContinueShopping == null) {
        break missingId;
      }

      id = R.id.tvOrderSuccessAmount;
      TextView tvOrderSuccessAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSuccessAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderSuccessNumber;
      TextView tvOrderSuccessNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSuccessNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityOrderStatusBinding((LinearLayout) rootView, btnCloseOrderStatus,
          btnOrderStatusContinueShopping, tvOrderSuccessAmount, tvOrderSuccessNumber);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
