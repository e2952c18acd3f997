/*
 * Binds the dialog_picture_exception layout to typed fields: a LinearLayout root holding another
 * LinearLayout and three TextViews. inflate inflates the layout and passes its root to bind, and
 * bind can be called directly on a root built elsewhere. bind looks up all four child ids in order
 * and throws a NullPointerException that names the first missing one.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogPictureExceptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHandleNotMyself;

  @NonNull
  public final TextView tvDeleteImg;

  @NonNull
  public final TextView tvNameInfo;

  @NonNull
  public final TextView tvSaveImg;

  public DialogPictureExceptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHandleNotMyself, @NonNull TextView tvDeleteImg,
      @NonNull TextView tvNameInfo, @NonNull TextView tvSaveImg) {
    this.rootView = rootView;
    this.llHandleNotMyself = llHandleNotMyself;
    this.tvDeleteImg = tvDeleteImg;
    this.tvNameInfo = tvNameInfo;
    this.tvSaveImg = tvSaveImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root element get no params from a container
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root; parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_picture_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureExceptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The field llHandleNotMyself comes from the snake_case id ll_handle_not_myself; the
      // remaining ids here are camelCase and match their fields directly.
      id = R.id.ll_handle_not_myself;
      LinearLayout llHandleNotMyself = ViewBindings.findChildViewById(rootView, id);
      if (llHandleNotMyself == null) {
        break missingId;
      }

      id = R.id.tvDeleteImg;
      TextView tvDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteImg == null) {
        break missingId;
      }

      id = R.id.tvNameInfo;
      TextView tvNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameInfo == null) {
        break missingId;
      }

      id = R.id.tvSaveImg;
      TextView tvSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImg == null) {
        break missingId;
      }

      // All four lookups succeeded, and the cast requires a LinearLayout root.
      return new DialogPictureExceptionBinding((LinearLayout) rootView, llHandleNotMyself,
          tvDeleteImg, tvNameInfo, tvSaveImg);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
