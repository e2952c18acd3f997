package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.MaxHeightRecyclerView;

/**
 * <p>A class implementing the {@link ViewBinding} interface

 */
public final class LayoutScreenWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final MaxHeightRecyclerView recWindow;

  /**
   * Fields are assigned without validation; callers outside bind must supply all three views.
   */
  public LayoutScreenWindowBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout llSearch, @NonNull MaxHeightRecyclerView recWindow) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.recWindow = recWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutScreenWindowBinding} using the provided
   * {@link LayoutInflater}.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @return A new instance of {@link LayoutScreenWindowBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutScreenWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means the root gets no layout params from inflation.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutScreenWindowBinding} using the provided
   * {@link LayoutInflater} and optional {@link ViewGroup} parent.
   * <p>
   * If the provided {@code attachToParent} is {@code true}, the layout is attached to the parent
   * view.
   * <p>
   * The returned view is bound to the associated root layout through the newly created
   * {@link LayoutScreenWindowBinding} instance.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @param parent An optional {@link ViewGroup} parent view. Can be {@code null}.
   * @param attachToParent {@code true} to attach the inflated layout to the parent {@code parent}
   * view.
   * @return A new instance of {@link LayoutScreenWindowBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutScreenWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching it here would make the call return
    // the parent instead of the layout root.
    View root = inflater.inflate(R.layout.layout_screen_window, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; otherwise this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of {@link LayoutScreenWindowBinding} to the root layout.
   *
   * @param rootView The bound layout root view.
   * @return A new instance of {@link LayoutScreenWindowBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutScreenWindowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks each lookup so a break reports the first absent view, in the order et_search,
    // ll_search, rec_window.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rec_window;
      // The view under rec_window must be a MaxHeightRecyclerView or a subclass; a plain
      // RecyclerView there throws ClassCastException at this assignment.
      MaxHeightRecyclerView recWindow = ViewBindings.findChildViewById(rootView, id);
      if (recWindow == null) {
        break missingId;
      }

      // The root must be a LinearLayout, checked only after all children are found.
      return new LayoutScreenWindowBinding((LinearLayout) rootView, etSearch, llSearch, recWindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
