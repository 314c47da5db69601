/*
 * Gives typed, ready access to the views of the activity_bus_booking layout so callers avoid one
 * lookup per view. Either inflate method builds the view tree from the layout resource and hands
 * its root to bind. bind looks up every required child by id in a fixed order and builds the
 * object only when all twenty are found; otherwise it throws a NullPointerException naming the
 * first id that was absent. Every reference is set once in the private constructor, so a binding
 * always points into the single tree it was bound from, and getRoot returns that tree's root.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

/**
 * Implements ViewBinding so generic code can reach the bound tree through getRoot without knowing
 * the concrete layout.
 */
public final class ActivityBusBookingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to RelativeLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBusBack;

  @NonNull
  public final TextView btnDateToday;

  @NonNull
  public final TextView btnDateTomorrow;

  @NonNull
  public final LinearLayout btnOpenWebPortal;

  @NonNull
  public final Button btnSearchBuses;

  @NonNull
  public final FrameLayout btnSwapLocations;

  @NonNull
  public final LinearLayout busHeaderSection;

  @NonNull
  public final LinearLayout containerBusFilterChips;

  @NonNull
  public final LinearLayout containerBusTrips;

  @NonNull
  public final LinearLayout containerDateCarousel;

  @NonNull
  public final LinearLayout layoutDateCarouselSection;

  @NonNull
  public final LinearLayout layoutDateSelect;

  @NonNull
  public final LinearLayout layoutDestinationSelect;

  @NonNull
  public final LinearLayout layoutOriginSelect;

  @NonNull
  public final HorizontalScrollView scrollDateCarousel;

  @NonNull
  public final TextView tvBusResultsCount;

  @NonNull
  public final TextView tvSelectedDestination;

  @NonNull
  public final TextView tvSelectedOrigin;

  @NonNull
  public final TextView tvSelectedTravelDate;

  /**
   * Private, so bind is the only way to create an instance and every argument has already passed
   * its null check.
   */
  private ActivityBusBookingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBusBack,
      @NonNull TextView btnDateToday, @NonNull TextView btnDateTomorrow,
      @NonNull LinearLayout btnOpenWebPortal, @NonNull Button btnSearchBuses,
      @NonNull FrameLayout btnSwapLocations, @NonNull LinearLayout busHeaderSection,
      @NonNull LinearLayout containerBusFilterChips, @NonNull LinearLayout containerBusTrips,
      @NonNull LinearLayout containerDateCarousel,
      @NonNull LinearLayout layoutDateCarouselSection, @NonNull LinearLayout layoutDateSelect,
      @NonNull LinearLayout layoutDestinationSelect, @NonNull LinearLayout layoutOriginSelect,
      @NonNull HorizontalScrollView scrollDateCarousel, @NonNull TextView tvBusResultsCount,
      @NonNull TextView tvSelectedDestination, @NonNull TextView tvSelectedOrigin,
      @NonNull TextView tvSelectedTravelDate) {
    this.rootView = rootView;
    this.btnBusBack = btnBusBack;
    this.btnDateToday = btnDateToday;
    this.btnDateTomorrow = btnDateTomorrow;
    this.btnOpenWebPortal = btnOpenWebPortal;
    this.btnSearchBuses = btnSearchBuses;
    this.btnSwapLocations = btnSwapLocations;
    this.busHeaderSection = busHeaderSection;
    this.containerBusFilterChips = containerBusFilterChips;
    this.containerBusTrips = containerBusTrips;
    this.containerDateCarousel = containerDateCarousel;
    this.layoutDateCarouselSection = layoutDateCarouselSection;
    this.layoutDateSelect = layoutDateSelect;
    this.layoutDestinationSelect = layoutDestinationSelect;
    this.layoutOriginSelect = layoutOriginSelect;
    this.scrollDateCarousel = scrollDateCarousel;
    this.tvBusResultsCount = tvBusResultsCount;
    this.tvSelectedDestination = tvSelectedDestination;
    this.tvSelectedOrigin = tvSelectedOrigin;
    this.tvSelectedTravelDate = tvSelectedTravelDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the tree is left detached and LayoutInflater cannot turn the layout
   * attributes on the XML root into layout params.
   */
  @NonNull
  public static ActivityBusBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, because with true it would return the parent rather
    // than the layout root and bind would then search the wrong view; the parent is still used to
    // build layout params.
    View root = inflater.inflate(R.layout.activity_bus_booking, parent, false);
    // When a caller passes true, parent must be non-null, since addView is called on it directly
    // and a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout, not only one made by inflate, as long as each
   * required id is present beneath rootView.
   */
  @NonNull
  public static ActivityBusBookingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so that, after a break, it still holds the failing id; if
      // both btnBusBack and tvSelectedOrigin were absent, the error would name btnBusBack because
      // it is checked first.
      id = R.id.btnBusBack;
      ImageView btnBusBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBusBack == null) {
        break missingId;
      }

      id = R.id.btnDateToday;
      TextView btnDateToday = ViewBindings.findChildViewById(rootView, id);
      if (btnDateToday == null) {
        break missingId;
      }

      id = R.id.btnDateTomorrow;
      TextView btnDateTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (btnDateTomorrow == null) {
        break missingId;
      }

      id = R.id.btnOpenWebPortal;
      LinearLayout btnOpenWebPortal = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenWebPortal == null) {
        break missingId;
      }

      id = R.id.btnSearchBuses;
      Button btnSearchBuses = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchBuses == null) {
        break missingId;
      }

      id = R.id.btnSwapLocations;
      FrameLayout btnSwapLocations = ViewBindings.findChildViewById(rootView, id);
      if (btnSwapLocations == null) {
        break missingId;
      }

      id = R.id.busHeaderSection;
      LinearLayout busHeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (busHeaderSection == null) {
        break missingId;
      }

      id = R.id.containerBusFilterChips;
      LinearLayout containerBusFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (containerBusFilterChips == null) {
        break missingId;
      }

      id = R.id.containerBusTrips;
      LinearLayout containerBusTrips = ViewBindings.findChildViewById(rootView, id);
      if (containerBusTrips == null) {
        break missingId;
      }

      id = R.id.containerDateCarousel;
      LinearLayout containerDateCarousel = ViewBindings.findChildViewById(rootView, id);
      if (containerDateCarousel == null) {
        break missingId;
      }

      id = R.id.layoutDateCarouselSection;
      LinearLayout layoutDateCarouselSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateCarouselSection == null) {
        break missingId;
      }

      id = R.id.layoutDateSelect;
      LinearLayout layoutDateSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateSelect == null) {
        break missingId;
      }

      id = R.id.layoutDestinationSelect;
      LinearLayout layoutDestinationSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutDestinationSelect == null) {
        break missingId;
      }

      id = R.id.layoutOriginSelect;
      LinearLayout layoutOriginSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginSelect == null) {
        break missingId;
      }

      id = R.id.scrollDateCarousel;
      HorizontalScrollView scrollDateCarousel = ViewBindings.findChildViewById(rootView, id);
      if (scrollDateCarousel == null) {
        break missingId;
      }

      id = R.id.tvBusResultsCount;
      TextView tvBusResultsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBusResultsCount == null) {
        break missingId;
      }

      id = R.id.tvSelectedDestination;
      TextView tvSelectedDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDestination == null) {
        break missingId;
      }

      id = R.id.tvSelectedOrigin;
      TextView tvSelectedOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedOrigin == null) {
        break missingId;
      }

      id = R.id.tvSelectedTravelDate;
      TextView tvSelectedTravelDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedTravelDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example a tree
      // from another layout that happens to contain all twenty ids.
      return new ActivityBusBookingBinding((RelativeLayout) rootView, btnBusBack, btnDateToday,
          btnDateTomorrow, btnOpenWebPortal, btnSearchBuses, btnSwapLocations, busHeaderSection,
          containerBusFilterChips, containerBusTrips, containerDateCarousel,
          layoutDateCarouselSection, layoutDateSelect, layoutDestinationSelect, layoutOriginSelect,
          scrollDateCarousel, tvBusResultsCount, tvSelectedDestination, tvSelectedOrigin,
          tvSelectedTravelDate);
    }
    // getResourceName gives the full name, such as "com.evdelin.customerapp:id/btnBusBack", so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
