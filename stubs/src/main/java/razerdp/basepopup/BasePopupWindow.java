// Stand-in for BasePopup (razerdp/BasePopup): a PopupWindow whose content comes from
// onCreateContentView() (created in the constructor, as in BasePopup 2.x) over a full-width
// background mask (setBackgroundColor). showPopupWindow(anchor) drops it below the anchor (above
// it with setPopupGravity(Gravity.TOP)), the mask filling the rest of the screen on that side;
// showPopupWindow() centers it over the window. A tap on the mask or the back key dismisses it
// (setOutSideDismiss / setBackPressEnable); onDismiss() and the OnDismissListener then run.
// No animations.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

public abstract class BasePopupWindow {
    private static final String TAG = "BasePopupStandIn";

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        /** Return false to keep the popup open. */
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    private final Context mContext;
    private final FrameLayout mMaskView;
    private final PopupWindow mPopupWindow;
    private View mContentView;
    private OnDismissListener mOnDismissListener;
    private int mPopupGravity = Gravity.NO_GRAVITY;
    private int mOffsetX;
    private int mOffsetY;
    private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mOutSideDismiss = true;
    private boolean mBackPressEnable = true;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mWidth = width;
        mHeight = height;
        mMaskView = new FrameLayout(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && mOutSideDismiss) {
                    dismiss();
                }
                return true;
            }
        };
        mMaskView.setBackgroundColor(Color.parseColor("#8f000000"));
        mPopupWindow = new PopupWindow(mMaskView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(this::handleDismissed);
        setContentView(onCreateContentView());
    }

    public BasePopupWindow(Fragment fragment) {
        this(fragment.requireContext());
    }

    public BasePopupWindow(Fragment fragment, int width, int height) {
        this(fragment.requireContext(), width, height);
    }

    public BasePopupWindow(Dialog dialog) {
        this(dialog.getContext());
    }

    /** The popup's content; called from the constructor. */
    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public void setContentView(int layoutId) {
        setContentView(createPopupById(layoutId));
    }

    public void setContentView(View view) {
        if (mContentView != null) {
            mMaskView.removeView(mContentView);
        }
        mContentView = view;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setClickable(true);
        mMaskView.addView(view, contentLayoutParams(view));
    }

    private FrameLayout.LayoutParams contentLayoutParams(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = mWidth;
        int height = mHeight;
        if (lp != null) {
            if (mWidth == ViewGroup.LayoutParams.MATCH_PARENT && lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                width = lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
            }
            if (mHeight == ViewGroup.LayoutParams.WRAP_CONTENT && lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                height = lp.height;
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (mContentView == null || id == 0) {
            return null;
        }
        return (T) mContentView.findViewById(id);
    }

    public BasePopupWindow setBackgroundColor(int color) {
        mMaskView.setBackgroundColor(color);
        return this;
    }

    public BasePopupWindow setSoftInputMode(int mode) {
        mPopupWindow.setSoftInputMode(mode);
        return this;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return this;
    }

    public int getPopupGravity() {
        return mPopupGravity;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        mOffsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public BasePopupWindow setWidth(int width) {
        mWidth = width;
        if (mContentView != null) {
            mContentView.setLayoutParams(contentLayoutParams(mContentView));
        }
        return this;
    }

    public BasePopupWindow setHeight(int height) {
        mHeight = height;
        if (mContentView != null) {
            mContentView.setLayoutParams(contentLayoutParams(mContentView));
        }
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        mBackPressEnable = backPressEnable;
        mPopupWindow.setFocusable(backPressEnable);
        return this;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Shows the popup centered over the window. */
    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            Log.w(TAG, "no activity to show the popup in");
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (mContentView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            lp.gravity = mPopupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mPopupGravity;
            mContentView.setLayoutParams(lp);
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        try {
            mPopupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, mOffsetX, mOffsetY);
        } catch (RuntimeException e) {
            Log.w(TAG, "popup could not be shown: " + e);
        }
    }

    /** Shows the popup below the anchor (above it with gravity TOP). */
    public void showPopupWindow(View anchorView) {
        if (anchorView == null) {
            showPopupWindow();
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect frame = new Rect();
        anchorView.getWindowVisibleDisplayFrame(frame);
        boolean above = (mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
        int anchorTop = location[1];
        int anchorBottom = location[1] + anchorView.getHeight();
        int height = above ? anchorTop - frame.top : frame.bottom - anchorBottom;
        height = Math.max(0, height - (above ? -mOffsetY : mOffsetY));
        if (mContentView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
            lp.gravity = above ? Gravity.BOTTOM : Gravity.TOP;
            if ((mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) != 0) {
                lp.gravity |= mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            }
            mContentView.setLayoutParams(lp);
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(height);
        try {
            if (above) {
                mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, mOffsetX,
                        anchorTop - height + mOffsetY);
            } else {
                mPopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, mOffsetX, anchorBottom + mOffsetY);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "popup could not be shown: " + e);
        }
    }

    /** Shows the popup with its window's top-left corner at (x, y) on the screen. */
    public void showPopupWindow(int x, int y) {
        Activity activity = findActivity(mContext);
        if (activity == null) {
            return;
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, x, y);
        } catch (RuntimeException e) {
            Log.w(TAG, "popup could not be shown: " + e);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * The animateDismiss flag is ignored here, since this stub has no animations; in BasePopup,
     * false closes the popup at once, without its exit animation.
     */
    public void dismiss(boolean animateDismiss) {
        if (!mPopupWindow.isShowing()) {
            return;
        }
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) {
            return;
        }
        try {
            mPopupWindow.dismiss();
        } catch (RuntimeException e) {
            Log.w(TAG, "popup could not be dismissed: " + e);
        }
    }

    private void handleDismissed() {
        onDismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /** Called after the popup has closed, before the OnDismissListener. */
    public void onDismiss() {
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
