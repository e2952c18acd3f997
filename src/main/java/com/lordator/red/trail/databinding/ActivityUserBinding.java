/*
 * Builds a holder of direct references to the views in the activity_user layout. inflate creates
 * the tree and passes its root to bind, which finds eight required children (an image, three
 * RelativeLayout rows and four text views) by id and stores them, with the root, in final fields.
 * Lookups run in a fixed order, and the first one that finds nothing ends the build with a
 * NullPointerException naming the id.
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

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as a TextView, so the element with btn_exit_login may be a TextView or any subclass of
   * it, Button included, since Button extends TextView.
   */
  @NonNull
  public final TextView btnExitLogin;

  @NonNull
  public final ImageView igRed;

  @NonNull
  public final RelativeLayout llAbout;

  @NonNull
  public final RelativeLayout llClearCache;

  @NonNull
  public final RelativeLayout llLogout;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvLogoutTitle;

  /**
   * Assigns references without checks. The fields are guaranteed non-null only when the instance
   * comes from bind.
   */
  public ActivityUserBinding(@NonNull LinearLayout rootView, @NonNull TextView btnExitLogin,
      @NonNull ImageView igRed, @NonNull RelativeLayout llAbout,
      @NonNull RelativeLayout llClearCache, @NonNull RelativeLayout llLogout,
      @NonNull TextView tvAboutTitle, @NonNull TextView tvCache, @NonNull TextView tvLogoutTitle) {
    this.rootView = rootView;
    this.btnExitLogin = btnExitLogin;
    this.igRed = igRed;
    this.llAbout = llAbout;
    this.llClearCache = llClearCache;
    this.llLogout = llLogout;
    this.tvAboutTitle = tvAboutTitle;
    this.tvCache = tvCache;
    this.tvLogoutTitle = tvLogoutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no container-made layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_exit_login;
      // The lookup's result type is inferred from this local, so a btn_exit_login element that is
      // not a TextView throws ClassCastException here rather than breaking out.
      TextView btnExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnExitLogin == null) {
        break missingId;
      }

      id = R.id.ig_red;
      ImageView igRed = ViewBindings.findChildViewById(rootView, id);
      if (igRed == null) {
        break missingId;
      }

      id = R.id.ll_about;
      // Each of the three rows must be a RelativeLayout or subclass. A LinearLayout under ll_about
      // would fail the implicit cast.
      RelativeLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_clear_cache;
      RelativeLayout llClearCache = ViewBindings.findChildViewById(rootView, id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      RelativeLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_logout_title;
      TextView tvLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root throws ClassCastException at this cast
      // after all eight lookups pass.
      return new ActivityUserBinding((LinearLayout) rootView, btnExitLogin, igRed, llAbout,
          llClearCache, llLogout, tvAboutTitle, tvCache, tvLogoutTitle);
    }
    // The message reports only the first gap in lookup order. With ll_logout and tv_cache both
    // absent, id is left at R.id.ll_logout.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
