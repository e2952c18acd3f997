/*
 * Holds the views of the visit-photos recording screen as final fields, filled once by bind and
 * never reassigned. inflate builds R.layout.activity_record_visit_photos without attaching it,
 * optionally adds it to a parent, and then binds it. bind looks up twenty required ids in a fixed
 * order and wraps the ll_head include in its own header binding. It returns a complete instance,
 * or throws a NullPointerException that names the first id absent from the tree. getRoot exposes
 * the ConstraintLayout that bind cast from its argument.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityRecordVisitPhotosBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlContainer;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Typed as plain View because bind looks up R.id.line without a narrower class, so any view
   * class under that id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout btnOperationContainer;

  /**
   * Sub-binding for the header include, so header children are read from its fields rather than
   * looked up here.
   */
  @NonNull
  public final LayoutHeadViewBinding headBinding;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout managerLayout;

  @NonNull
  public final RelativeLayout visitSwitchLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView completeNumText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView managerText;

  @NonNull
  public final TextView noUploadNumText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView uploadNumText;

  @NonNull
  public final TextView visitText;

  @NonNull
  public final TextView visitNameText;

  /**
   * Like divider, a plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View viewPart;

  /**
   * bind calls this with arguments in exactly this order. Several parameters share a type: eleven
   * TextViews, two RelativeLayouts, two ConstraintLayouts and two plain Views. A reordering in
   * either place compiles but attaches fields to the wrong views. Parameter names follow the
   * layout ids while fields use other names, such as line becoming divider and rlManager becoming
   * managerLayout.
   */
  public ActivityRecordVisitPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlContainer, @NonNull ImageView ivArrow, @NonNull View line,
      @NonNull LinearLayout llBtnOperation, @NonNull LayoutHeadViewBinding llHead,
      @NonNull LinearLayout llTag, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlManager, @NonNull RelativeLayout rlVisitSwitch,
      @NonNull TextView tvCancel, @NonNull TextView tvCompleteNum, @NonNull TextView tvDelete,
      @NonNull TextView tvManager, @NonNull TextView tvNoUploadNum, @NonNull TextView tvSave,
      @NonNull TextView tvTag, @NonNull TextView tvUploadNum, @NonNull TextView tvVisit,
      @NonNull TextView tvVisitName, @NonNull View viewPart) {
    this.rootView = rootView;
    this.ctlContainer = ctlContainer;
    this.ivArrow = ivArrow;
    this.divider = line;
    this.btnOperationContainer = llBtnOperation;
    this.headBinding = llHead;
    this.tagContainer = llTag;
    this.recyclerView = recyclerView;
    this.managerLayout = rlManager;
    this.visitSwitchLayout = rlVisitSwitch;
    this.cancelText = tvCancel;
    this.completeNumText = tvCompleteNum;
    this.deleteText = tvDelete;
    this.managerText = tvManager;
    this.noUploadNumText = tvNoUploadNum;
    this.saveText = tvSave;
    this.tagText = tvTag;
    this.uploadNumText = tvUploadNum;
    this.visitText = tvVisit;
    this.visitNameText = tvVisitName;
    this.viewPart = viewPart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordVisitPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the root's layout_ attributes from the XML
    // stay unresolved until a parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordVisitPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to generate the root's layout params. Attaching through
    // the inflater would make it return the parent, so bind would be handed the parent instead of
    // this layout's root.
    View root = inflater.inflate(R.layout.activity_record_visit_photos, parent, false);
    // Requires parent to be non-null in this branch; a null parent with attachToParent true fails
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordVisitPhotosBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup records its id before the null test, and a null result breaks out of this
    // block. So when control leaves without returning, id holds the first missing view's id, and
    // no later id is checked.
    missingId: {
      id = R.id.ctl_container;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // The cast to the local's type happens on assignment, so a view of the wrong class throws
      // ClassCastException rather than being reported as missing.
      ConstraintLayout ctlContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlContainer == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_btn_operation;
      LinearLayout llBtnOperation = ViewBindings.findChildViewById(rootView, id);
      if (llBtnOperation == null) {
        break missingId;
      }

      id = R.id.ll_head;
      View llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }
      // Binding the header immediately means an id missing inside the header layout is reported by
      // the header's bind, before rl_manager and the text views are looked up.
      LayoutHeadViewBinding binding_llHead = LayoutHeadViewBinding.bind(llHead);

      id = R.id.ll_tag;
      LinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_manager;
      RelativeLayout rlManager = ViewBindings.findChildViewById(rootView, id);
      if (rlManager == null) {
        break missingId;
      }

      id = R.id.rl_visit_switch;
      RelativeLayout rlVisitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlVisitSwitch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_complete_num;
      TextView tvCompleteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteNum == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_manager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tv_no_upload_num;
      TextView tvNoUploadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUploadNum == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_upload_num;
      TextView tvUploadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadNum == null) {
        break missingId;
      }

      id = R.id.tv_visit;
      TextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      id = R.id.tv_visit_name;
      TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitName == null) {
        break missingId;
      }

      id = R.id.view_part;
      // A plain View lookup, so any view class at R.id.view_part passes.
      View viewPart = ViewBindings.findChildViewById(rootView, id);
      if (viewPart == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's root element is a ConstraintLayout; if it is not,
      // ClassCastException is thrown after all twenty lookups succeeded.
      return new ActivityRecordVisitPhotosBinding((ConstraintLayout) rootView, ctlContainer,
          ivArrow, line, llBtnOperation, binding_llHead, llTag, recyclerView, rlManager,
          rlVisitSwitch, tvCancel, tvCompleteNum, tvDelete, tvManager, tvNoUploadNum, tvSave, tvTag,
          tvUploadNum, tvVisit, tvVisitName, viewPart);
    }
    // Only reached via break. getResourceName maps the stored id to its package:type/name form,
    // and that name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
