/*
 * Holds direct references to the views of one item_rc_record_layout row, so code that fills a
 * record item can reach them without searching the view tree again. Both inflate paths end in
 * bind. bind looks up thirteen child views by ID in a fixed order. If all are found it passes them
 * to the constructor; otherwise it throws, naming the first ID it could not find. The root is kept
 * as a LinearLayout and returned by getRoot.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemRcRecordLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View againView;
    @NonNull
    public final ConstraintLayout cccc;
    @NonNull
    public final ImageView imageStatus;
    @NonNull
    public final TextView itemDelete;
    @NonNull
    public final TextView itemRename;
    @NonNull
    public final LinearLayout itemSrLayout;
    @NonNull
    public final LinearLayout llView;
    @NonNull
    public final SeekBar seekbar;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvMediaTime;
    @NonNull
    public final TextView tvRecordTime;
    @NonNull
    public final TextView tvRecordTitle;
    @NonNull
    public final View view;

    public ItemRcRecordLayoutBinding(@NonNull LinearLayout rootView, @NonNull View againView,
            @NonNull ConstraintLayout cccc, @NonNull ImageView imageStatus,
            @NonNull TextView itemDelete, @NonNull TextView itemRename,
            @NonNull LinearLayout itemSrLayout, @NonNull LinearLayout llView,
            @NonNull SeekBar seekbar, @NonNull TextView tvEndTime, @NonNull TextView tvMediaTime,
            @NonNull TextView tvRecordTime, @NonNull TextView tvRecordTitle, @NonNull View view) {
        this.rootView = rootView;
        this.againView = againView;
        this.cccc = cccc;
        this.imageStatus = imageStatus;
        this.itemDelete = itemDelete;
        this.itemRename = itemRename;
        this.itemSrLayout = itemSrLayout;
        this.llView = llView;
        this.seekbar = seekbar;
        this.tvEndTime = tvEndTime;
        this.tvMediaTime = tvMediaTime;
        this.tvRecordTime = tvRecordTime;
        this.tvRecordTitle = tvRecordTitle;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRcRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row is not attached. With no parent, the inflater also
        // has no container to build layout params for the row's root from.
        return ItemRcRecordLayoutBinding.inflateWithParent(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemRcRecordLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params for the root. It still inflates
        // detached (false) and attaches by hand below, so the view returned is the row root and
        // not the parent.
        View view = inflater.inflate(R.layout.item_rc_record_layout, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return ItemRcRecordLayoutBinding.bind(view);
    }

    @NonNull
    public static ItemRcRecordLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the view that was missing.
        int id;
        // Each lookup leaves this block on its first null, and the return below runs only when all
        // thirteen are found. For example, if item_rename is absent, id stays R.id.item_rename,
        // the later lookups are skipped and the message names that resource.
        missing_id: {
            View againView;
            id = R.id.againView;
            againView = ViewBindings.findChildViewById(rootView, id);
            if (againView == null) {
                break missing_id;
            }
            ConstraintLayout cccc;
            id = R.id.cccc;
            // The casts assume each ID belongs to a view of the stated type. A view of another
            // type raises ClassCastException rather than the missing-view error.
            cccc = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cccc == null) {
                break missing_id;
            }
            ImageView imageStatus;
            id = R.id.imageStatus;
            imageStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageStatus == null) {
                break missing_id;
            }
            TextView itemDelete;
            id = R.id.item_delete;
            itemDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemDelete == null) {
                break missing_id;
            }
            TextView itemRename;
            id = R.id.item_rename;
            itemRename = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemRename == null) {
                break missing_id;
            }
            LinearLayout itemSrLayout;
            id = R.id.item_sr_layout;
            itemSrLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemSrLayout == null) {
                break missing_id;
            }
            LinearLayout llView;
            id = R.id.llView;
            llView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llView == null) {
                break missing_id;
            }
            SeekBar seekbar;
            id = R.id.seekbar;
            seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missing_id;
            }
            TextView tvEndTime;
            id = R.id.tvEndTime;
            tvEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missing_id;
            }
            TextView tvMediaTime;
            id = R.id.tv_media_time;
            tvMediaTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMediaTime == null) {
                break missing_id;
            }
            TextView tvRecordTime;
            id = R.id.tvRecordTime;
            tvRecordTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missing_id;
            }
            TextView tvRecordTitle;
            id = R.id.tvRecordTitle;
            tvRecordTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTitle == null) {
                break missing_id;
            }
            View view;
            id = R.id.view;
            view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missing_id;
            }
            // The root itself must be a LinearLayout; the cast here happens only after every
            // lookup has succeeded.
            return new ItemRcRecordLayoutBinding((LinearLayout) rootView, againView, cccc, imageStatus,
                    itemDelete, itemRename, itemSrLayout, llView, seekbar, tvEndTime, tvMediaTime,
                    tvRecordTime, tvRecordTitle, view);
        }
        // Reached only through a break. The numeric ID is turned into its resource name so the
        // message tells which view is missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
