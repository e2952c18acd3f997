/*
 * Binds a floating video card whose CardView root holds a TXCloudVideoView, a FrameLayout, a
 * status image and a name text. inflate hands the root to bind, which resolves all four children
 * in a fixed order and throws naming the first absent one. Callers use the final fields to reach
 * the video view and its overlays, and getRoot to place the card.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class AlertFloatVideoLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TXCloudVideoView floatVideoview;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final TextView tvNickNames;

  public AlertFloatVideoLayoutBinding(@NonNull CardView rootView,
      @NonNull TXCloudVideoView floatVideoview, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageStatus, @NonNull TextView tvNickNames) {
    this.rootView = rootView;
    this.floatVideoview = floatVideoview;
    this.frameLayout = frameLayout;
    this.imageStatus = imageStatus;
    this.tvNickNames = tvNickNames;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the card is returned without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, which throws when attachToParent is true and the
    // parent is null.
    View root = inflater.inflate(R.layout.alert_float_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFloatVideoLayoutBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id. For example, if imageStatus is absent, the video view and
    // frame lookups pass, the block breaks at the third check, and the error names imageStatus.
    int id;
    missingId: {
      id = R.id.float_videoview;
      // A child with this id that is not a TXCloudVideoView fails with a cast error rather than
      // the missing-view exception.
      TXCloudVideoView floatVideoview = ViewBindings.findChildViewById(rootView, id);
      if (floatVideoview == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageStatus;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.tv_nickNames;
      TextView tvNickNames = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNames == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView.
      return new AlertFloatVideoLayoutBinding((CardView) rootView, floatVideoview, frameLayout,
          imageStatus, tvNickNames);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
