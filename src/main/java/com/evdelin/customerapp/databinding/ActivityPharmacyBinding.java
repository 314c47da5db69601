/*
 * Binds the pharmacy layout, whose only exposed child is a button for uploading a prescription.
 * Inflating hands the root to bind, which looks up that button by id. Bind throws if the button is
 * absent and otherwise wraps the button and the root LinearLayout.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

public final class ActivityPharmacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUploadRx;

  /**
   * Called only from bind, after the button has been found, so btnUploadRx is never null.
   */
  private ActivityPharmacyBinding(@NonNull LinearLayout rootView, @NonNull Button btnUploadRx) {
    this.rootView = rootView;
    this.btnUploadRx = btnUploadRx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.btnUploadRx;
      Button btnUploadRx = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadRx == null) {
        break missingId;
      }

      // Reached only when the button exists; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityPharmacyBinding((LinearLayout) rootView, btnUploadRx);
    }
    // The numeric id is converted to its resource name so the message identifies the missing
    // button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
