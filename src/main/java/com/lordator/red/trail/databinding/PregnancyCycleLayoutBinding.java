/*
 * Gives typed access to the pregnancy_cycle_layout views: two EditTexts, an ImageView, a
 * RecyclerView and three TextViews under a LinearLayout root. bind looks up the seven children in
 * a fixed order, from et_day to tv_week_tag, and stops at the first one that is absent; that id is
 * then reported by name in a NullPointerException. The binding is built only when all seven are
 * found. inflate inflates the layout and delegates to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class PregnancyCycleLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view with id et_day, and weekInput holds et_week. The constructor receives the views
   * under their id-style parameter names and stores them under these shorter field names.
   */
  @NonNull
  public final EditText dayInput;

  @NonNull
  public final EditText weekInput;

  @NonNull
  public final ImageView pullImage;

  /**
   * Bound only as a view; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final TextView dayTag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView weekTag;

  public PregnancyCycleLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etDay,
      @NonNull EditText etWeek, @NonNull ImageView ivPull, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvDayTag, @NonNull TextView tvTitle, @NonNull TextView tvWeekTag) {
    this.rootView = rootView;
    this.dayInput = etDay;
    this.weekInput = etWeek;
    this.pullImage = ivPull;
    this.groupList = rvGroup;
    this.dayTag = tvDayTag;
    this.title = tvTitle;
    this.weekTag = tvWeekTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PregnancyCycleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PregnancyCycleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pregnancy_cycle_layout, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation, so the view is added exactly once. With attachToParent
      // true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PregnancyCycleLayoutBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be named in the exception.
    int id;
    // Any break in this labeled block skips the return and lands on the exception code, with id
    // still holding the lookup that failed. For example, if tv_day_tag is missing, the first four
    // lookups succeed, id is set to R.id.tv_day_tag, and the error names that id; tv_title and
    // tv_week_tag are never checked.
    missingId: {
      id = R.id.et_day;
      EditText etDay = ViewBindings.findChildViewById(rootView, id);
      if (etDay == null) {
        break missingId;
      }

      id = R.id.et_week;
      EditText etWeek = ViewBindings.findChildViewById(rootView, id);
      if (etWeek == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_day_tag;
      TextView tvDayTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_week_tag;
      TextView tvWeekTag = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekTag == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Three of them are TextViews
      // and two are EditTexts, so a swap would still compile.
      return new PregnancyCycleLayoutBinding((LinearLayout) rootView, etDay, etWeek, ivPull,
          rvGroup, tvDayTag, tvTitle, tvWeekTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
