/*
 * Gives typed access to the layout_alert views: a LinearLayout root with a title text, a content
 * text and a Button. inflate builds the tree and passes its root to bind, which checks the three
 * ids in order. bind throws naming the first one absent; otherwise the fields hold the views it
 * found.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutAlertBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buOkbtn;

  @NonNull
  public final TextView txContent;

  @NonNull
  public final TextView txTitle;

  /**
   * Stores the four references as given and does no lookup or check of its own.
   */
  public LayoutAlertBinding(@NonNull LinearLayout rootView, @NonNull Button buOkbtn,
      @NonNull TextView txContent, @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.buOkbtn = buOkbtn;
    this.txContent = txContent;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alert, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlertBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bu_okbtn;
      Button buOkbtn = ViewBindings.findChildViewById(rootView, id);
      if (buOkbtn == null) {
        break missingId;
      }

      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another type fails here with ClassCastException,
      // even after all three lookups have succeeded.
      return new LayoutAlertBinding((LinearLayout) rootView, buOkbtn, txContent, txTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
