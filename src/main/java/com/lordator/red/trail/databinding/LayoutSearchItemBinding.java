package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * <p>A class implementing the {@link ViewBinding} interface

 */
public final class LayoutSearchItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igSearch;

  @NonNull
  public final TextView tvSearch;

  /**
   * Stores the views without checking them; bind only calls this once both children exist.
   */
  public LayoutSearchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView igSearch,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.igSearch = igSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutSearchItemBinding} using the provided
   * {@link LayoutInflater}.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @return A new instance of {@link LayoutSearchItemBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutSearchItemBinding} using the provided
   * {@link LayoutInflater} and optional {@link ViewGroup} parent.
   * <p>
   * If the provided {@code attachToParent} is {@code true}, the layout is attached to the parent
   * view.
   * <p>
   * The returned view is bound to the associated root layout through the newly created
   * {@link LayoutSearchItemBinding} instance.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @param parent An optional {@link ViewGroup} parent view. Can be {@code null}.
   * @param attachToParent {@code true} to attach the inflated layout to the parent {@code parent}
   * view.
   * @return A new instance of {@link LayoutSearchItemBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the returned view is the layout root; the parent only resolves layout
    // params.
    View root = inflater.inflate(R.layout.layout_search_item, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of {@link LayoutSearchItemBinding} to the root layout.
   *
   * @param rootView The bound layout root view.
   * @return A new instance of {@link LayoutSearchItemBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSearchItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that was not found, ig_search checked before tv_search, and
    // the message reports that name.
    missingId: {
      id = R.id.ig_search;
      // The lookup searches below rootView, not the root itself, so the root carrying this id
      // would not count.
      ImageView igSearch = ViewBindings.findChildViewById(rootView, id);
      if (igSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new LayoutSearchItemBinding((LinearLayout) rootView, igSearch, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
