/*
 * Binds the item_field_audio layout, whose root LinearLayout also serves as the item container,
 * together with a status tag flow, an audio RecyclerView, and content and title texts. inflate
 * builds the layout and calls bind, which checks the four child ids in order and throws, naming
 * the first one that is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemFieldAudioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Same object as root; it is taken from the root and never looked up by id.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TagFlowLayout statusTagFlowLayout;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  public ItemFieldAudioBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItem,
      @NonNull TagFlowLayout llStatus, @NonNull RecyclerView recAudio,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.itemLayout = llItem;
    this.statusTagFlowLayout = llStatus;
    this.audioList = recAudio;
    this.contentText = tvContent;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFieldAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through addView only on request; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_field_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldAudioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Taken from rootView by cast, so it cannot be missing and never sets id. A root that is not
      // a LinearLayout throws ClassCastException here, before any lookup.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.ll_status;
      // The view with id ll_status must be a TagFlowLayout; any other class throws
      // ClassCastException at this assignment.
      TagFlowLayout statusTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.rec_audio;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as itemLayout, so the two fields refer to one view.
      return new ItemFieldAudioBinding((LinearLayout) rootView, itemLayout, statusTagFlowLayout,
          audioList, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
