/*
 * Binds the activity_loss layout: a LinearLayout root holding a CardView, an EditText, two nested
 * LinearLayouts, a RecyclerView and three TextViews. inflate produces the tree and passes it to
 * bind, which resolves the eight ids in order and throws at the first absent one. A returned
 * binding therefore holds all eight views, and because its fields are final it stays tied to that
 * one inflated tree.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityLossBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardCommit;

  @NonNull
  public final EditText etFollow;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recData;

  @NonNull
  public final TextView tvInputNumber;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Assigns without validation; only bind checks that each view exists.
   */
  public ActivityLossBinding(@NonNull LinearLayout rootView, @NonNull CardView cardCommit,
      @NonNull EditText etFollow, @NonNull LinearLayout llOther, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView recData, @NonNull TextView tvInputNumber, @NonNull TextView tvTips,
      @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.cardCommit = cardCommit;
    this.etFollow = etFollow;
    this.llOther = llOther;
    this.llTitle = llTitle;
    this.recData = recData;
    this.tvInputNumber = tvInputNumber;
    this.tvTips = tvTips;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLossBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLossBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; parent, if non-null, still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_loss, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLossBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If et_follow were missing, card_commit resolves, id becomes R.id.et_follow, the null check
    // breaks out, and the exception message names et_follow; the later ids are never looked up.
    missingId: {
      id = R.id.card_commit;
      CardView cardCommit = ViewBindings.findChildViewById(rootView, id);
      if (cardCommit == null) {
        break missingId;
      }

      id = R.id.et_follow;
      EditText etFollow = ViewBindings.findChildViewById(rootView, id);
      if (etFollow == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      // rec_data is also used by ActivityKeyIndicatorsBinding. R.id values are shared across
      // layouts, but findChildViewById searches only within this rootView, so the two do not
      // clash.
      id = R.id.rec_data;
      RecyclerView recData = ViewBindings.findChildViewById(rootView, id);
      if (recData == null) {
        break missingId;
      }

      id = R.id.tv_input_number;
      TextView tvInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      return new ActivityLossBinding((LinearLayout) rootView, cardCommit, etFollow, llOther,
          llTitle, recData, tvInputNumber, tvTips, tvTipsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
