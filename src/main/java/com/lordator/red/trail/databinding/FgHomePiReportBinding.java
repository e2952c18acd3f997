/*
 * Binds the fg_home_pi_report layout: its LinearLayout root plus four children, among them a
 * SmartRefreshLayout and a MyWebView. inflate builds the tree and delegates to bind. bind resolves
 * the children in a fixed order and throws NullPointerException naming the first ID it cannot
 * find.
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
import com.lordator.red.trail.ui.widget.MyWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FgHomePiReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final SmartRefreshLayout smartReport;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MyWebView webReport;

  /**
   * Assigns the views without validation; bind is the path that ensures they are non-null.
   */
  public FgHomePiReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectProject,
      @NonNull SmartRefreshLayout smartReport, @NonNull TextView tvTitle,
      @NonNull MyWebView webReport) {
    this.rootView = rootView;
    this.ivSelectProject = ivSelectProject;
    this.smartReport = smartReport;
    this.tvTitle = tvTitle;
    this.webReport = webReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgHomePiReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgHomePiReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams here, and attaching happens below. That step needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fg_home_pi_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgHomePiReportBinding bind(@NonNull View rootView) {
    // Last ID attempted; after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.iv_select_project;
      ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProject == null) {
        break missingId;
      }

      id = R.id.smart_report;
      SmartRefreshLayout smartReport = ViewBindings.findChildViewById(rootView, id);
      if (smartReport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_report;
      // The found view must be a MyWebView or subclass, since the generic result is assigned to
      // that type.
      MyWebView webReport = ViewBindings.findChildViewById(rootView, id);
      if (webReport == null) {
        break missingId;
      }

      return new FgHomePiReportBinding((LinearLayout) rootView, ivSelectProject, smartReport,
          tvTitle, webReport);
    }
    // If only web_report is absent, id holds R.id.web_report here, and getResourceName gives its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
