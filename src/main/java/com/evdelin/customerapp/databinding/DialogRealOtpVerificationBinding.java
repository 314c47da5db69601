/*
 * Binds a layout rooted at a LinearLayout to six children: an EditText for the code, a verify
 * Button, and four TextViews for the subtext, the timer and two tappable actions. Callers go
 * through inflate, which inflates and then binds, or call bind directly on an existing root. bind
 * checks the children in field order and throws on the first absent one, so a returned binding
 * holds only non-null views.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

public final class DialogRealOtpVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a Button, so tap handling is set through its View click listener.
   */
  @NonNull
  public final TextView btnResendOtp;

  @NonNull
  public final TextView btnSmsGatewaySettings;

  @NonNull
  public final Button btnVerifyRealOtp;

  @NonNull
  public final EditText etRealOtpInput;

  @NonNull
  public final TextView tvOtpSentSubtext;

  @NonNull
  public final TextView tvResendTimer;

  private DialogRealOtpVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnResendOtp, @NonNull TextView btnSmsGatewaySettings,
      @NonNull Button btnVerifyRealOtp, @NonNull EditText etRealOtpInput,
      @NonNull TextView tvOtpSentSubtext, @NonNull TextView tvResendTimer) {
    this.rootView = rootView;
    this.btnResendOtp = btnResendOtp;
    this.btnSmsGatewaySettings = btnSmsGatewaySettings;
    this.btnVerifyRealOtp = btnVerifyRealOtp;
    this.etRealOtpInput = etRealOtpInput;
    this.tvOtpSentSubtext = tvOtpSentSubtext;
    this.tvResendTimer = tvResendTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRealOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRealOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind, while the parent still
    // supplies layout params; attaching happens just below.
    View root = inflater.inflate(R.layout.dialog_real_otp_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRealOtpVerificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before every lookup; if, say, etRealOtpInput is absent, the block exits
    // with id still set to that view, and the three later views are never searched.
    missingId: {
      id = R.id.btnResendOtp;
      TextView btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.btnSmsGatewaySettings;
      TextView btnSmsGatewaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsGatewaySettings == null) {
        break missingId;
      }

      id = R.id.btnVerifyRealOtp;
      Button btnVerifyRealOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyRealOtp == null) {
        break missingId;
      }

      id = R.id.etRealOtpInput;
      EditText etRealOtpInput = ViewBindings.findChildViewById(rootView, id);
      if (etRealOtpInput == null) {
        break missingId;
      }

      id = R.id.tvOtpSentSubtext;
      TextView tvOtpSentSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpSentSubtext == null) {
        break missingId;
      }

      id = R.id.tvResendTimer;
      TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvResendTimer == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; a root that is not a LinearLayout fails this
      // cast.
      return new DialogRealOtpVerificationBinding((LinearLayout) rootView, btnResendOtp,
          btnSmsGatewaySettings, btnVerifyRealOtp, etRealOtpInput, tvOtpSentSubtext, tvResendTimer);
    }
    // Resolves the failing id to its full resource name, so the exception reports the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
