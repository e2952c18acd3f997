/*
 * Binds the item_choice_second_menu layout, a RelativeLayout root holding an ImageView, ivCheck,
 * and a TextView, tvPartnerName. The inflate overloads build the tree and pass it to bind, which
 * looks up both children by their camel-case IDs and then constructs the binding. bind throws a
 * NullPointerException naming the first missing child rather than returning a partial binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemChoiceSecondMenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvPartnerName;

  public ItemChoiceSecondMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull TextView tvPartnerName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvPartnerName = tvPartnerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceSecondMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment; placing the returned
    // root in a container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceSecondMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added manually below, so a null
    // parent with true throws at addView.
    View root = inflater.inflate(R.layout.item_choice_second_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceSecondMenuBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // ivCheck is checked before tvPartnerName, so with both absent the error names ivCheck.
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvPartnerName;
      TextView tvPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPartnerName == null) {
        break missingId;
      }

      return new ItemChoiceSecondMenuBinding((RelativeLayout) rootView, ivCheck, tvPartnerName);
    }
    // The resource name has the form package:id/name, for example
    // com.lordator.red.trail:id/ivCheck.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
