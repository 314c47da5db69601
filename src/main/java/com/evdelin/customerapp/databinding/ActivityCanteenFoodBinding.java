/*
 * Binds the activity_canteen_food layout, whose only required child is the btnAddThali button.
 * inflate builds the view tree and passes its root to bind, which either returns the binding or
 * throws a NullPointerException naming the missing id.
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

public final class ActivityCanteenFoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddThali;

  private ActivityCanteenFoodBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddThali) {
    this.rootView = rootView;
    this.btnAddThali = btnAddThali;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCanteenFoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCanteenFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the returned view, and the optional attach is done by
    // addView below; passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_canteen_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCanteenFoodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAddThali;
      Button btnAddThali = ViewBindings.findChildViewById(rootView, id);
      if (btnAddThali == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException on
      // this cast.
      return new ActivityCanteenFoodBinding((LinearLayout) rootView, btnAddThali);
    }
    // Turns the numeric id into its full resource name so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
