/*
 * Holds typed references to the twelve named child views of ctms_protocol_revision_layout, whose
 * root is a LinearLayout: text inputs, two radio buttons, a radio group, a relative layout and
 * several text views. inflate builds the view tree unattached, optionally adds it to a parent, and
 * passes it to bind. bind looks up each child by id in a fixed order and throws with the resource
 * name of the first one that is not found, so an instance built by bind never holds a null field.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class CtmsProtocolRevisionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etDescribe;

  @NonNull
  public final RadioButton rbState1;

  @NonNull
  public final RadioButton rbState2;

  @NonNull
  public final RadioGroup rgProtocolState;

  @NonNull
  public final RelativeLayout rlFirstDate;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView tv1;

  /**
   * This field is declared as an EditText despite the tv prefix, so it accepts input like
   * etDescribe; bind looks it up as an EditText too.
   */
  @NonNull
  public final EditText tvFirstCommitDate;

  /**
   * This field is bound from the id tv_star, not tvStar.
   */
  @NonNull
  public final TextView tvStar;

  public CtmsProtocolRevisionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDescribe, @NonNull RadioButton rbState1, @NonNull RadioButton rbState2,
      @NonNull RadioGroup rgProtocolState, @NonNull RelativeLayout rlFirstDate,
      @NonNull TextView tag, @NonNull TextView tag2, @NonNull TextView title,
      @NonNull TextView title2, @NonNull TextView tv1, @NonNull EditText tvFirstCommitDate,
      @NonNull TextView tvStar) {
    this.rootView = rootView;
    this.etDescribe = etDescribe;
    this.rbState1 = rbState1;
    this.rbState2 = rbState2;
    this.rgProtocolState = rgProtocolState;
    this.rlFirstDate = rlFirstDate;
    this.tag = tag;
    this.tag2 = tag2;
    this.title = title;
    this.title2 = title2;
    this.tv1 = tv1;
    this.tvFirstCommitDate = tvFirstCommitDate;
    this.tvStar = tvStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtmsProtocolRevisionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtmsProtocolRevisionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This uses the same inflate pattern: false keeps the returned root as this layout's own, and
    // addView attaches it only when asked. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ctms_protocol_revision_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtmsProtocolRevisionLayoutBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // id is updated before each lookup so the message below can name exactly the view that came
    // back null. For instance, with etDescribe and both radio buttons present but rgProtocolState
    // absent, id equals R.id.rgProtocolState when the break happens.
    missingId: {
      id = R.id.etDescribe;
      EditText etDescribe = ViewBindings.findChildViewById(rootView, id);
      if (etDescribe == null) {
        break missingId;
      }

      id = R.id.rbState1;
      RadioButton rbState1 = ViewBindings.findChildViewById(rootView, id);
      if (rbState1 == null) {
        break missingId;
      }

      id = R.id.rbState2;
      RadioButton rbState2 = ViewBindings.findChildViewById(rootView, id);
      if (rbState2 == null) {
        break missingId;
      }

      id = R.id.rgProtocolState;
      RadioGroup rgProtocolState = ViewBindings.findChildViewById(rootView, id);
      if (rgProtocolState == null) {
        break missingId;
      }

      id = R.id.rlFirstDate;
      RelativeLayout rlFirstDate = ViewBindings.findChildViewById(rootView, id);
      if (rlFirstDate == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag2;
      TextView tag2 = ViewBindings.findChildViewById(rootView, id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvFirstCommitDate;
      EditText tvFirstCommitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCommitDate == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups succeed; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new CtmsProtocolRevisionLayoutBinding((LinearLayout) rootView, etDescribe, rbState1,
          rbState2, rgProtocolState, rlFirstDate, tag, tag2, title, title2, tv1, tvFirstCommitDate,
          tvStar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
