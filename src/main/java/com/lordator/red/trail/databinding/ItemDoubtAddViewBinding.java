/*
 * Binds the item_doubt_add_view layout, a RelativeLayout root containing an ImageView, a
 * LinearLayout and a TextView. inflate creates the view tree and hands it to bind, which resolves
 * the three children by ID in order and returns a binding only when all exist. Any absent child
 * makes bind throw a NullPointerException naming it, so a binding from bind never holds a null
 * field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemDoubtAddViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView igImg;

  /**
   * llAddPhoto is a LinearLayout nested inside the RelativeLayout root, not the root itself.
   */
  @NonNull
  public final LinearLayout llAddPhoto;

  @NonNull
  public final TextView tvAddImage;

  public ItemDoubtAddViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView igImg,
      @NonNull LinearLayout llAddPhoto, @NonNull TextView tvAddImage) {
    this.rootView = rootView;
    this.igImg = igImg;
    this.llAddPhoto = llAddPhoto;
    this.tvAddImage = tvAddImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubtAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubtAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent gives the root layout params from that parent;
    // addView then attaches it only if asked.
    View root = inflater.inflate(R.layout.item_doubt_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubtAddViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ig_img;
      ImageView igImg = ViewBindings.findChildViewById(rootView, id);
      if (igImg == null) {
        break missingId;
      }

      // Order matters only for the error message: with ig_img present and llAddPhoto and
      // tv_add_image both missing, the message names llAddPhoto.
      id = R.id.llAddPhoto;
      LinearLayout llAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llAddPhoto == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      return new ItemDoubtAddViewBinding((RelativeLayout) rootView, igImg, llAddPhoto, tvAddImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
