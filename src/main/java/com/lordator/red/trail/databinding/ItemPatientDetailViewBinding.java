/*
 * Wraps the item_patient_detail_view layout, holding its LinearLayout root, an ImageView, two
 * nested LinearLayouts and four TextViews. Either inflate overload creates the view and routes
 * into bind. bind checks the six child ids in order and stops at the first absent one. The ll
 * field is not looked up by id: it is the root itself, so rootView and ll refer to the same
 * object.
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

public final class ItemPatientDetailViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leftImage;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView visitName;

  @NonNull
  public final TextView visitTime;

  public ItemPatientDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leftImage, @NonNull LinearLayout ll, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llStatus, @NonNull TextView sign, @NonNull TextView time,
      @NonNull TextView visitName, @NonNull TextView visitTime) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.ll = ll;
    this.llRoot = llRoot;
    this.llStatus = llStatus;
    this.sign = sign;
    this.time = time;
    this.visitName = visitName;
    this.visitTime = visitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though attaching is done separately below. A null parent
    // with attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.item_patient_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing.
    // The code after the block turns that id into the exception message.
    missingId: {
      id = R.id.iv_left;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // Taken from the root rather than found among its children, so no id check guards it. A root
      // that is not a LinearLayout throws ClassCastException here instead of the missing-id error.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_visit_name;
      TextView visitName = ViewBindings.findChildViewById(rootView, id);
      if (visitName == null) {
        break missingId;
      }

      id = R.id.tv_visit_time;
      TextView visitTime = ViewBindings.findChildViewById(rootView, id);
      if (visitTime == null) {
        break missingId;
      }

      // ll is passed twice: first as the root and then as the ll field.
      return new ItemPatientDetailViewBinding(ll, leftImage, ll, llRoot,
          llStatus, sign, time, visitName, visitTime);
    }
    // Reached only by a break. For example, if tv_sign is absent, the lookups for tvTime and the
    // later ids never run, and the message names tv_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
