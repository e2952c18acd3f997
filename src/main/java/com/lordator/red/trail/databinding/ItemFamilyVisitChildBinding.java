/*
 * Holds typed references to the views of the item_family_visit_child layout, so a caller can fill
 * in a visit card without searching for ids again. An instance comes from inflate, which builds
 * the layout and passes its root to bind, or from bind alone on a view that is already inflated.
 * bind resolves nine child ids in a fixed order and builds the holder only when every one is
 * found, so each final field is set once and is never null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemFamilyVisitChildBinding implements ViewBinding {
  /**
   * Same object as the rootView given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final LinearLayout metaLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView randomNoText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView visitNameText;

  @NonNull
  public final TextView visitTimeText;

  /**
   * Stores each view exactly as given, without any null or type check; bind is the path that
   * proves every view exists before it calls this.
   */
  public ItemFamilyVisitChildBinding(@NonNull LinearLayout rootView, @NonNull CardView cardRoot,
      @NonNull ImageView ivLeft, @NonNull LinearLayout llMeta,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout llStatus,
      @NonNull TextView tvRandomNo, @NonNull TextView tvSign, @NonNull TextView tvVisitName,
      @NonNull TextView tvVisitTime) {
    this.root = rootView;
    this.cardRoot = cardRoot;
    this.leftImage = ivLeft;
    this.metaLayout = llMeta;
    this.rootLayout = llRoot;
    this.statusLayout = llStatus;
    this.randomNoText = tvRandomNo;
    this.signText = tvSign;
    this.visitNameText = tvVisitName;
    this.visitTimeText = tvVisitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFamilyVisitChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout parameters
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyVisitChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the parent only
    // supplies layout parameters and the view is added just below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_family_visit_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyVisitChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break on the first null lookup leaves the block with id still holding that view's id. For
    // example, if iv_left and tv_sign are both absent, the break at iv_left fires and only iv_left
    // is reported.
    missingId: {
      id = R.id.card_root;
      // findChildViewById is generic, so a view that has this id but is not a CardView fails here
      // with ClassCastException instead of reaching the null check.
      CardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.ll_meta;
      LinearLayout metaLayout = ViewBindings.findChildViewById(rootView, id);
      if (metaLayout == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_random_no;
      TextView randomNoText = ViewBindings.findChildViewById(rootView, id);
      if (randomNoText == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView signText = ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.tv_visit_name;
      TextView visitNameText = ViewBindings.findChildViewById(rootView, id);
      if (visitNameText == null) {
        break missingId;
      }

      id = R.id.tv_visit_time;
      TextView visitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (visitTimeText == null) {
        break missingId;
      }

      // Runs only after all nine lookups have succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ItemFamilyVisitChildBinding((LinearLayout) rootView, cardRoot, leftImage,
          metaLayout, rootLayout, statusLayout, randomNoText, signText, visitNameText,
          visitTimeText);
    }
    // Reports the id as its resource name, e.g. com.lordator.red.trail:id/tv_sign, instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null field, so no instance ever holds a
    // null reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
