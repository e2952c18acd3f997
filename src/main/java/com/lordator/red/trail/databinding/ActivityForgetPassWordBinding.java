/*
 * Gives typed access to the password-reset form: a card, three text fields, a send-code label and
 * a toolbar. Only bind can create an instance, since the constructor is private. Both inflate
 * overloads end in bind, which looks up each child under the root in a fixed order. The root is
 * kept private and is reached through getRoot.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * Binding for R.layout.activity_forget_pass_word (the views ForgetPassWordActivity reads). All six
 * child views are required and are non-null once constructed.
 */
public final class ActivityForgetPassWordBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so getRoot is the only way to reach the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final EditText code;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sendCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText user;

  /**
   * Private, so the lookups in bind cannot be skipped by constructing an instance directly.
   */
  private ActivityForgetPassWordBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull EditText code, @NonNull EditText phone, @NonNull TextView sendCode,
      @NonNull Toolbar toolbar, @NonNull EditText user) {
    this.rootView = rootView;
    this.card = card;
    this.code = code;
    this.phone = phone;
    this.sendCode = sendCode;
    this.toolbar = toolbar;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPassWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPassWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind gets the layout root. With attachToParent
    // true it is then added to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.activity_forget_pass_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPassWordBinding bind(@NonNull View rootView) {
    // The first missing id is the one named in the message.
    int id;
    missingId: {
      // Lookups run card, code, phone, send_code, toolbar, user. If both code and user are absent,
      // only code is named in the exception.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.send_code;
      TextView sendCode = ViewBindings.findChildViewById(rootView, id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user;
      EditText user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ActivityForgetPassWordBinding((LinearLayout) rootView, card, code, phone, sendCode,
          toolbar, user);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
