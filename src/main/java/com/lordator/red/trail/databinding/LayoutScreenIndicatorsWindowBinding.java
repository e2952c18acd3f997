package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * <p>A class implementing the {@link ViewBinding} interface

 */
public final class LayoutScreenIndicatorsWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recScreen;

  /**
   * Keeps the views as given; no argument is checked here, only in bind.
   */
  public LayoutScreenIndicatorsWindowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recScreen) {
    this.rootView = rootView;
    this.recScreen = recScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutScreenIndicatorsWindowBinding} using the provided
   * {@link LayoutInflater}.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @return A new instance of {@link LayoutScreenIndicatorsWindowBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutScreenIndicatorsWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root keeps no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutScreenIndicatorsWindowBinding} using the provided
   * {@link LayoutInflater} and optional {@link ViewGroup} parent.
   * <p>
   * If the provided {@code attachToParent} is {@code true}, the layout is attached to the parent
   * view.
   * <p>
   * The returned view is bound to the associated root layout through the newly created
   * {@link LayoutScreenIndicatorsWindowBinding} instance.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @param parent An optional {@link ViewGroup} parent view. Can be {@code null}.
   * @param attachToParent {@code true} to attach the inflated layout to the parent {@code parent}
   * view.
   * @return A new instance of {@link LayoutScreenIndicatorsWindowBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutScreenIndicatorsWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout root itself, which bind
    // expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_screen_indicators_window, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of {@link LayoutScreenIndicatorsWindowBinding} to the root layout.
   *
   * @param rootView The bound layout root view.
   * @return A new instance of {@link LayoutScreenIndicatorsWindowBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutScreenIndicatorsWindowBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still names the view that was not found, which the message below reports.
    missingId: {
      id = R.id.rec_screen;
      // The lookup searches only below rootView. A view with this id that is not a RecyclerView
      // throws ClassCastException at this assignment.
      RecyclerView recScreen = ViewBindings.findChildViewById(rootView, id);
      if (recScreen == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutScreenIndicatorsWindowBinding((LinearLayout) rootView, recScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
