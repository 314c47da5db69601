/*
 * Binds a layout rooted at a LinearLayout to its one required child, a Button. Both inflate
 * overloads inflate the layout and pass the root to bind, and bind can also be called on a view
 * that is already inflated. bind returns an instance only when the button is found, and throws
 * otherwise.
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

public final class ActivityVegFishMarketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddFish;

  private ActivityVegFishMarketBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddFish) {
    this.rootView = rootView;
    this.btnAddFish = btnAddFish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVegFishMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVegFishMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. Passing false
    // keeps the returned view as the layout root rather than the parent, so attaching is done by
    // hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_veg_fish_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVegFishMarketBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnAddFish;
      Button btnAddFish = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFish == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityVegFishMarketBinding((LinearLayout) rootView, btnAddFish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
