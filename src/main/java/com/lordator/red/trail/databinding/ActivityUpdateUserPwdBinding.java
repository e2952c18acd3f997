/*
 * Builds a holder of direct references to the views in the activity_update_user_pwd layout.
 * inflate creates the view tree and passes its root to bind, which finds five required children by
 * id and stores them, with the root, in final fields. bind can also wrap a tree inflated
 * elsewhere, provided its root is a LinearLayout.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityUpdateUserPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnUserUpdatePass;

  @NonNull
  public final EditText etNewPass;

  @NonNull
  public final EditText etOkPass;

  @NonNull
  public final EditText etOldPass;

  @NonNull
  public final TextView textView2;

  public ActivityUpdateUserPwdBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnUserUpdatePass, @NonNull EditText etNewPass, @NonNull EditText etOkPass,
      @NonNull EditText etOldPass, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnUserUpdatePass = btnUserUpdatePass;
    this.etNewPass = etNewPass;
    this.etOkPass = etOkPass;
    this.etOldPass = etOldPass;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateUserPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container-made layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateUserPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build layout params for that
    // parent, and the next step does the adding. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_update_user_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateUserPwdBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_user_update_pass;
      Button btnUserUpdatePass = ViewBindings.findChildViewById(rootView, id);
      if (btnUserUpdatePass == null) {
        break missingId;
      }

      id = R.id.et_new_pass;
      EditText etNewPass = ViewBindings.findChildViewById(rootView, id);
      if (etNewPass == null) {
        break missingId;
      }

      id = R.id.et_ok_pass;
      EditText etOkPass = ViewBindings.findChildViewById(rootView, id);
      if (etOkPass == null) {
        break missingId;
      }

      id = R.id.et_old_pass;
      EditText etOldPass = ViewBindings.findChildViewById(rootView, id);
      if (etOldPass == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root throws
      // ClassCastException even after all five lookups succeed.
      return new ActivityUpdateUserPwdBinding((LinearLayout) rootView, btnUserUpdatePass, etNewPass,
          etOkPass, etOldPass, textView2);
    }
    // Lookups run in field order and stop at the first gap. If et_ok_pass is absent, the message
    // names only that id, and et_old_pass and textView2 are never searched.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
