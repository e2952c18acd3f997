/*
 * Binds item_unable_dashedline_layout, rooted at a ConstraintLayout, to ten required children.
 * They are an inner ConstraintLayout, a node icon, a plain line view, two DashedLineView widgets
 * from the app's widget package, a LinearLayout container and four text views. inflate builds the
 * tree and hands it to bind, which resolves the children in field order. The binding exists only
 * once all ten are found; otherwise bind throws a NullPointerException naming the first missing
 * id. Every field is final, so binding a different tree takes a new instance from bind.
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
import com.lordator.red.trail.ui.widget.DashedLineView;

public final class ItemUnableDashedlineLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id under the root, separately from rootView, which is the cast root itself.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView nodeIcon;

  /**
   * Held as a plain View, while line1 and line2 must be DashedLineView. These are three separate
   * lookups by three ids.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final DashedLineView firstDashedLine;

  @NonNull
  public final DashedLineView secondDashedLine;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView moduleStatusText;

  @NonNull
  public final TextView nodeNameText;

  @NonNull
  public final TextView orText;

  @NonNull
  public final TextView uploadStatusText;

  public ItemUnableDashedlineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView nodeIcon, @NonNull View lineView,
      @NonNull DashedLineView firstDashedLine, @NonNull DashedLineView secondDashedLine,
      @NonNull LinearLayout container, @NonNull TextView moduleStatusText,
      @NonNull TextView nodeNameText, @NonNull TextView orText,
      @NonNull TextView uploadStatusText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.nodeIcon = nodeIcon;
    this.lineView = lineView;
    this.firstDashedLine = firstDashedLine;
    this.secondDashedLine = secondDashedLine;
    this.container = container;
    this.moduleStatusText = moduleStatusText;
    this.nodeNameText = nodeNameText;
    this.orText = orText;
    this.uploadStatusText = uploadStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnableDashedlineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnableDashedlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, and attaching is done by hand below. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_unable_dashedline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnableDashedlineLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With ten lookups in sequence, the first gap ends the search. If tvOr is missing after eight
    // views are found, id equals R.id.tvOr at the break and tvUploadStatus is never searched.
    missingId: {
      id = R.id.ctlItem;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.ivNode;
      ImageView nodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nodeIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.line1;
      // The generic lookup casts to DashedLineView. A view of another class with this id throws
      // ClassCastException rather than the missing-view exception.
      DashedLineView firstDashedLine = ViewBindings.findChildViewById(rootView, id);
      if (firstDashedLine == null) {
        break missingId;
      }

      id = R.id.line2;
      DashedLineView secondDashedLine = ViewBindings.findChildViewById(rootView, id);
      if (secondDashedLine == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvModuleStatus;
      TextView moduleStatusText = ViewBindings.findChildViewById(rootView, id);
      if (moduleStatusText == null) {
        break missingId;
      }

      id = R.id.tvNodeName;
      TextView nodeNameText = ViewBindings.findChildViewById(rootView, id);
      if (nodeNameText == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.tvUploadStatus;
      TextView uploadStatusText = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatusText == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a wrong root type surfaces only after every child
      // has been found.
      return new ItemUnableDashedlineLayoutBinding((ConstraintLayout) rootView, itemLayout,
          nodeIcon, lineView, firstDashedLine, secondDashedLine, container, moduleStatusText,
          nodeNameText, orText, uploadStatusText);
    }
    // id still holds the failed lookup, and its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
