/*
 * Binds item_loss_up_view, a LinearLayout root with a select image and a content text view. Both
 * inflate overloads end in bind, which finds the two children in that order. It throws a
 * NullPointerException naming the first missing one's resource name, so no instance is built with
 * an absent child.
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

public final class ItemLossUpViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView content;

  public ItemLossUpViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView igSelect,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.select = igSelect;
    this.content = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLossUpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLossUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only shaping layout parameters; the later addView on attach
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loss_up_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLossUpViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both ig_select and tv_content are missing, only ig_select is reported, because its
      // failed lookup breaks out before tv_content is tried.
      ImageView igSelect = ViewBindings.findChildViewById(rootView, R.id.ig_select);
      if (igSelect == null) {
        id = R.id.ig_select;
        break missingId;
      }

      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (tvContent == null) {
        id = R.id.tv_content;
        break missingId;
      }

      return new ItemLossUpViewBinding((LinearLayout) rootView, igSelect, tvContent);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
