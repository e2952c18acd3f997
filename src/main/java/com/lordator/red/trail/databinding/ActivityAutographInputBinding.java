/*
 * Maps the activity_autograph_input layout onto typed fields: two nested scroll views, a WebView,
 * text and image views, a bottom bar, a top view, and a nested binding for an included title
 * layout. bind looks up eleven children by ID in the order written, wraps the included title with
 * LayoutHeadViewBinding, and reuses the root itself as llConstraint. It builds the binding only
 * when every lookup succeeds; otherwise it throws with the resource name of the first missing ID.
 * The inflate overloads only create the root and delegate to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityAutographInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintScroll;

  @NonNull
  public final ImageView igClose;

  /**
   * A nested binding built from the view found under include_title, not the plain view, so callers
   * reach the title's inner views through it.
   */
  @NonNull
  public final LayoutHeadViewBinding includeTitle;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Holds the same RelativeLayout object as rootView; bind makes no separate lookup for it.
   */
  @NonNull
  public final RelativeLayout llConstraint;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NestedScrollView nestScrollTable;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final WebView tvContent;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShow;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewTop;

  public ActivityAutographInputBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintScroll, @NonNull ImageView igClose,
      @NonNull LayoutHeadViewBinding includeTitle, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout llConstraint, @NonNull LinearLayout llContent,
      @NonNull NestedScrollView nestScrollTable, @NonNull NestedScrollView scrollContent,
      @NonNull WebView tvContent, @NonNull TextView tvSave, @NonNull TextView tvShow,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.constraintScroll = constraintScroll;
    this.igClose = igClose;
    this.includeTitle = includeTitle;
    this.llBottom = llBottom;
    this.llConstraint = llConstraint;
    this.llContent = llContent;
    this.nestScrollTable = nestScrollTable;
    this.scrollContent = scrollContent;
    this.tvContent = tvContent;
    this.tvSave = tvSave;
    this.tvShow = tvShow;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutographInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container LayoutParams and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutographInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root LayoutParams that suit parent, and
    // the view is added only below, when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_autograph_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutographInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.constraint_scroll;
      ConstraintLayout constraintScroll = ViewBindings.findChildViewById(rootView, id);
      if (constraintScroll == null) {
        break missingId;
      }

      id = R.id.ig_close;
      ImageView igClose = ViewBindings.findChildViewById(rootView, id);
      if (igClose == null) {
        break missingId;
      }

      id = R.id.include_title;
      // Looked up as a plain View, because its typed wrapper comes from the nested bind on the
      // next step.
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // The nested bind runs before ll_bottom is searched, so it has already run on the included
      // view even if a later lookup fails and this method throws.
      LayoutHeadViewBinding binding_includeTitle = LayoutHeadViewBinding.bind(includeTitle);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // No ID lookup here: the root is cast and reused, and a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      RelativeLayout llConstraint = (RelativeLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.nest_scroll_table;
      NestedScrollView nestScrollTable = ViewBindings.findChildViewById(rootView, id);
      if (nestScrollTable == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      WebView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Once the earlier cast of the same root has succeeded, this cast cannot fail.
      return new ActivityAutographInputBinding((RelativeLayout) rootView, constraintScroll, igClose,
          binding_includeTitle, llBottom, llConstraint, llContent, nestScrollTable, scrollContent,
          tvContent, tvSave, tvShow, viewTop);
    }
    // For example, this yields "com.lordator.red.trail:id/view_top" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
