/*
 * Binds the ten child views of the activity_select_layout layout to typed, final fields: a title
 * bar with back, title and save controls, a bottom bar with add, delete and an original check box,
 * and a FixedViewPager. Either inflate overload ends in bind, which resolves the ids in
 * declaration order and only constructs the holder once all ten are found. Unlike the other
 * holders in the document, this one contains no nested header binding, so every field is a direct
 * view reference. A missing view makes bind throw with that view's id name.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.FixedViewPager;

public final class ActivitySelectLayoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox originalCheck;

  @NonNull
  public final LinearLayout checkOriginalContainer;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final RelativeLayout backButtonLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as FixedViewPager, so the view with id viewPager must be that class or a subclass;
   * the generic lookup casts on assignment and throws ClassCastException on a mismatch.
   */
  @NonNull
  public final FixedViewPager viewPager;

  /**
   * Performs no checks and keeps the references exactly as passed; only bind guarantees they come
   * from one inflated tree.
   */
  public ActivitySelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox originalCheck, @NonNull LinearLayout checkOriginalContainer,
      @NonNull RelativeLayout bottomContainer, @NonNull RelativeLayout backButtonLayout,
      @NonNull RelativeLayout titleBar, @NonNull TextView addText, @NonNull TextView deleteText,
      @NonNull TextView saveText, @NonNull TextView titleText, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.originalCheck = originalCheck;
    this.checkOriginalContainer = checkOriginalContainer;
    this.bottomContainer = bottomContainer;
    this.backButtonLayout = backButtonLayout;
    this.titleBar = titleBar;
    this.addText = addText;
    this.deleteText = deleteText;
    this.saveText = saveText;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent to create the root's layout params,
    // and addView below attaches it. This is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out with id holding the view that failed, skipping construction.
    // Ten checks run in a fixed order; if tvSave and viewPager are both absent, the exception
    // names tvSave because it is eighth and viewPager tenth.
    missingId: {
      id = R.id.cbOriginal;
      // The generic result is cast to CheckBox here; a view with id cbOriginal of an unrelated
      // type throws ClassCastException instead of reaching the null check.
      CheckBox originalCheck = ViewBindings.findChildViewById(rootView, id);
      if (originalCheck == null) {
        break missingId;
      }

      id = R.id.llCheckOriginal;
      LinearLayout checkOriginalContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkOriginalContainer == null) {
        break missingId;
      }

      id = R.id.rlBottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.rlBtnBack;
      RelativeLayout backButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (backButtonLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException.
      return new ActivitySelectLayoutBinding((ConstraintLayout) rootView, originalCheck,
          checkOriginalContainer, bottomContainer, backButtonLayout, titleBar, addText, deleteText,
          saveText, titleText, viewPager);
    }
    // Converts the id of the first missing view into its resource name, and that name is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
