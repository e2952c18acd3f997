/*
 * Builds a holder of direct references to the views in the activity_user_details layout. inflate
 * creates the tree and passes its root to bind, which looks up twelve required children by id and
 * stores them, with the root, in final fields. Five LinearLayout rows, five text views and two
 * images are fetched in a fixed order. The first lookup that finds nothing stops the build with a
 * NullPointerException carrying the resource name of that id. A tree inflated elsewhere can be
 * passed to bind directly, as long as its root is a LinearLayout.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityUserDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * ivHospitalNext and userImage are both ImageView fields, so their layout elements must be
   * ImageView or a subclass.
   */
  @NonNull
  public final ImageView ivHospitalNext;

  @NonNull
  public final LinearLayout llRenlianOffice;

  @NonNull
  public final LinearLayout llUpdateHospital;

  @NonNull
  public final LinearLayout llUpdateName;

  @NonNull
  public final LinearLayout llUpdateOffice;

  @NonNull
  public final LinearLayout llUserImages;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffice;

  @NonNull
  public final TextView tvRenlian;

  @NonNull
  public final ImageView userImage;

  /**
   * Stores the thirteen references as given, without checks. Only bind guarantees that none is
   * null.
   */
  public ActivityUserDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHospitalNext, @NonNull LinearLayout llRenlianOffice,
      @NonNull LinearLayout llUpdateHospital, @NonNull LinearLayout llUpdateName,
      @NonNull LinearLayout llUpdateOffice, @NonNull LinearLayout llUserImages,
      @NonNull TextView tvAccount, @NonNull TextView tvHospital, @NonNull TextView tvName,
      @NonNull TextView tvOffice, @NonNull TextView tvRenlian, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.ivHospitalNext = ivHospitalNext;
    this.llRenlianOffice = llRenlianOffice;
    this.llUpdateHospital = llUpdateHospital;
    this.llUpdateName = llUpdateName;
    this.llUpdateOffice = llUpdateOffice;
    this.llUserImages = llUserImages;
    this.tvAccount = tvAccount;
    this.tvHospital = tvHospital;
    this.tvName = tvName;
    this.tvOffice = tvOffice;
    this.tvRenlian = tvRenlian;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no container-made layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build fitting layout params. Adding to it happens next, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_user_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The type of this local fixes the implicit cast on the generic lookup result, so a
      // mismatched element throws ClassCastException instead of counting as missing.
      id = R.id.iv_hospital_next;
      ImageView ivHospitalNext = ViewBindings.findChildViewById(rootView, id);
      if (ivHospitalNext == null) {
        break missingId;
      }

      id = R.id.ll_renlian_office;
      LinearLayout llRenlianOffice = ViewBindings.findChildViewById(rootView, id);
      if (llRenlianOffice == null) {
        break missingId;
      }

      id = R.id.ll_update_hospital;
      LinearLayout llUpdateHospital = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateHospital == null) {
        break missingId;
      }

      id = R.id.ll_update_name;
      LinearLayout llUpdateName = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateName == null) {
        break missingId;
      }

      id = R.id.ll_update_office;
      LinearLayout llUpdateOffice = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateOffice == null) {
        break missingId;
      }

      id = R.id.ll_user_images;
      LinearLayout llUserImages = ViewBindings.findChildViewById(rootView, id);
      if (llUserImages == null) {
        break missingId;
      }

      // From here the lookups switch from rows to text views, and each must be a TextView or
      // subclass for its assignment to succeed.
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_office;
      TextView tvOffice = ViewBindings.findChildViewById(rootView, id);
      if (tvOffice == null) {
        break missingId;
      }

      id = R.id.tv_renlian;
      TextView tvRenlian = ViewBindings.findChildViewById(rootView, id);
      if (tvRenlian == null) {
        break missingId;
      }

      id = R.id.user_image;
      // As the final lookup, success here means all twelve children were found.
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The root cast means a layout whose top element is not a LinearLayout throws
      // ClassCastException at this point.
      return new ActivityUserDetailsBinding((LinearLayout) rootView, ivHospitalNext,
          llRenlianOffice, llUpdateHospital, llUpdateName, llUpdateOffice, llUserImages, tvAccount,
          tvHospital, tvName, tvOffice, tvRenlian, userImage);
    }
    // Only the first gap is named. If tv_hospital and user_image are both missing, id holds
    // R.id.tv_hospital, and user_image is never looked up.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
