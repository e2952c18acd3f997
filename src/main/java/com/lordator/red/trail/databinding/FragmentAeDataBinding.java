/*
 * Binds the fragment_ae_data layout, whose RelativeLayout root holds a list, empty, error and
 * header containers, a progress bar, a ScrollOtherRefreshLayout and four text views, and exposes
 * each as a final typed field. Callers either inflate a fresh tree, optionally attaching it to a
 * parent, or bind an existing one; both paths end in bind, which looks up all ten children once.
 * If any child is absent, the binding is never built and a NullPointerException names the first
 * missing id, checked in the order the fields are declared. The fields hold references, so changes
 * made through them show in the displayed tree.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.ScrollOtherRefreshLayout;

public final class FragmentAeDataBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView aeDataRecyclerview;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llErrorState;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollOtherRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvDuplicateWarning;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvShowDuplicate;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * Takes the root and its ten children already resolved by bind; the parameters are positional
   * and several share a type (three LinearLayouts, four TextViews), so a swapped argument would
   * compile yet wire the wrong view.
   */
  public FragmentAeDataBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView aeDataRecyclerview, @NonNull LinearLayout llEmptyState,
      @NonNull LinearLayout llErrorState, @NonNull LinearLayout llHeader,
      @NonNull ProgressBar progressBar, @NonNull ScrollOtherRefreshLayout smartRefresh,
      @NonNull TextView tvDuplicateWarning, @NonNull TextView tvRetry,
      @NonNull TextView tvShowDuplicate, @NonNull TextView tvTotalCount) {
    this.rootView = rootView;
    this.aeDataRecyclerview = aeDataRecyclerview;
    this.llEmptyState = llEmptyState;
    this.llErrorState = llErrorState;
    this.llHeader = llHeader;
    this.progressBar = progressBar;
    this.smartRefresh = smartRefresh;
    this.tvDuplicateWarning = tvDuplicateWarning;
    this.tvRetry = tvRetry;
    this.tvShowDuplicate = tvShowDuplicate;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAeDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the returned root carries no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAeDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true; the root is added manually
    // next, so addView runs only on request, while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_ae_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAeDataBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets any failed lookup jump past construction straight to the throw, with
    // id still holding the id being searched; if ll_error_state is absent, the two earlier lookups
    // succeed and the message reports ll_error_state.
    missingId: {
      id = R.id.ae_data_recyclerview;
      RecyclerView aeDataRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (aeDataRecyclerview == null) {
        break missingId;
      }

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.ll_error_state;
      LinearLayout llErrorState = ViewBindings.findChildViewById(rootView, id);
      if (llErrorState == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // findChildViewById returns its result through an unchecked generic cast, so a view with
      // this id that is not a ScrollOtherRefreshLayout fails with a ClassCastException at this
      // assignment instead of breaking out.
      id = R.id.smart_refresh;
      ScrollOtherRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_duplicate_warning;
      TextView tvDuplicateWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvDuplicateWarning == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_show_duplicate;
      TextView tvShowDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDuplicate == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      return new FragmentAeDataBinding((RelativeLayout) rootView, aeDataRecyclerview, llEmptyState,
          llErrorState, llHeader, progressBar, smartRefresh, tvDuplicateWarning, tvRetry,
          tvShowDuplicate, tvTotalCount);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
