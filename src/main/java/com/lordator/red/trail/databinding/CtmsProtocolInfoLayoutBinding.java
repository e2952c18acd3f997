/*
 * Holds typed references to the views in ctms_protocol_info_layout, whose root is a LinearLayout
 * holding two text inputs, a RecyclerView and three text views. The inflate methods build the view
 * tree and pass its root to bind. bind finds each required child by id and either returns a
 * complete instance or throws naming the first id not found. bind can also be called on a tree the
 * caller already has.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class CtmsProtocolInfoLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this same object; when built by bind, each other field is a view found beneath
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etPeopleCount;

  @NonNull
  public final RecyclerView stampRecyclerView;

  @NonNull
  public final TextView tvEffectDate;

  @NonNull
  public final TextView tvPayAccount;

  @NonNull
  public final TextView tvSignDate;

  public CtmsProtocolInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etMoney,
      @NonNull EditText etPeopleCount, @NonNull RecyclerView stampRecyclerView,
      @NonNull TextView tvEffectDate, @NonNull TextView tvPayAccount,
      @NonNull TextView tvSignDate) {
    this.rootView = rootView;
    this.etMoney = etMoney;
    this.etPeopleCount = etPeopleCount;
    this.stampRecyclerView = stampRecyclerView;
    this.tvEffectDate = tvEffectDate;
    this.tvPayAccount = tvPayAccount;
    this.tvSignDate = tvSignDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtmsProtocolInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtmsProtocolInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below lets a parent supply layout params while bind still
    // gets this layout's own root. A true attachToParent needs a non-null parent, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.ctms_protocol_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtmsProtocolInfoLayoutBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that came back null; for
      // example, if etMoney is found but etPeopleCount is not, the error names R.id.etPeopleCount.
      id = R.id.etMoney;
      EditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.etPeopleCount;
      EditText etPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (etPeopleCount == null) {
        break missingId;
      }

      id = R.id.stampRecyclerView;
      RecyclerView stampRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stampRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvEffectDate;
      TextView tvEffectDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectDate == null) {
        break missingId;
      }

      id = R.id.tvPayAccount;
      TextView tvPayAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAccount == null) {
        break missingId;
      }

      id = R.id.tvSignDate;
      TextView tvSignDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new CtmsProtocolInfoLayoutBinding((LinearLayout) rootView, etMoney, etPeopleCount,
          stampRecyclerView, tvEffectDate, tvPayAccount, tvSignDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
