/*
 * Binds the next-follow layout, rooted at a LinearLayout, to typed fields for two text inputs, a
 * history list with its header, and several rows and labels. inflate turns the layout resource
 * into views and hands the root to bind. bind looks up each required child by id in a fixed order
 * and passes them to the constructor, which only stores them. A missing id ends bind with an
 * exception naming that id, so an instance returned by bind never holds a null field.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityNextFollowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etFollowContent;

  @NonNull
  public final EditText etOtherDesc;

  @NonNull
  public final LinearLayout historyHead;

  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rlFollowThings;

  @NonNull
  public final RelativeLayout rlFollowTime;

  /**
   * Declared as LinearLayout, unlike rlFollowThings and rlFollowTime, so the view under this id
   * must be a LinearLayout or the lookup's cast fails.
   */
  @NonNull
  public final LinearLayout rlSelectReport;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final TextView tvFollow1;

  @NonNull
  public final TextView tvFollow2;

  @NonNull
  public final TextView tvFollowThings;

  @NonNull
  public final TextView tvFollowTime;

  /**
   * Stores arguments as given with no checks; callers other than bind must find and supply every
   * view themselves.
   */
  public ActivityNextFollowBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFollowContent, @NonNull EditText etOtherDesc,
      @NonNull LinearLayout historyHead, @NonNull RecyclerView historyRecyclerView,
      @NonNull ImageView ivArrow, @NonNull RelativeLayout rlFollowThings,
      @NonNull RelativeLayout rlFollowTime, @NonNull LinearLayout rlSelectReport,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvBtnSave,
      @NonNull TextView tvFollow1, @NonNull TextView tvFollow2, @NonNull TextView tvFollowThings,
      @NonNull TextView tvFollowTime) {
    this.rootView = rootView;
    this.etFollowContent = etFollowContent;
    this.etOtherDesc = etOtherDesc;
    this.historyHead = historyHead;
    this.historyRecyclerView = historyRecyclerView;
    this.ivArrow = ivArrow;
    this.rlFollowThings = rlFollowThings;
    this.rlFollowTime = rlFollowTime;
    this.rlSelectReport = rlSelectReport;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBtnSave = tvBtnSave;
    this.tvFollow1 = tvFollow1;
    this.tvFollow2 = tvFollow2;
    this.tvFollowThings = tvFollowThings;
    this.tvFollowTime = tvFollowTime;
  }

  /**
   * Returns the same LinearLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNextFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNextFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, the inflater would return parent instead of the layout root and bind
    // would search the wrong view, so it stays false and attaching is done separately.
    View root = inflater.inflate(R.layout.activity_next_follow, parent, false);
    // A true flag requires a non-null parent; the root is added before bind runs, so it stays
    // attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNextFollowBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this block either by the return at its end or by a break, and after a break
    // id names the failed lookup.
    missingId: {
      id = R.id.etFollowContent;
      EditText etFollowContent = ViewBindings.findChildViewById(rootView, id);
      if (etFollowContent == null) {
        break missingId;
      }

      id = R.id.etOtherDesc;
      EditText etOtherDesc = ViewBindings.findChildViewById(rootView, id);
      if (etOtherDesc == null) {
        break missingId;
      }

      id = R.id.historyHead;
      LinearLayout historyHead = ViewBindings.findChildViewById(rootView, id);
      if (historyHead == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      // Only found here; an adapter or layout manager is not set by any code in this class.
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rlFollowThings;
      RelativeLayout rlFollowThings = ViewBindings.findChildViewById(rootView, id);
      if (rlFollowThings == null) {
        break missingId;
      }

      id = R.id.rlFollowTime;
      RelativeLayout rlFollowTime = ViewBindings.findChildViewById(rootView, id);
      if (rlFollowTime == null) {
        break missingId;
      }

      id = R.id.rlSelectReport;
      LinearLayout rlSelectReport = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectReport == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvBtnSave;
      TextView tvBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
        break missingId;
      }

      id = R.id.tvFollow1;
      TextView tvFollow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow1 == null) {
        break missingId;
      }

      id = R.id.tvFollow2;
      TextView tvFollow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow2 == null) {
        break missingId;
      }

      id = R.id.tvFollowThings;
      TextView tvFollowThings = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowThings == null) {
        break missingId;
      }

      id = R.id.tvFollowTime;
      TextView tvFollowTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowTime == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a missing child is always reported
      // ahead of a wrong root type.
      return new ActivityNextFollowBinding((LinearLayout) rootView, etFollowContent, etOtherDesc,
          historyHead, historyRecyclerView, ivArrow, rlFollowThings, rlFollowTime, rlSelectReport,
          tv1, tv2, tvBtnSave, tvFollow1, tvFollow2, tvFollowThings, tvFollowTime);
    }
    // For example, if etOtherDesc is absent, id still equals R.id.etOtherDesc, and the message
    // ends with id/etOtherDesc.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return promise; callers get no binding at all rather than one
    // with gaps.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
