/*
 * Binds the uqe_visit_todo_list_item_layout layout to typed final fields. The layout has a
 * ConstraintLayout root holding a TagFlowLayout, an ImageView, four TextViews and two plain Views.
 * The inflate overloads inflate without attaching, optionally add the root to parent, and delegate
 * to bind. bind finds each of the eight children by id in a fixed order, then either builds the
 * binding or throws NullPointerException naming the first id it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 待完成列表-item
 */
public final class UqeVisitTodoListItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView ivFinishVisit;

  @NonNull
  public final TextView tvCallPhone;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvVisitName;

  @NonNull
  public final TextView tvWindowDate;

  /**
   * Found from the id vLine, whose name differs from this field. Its type is plain View, so only
   * View methods are available without a cast.
   */
  @NonNull
  public final View lineView;

  /**
   * Found from the id vTag, and likewise held as a plain View.
   */
  @NonNull
  public final View tagView;

  /**
   * Assigns the root and the eight resolved children in parameter order. It performs no null
   * checks, so bind is the path that ensures every field is present.
   */
  public UqeVisitTodoListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagFlowLayout flowLayout, @NonNull ImageView ivFinishVisit,
      @NonNull TextView tvCallPhone, @NonNull TextView tvFeedback, @NonNull TextView tvVisitName,
      @NonNull TextView tvWindowDate, @NonNull View lineView, @NonNull View tagView) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.ivFinishVisit = ivFinishVisit;
    this.tvCallPhone = tvCallPhone;
    this.tvFeedback = tvFeedback;
    this.tvVisitName = tvVisitName;
    this.tvWindowDate = tvWindowDate;
    this.lineView = lineView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UqeVisitTodoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UqeVisitTodoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, and parent only shapes the root's layout
    // parameters. Attaching happens through addView when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.uqe_visit_todo_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UqeVisitTodoListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break exits with id naming the missing view.
    // Example: if flowLayout, ivFinishVisit and tvCallPhone are found but tvFeedback is not, id is
    // R.id.tvFeedback at the break, and the remaining four ids are never searched.
    missingId: {
      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivFinishVisit;
      ImageView ivFinishVisit = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishVisit == null) {
        break missingId;
      }

      id = R.id.tvCallPhone;
      TextView tvCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhone == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvVisitName;
      TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitName == null) {
        break missingId;
      }

      id = R.id.tvWindowDate;
      TextView tvWindowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDate == null) {
        break missingId;
      }

      id = R.id.vLine;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.vTag;
      View tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new UqeVisitTodoListItemLayoutBinding((ConstraintLayout) rootView, flowLayout,
          ivFinishVisit, tvCallPhone, tvFeedback, tvVisitName, tvWindowDate, lineView, tagView);
    }
    // getResourceName gives the readable package:type/entry name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
