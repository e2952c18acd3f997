/*
 * Gives typed, final access to the views of the activity_visit_jump layout so callers never look
 * them up by id themselves. Both inflate overloads build the view tree and then hand its root to
 * bind, which is also the entry point for a tree inflated elsewhere. bind resolves every required
 * id in a fixed order and wraps the header in its own nested binding. It calls the constructor
 * only after all of that, so a binding it returns never lacks a view. A layout missing any
 * required id makes bind throw a NullPointerException that names the first such id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityVisitJumpBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts to ConstraintLayout, so the layout's root element must be one,
   * and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * A nested binding, not a view: bind finds the included header by id and builds it with
   * LayoutHeadViewBinding.bind.
   */
  @NonNull
  public final LayoutHeadViewBinding llHead;

  @NonNull
  public final LinearLayout llMissingReason;

  @NonNull
  public final LinearLayout llPhotoManager;

  @NonNull
  public final LinearLayout llVisitMissing;

  @NonNull
  public final LinearLayout rlAdd;

  @NonNull
  public final RelativeLayout rlPhotoManager;

  @NonNull
  public final RelativeLayout rlRvContainer;

  @NonNull
  public final RecyclerView rvVisitJump;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvVisitFilter;

  @NonNull
  public final TextView tvVisitMissing;

  @NonNull
  public final View vTag;

  /**
   * Only stores what it is given and checks nothing; the non-null and same-tree guarantees come
   * from bind.
   */
  public ActivityVisitJumpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LayoutHeadViewBinding llHead, @NonNull LinearLayout llMissingReason,
      @NonNull LinearLayout llPhotoManager, @NonNull LinearLayout llVisitMissing,
      @NonNull LinearLayout rlAdd, @NonNull RelativeLayout rlPhotoManager,
      @NonNull RelativeLayout rlRvContainer, @NonNull RecyclerView rvVisitJump, @NonNull TextView tvAdd, @NonNull TextView tvAlbumCount,
      @NonNull TextView tvReason, @NonNull TextView tvVisitFilter, @NonNull TextView tvVisitMissing,
      @NonNull View vTag) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llHead = llHead;
    this.llMissingReason = llMissingReason;
    this.llPhotoManager = llPhotoManager;
    this.llVisitMissing = llVisitMissing;
    this.rlAdd = rlAdd;
    this.rlPhotoManager = rlPhotoManager;
    this.rlRvContainer = rlRvContainer;
    this.rvVisitJump = rvVisitJump;
    this.tvAdd = tvAdd;
    this.tvAlbumCount = tvAlbumCount;
    this.tvReason = tvReason;
    this.tvVisitFilter = tvVisitFilter;
    this.tvVisitMissing = tvVisitMissing;
    this.vTag = vTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is left
   * detached.
   */
  @NonNull
  public static ActivityVisitJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next lines. A true attachToParent requires a non-null parent, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.activity_visit_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first failure, so if both iv_arrow and vTag are
   * absent only iv_arrow is reported.
   */
  @NonNull
  public static ActivityVisitJumpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_head;
      View llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found; later ids are still searched from rootView,
      // not from within the header.
      LayoutHeadViewBinding binding_llHead = LayoutHeadViewBinding.bind(llHead);

      id = R.id.llMissingReason;
      LinearLayout llMissingReason = ViewBindings.findChildViewById(rootView, id);
      if (llMissingReason == null) {
        break missingId;
      }

      id = R.id.ll_photo_manager;
      LinearLayout llPhotoManager = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoManager == null) {
        break missingId;
      }

      id = R.id.llVisitMissing;
      LinearLayout llVisitMissing = ViewBindings.findChildViewById(rootView, id);
      if (llVisitMissing == null) {
        break missingId;
      }

      id = R.id.rl_add;
      LinearLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_photo_manager;
      RelativeLayout rlPhotoManager = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotoManager == null) {
        break missingId;
      }

      id = R.id.rlRvContainer;
      RelativeLayout rlRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRvContainer == null) {
        break missingId;
      }

      id = R.id.rvVisitJump;
      RecyclerView rvVisitJump = ViewBindings.findChildViewById(rootView, id);
      if (rvVisitJump == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvAlbumCount;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvVisitFilter;
      TextView tvVisitFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitFilter == null) {
        break missingId;
      }

      id = R.id.tvVisitMissing;
      TextView tvVisitMissing = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitMissing == null) {
        break missingId;
      }

      id = R.id.vTag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityVisitJumpBinding((ConstraintLayout) rootView, ivArrow, binding_llHead,
          llMissingReason, llPhotoManager, llVisitMissing, rlAdd, rlPhotoManager, rlRvContainer,
          rvVisitJump, tvAdd, tvAlbumCount, tvReason, tvVisitFilter, tvVisitMissing, vTag);
    }
    // Runs only after a break; getResourceName turns the numeric id back into a full name, such as
    // package:id/tv_add when tv_add was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
