/*
 * Turns the patient form layout into typed fields: inflate creates the tree, and bind looks up
 * seven children by id from top to bottom. The included title layout is found as a plain View and
 * then handed to LayoutHeadViewBinding.bind, so its own views are reached through the nested
 * titleLayout binding. The first missing id stops bind with a NullPointerException naming that
 * resource.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lordator.red.trail.R;

/**
 * Holds the views of activity_add_patient. Every field is non-null when the object is built
 * through bind. The loading and empty layouts included there are bound separately by the activity.
 */
public final class ActivityAddPatientBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardSave;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llStructure;

  @NonNull
  public final TextView rangeButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LayoutHeadViewBinding titleLayout;

  @NonNull
  public final TextView tvSave;

  public ActivityAddPatientBinding(@NonNull LinearLayout rootView, @NonNull CardView cardSave,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llStructure,
      @NonNull TextView rangeButton, @NonNull ScrollView scrollView,
      @NonNull LayoutHeadViewBinding titleLayout, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.cardSave = cardSave;
    this.llContent = llContent;
    this.llStructure = llStructure;
    this.rangeButton = rangeButton;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the tree is returned detached, and the root layout parameters from the XML
    // are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout parameters. The view is added to parent only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_add_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPatientBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found. When several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.card_save;
      CardView cardSave = ViewBindings.findChildViewById(rootView, id);
      if (cardSave == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_structure;
      LinearLayout llStructure = ViewBindings.findChildViewById(rootView, id);
      if (llStructure == null) {
        break missingId;
      }

      id = R.id.range_button;
      TextView rangeButton = ViewBindings.findChildViewById(rootView, id);
      if (rangeButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The include is checked for presence before it is wrapped, so its absence is reported under
      // its own id.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // LayoutHeadViewBinding.bind resolves the header's inner views from the found include.
      LayoutHeadViewBinding binding_titleLayout = LayoutHeadViewBinding.bind(titleLayout);

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root cast means this binding fits only a layout whose top-level view is a
      // LinearLayout.
      return new ActivityAddPatientBinding((LinearLayout) rootView, cardSave, llContent,
          llStructure, rangeButton, scrollView, binding_titleLayout, tvSave);
    }
    // Reached only through a break, so id names the missing view in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
