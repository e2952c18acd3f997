/*
 * Binds record_dialog_layout, a ConstraintLayout root with an ImageView, a LinearLayout and four
 * TextViews, each exposed as a final public field. Instances come from inflate, which inflates the
 * resource and optionally adds it to a parent, or from bind on a view already inflated. bind
 * resolves six ids in sequence and throws at the first one that is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class RecordDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView complete;

  /**
   * Holds the tvContinue view; the plain name continue is a reserved word in Java and cannot name
   * a field.
   */
  @NonNull
  public final TextView continueView;

  @NonNull
  public final LinearLayout chickRecord;

  @NonNull
  public final TextView recordName;

  @NonNull
  public final TextView timer;

  @NonNull
  public final ImageView suspend;

  /**
   * The parameters follow the lookup order in bind (suspend, chickRecord, then timer and the three
   * other TextViews) rather than the field order. timer, complete, continueView and recordName are
   * four TextViews in a row, so a misplaced argument compiles and wires a different view.
   */
  public RecordDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView suspend, @NonNull LinearLayout chickRecord,
      @NonNull TextView timer, @NonNull TextView complete,
      @NonNull TextView continueView, @NonNull TextView recordName) {
    this.rootView = rootView;
    this.complete = complete;
    this.continueView = continueView;
    this.chickRecord = chickRecord;
    this.recordName = recordName;
    this.timer = timer;
    this.suspend = suspend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids mix naming styles (imageSuspend, ll_chick_record, tc_timer, tvRecodrName) and must
      // match the layout exactly as spelled. If an id stays defined elsewhere in the app but
      // disappears from this layout, its lookup returns null and bind throws.
      id = R.id.imageSuspend;
      ImageView suspend = ViewBindings.findChildViewById(rootView, id);
      if (suspend == null) {
        break missingId;
      }

      id = R.id.ll_chick_record;
      LinearLayout chickRecord = ViewBindings.findChildViewById(rootView, id);
      if (chickRecord == null) {
        break missingId;
      }

      id = R.id.tc_timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView continueView = ViewBindings.findChildViewById(rootView, id);
      if (continueView == null) {
        break missingId;
      }

      id = R.id.tvRecodrName;
      TextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the arguments follow the
      // constructor's parameter order, not the field order.
      return new RecordDialogLayoutBinding((ConstraintLayout) rootView, suspend, chickRecord, timer, complete, continueView, recordName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
