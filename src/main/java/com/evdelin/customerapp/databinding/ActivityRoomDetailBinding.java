/*
 * Wraps one inflated activity_room_detail layout and keeps a typed reference to each of its 28
 * identified child views plus the RelativeLayout root. The inflate overloads inflate the layout
 * and pass the new root to bind. bind looks up every required id under that root in a fixed order.
 * It then either builds the holder through the private constructor or throws, naming the first id
 * it could not find. Once an instance exists, every field is final and non-null, so callers read
 * the views directly with no further lookups.
 */
package com.evdelin.customerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdelin.customerapp.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from bind, either called directly or through one of the inflate overloads.
 */
public final class ActivityRoomDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout;
   * bind supplies it by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from a lookup that bind has already
   * checked for null, so the NonNull annotations hold for the whole life of the instance.
   */
  @NonNull
  public final LinearLayout bottomActionBar;

  @NonNull
  public final LinearLayout btnBottomCallOwner;

  @NonNull
  public final LinearLayout btnBottomWhatsAppOwner;

  /**
   * Declared as ImageView, while most other btn fields here are LinearLayout; bind casts the
   * lookup to this declared type, so it has to match the view class the layout uses for this id.
   */
  @NonNull
  public final ImageView btnDetailBack;

  @NonNull
  public final LinearLayout btnDetailCallOwner;

  @NonNull
  public final LinearLayout btnDetailNavigateMaps;

  @NonNull
  public final ImageView btnDetailShare;

  @NonNull
  public final LinearLayout btnDetailWhatsAppOwner;

  @NonNull
  public final LinearLayout containerDetailAmenities;

  @NonNull
  public final LinearLayout containerDetailThumbnails;

  @NonNull
  public final LinearLayout detailHeaderBar;

  @NonNull
  public final ImageView ivMainRoomImage;

  @NonNull
  public final NestedScrollView scrollRoomDetail;

  @NonNull
  public final TextView tvBottomRent;

  @NonNull
  public final TextView tvDetailAddress;

  @NonNull
  public final TextView tvDetailDeposit;

  @NonNull
  public final TextView tvDetailDescription;

  @NonNull
  public final TextView tvDetailDistance;

  @NonNull
  public final TextView tvDetailDriveTime;

  @NonNull
  public final TextView tvDetailElectricity;

  @NonNull
  public final TextView tvDetailHeaderTitle;

  @NonNull
  public final TextView tvDetailOwnerName;

  @NonNull
  public final TextView tvDetailOwnerPhone;

  @NonNull
  public final TextView tvDetailPropertyName;

  @NonNull
  public final TextView tvDetailRent;

  @NonNull
  public final TextView tvDetailRoomIdPill;

  @NonNull
  public final TextView tvDetailRoomSubtitle;

  @NonNull
  public final TextView tvDetailStatusBadge;

  /**
   * Private so an instance can only be built by bind after all 28 lookups succeeded; the
   * parameters follow the same order as those lookups and as the fields.
   */
  private ActivityRoomDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomActionBar, @NonNull LinearLayout btnBottomCallOwner,
      @NonNull LinearLayout btnBottomWhatsAppOwner, @NonNull ImageView btnDetailBack,
      @NonNull LinearLayout btnDetailCallOwner, @NonNull LinearLayout btnDetailNavigateMaps,
      @NonNull ImageView btnDetailShare, @NonNull LinearLayout btnDetailWhatsAppOwner,
      @NonNull LinearLayout containerDetailAmenities,
      @NonNull LinearLayout containerDetailThumbnails, @NonNull LinearLayout detailHeaderBar,
      @NonNull ImageView ivMainRoomImage, @NonNull NestedScrollView scrollRoomDetail,
      @NonNull TextView tvBottomRent, @NonNull TextView tvDetailAddress,
      @NonNull TextView tvDetailDeposit, @NonNull TextView tvDetailDescription,
      @NonNull TextView tvDetailDistance, @NonNull TextView tvDetailDriveTime,
      @NonNull TextView tvDetailElectricity, @NonNull TextView tvDetailHeaderTitle,
      @NonNull TextView tvDetailOwnerName, @NonNull TextView tvDetailOwnerPhone,
      @NonNull TextView tvDetailPropertyName, @NonNull TextView tvDetailRent,
      @NonNull TextView tvDetailRoomIdPill, @NonNull TextView tvDetailRoomSubtitle,
      @NonNull TextView tvDetailStatusBadge) {
    // Plain assignments with no checks of their own; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.bottomActionBar = bottomActionBar;
    this.btnBottomCallOwner = btnBottomCallOwner;
    this.btnBottomWhatsAppOwner = btnBottomWhatsAppOwner;
    this.btnDetailBack = btnDetailBack;
    this.btnDetailCallOwner = btnDetailCallOwner;
    this.btnDetailNavigateMaps = btnDetailNavigateMaps;
    this.btnDetailShare = btnDetailShare;
    this.btnDetailWhatsAppOwner = btnDetailWhatsAppOwner;
    this.containerDetailAmenities = containerDetailAmenities;
    this.containerDetailThumbnails = containerDetailThumbnails;
    this.detailHeaderBar = detailHeaderBar;
    this.ivMainRoomImage = ivMainRoomImage;
    this.scrollRoomDetail = scrollRoomDetail;
    this.tvBottomRent = tvBottomRent;
    this.tvDetailAddress = tvDetailAddress;
    this.tvDetailDeposit = tvDetailDeposit;
    this.tvDetailDescription = tvDetailDescription;
    this.tvDetailDistance = tvDetailDistance;
    this.tvDetailDriveTime = tvDetailDriveTime;
    this.tvDetailElectricity = tvDetailElectricity;
    this.tvDetailHeaderTitle = tvDetailHeaderTitle;
    this.tvDetailOwnerName = tvDetailOwnerName;
    this.tvDetailOwnerPhone = tvDetailOwnerPhone;
    this.tvDetailPropertyName = tvDetailPropertyName;
    this.tvDetailRent = tvDetailRent;
    this.tvDetailRoomIdPill = tvDetailRoomIdPill;
    this.tvDetailRoomSubtitle = tvDetailRoomSubtitle;
    this.tvDetailStatusBadge = tvDetailStatusBadge;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the inflater does not apply the root's layout
   * parameters; the caller decides where getRoot ends up.
   */
  @NonNull
  public static ActivityRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout parameters for the root from it, and
    // always passes attachToRoot false: with true the inflater would return parent instead of the
    // new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_room_detail, parent, false);
    // Attaching is done by hand after inflation, and a true attachToParent requires a non-null
    // parent because parent is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // A required id absent from the freshly inflated tree surfaces here as the exception thrown by
    // bind.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere from this layout; it must be a RelativeLayout and must
   * contain every required id, or the call throws.
   */
  @NonNull
  public static ActivityRoomDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be named in the error.
    int id;
    // Labeled block used as a single failure exit: each null check breaks out of it, skipping the
    // return and falling through to the throw below.
    missingId: {
      id = R.id.bottomActionBar;
      // The lookup result is cast to the declared local type; if the layout puts a view of another
      // class under this id, the assignment throws ClassCastException before the null check is
      // reached.
      LinearLayout bottomActionBar = ViewBindings.findChildViewById(rootView, id);
      // Null means the id is absent under rootView; because the checks run in sequence, only the
      // first absent id is reported, even when several are absent.
      if (bottomActionBar == null) {
        break missingId;
      }

      id = R.id.btnBottomCallOwner;
      LinearLayout btnBottomCallOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomCallOwner == null) {
        break missingId;
      }

      id = R.id.btnBottomWhatsAppOwner;
      LinearLayout btnBottomWhatsAppOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomWhatsAppOwner == null) {
        break missingId;
      }

      id = R.id.btnDetailBack;
      ImageView btnDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailBack == null) {
        break missingId;
      }

      id = R.id.btnDetailCallOwner;
      LinearLayout btnDetailCallOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailCallOwner == null) {
        break missingId;
      }

      id = R.id.btnDetailNavigateMaps;
      LinearLayout btnDetailNavigateMaps = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailNavigateMaps == null) {
        break missingId;
      }

      id = R.id.btnDetailShare;
      ImageView btnDetailShare = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailShare == null) {
        break missingId;
      }

      id = R.id.btnDetailWhatsAppOwner;
      LinearLayout btnDetailWhatsAppOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailWhatsAppOwner == null) {
        break missingId;
      }

      id = R.id.containerDetailAmenities;
      LinearLayout containerDetailAmenities = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailAmenities == null) {
        break missingId;
      }

      id = R.id.containerDetailThumbnails;
      LinearLayout containerDetailThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (containerDetailThumbnails == null) {
        break missingId;
      }

      id = R.id.detailHeaderBar;
      LinearLayout detailHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderBar == null) {
        break missingId;
      }

      id = R.id.ivMainRoomImage;
      ImageView ivMainRoomImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainRoomImage == null) {
        break missingId;
      }

      id = R.id.scrollRoomDetail;
      NestedScrollView scrollRoomDetail = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoomDetail == null) {
        break missingId;
      }

      id = R.id.tvBottomRent;
      TextView tvBottomRent = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRent == null) {
        break missingId;
      }

      id = R.id.tvDetailAddress;
      TextView tvDetailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAddress == null) {
        break missingId;
      }

      id = R.id.tvDetailDeposit;
      TextView tvDetailDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDeposit == null) {
        break missingId;
      }

      id = R.id.tvDetailDescription;
      TextView tvDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDescription == null) {
        break missingId;
      }

      id = R.id.tvDetailDistance;
      TextView tvDetailDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDistance == null) {
        break missingId;
      }

      id = R.id.tvDetailDriveTime;
      TextView tvDetailDriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailDriveTime == null) {
        break missingId;
      }

      id = R.id.tvDetailElectricity;
      TextView tvDetailElectricity = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailElectricity == null) {
        break missingId;
      }

      id = R.id.tvDetailHeaderTitle;
      TextView tvDetailHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailOwnerName;
      TextView tvDetailOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailOwnerName == null) {
        break missingId;
      }

      id = R.id.tvDetailOwnerPhone;
      TextView tvDetailOwnerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailOwnerPhone == null) {
        break missingId;
      }

      id = R.id.tvDetailPropertyName;
      TextView tvDetailPropertyName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPropertyName == null) {
        break missingId;
      }

      id = R.id.tvDetailRent;
      TextView tvDetailRent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRent == null) {
        break missingId;
      }

      id = R.id.tvDetailRoomIdPill;
      TextView tvDetailRoomIdPill = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRoomIdPill == null) {
        break missingId;
      }

      id = R.id.tvDetailRoomSubtitle;
      TextView tvDetailRoomSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailRoomSubtitle == null) {
        break missingId;
      }

      // Last of the 28 checks; reaching the return below means every lookup produced a view.
      id = R.id.tvDetailStatusBadge;
      TextView tvDetailStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailStatusBadge == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so rootView itself must be a RelativeLayout,
      // otherwise this throws ClassCastException after all lookups have passed.
      return new ActivityRoomDetailBinding((RelativeLayout) rootView, bottomActionBar,
          btnBottomCallOwner, btnBottomWhatsAppOwner, btnDetailBack, btnDetailCallOwner,
          btnDetailNavigateMaps, btnDetailShare, btnDetailWhatsAppOwner, containerDetailAmenities,
          containerDetailThumbnails, detailHeaderBar, ivMainRoomImage, scrollRoomDetail,
          tvBottomRent, tvDetailAddress, tvDetailDeposit, tvDetailDescription, tvDetailDistance,
          tvDetailDriveTime, tvDetailElectricity, tvDetailHeaderTitle, tvDetailOwnerName,
          tvDetailOwnerPhone, tvDetailPropertyName, tvDetailRent, tvDetailRoomIdPill,
          tvDetailRoomSubtitle, tvDetailStatusBadge);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name, for example com.evdelin.customerapp:id/tvDetailRent when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
