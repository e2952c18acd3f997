/*
 * Binds the item_message_tab_view layout: a LinearLayout root with three TextView children, tvHos,
 * tvName and tvNumber. Inflating through either inflate overload, or passing a ready view to bind,
 * yields one object whose final fields hold those views. bind resolves the children in order and
 * throws NullPointerException naming the first missing one.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemMessageTabViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHos;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  public ItemMessageTabViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHos,
      @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.tvHos = tvHos;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a root with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The final false keeps the inflater from attaching, so the manual addView below is the only
    // attach, and it happens only on request.
    View root = inflater.inflate(R.layout.item_message_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTabViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view. For example, a
    // missing tv_name leaves id at R.id.tv_name, and tv_number is never searched.
    missingId: {
      id = R.id.tv_hos;
      TextView tvHos = ViewBindings.findChildViewById(rootView, id);
      if (tvHos == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // Reaching here means all three lookups succeeded. The root must still be a LinearLayout for
      // the cast.
      return new ItemMessageTabViewBinding((LinearLayout) rootView, tvHos, tvName, tvNumber);
    }
    // getResourceName gives the readable name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
