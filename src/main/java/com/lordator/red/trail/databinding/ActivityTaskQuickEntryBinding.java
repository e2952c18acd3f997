/*
 * Binds the quick-entry layout. Its ConstraintLayout root holds a header found by id include, the
 * ImageView ivSelectAll, the RelativeLayout rlWaitHand, two TextViews, and a SmartRefreshLayout
 * with a RecyclerView. The header is wrapped in its own LayoutHeadViewBinding, so its children are
 * reached through layoutHead rather than directly. inflate creates the tree and passes it to bind,
 * which resolves seven ids in order and throws on the first one that is missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskQuickEntryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds a nested binding built from the view with id include, rather than that view itself.
     */
    @NonNull
    public final LayoutHeadViewBinding layoutHead;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout rlWaitHand;

    @NonNull
    public final TextView tvHospitalName;

    @NonNull
    public final TextView tvWaitHandCount;

    public ActivityTaskQuickEntryBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutHeadViewBinding layoutHead,
                                          @NonNull ImageView ivSelectAll, @NonNull RecyclerView recyclerView,
                                          @NonNull SmartRefreshLayout refreshLayout,
                                          @NonNull RelativeLayout rlWaitHand, @NonNull TextView tvHospitalName,
                                          @NonNull TextView tvWaitHandCount) {
        this.rootView = rootView;
        this.layoutHead = layoutHead;
        this.ivSelectAll = ivSelectAll;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rlWaitHand = rlWaitHand;
        this.tvHospitalName = tvHospitalName;
        this.tvWaitHandCount = tvWaitHandCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskQuickEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskQuickEntryBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching happens through addView below
        // and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_task_quick_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskQuickEntryBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Each step records its id before searching. If, for example, recyclerView is missing, the
        // block exits with id equal to R.id.recyclerView and no binding is built.
        missingId:
        {
            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, R.id.include);
            if (include == null) {
                break missingId;
            }
            // Any exception thrown while wrapping the header passes straight out of bind, since
            // only null lookups break out of this block.
            LayoutHeadViewBinding layoutHead = LayoutHeadViewBinding.bind(include);

            id = R.id.ivSelectAll;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, R.id.ivSelectAll);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rlWaitHand;
            RelativeLayout rlWaitHand = ViewBindings.findChildViewById(rootView, R.id.rlWaitHand);
            if (rlWaitHand == null) {
                break missingId;
            }

            id = R.id.tvHospitalName;
            TextView tvHospitalName = ViewBindings.findChildViewById(rootView, R.id.tvHospitalName);
            if (tvHospitalName == null) {
                break missingId;
            }

            id = R.id.tvWaitHandCount;
            TextView tvWaitHandCount = ViewBindings.findChildViewById(rootView, R.id.tvWaitHandCount);
            if (tvWaitHandCount == null) {
                break missingId;
            }

            // All seven lookups succeeded by this point. The root must be a ConstraintLayout for
            // the cast to pass.
            return new ActivityTaskQuickEntryBinding((ConstraintLayout) rootView, layoutHead, ivSelectAll,
                    recyclerView, refreshLayout, rlWaitHand, tvHospitalName, tvWaitHandCount);
        }
        // Only reached after a break; the numeric id is converted to its resource name so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
