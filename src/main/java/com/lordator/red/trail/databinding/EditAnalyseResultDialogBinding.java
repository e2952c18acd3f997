/*
 * Binds the edit_analyse_result_dialog layout, rooted in a RelativeLayout, to final fields for an
 * EditText, two LinearLayouts, a RecyclerView and three text views. Calls flow from inflate to
 * bind, which finds each required child under the root by ID and builds the binding only once all
 * are present. The RecyclerView is only located here and is not given an adapter or layout
 * manager.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class EditAnalyseResultDialogBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout root must keep that type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancelEdit;

  @NonNull
  public final TextView tvSaveEdit;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Only stores references. The field names match the layout IDs except llBtn, which bind finds
   * under ll_btn.
   */
  public EditAnalyseResultDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etContent, @NonNull LinearLayout llBtn, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCancelEdit,
      @NonNull TextView tvSaveEdit, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.llBtn = llBtn;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.tvCancelEdit = tvCancelEdit;
    this.tvSaveEdit = tvSaveEdit;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent. The root is left unattached and gets no
   * layout params from a container.
   */
  @NonNull
  public static EditAnalyseResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAnalyseResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, as bind needs.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.edit_analyse_result_dialog, parent, false);
    // The caller must pass a non-null parent whenever this flag is true, since addView is invoked
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves etContent, ll_btn, llContainer, recyclerView, tvCancelEdit, tvSaveEdit and
   * tvTitleName in that order. The first one missing ends the search, so at most one ID is
   * reported even if several are absent.
   */
  @NonNull
  public static EditAnalyseResultDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The local variable is typed RecyclerView, so a view with this ID of another class would
      // fail with ClassCastException rather than be reported as missing.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancelEdit;
      TextView tvCancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelEdit == null) {
        break missingId;
      }

      id = R.id.tvSaveEdit;
      TextView tvSaveEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveEdit == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      return new EditAnalyseResultDialogBinding((RelativeLayout) rootView, etContent, llBtn,
          llContainer, recyclerView, tvCancelEdit, tvSaveEdit, tvTitleName);
    }
    // id still holds the ID that failed. If only tvSaveEdit were missing, the message would end in
    // id/tvSaveEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
