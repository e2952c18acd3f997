/*
 * Binds the activity_auto_text layout: a LinearLayout root holding an EditText, an ImageView, a
 * RecyclerView and a TextView. inflate inflates the layout and delegates to bind. bind looks up
 * the four views by their snake_case ids and either returns a binding with all of them set or
 * throws a NullPointerException naming the first one missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityAutoTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etAutoSearch;

    @NonNull
    public final ImageView igBack;

    @NonNull
    public final RecyclerView recAuto;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Assigns by position; the order must match the argument list at the end of bind.
     */
    public ActivityAutoTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etAutoSearch,
            @NonNull ImageView igBack, @NonNull RecyclerView recAuto, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.etAutoSearch = etAutoSearch;
        this.igBack = igBack;
        this.recAuto = recAuto;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and then attached by hand, so parent must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static ActivityAutoTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_auto_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutoTextBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // et_auto_search is checked first and tv_confirm last, so with several ids missing the
        // earliest in this order is reported.
        missingId: {
            id = R.id.et_auto_search;
            EditText etAutoSearch = ViewBindings.findChildViewById(rootView, id);
            if (etAutoSearch == null) {
                break missingId;
            }

            id = R.id.ig_back;
            ImageView igBack = ViewBindings.findChildViewById(rootView, id);
            if (igBack == null) {
                break missingId;
            }

            id = R.id.rec_auto;
            RecyclerView recAuto = ViewBindings.findChildViewById(rootView, id);
            if (recAuto == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root cast runs only after every lookup succeeds, so a non-LinearLayout root
            // fails with ClassCastException rather than the missing-view error.
            return new ActivityAutoTextBinding((LinearLayout) rootView, etAutoSearch, igBack,
                    recAuto, tvConfirm);
        }
        // id holds the failed lookup's value and is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
