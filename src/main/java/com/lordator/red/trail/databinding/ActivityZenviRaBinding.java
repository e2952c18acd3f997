/*
 * Gives typed access to the views of the activity_doubt_photo layout: eighteen required children
 * plus the LinearLayout root. They include an EditText, a NoScrollViewPager, two RadioButtons, a
 * RadioGroup, a RecyclerView and ten TextViews. Callers inflate it or bind an existing tree.
 * Either way, bind resolves the children in a fixed order and either returns an instance with
 * every field set or throws for the first id it could not find. The fields are final, so each
 * binding stays tied to the one tree it was built from.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;

public final class ActivityZenviRaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText edRank;

  @NonNull
  public final LinearLayout llHandleNotMyself;

  /**
   * This field is typed as NoScrollViewPager, so the layout must declare that class or a subclass
   * under pager_photo; any other view type there fails the cast in bind.
   */
  @NonNull
  public final NoScrollViewPager pagerPhoto;

  @NonNull
  public final RadioButton rbNoUpload;

  @NonNull
  public final RadioButton rbUpload;

  @NonNull
  public final RecyclerView recPhoto;

  @NonNull
  public final RadioGroup rgRadio;

  @NonNull
  public final TextView tvDeleteImg;

  @NonNull
  public final TextView tvDoubtType;

  @NonNull
  public final TextView tvModule;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameInfo;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSaveAndNext;

  @NonNull
  public final TextView tvSaveImg;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vLine;

  /**
   * This constructor is public, but only bind guarantees that the arguments come from one tree.
   * Nothing here checks that the views passed in belong together.
   */
  public ActivityZenviRaBinding(@NonNull LinearLayout rootView, @NonNull EditText edRank,
      @NonNull LinearLayout llHandleNotMyself, @NonNull NoScrollViewPager pagerPhoto,
      @NonNull RadioButton rbNoUpload, @NonNull RadioButton rbUpload, @NonNull RecyclerView recPhoto,
      @NonNull RadioGroup rgRadio, @NonNull TextView tvDeleteImg, @NonNull TextView tvDoubtType,
      @NonNull TextView tvModule, @NonNull TextView tvName, @NonNull TextView tvNameInfo,
      @NonNull TextView tvNumber, @NonNull TextView tvRank, @NonNull TextView tvSaveAndNext,
      @NonNull TextView tvSaveImg, @NonNull TextView tvType, @NonNull View vLine) {
    this.rootView = rootView;
    this.edRank = edRank;
    this.llHandleNotMyself = llHandleNotMyself;
    this.pagerPhoto = pagerPhoto;
    this.rbNoUpload = rbNoUpload;
    this.rbUpload = rbUpload;
    this.recPhoto = recPhoto;
    this.rgRadio = rgRadio;
    this.tvDeleteImg = tvDeleteImg;
    this.tvDoubtType = tvDoubtType;
    this.tvModule = tvModule;
    this.tvName = tvName;
    this.tvNameInfo = tvNameInfo;
    this.tvNumber = tvNumber;
    this.tvRank = tvRank;
    this.tvSaveAndNext = tvSaveAndNext;
    this.tvSaveImg = tvSaveImg;
    this.tvType = tvType;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZenviRaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZenviRaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is activity_doubt_photo, and bind below expects its ids. Any tree
    // handed to bind directly needs all eighteen of them.
    View root = inflater.inflate(R.layout.activity_doubt_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZenviRaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids mix naming styles, such as ed_rank and rgRadio, and each check uses the R.id constant
      // exactly as the layout declares it. Renaming an id in the layout stops this code compiling
      // until the matching line follows.
      id = R.id.ed_rank;
      EditText edRank = ViewBindings.findChildViewById(rootView, id);
      if (edRank == null) {
        break missingId;
      }

      id = R.id.ll_handle_not_myself;
      LinearLayout llHandleNotMyself = ViewBindings.findChildViewById(rootView, id);
      if (llHandleNotMyself == null) {
        break missingId;
      }

      id = R.id.pager_photo;
      NoScrollViewPager pagerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pagerPhoto == null) {
        break missingId;
      }

      id = R.id.rb_no_upload;
      RadioButton rbNoUpload = ViewBindings.findChildViewById(rootView, id);
      if (rbNoUpload == null) {
        break missingId;
      }

      id = R.id.rb_upload;
      RadioButton rbUpload = ViewBindings.findChildViewById(rootView, id);
      if (rbUpload == null) {
        break missingId;
      }

      id = R.id.rec_photo;
      RecyclerView recPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recPhoto == null) {
        break missingId;
      }

      // rgRadio is looked up on its own from the root, like every other child. bind does not check
      // that rbUpload or rbNoUpload sit inside it.
      id = R.id.rgRadio;
      RadioGroup rgRadio = ViewBindings.findChildViewById(rootView, id);
      if (rgRadio == null) {
        break missingId;
      }

      id = R.id.tvDeleteImg;
      TextView tvDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteImg == null) {
        break missingId;
      }

      id = R.id.tv_doubt_type;
      TextView tvDoubtType = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubtType == null) {
        break missingId;
      }

      id = R.id.tv_module;
      TextView tvModule = ViewBindings.findChildViewById(rootView, id);
      if (tvModule == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameInfo;
      TextView tvNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameInfo == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvSaveAndNext;
      TextView tvSaveAndNext = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndNext == null) {
        break missingId;
      }

      id = R.id.tvSaveImg;
      TextView tvSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImg == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is typed as a plain View, so any widget with this id satisfies the lookup; only its
      // absence can fail.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // This is reached only after all eighteen lookups succeed. The ten TextView arguments are
      // interchangeable by type, so swapping two of them still compiles but binds the wrong
      // fields.
      return new ActivityZenviRaBinding((LinearLayout) rootView, edRank, llHandleNotMyself,
          pagerPhoto, rbNoUpload, rbUpload, recPhoto, rgRadio, tvDeleteImg, tvDoubtType, tvModule,
          tvName, tvNameInfo, tvNumber, tvRank, tvSaveAndNext, tvSaveImg, tvType, vLine);
    }
    // With both tv_number and tv_type missing, the lookups stop at tv_number, the thirteenth
    // check. The message therefore names tv_number only, and tv_type is reported only once
    // tv_number is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
