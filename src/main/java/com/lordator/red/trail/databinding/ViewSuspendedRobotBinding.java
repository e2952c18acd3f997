/*
 * Holds a typed reference to the single ImageView of the view_suspended_robot layout beside its
 * LinearLayout root. inflate builds the tree and passes it to bind, which returns a binding only
 * if ivChatRobot is present and otherwise throws naming its ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewSuspendedRobotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatRobot;

  public ViewSuspendedRobotBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatRobot) {
    this.rootView = rootView;
    this.ivChatRobot = ivChatRobot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuspendedRobotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuspendedRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view. The optional addView
    // below attaches it, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_suspended_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuspendedRobotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup, the labeled block has a single failure path: id always holds ivChatRobot's
    // ID when the throw below runs.
    missingId: {
      id = R.id.ivChatRobot;
      ImageView ivChatRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRobot == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ViewSuspendedRobotBinding((LinearLayout) rootView, ivChatRobot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
