/*
 * Binds the item_agent_session layout, a ConstraintLayout root holding an image view, a
 * LinearLayout text block and three text views, to final fields. inflate creates the view tree and
 * passes its root to bind, which resolves five children in a fixed order and builds the binding
 * only when every lookup succeeds. The session field is the root itself under a second name, so in
 * an instance built by bind, rootView and session refer to the same ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemAgentSessionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView more;

  /**
   * Alias of rootView; bind assigns the root cast to ConstraintLayout rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout session;

  @NonNull
  public final LinearLayout textBlock;

  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView title;

  public ItemAgentSessionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView more,
      @NonNull ConstraintLayout session, @NonNull LinearLayout textBlock, @NonNull TextView badge,
      @NonNull TextView meta, @NonNull TextView title) {
    this.rootView = rootView;
    this.more = more;
    this.session = session;
    this.textBlock = textBlock;
    this.badge = badge;
    this.meta = meta;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving the caller to add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, when given, only shapes layout parameters, and attachment
    // happens through the explicit addView.
    View root = inflater.inflate(R.layout.item_agent_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentSessionBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a missing iv_more is reported first, while a root
      // that is not a ConstraintLayout throws ClassCastException before text_block is searched.
      ConstraintLayout session = (ConstraintLayout) rootView;

      id = R.id.text_block;
      LinearLayout textBlock = ViewBindings.findChildViewById(rootView, id);
      if (textBlock == null) {
        break missingId;
      }

      id = R.id.tv_badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tv_meta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemAgentSessionBinding((ConstraintLayout) rootView, more, session, textBlock,
          badge, meta, title);
    }
    // If tv_badge is absent, id still holds R.id.tv_badge from the assignment just before the
    // failed lookup, and the message ends with a name of the form package:id/tv_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
