/*
 * Binds the layout_visit_select tree: a title text view, a content text view, a next icon, a
 * divider and three nested LinearLayouts for the first, listed and selected items. bind resolves
 * six children by id in a fixed order and takes the root itself as baseContent. The first failed
 * lookup ends the block and is reported by its resource name. inflate only creates the views and
 * delegates to bind.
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

public final class LayoutVisitSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseContent;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout firstItem;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final LinearLayout itemList;

  @NonNull
  public final LinearLayout selectedItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewLine;

  /**
   * ivNext sits between rootView and baseContent in the parameter list, and the three
   * LinearLayouts follow in the order firstItem, itemList, selectedItem; bind passes them the same
   * way.
   */
  public LayoutVisitSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNext,
      @NonNull LinearLayout baseContent, @NonNull LinearLayout firstItem,
      @NonNull LinearLayout itemList, @NonNull LinearLayout selectedItem,
      @NonNull TextView content, @NonNull TextView title, @NonNull View viewLine) {
    this.rootView = rootView;
    this.baseContent = baseContent;
    this.content = content;
    this.firstItem = firstItem;
    this.ivNext = ivNext;
    this.itemList = itemList;
    this.selectedItem = selectedItem;
    this.title = title;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVisitSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVisitSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root that container's layout params even when it is not
    // attached.
    View root = inflater.inflate(R.layout.layout_visit_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVisitSelectBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With iv_next and ll_first_item present and ll_item missing, id is set to ll_item, the break
    // fires and the message names ll_item; the later ids are never checked.
    missingId: {
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // baseContent is the same object as rootView. The cast throws ClassCastException if the
      // layout root is not a LinearLayout, before any further lookup.
      LinearLayout baseContent = (LinearLayout) rootView;

      id = R.id.ll_first_item;
      LinearLayout firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout selectedItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new LayoutVisitSelectBinding((LinearLayout) rootView, ivNext, baseContent, firstItem,
          itemList, selectedItem, content, title, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
