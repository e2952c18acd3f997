/*
 * Binds the view_excel_table layout, a LinearLayout root holding a header row, two horizontal
 * scroll views and a RecyclerView. inflate creates the view tree and passes it to bind. bind looks
 * up the four children by id in a fixed order and fails on the first one that is absent. The
 * resulting object holds direct references to those views, so callers reach them without further
 * lookups.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewExcelTableBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final HorizontalScrollView headerScroll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView scrollContent;

    public ViewExcelTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerRow,
            @NonNull HorizontalScrollView headerScroll, @NonNull RecyclerView recyclerView,
            @NonNull HorizontalScrollView scrollContent) {
        this.rootView = rootView;
        this.headerRow = headerRow;
        this.headerScroll = headerScroll;
        this.recyclerView = recyclerView;
        this.scrollContent = scrollContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExcelTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExcelTableBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still uses the parent's layout parameters.
        // When attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.view_excel_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExcelTableBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // id is set just before each lookup, so after a break it still holds the id that was not
        // found. The checks run headerRow, headerScroll, recyclerView, then scrollContent.
        missingId: {
            id = R.id.headerRow;
            LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }

            id = R.id.headerScroll;
            HorizontalScrollView headerScroll = ViewBindings.findChildViewById(rootView, id);
            if (headerScroll == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            HorizontalScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a LinearLayout throws
            // ClassCastException even when all four children are present.
            return new ViewExcelTableBinding((LinearLayout) rootView, headerRow, headerScroll,
                    recyclerView, scrollContent);
        }
        // Turns the numeric id into its resource name for the message. For example, a missing
        // recyclerView gives text ending in id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
