/*
 * Binds the monitor layout, a LinearLayout root with a Toolbar, an EditText and an ImageView, to
 * typed fields. inflate builds the tree from R.layout.activity_monitor and passes the root to
 * bind. bind finds et_express, ig_clear and toolbar by id in that order. Any absent view stops the
 * lookups and raises an error naming that view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityMonitorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etExpress;

  @NonNull
  public final ImageView igClear;

  @NonNull
  public final Toolbar toolbar;

  public ActivityMonitorBinding(@NonNull LinearLayout rootView, @NonNull EditText etExpress,
      @NonNull ImageView igClear, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etExpress = etExpress;
    this.igClear = igClear;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params during inflation. When attachToParent is true, the root
   * is added to it afterwards, which needs a non-null parent.
   */
  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If a layout lacks both ig_clear and toolbar, id is R.id.ig_clear at the break, so only that
   * one is named.
   */
  @NonNull
  public static ActivityMonitorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.et_express;
      EditText etExpress = ViewBindings.findChildViewById(rootView, id);
      if (etExpress == null) {
        break missingId;
      }

      id = R.id.ig_clear;
      ImageView igClear = ViewBindings.findChildViewById(rootView, id);
      if (igClear == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The root must be a LinearLayout for
      // this cast to succeed.
      return new ActivityMonitorBinding((LinearLayout) rootView, etExpress, igClear, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
