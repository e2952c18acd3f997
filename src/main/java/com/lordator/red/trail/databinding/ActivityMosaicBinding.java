/*
 * Binds the mosaic layout to typed fields: an IMGView, several ImageViews, two TextViews, a
 * loading indicator, and a RadioGroup with three RadioButtons. inflate builds the tree from
 * R.layout.activity_mosaic and passes the root to bind. bind checks twelve ids one after another
 * and throws for the first one absent. The fields are final, so a binding keeps pointing at the
 * views of the tree it was built on.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.wang.avi.AVLoadingIndicatorView;

import me.minetsh.imaging.view.IMGView;

public final class ActivityMosaicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field is named Mosaic, with a capital M, and is filled from the v_mosaic id. The
   * constructor takes it last, as vMosaic.
   */
  @NonNull
  public final IMGView Mosaic;

  /**
   * cancel comes from im_cancel and done comes from tv_done. Both drop their id prefixes, unlike
   * the other fields.
   */
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView igMosaicBack;

  @NonNull
  public final ImageView igMosaicNext;

  @NonNull
  public final ImageView igOpenWidthMosaic;

  /**
   * A view type from the com.wang.avi library, found by the loading id in the same way as the
   * platform views.
   */
  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final RadioButton radioBig;

  @NonNull
  public final RadioGroup radioGroupMosaic;

  @NonNull
  public final RadioButton radioMiddle;

  @NonNull
  public final RadioButton radioSmall;

  @NonNull
  public final TextView tvMosaicReset;

  /**
   * Parameters follow the alphabetical order of their ids, not the field order. vMosaic, from
   * v_mosaic, comes last, and imCancel sits between the ig_ entries and loading.
   */
  public ActivityMosaicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView igMosaicBack,
      @NonNull ImageView igMosaicNext, @NonNull ImageView igOpenWidthMosaic,
      @NonNull ImageView imCancel, @NonNull AVLoadingIndicatorView loading,
      @NonNull RadioButton radioBig, @NonNull RadioGroup radioGroupMosaic,
      @NonNull RadioButton radioMiddle, @NonNull RadioButton radioSmall, @NonNull TextView tvDone,
      @NonNull TextView tvMosaicReset, @NonNull IMGView vMosaic) {
    this.rootView = rootView;
    this.Mosaic = vMosaic;
    this.cancel = imCancel;
    this.done = tvDone;
    this.igMosaicBack = igMosaicBack;
    this.igMosaicNext = igMosaicNext;
    this.igOpenWidthMosaic = igOpenWidthMosaic;
    this.loading = loading;
    this.radioBig = radioBig;
    this.radioGroupMosaic = radioGroupMosaic;
    this.radioMiddle = radioMiddle;
    this.radioSmall = radioSmall;
    this.tvMosaicReset = tvMosaicReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached, so the parent only contributes layout params, and it is
   * attached by hand afterwards. attachToParent true therefore requires a non-null parent.
   */
  @NonNull
  public static ActivityMosaicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mosaic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The twelve lookups run in the same id order as the constructor parameters. If radio_big and
   * v_mosaic are both absent, the block breaks with id equal to R.id.radio_big after five views
   * were found. Only radio_big then appears in the error.
   */
  @NonNull
  public static ActivityMosaicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.ig_mosaic_back;
      ImageView igMosaicBack = ViewBindings.findChildViewById(rootView, id);
      if (igMosaicBack == null) {
        break missingId;
      }

      id = R.id.ig_mosaic_next;
      ImageView igMosaicNext = ViewBindings.findChildViewById(rootView, id);
      if (igMosaicNext == null) {
        break missingId;
      }

      id = R.id.ig_open_width_mosaic;
      ImageView igOpenWidthMosaic = ViewBindings.findChildViewById(rootView, id);
      if (igOpenWidthMosaic == null) {
        break missingId;
      }

      id = R.id.im_cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.radio_big;
      RadioButton radioBig = ViewBindings.findChildViewById(rootView, id);
      if (radioBig == null) {
        break missingId;
      }

      id = R.id.radio_group_mosaic;
      // The RadioGroup is found by its own id. bind does not check that the three RadioButtons are
      // its children.
      RadioGroup radioGroupMosaic = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMosaic == null) {
        break missingId;
      }

      id = R.id.radio_middle;
      RadioButton radioMiddle = ViewBindings.findChildViewById(rootView, id);
      if (radioMiddle == null) {
        break missingId;
      }

      id = R.id.radio_small;
      RadioButton radioSmall = ViewBindings.findChildViewById(rootView, id);
      if (radioSmall == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.tv_mosaic_reset;
      TextView tvMosaicReset = ViewBindings.findChildViewById(rootView, id);
      if (tvMosaicReset == null) {
        break missingId;
      }

      id = R.id.v_mosaic;
      // This view is found last, and the local keeps the field's name, Mosaic. The cast of
      // rootView below then needs a ConstraintLayout root.
      IMGView Mosaic = ViewBindings.findChildViewById(rootView, id);
      if (Mosaic == null) {
        break missingId;
      }

      return new ActivityMosaicBinding((ConstraintLayout) rootView, igMosaicBack, igMosaicNext,
          igOpenWidthMosaic, cancel, loading, radioBig, radioGroupMosaic, radioMiddle, radioSmall,
          done, tvMosaicReset, Mosaic);
    }
    // id still holds the id of the first failed lookup, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
