/*
 * Binds the supplement_material_head_item layout: a ConstraintLayout root with nine named
 * children. These are two ImageViews, two RelativeLayouts, a LinearLayout, a plain View and three
 * TextViews. inflate creates the view tree and passes it to bind. bind resolves the nine ids in
 * order and constructs the object only when every lookup succeeds; otherwise it throws with the
 * first missing id's name. This class sets no state on the views; it only holds the references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class SupplementMaterialHeadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivExpand and ivExpandUp are separate views under separate ids. This class only holds both and
   * changes neither one's visibility.
   */
  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivExpandUp;

  /**
   * Held as a plain View, so its lookup succeeds whatever class the layout gives it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llItem;

  /**
   * rlExpand and rlExpandUp are both RelativeLayouts, adjacent in the constructor, so passing them
   * in the wrong order would still compile.
   */
  @NonNull
  public final RelativeLayout rlExpand;

  @NonNull
  public final RelativeLayout rlExpandUp;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHandle;

  @NonNull
  public final TextView tvName;

  /**
   * Ten arguments with several same-typed neighbours. bind is the one caller here, and it passes
   * them in matching order.
   */
  public SupplementMaterialHeadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpand, @NonNull ImageView ivExpandUp, @NonNull View line,
      @NonNull LinearLayout llItem, @NonNull RelativeLayout rlExpand,
      @NonNull RelativeLayout rlExpandUp, @NonNull TextView tvDesc, @NonNull TextView tvHandle,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.ivExpandUp = ivExpandUp;
    this.line = line;
    this.llItem = llItem;
    this.rlExpand = rlExpand;
    this.rlExpandUp = rlExpandUp;
    this.tvDesc = tvDesc;
    this.tvHandle = tvHandle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplementMaterialHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout params come only from the layout itself,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplementMaterialHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A true attachToParent then needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.supplement_material_head_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplementMaterialHeadItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Order of checks decides which id is named when several are absent. With both rlExpand and
      // tvName missing, for example, rlExpand is reported.
      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivExpandUp;
      ImageView ivExpandUp = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandUp == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.rlExpand;
      RelativeLayout rlExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlExpand == null) {
        break missingId;
      }

      id = R.id.rlExpandUp;
      RelativeLayout rlExpandUp = ViewBindings.findChildViewById(rootView, id);
      if (rlExpandUp == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only when all nine lookups returned a view. The cast requires the root to be a
      // ConstraintLayout.
      return new SupplementMaterialHeadItemBinding((ConstraintLayout) rootView, ivExpand, ivExpandUp,
          line, llItem, rlExpand, rlExpandUp, tvDesc, tvHandle, tvName);
    }
    // Looks up the name of the id that failed, giving a message such as one ending in
    // "id/tvHandle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
