// Stand-in for FlycoDialog (com.flyco.dialog): bottom sheet with an optional title, a list of
// items (strings, or any BaseAdapter) and a separate cancel button. A tap on an item calls the
// OnOperItemClickL (the caller closes the sheet); cancel or a tap beside the sheet closes it.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {
    private final List<String> mItems = new ArrayList<>();
    private BaseAdapter mAdapter;
    private OnOperItemClickL mOnOperItemClickL;
    private ListView mLv;
    private TextView mTvTitle;
    private View mVLineTitle;
    private TextView mTvCancel;
    private LinearLayout mLlSheet;

    private String mTitle = "提示";
    private boolean mIsTitleShow = true;
    private int mTitleBgColor = Color.parseColor("#ddffffff");
    private int mTitleTextColor = Color.parseColor("#8F8F8F");
    private float mTitleTextSize = 17.5f;
    private float mTitleHeight = 48;
    private int mLvBgColor = Color.parseColor("#ddffffff");
    private float mCornerRadius = 5;
    private int mDividerColor = Color.parseColor("#D7D7D9");
    private float mDividerHeight = 0.8f;
    private int mItemTextColor = Color.parseColor("#44A2FF");
    private float mItemTextSize = 17.5f;
    private float mItemHeight = 48;
    private String mCancelText = "取消";
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    private float mCancelTextSize = 17.5f;

    /**
     * Both constructors ignore animateView in this stub. In FlycoDialog, the sheet's base class
     * receives that view and animates it along with the sheet as it shows and hides.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, true);
        if (items != null) {
            mItems.addAll(Arrays.asList(items));
        }
        init();
    }

    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context, true);
        mAdapter = adapter;
        init();
    }

    private void init() {
        mContentGravity = Gravity.BOTTOM;
        widthScale(0.95f);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mLlSheet = new LinearLayout(mContext);
        mLlSheet.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(mContext);
        mTvTitle.setGravity(Gravity.CENTER);
        mLlSheet.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mVLineTitle = new View(mContext);
        mLlSheet.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mLv = new ListView(mContext);
        mLv.setVerticalScrollBarEnabled(false);
        mLlSheet.addView(mLv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mLlSheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCancel = new TextView(mContext);
        mTvCancel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.topMargin = dp2px(7);
        cancelLp.bottomMargin = dp2px(7);
        root.addView(mTvCancel, cancelLp);
        mTvCancel.setOnClickListener(v -> dismiss());
        mLv.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnOperItemClickL != null) {
                mOnOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        return root;
    }

    @Override
    public void setUiBeforShow() {
        float radius = dp2px(mCornerRadius);
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mVLineTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTvTitle.setMinHeight(dp2px(mTitleHeight));
        mTvTitle.setBackgroundColor(mTitleBgColor);
        mVLineTitle.setBackgroundColor(mDividerColor);

        GradientDrawable sheetBg = new GradientDrawable();
        sheetBg.setColor(mLvBgColor);
        sheetBg.setCornerRadius(radius);
        mLlSheet.setBackground(sheetBg);
        mLlSheet.setClipToOutline(true);
        mLv.setDivider(new ColorDrawable(mDividerColor));
        mLv.setDividerHeight(Math.max(1, dp2px(mDividerHeight)));
        mLv.setAdapter(mAdapter != null ? mAdapter : new ItemsAdapter());

        GradientDrawable cancelBg = new GradientDrawable();
        cancelBg.setColor(mLvBgColor);
        cancelBg.setCornerRadius(radius);
        mTvCancel.setBackground(cancelBg);
        mTvCancel.setText(mCancelText);
        mTvCancel.setTextColor(mCancelTextColor);
        mTvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCancelTextSize);
        mTvCancel.setMinHeight(dp2px(mItemHeight));
    }

    private final class ItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            item.setGravity(Gravity.CENTER);
            item.setText(mItems.get(position));
            item.setTextColor(mItemTextColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
            item.setMinHeight(dp2px(mItemHeight));
            return item;
        }
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog titleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }

    public ActionSheetDialog titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return this;
    }

    public ActionSheetDialog titleTextSize(float titleTextSizeSp) {
        mTitleTextSize = titleTextSizeSp;
        return this;
    }

    public ActionSheetDialog titleHeight(float titleHeightDp) {
        mTitleHeight = titleHeightDp;
        return this;
    }

    public ActionSheetDialog lvBgColor(int lvBgColor) {
        mLvBgColor = lvBgColor;
        return this;
    }

    public ActionSheetDialog cornerRadius(float cornerRadiusDp) {
        mCornerRadius = cornerRadiusDp;
        return this;
    }

    public ActionSheetDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    public ActionSheetDialog dividerHeight(float dividerHeightDp) {
        mDividerHeight = dividerHeightDp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        return this;
    }

    public ActionSheetDialog itemTextSize(float itemTextSizeSp) {
        mItemTextSize = itemTextSizeSp;
        return this;
    }

    public ActionSheetDialog itemHeight(float itemHeightDp) {
        mItemHeight = itemHeightDp;
        return this;
    }

    public ActionSheetDialog cancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public ActionSheetDialog cancelTextColor(int cancelTextColor) {
        mCancelTextColor = cancelTextColor;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float cancelTextSizeSp) {
        mCancelTextSize = cancelTextSizeSp;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }
}
