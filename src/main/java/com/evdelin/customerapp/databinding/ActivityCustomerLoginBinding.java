/*
 * Wraps the activity_customer_login layout in typed, final view references. inflate builds the
 * view tree and hands its root to bind, which looks up seven child views by ID in a fixed order
 * and then builds an instance holding them and the root. bind can also be called directly on a
 * tree inflated elsewhere, as long as its root is a LinearLayout. A lookup that comes back null
 * stops the work there and ends in a NullPointerException naming that ID, so any instance that is
 * returned holds all seven views.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.evdelin.customerapp.R;

/**
 * Every reference is final and set once, so an instance stays tied to the one view tree it was
 * built from; binding another tree takes a new call to bind.
 */
public final class ActivityCustomerLoginBinding implements ViewBinding {
  /**
   * Private and handed out through getRoot; typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBackLogin;

  @NonNull
  public final MaterialButton btnLanguage;

  @NonNull
  public final Button btnSendOtp;

  @NonNull
  public final MaterialCardView cardGoogleLogin;

  @NonNull
  public final MaterialCardView cardLoginLogo;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivLoginLogo;

  /**
   * Private, so instances come only from bind, and only after each of the seven lookups has
   * returned a view.
   */
  private ActivityCustomerLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBackLogin, @NonNull MaterialButton btnLanguage,
      @NonNull Button btnSendOtp, @NonNull MaterialCardView cardGoogleLogin,
      @NonNull MaterialCardView cardLoginLogo, @NonNull EditText etPhoneNumber,
      @NonNull ImageView ivLoginLogo) {
    this.rootView = rootView;
    this.btnBackLogin = btnBackLogin;
    this.btnLanguage = btnLanguage;
    this.btnSendOtp = btnSendOtp;
    this.cardGoogleLogin = cardGoogleLogin;
    this.cardLoginLogo = cardLoginLogo;
    this.etPhoneNumber = etPhoneNumber;
    this.ivLoginLogo = ivLoginLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityCustomerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent, when given, only to build the root's layout params, because attach
    // is always false here. Attaching is left to addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_customer_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerLoginBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBackLogin;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null for every ID if rootView is not a ViewGroup. This ID
      // is checked first, so if both btnBackLogin and ivLoginLogo are missing, the error names
      // btnBackLogin.
      ImageView btnBackLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLogin == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      MaterialButton btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      Button btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.cardGoogleLogin;
      MaterialCardView cardGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardGoogleLogin == null) {
        break missingId;
      }

      id = R.id.cardLoginLogo;
      MaterialCardView cardLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLoginLogo == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivLoginLogo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout. Each
      // lookup above casts the same way to its local's type through the generic return of
      // findChildViewById.
      return new ActivityCustomerLoginBinding((LinearLayout) rootView, btnBackLogin, btnLanguage,
          btnSendOtp, cardGoogleLogin, cardLoginLogo, etPhoneNumber, ivLoginLogo);
    }
    // id still holds the ID that failed, giving e.g. "Missing required view with ID:
    // com.evdelin.customerapp:id/btnSendOtp".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
