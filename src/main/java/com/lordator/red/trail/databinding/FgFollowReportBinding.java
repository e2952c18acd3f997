/*
 * Binds the fg_follow_report layout, whose root is a LinearLayout, to typed references for four of
 * its child views. Among these are a SmartRefreshLayout and a MyWebView. inflate creates the tree
 * and hands it to bind. bind checks the ids in a fixed order and either constructs the binding or
 * throws an exception naming the first id it could not find.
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

public final class FgFollowReportBinding implements ViewBinding {
     @NonNull 
    public final LinearLayout root;

     @NonNull 
    public final ImageView ivSelectProject;

     /**
      * Typed as the SmartRefreshLayout library's layout class, so the view with this id must be
      * that class or a subclass of it.
      */
     @NonNull 
    public final SmartRefreshLayout smartReport;

     @NonNull 
    public final TextView tvTitle;

     /**
      * Must be the MyWebView class or a subclass of it; a plain view of another class with this id
      * fails the cast in bind.
      */
     @NonNull 
    public final MyWebView webReport;

    public FgFollowReportBinding(@NonNull LinearLayout root, @NonNull ImageView ivSelectProject,
            @NonNull SmartRefreshLayout smartReport, @NonNull TextView tvTitle,
            @NonNull MyWebView webReport) {
        this.root = root;
        this.ivSelectProject = ivSelectProject;
        this.smartReport = smartReport;
        this.tvTitle = tvTitle;
        this.webReport = webReport;
    }

    @Override
     @NonNull
    public LinearLayout getRoot() {
        return root;
    }

     @NonNull
    public static FgFollowReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

     @NonNull
    public static FgFollowReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root its layout params and still
        // returns the root itself rather than parent.
        View root = inflater.inflate(R.layout.fg_follow_report, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

     @NonNull
    public static FgFollowReportBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_select_project;
            ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectProject == null) {
                break missingId;
            }

            id = R.id.smart_report;
            // The generic lookup's cast to SmartRefreshLayout is checked at this assignment, so a
            // view of the wrong class throws ClassCastException here.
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
            MyWebView webReport = ViewBindings.findChildViewById(rootView, id);
            if (webReport == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The root is then cast to LinearLayout.
            return new FgFollowReportBinding((LinearLayout) rootView, ivSelectProject, smartReport,
                    tvTitle, webReport);
        }
        // id names the first lookup that returned null. For example, if web_report is the only one
        // absent, the message carries that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
