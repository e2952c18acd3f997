/*
 * Binds the item_ae_processing layout, whose root is a CardView, to twelve final view fields: the
 * root plus eleven children, including a TagFlowLayout, two icons, a warning row, five text views
 * and two plain views. inflate builds the view tree from the layout and hands its root to bind.
 * bind resolves each child by ID in a fixed order and either returns a fully populated instance or
 * throws, naming the first ID it could not find. An instance only holds these references and keeps
 * no other state.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemAeProcessingBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TagFlowLayout chipGroup;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView nextFollowup;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView warningMessage;

  /**
   * Typed as plain View, so bind accepts any view class under vDottedLine and checks only that it
   * is present.
   */
  @NonNull
  public final View dottedLine;

  /**
   * Likewise, any View subclass satisfies the viewStatusStrip lookup.
   */
  @NonNull
  public final View statusStrip;

  public ItemAeProcessingBinding(@NonNull CardView rootView, @NonNull TagFlowLayout chipGroup,
      @NonNull ImageView clock, @NonNull ImageView warningIcon,
      @NonNull LinearLayout warningLayout, @NonNull TextView date,
      @NonNull TextView nextFollowup, @NonNull TextView status, @NonNull TextView title,
      @NonNull TextView warningMessage, @NonNull View dottedLine, @NonNull View statusStrip) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.clock = clock;
    this.warningIcon = warningIcon;
    this.warningLayout = warningLayout;
    this.date = date;
    this.nextFollowup = nextFollowup;
    this.status = status;
    this.title = title;
    this.warningMessage = warningMessage;
    this.dottedLine = dottedLine;
    this.statusStrip = statusStrip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so layout_ attributes on the root element are not
   * turned into layout parameters.
   */
  @NonNull
  public static ItemAeProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAeProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; attaching is done by
    // the explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ae_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAeProcessingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    // Lookups run top to bottom and stop at the first null, so the reported ID is the earliest
    // missing one: for a layout lacking both tvDate and tvTitle, id still holds R.id.tvDate when
    // the break happens.
    missingId: {
      id = R.id.chipGroup;
      // findChildViewById is generic, so the TagFlowLayout type is enforced by a cast at this
      // assignment; a view of another class under chipGroup throws ClassCastException rather than
      // taking the missing-ID path.
      TagFlowLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.ivClock;
      ImageView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.ivWarningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvNextFollowup;
      TextView nextFollowup = ViewBindings.findChildViewById(rootView, id);
      if (nextFollowup == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvWarningMessage;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      id = R.id.vDottedLine;
      View dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = R.id.viewStatusStrip;
      View statusStrip = ViewBindings.findChildViewById(rootView, id);
      if (statusStrip == null) {
        break missingId;
      }

      // The CardView cast runs only after all eleven children are found, so a root of the wrong
      // type surfaces as ClassCastException only in an otherwise complete layout.
      return new ItemAeProcessingBinding((CardView) rootView, chipGroup, clock, warningIcon,
          warningLayout, date, nextFollowup, status, title, warningMessage, dottedLine,
          statusStrip);
    }
    // getResourceName turns the int ID into a name of the form package:id/tvDate, which becomes
    // the readable end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
