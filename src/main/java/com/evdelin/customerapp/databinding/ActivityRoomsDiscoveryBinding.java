/*
 * Holds typed references to the 19 identified views of the activity_rooms_discovery layout, whose
 * root is a RelativeLayout. Control runs from the inflate overloads, which inflate the layout and
 * pass the root on, into bind. bind fetches each id in turn and either constructs the holder or
 * throws with the name of the first id it failed to find. The fields are final and filled only
 * after every lookup succeeded, so a live instance never carries a null view.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

/**
 * Exposes its root through the ViewBinding contract; there is no public constructor, so bind is
 * the only way to obtain an instance.
 */
public final class ActivityRoomsDiscoveryBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The declared class, not the name, decides what bind expects: the view under this id must be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnChangeLocation;

  @NonNull
  public final TextView btnClearRoomsSearch;

  @NonNull
  public final Button btnResetRoomsFilters;

  @NonNull
  public final ImageView btnRoomsBack;

  /**
   * Likewise declared as a FrameLayout, so the layout's view with this id has to be one for bind
   * to succeed.
   */
  @NonNull
  public final FrameLayout btnRoomsSupportCall;

  @NonNull
  public final LinearLayout containerFilterChips;

  @NonNull
  public final LinearLayout containerRoomsList;

  /**
   * The only EditText here; like every field it refers to the live view in the inflated tree, so
   * changes made through it act on what is on screen.
   */
  @NonNull
  public final EditText etRoomsSearch;

  @NonNull
  public final LinearLayout layoutCustomerLocation;

  @NonNull
  public final LinearLayout layoutRoomsEmpty;

  @NonNull
  public final ProgressBar pbRoomsLoading;

  @NonNull
  public final LinearLayout roomsHeaderBar;

  @NonNull
  public final LinearLayout roomsTopControlSection;

  @NonNull
  public final NestedScrollView scrollRoomsList;

  @NonNull
  public final TextView tvCurrentCustomerLocation;

  @NonNull
  public final TextView tvDistanceStatusHint;

  @NonNull
  public final TextView tvRoomsCountBadge;

  @NonNull
  public final TextView tvRoomsHeaderSubtitle;

  @NonNull
  public final TextView tvRoomsHeaderTitle;

  /**
   * Reached only from bind; the argument order matches the lookup order there, and no argument is
   * checked again.
   */
  private ActivityRoomsDiscoveryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnChangeLocation, @NonNull TextView btnClearRoomsSearch,
      @NonNull Button btnResetRoomsFilters, @NonNull ImageView btnRoomsBack,
      @NonNull FrameLayout btnRoomsSupportCall, @NonNull LinearLayout containerFilterChips,
      @NonNull LinearLayout containerRoomsList, @NonNull EditText etRoomsSearch,
      @NonNull LinearLayout layoutCustomerLocation, @NonNull LinearLayout layoutRoomsEmpty,
      @NonNull ProgressBar pbRoomsLoading, @NonNull LinearLayout roomsHeaderBar,
      @NonNull LinearLayout roomsTopControlSection, @NonNull NestedScrollView scrollRoomsList,
      @NonNull TextView tvCurrentCustomerLocation, @NonNull TextView tvDistanceStatusHint,
      @NonNull TextView tvRoomsCountBadge, @NonNull TextView tvRoomsHeaderSubtitle,
      @NonNull TextView tvRoomsHeaderTitle) {
    this.rootView = rootView;
    this.btnChangeLocation = btnChangeLocation;
    this.btnClearRoomsSearch = btnClearRoomsSearch;
    this.btnResetRoomsFilters = btnResetRoomsFilters;
    this.btnRoomsBack = btnRoomsBack;
    this.btnRoomsSupportCall = btnRoomsSupportCall;
    this.containerFilterChips = containerFilterChips;
    this.containerRoomsList = containerRoomsList;
    this.etRoomsSearch = etRoomsSearch;
    this.layoutCustomerLocation = layoutCustomerLocation;
    this.layoutRoomsEmpty = layoutRoomsEmpty;
    this.pbRoomsLoading = pbRoomsLoading;
    this.roomsHeaderBar = roomsHeaderBar;
    this.roomsTopControlSection = roomsTopControlSection;
    this.scrollRoomsList = scrollRoomsList;
    this.tvCurrentCustomerLocation = tvCurrentCustomerLocation;
    this.tvDistanceStatusHint = tvDistanceStatusHint;
    this.tvRoomsCountBadge = tvRoomsCountBadge;
    this.tvRoomsHeaderSubtitle = tvRoomsHeaderSubtitle;
    this.tvRoomsHeaderTitle = tvRoomsHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomsDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomsDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true the inflater would return
    // parent, while bind needs the inflated root itself.
    View root = inflater.inflate(R.layout.activity_rooms_discovery, parent, false);
    // Attaching requires a non-null parent, because parent is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind builds; a layout lacking any required id throws before the view can be
    // used.
    return bind(root);
  }

  @NonNull
  public static ActivityRoomsDiscoveryBinding bind(@NonNull View rootView) {
    // Holds the most recently attempted id, which is the failing one when control leaves the block
    // through a break.
    int id;
    missingId: {
      // Each step writes id first and then looks it up, so the error below always names the lookup
      // that came back null.
      id = R.id.btnChangeLocation;
      TextView btnChangeLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeLocation == null) {
        break missingId;
      }

      id = R.id.btnClearRoomsSearch;
      TextView btnClearRoomsSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearRoomsSearch == null) {
        break missingId;
      }

      id = R.id.btnResetRoomsFilters;
      Button btnResetRoomsFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnResetRoomsFilters == null) {
        break missingId;
      }

      id = R.id.btnRoomsBack;
      ImageView btnRoomsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomsBack == null) {
        break missingId;
      }

      id = R.id.btnRoomsSupportCall;
      FrameLayout btnRoomsSupportCall = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomsSupportCall == null) {
        break missingId;
      }

      id = R.id.containerFilterChips;
      LinearLayout containerFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (containerFilterChips == null) {
        break missingId;
      }

      id = R.id.containerRoomsList;
      LinearLayout containerRoomsList = ViewBindings.findChildViewById(rootView, id);
      if (containerRoomsList == null) {
        break missingId;
      }

      id = R.id.etRoomsSearch;
      EditText etRoomsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etRoomsSearch == null) {
        break missingId;
      }

      id = R.id.layoutCustomerLocation;
      LinearLayout layoutCustomerLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerLocation == null) {
        break missingId;
      }

      id = R.id.layoutRoomsEmpty;
      LinearLayout layoutRoomsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomsEmpty == null) {
        break missingId;
      }

      // A ProgressBar is required like every other field; nothing in bind treats any view as
      // optional.
      id = R.id.pbRoomsLoading;
      ProgressBar pbRoomsLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbRoomsLoading == null) {
        break missingId;
      }

      id = R.id.roomsHeaderBar;
      LinearLayout roomsHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (roomsHeaderBar == null) {
        break missingId;
      }

      id = R.id.roomsTopControlSection;
      LinearLayout roomsTopControlSection = ViewBindings.findChildViewById(rootView, id);
      if (roomsTopControlSection == null) {
        break missingId;
      }

      id = R.id.scrollRoomsList;
      NestedScrollView scrollRoomsList = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoomsList == null) {
        break missingId;
      }

      id = R.id.tvCurrentCustomerLocation;
      TextView tvCurrentCustomerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCustomerLocation == null) {
        break missingId;
      }

      id = R.id.tvDistanceStatusHint;
      TextView tvDistanceStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceStatusHint == null) {
        break missingId;
      }

      id = R.id.tvRoomsCountBadge;
      TextView tvRoomsCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsCountBadge == null) {
        break missingId;
      }

      id = R.id.tvRoomsHeaderSubtitle;
      TextView tvRoomsHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsHeaderSubtitle == null) {
        break missingId;
      }

      // Final lookup; passing this null check means all 19 views were found.
      id = R.id.tvRoomsHeaderTitle;
      TextView tvRoomsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsHeaderTitle == null) {
        break missingId;
      }

      // The cast on rootView is the only check of the root's class and throws ClassCastException
      // if the layout's root is not a RelativeLayout.
      return new ActivityRoomsDiscoveryBinding((RelativeLayout) rootView, btnChangeLocation,
          btnClearRoomsSearch, btnResetRoomsFilters, btnRoomsBack, btnRoomsSupportCall,
          containerFilterChips, containerRoomsList, etRoomsSearch, layoutCustomerLocation,
          layoutRoomsEmpty, pbRoomsLoading, roomsHeaderBar, roomsTopControlSection,
          scrollRoomsList, tvCurrentCustomerLocation, tvDistanceStatusHint, tvRoomsCountBadge,
          tvRoomsHeaderSubtitle, tvRoomsHeaderTitle);
    }
    // Converts the failed id to its full resource name, such as
    // com.evdelin.customerapp:id/etRoomsSearch, so the message names the view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends the method for every failed lookup, so no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
