/*
 * Gives typed access to the views of the activity_task_ctms_choice_company layout, whose root must
 * be a LinearLayout. Both inflate overloads go through bind, which checks eight ids in order. It
 * then either builds the binding or throws NullPointerException naming the first id it could not
 * find. References are fixed at construction, and no search, tab or refresh behaviour is wired
 * here.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskCtmsChoiceCompanyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * 搜索框
   */
  @NonNull
  public final EditText editSearch;

  /**
   * 清除搜索文字
   */
  @NonNull
  public final ImageView ivClear;

  /**
   * 搜索区域
   */
  @NonNull
  public final LinearLayout llSearch;

  /**
   * rbCenter and rbCompany are stored separately from rgTab; this class does not check that they
   * sit inside that group.
   */
  @NonNull
  public final RadioButton rbCenter;

  @NonNull
  public final RadioButton rbCompany;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * 刷新布局
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup rgTab;

  /**
   * Assigns the given views without checks; bind or inflate is what guarantees the references were
   * actually found.
   */
  public ActivityTaskCtmsChoiceCompanyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editSearch, @NonNull ImageView ivClear, @NonNull LinearLayout llSearch,
      @NonNull RadioButton rbCenter, @NonNull RadioButton rbCompany,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RadioGroup rgTab) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.ivClear = ivClear;
    this.llSearch = llSearch;
    this.rbCenter = rbCenter;
    this.rbCompany = rbCompany;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rgTab = rgTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityTaskCtmsChoiceCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCtmsChoiceCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when a parent is given, so this call returns the new root and the
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_task_ctms_choice_company, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent id in this order: editSearch, ivClear, llSearch, rbCenter,
   * rbCompany, recyclerView, refreshLayout, rg_tab. Once an earlier id is missing, later ids are
   * never looked up.
   */
  @NonNull
  public static ActivityTaskCtmsChoiceCompanyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rbCenter;
      RadioButton rbCenter = ViewBindings.findChildViewById(rootView, id);
      if (rbCenter == null) {
        break missingId;
      }

      id = R.id.rbCompany;
      RadioButton rbCompany = ViewBindings.findChildViewById(rootView, id);
      if (rbCompany == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The lookup uses resource id rg_tab, not rgTab, so the field name does not match the layout
      // id; searching the layout for rgTab finds nothing.
      id = R.id.rg_tab;
      RadioGroup rgTab = ViewBindings.findChildViewById(rootView, id);
      if (rgTab == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eight lookups succeed, so a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new ActivityTaskCtmsChoiceCompanyBinding((LinearLayout) rootView, editSearch, ivClear,
          llSearch, rbCenter, rbCompany, recyclerView, refreshLayout, rgTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
