// Stand-in for XPopup (com.lxj:xpopup): base of all popups. The popup is a full-window view
// shown in its own Dialog; its content (getImplLayoutId) is inflated on the first show, then
// onCreate() runs. The content is placed in the middle, at the bottom, or next to / below the
// anchor (atView) depending on the popup type; a shadow is drawn behind it when hasShadowBg is
// set, and a tap outside the content or the back key dismisses it when allowed. No animations.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    private static final String TAG = "XPopupStandIn";

    /** Content placed in the middle of the window. */
    protected static final int STAND_IN_CENTER = 0;
    /** Content placed at the bottom, full width. */
    protected static final int STAND_IN_BOTTOM = 1;
    /** Content placed below (or above) the anchor view. */
    protected static final int STAND_IN_ATTACH = 2;
    /** Content placed right below the anchor, full width, shadow only below the anchor. */
    protected static final int STAND_IN_PART_SHADOW = 3;

    public PopupInfo popupInfo;

    private LifecycleRegistry lifecycleRegistry;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint shadowPaint = new Paint();
    private final Rect anchorRect = new Rect();
    private final FrameLayout contentContainer;
    private View implView;
    private Dialog dialog;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        lifecycleRegistry = new LifecycleRegistry(this);
        setWillNotDraw(false);
        contentContainer = new FrameLayout(context);
        // Taps on the content must not count as taps outside.
        contentContainer.setClickable(true);
        addView(contentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** Layout of the popup's content; 0 when the subclass builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content has been inflated. */
    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    /** Where the content goes; overridden by the popup types. */
    protected int standInPlacement() {
        return STAND_IN_CENTER;
    }

    /** Builds the content view; by default inflates getImplLayoutId(). */
    protected View standInCreateImplView(ViewGroup parent) {
        int layoutId = getImplLayoutId();
        if (layoutId == 0) {
            return null;
        }
        return LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
    }

    public View getPopupContentView() {
        return contentContainer;
    }

    public View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        if (!created) {
            created = true;
            implView = standInCreateImplView(contentContainer);
            if (implView != null) {
                contentContainer.addView(implView);
            }
            onCreate();
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        } else if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        beforeShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        if (!attachToWindow()) {
            return this;
        }
        showing = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // onShow and the callback's onShow run inside show() here, right after the dialog appears;
        // XPopup calls them only once its show animation has ended.
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        if (popupInfo.autoFocusEditText || Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) {
            focusFirstEditText(Boolean.TRUE.equals(popupInfo.autoOpenSoftInput));
        }
        return this;
    }

    private boolean attachToWindow() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Context context = getContext();
        final Dialog d = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                handleBackPressed();
            }
        };
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        d.setOnDismissListener(dialogInterface -> {
            // Dismissed from outside (e.g. the activity went away): finish the popup's own dismiss.
            if (dialog == dialogInterface && showing) {
                dialog = null;
                finishDismiss();
            }
        });
        Activity activity = findActivity(context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return false;
        }
        try {
            d.show();
        } catch (RuntimeException e) {
            Log.w(TAG, "popup could not be shown: " + e);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            return false;
        }
        dialog = d;
        return true;
    }

    private void handleBackPressed() {
        if (popupInfo != null && popupInfo.xPopupCallback != null
                && popupInfo.xPopupCallback.onBackPressed(this)) {
            return;
        }
        if (popupInfo == null || Boolean.TRUE.equals(popupInfo.dismissOnBackPressed)) {
            dismiss();
        }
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

    private void focusFirstEditText(boolean openKeyboard) {
        final EditText editText = findFirstEditText(contentContainer);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        if (openKeyboard) {
            editText.post(() -> {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    private static EditText findFirstEditText(View view) {
        if (view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (!showing) {
            return;
        }
        beforeDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        View focused = findFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        Dialog d = dialog;
        dialog = null;
        if (d != null) {
            try {
                d.dismiss();
            } catch (RuntimeException e) {
                Log.w(TAG, "popup could not be dismissed: " + e);
            }
        }
        // finishDismiss, with onDismiss and the callback's onDismiss, runs before dismiss()
        // returns, whereas XPopup runs them after its dismiss animation, so code right after
        // dismiss() already finds the popup removed and its callbacks done.
        finishDismiss();
    }

    private void finishDismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo != null && popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** Ends the popup's lifecycle; a later show() starts a new one. */
    public void destroy() {
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, Math.max(0, delay));
    }

    public void delayDismissWith(long delay, final Runnable runnable) {
        handler.postDelayed(() -> {
            dismiss();
            if (runnable != null) {
                runnable.run();
            }
        }, Math.max(0, delay));
    }

    public void smartDismiss() {
        // Dismisses at once here; XPopup's smartDismiss first closes an open soft keyboard and
        // dismisses only after that.
        dismiss();
    }

    public void toggle() {
        if (showing) {
            dismiss();
        } else {
            show();
        }
    }

    // ---- placement -------------------------------------------------------------------------

    private void updateAnchorRect() {
        anchorRect.setEmpty();
        View atView = popupInfo == null ? null : popupInfo.atView;
        if (atView == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] self = new int[2];
        atView.getLocationOnScreen(anchor);
        getLocationOnScreen(self);
        int left = anchor[0] - self[0];
        int top = anchor[1] - self[1];
        anchorRect.set(left, top, left + atView.getWidth(), top + atView.getHeight());
    }

    private boolean hasAnchor() {
        return popupInfo != null && popupInfo.atView != null;
    }

    private static int clampSize(int size, int max) {
        return max > 0 ? Math.min(size, max) : size;
    }

    private int childSpec(int available, int lpSize, int fixed, int max, boolean fill) {
        int limit = clampSize(available, max);
        if (fixed > 0) {
            return MeasureSpec.makeMeasureSpec(clampSize(fixed, max), MeasureSpec.EXACTLY);
        }
        if (fill || lpSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, limit), MeasureSpec.EXACTLY);
        }
        if (lpSize > 0) {
            return MeasureSpec.makeMeasureSpec(Math.min(lpSize, Math.max(0, limit)), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, limit), MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        updateAnchorRect();
        // An attach or part-shadow popup without atView is laid out centered here, while XPopup
        // throws when such a popup is shown with no anchor.
        int placement = hasAnchor() ? standInPlacement()
                : (standInPlacement() == STAND_IN_BOTTOM ? STAND_IN_BOTTOM : STAND_IN_CENTER);
        ViewGroup.LayoutParams implLp = implView == null ? null : implView.getLayoutParams();
        int lpWidth = implLp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : implLp.width;
        int lpHeight = implLp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : implLp.height;
        int availableWidth = width;
        int availableHeight = height;
        boolean fillWidth = false;
        switch (placement) {
            case STAND_IN_BOTTOM:
                fillWidth = true;
                break;
            case STAND_IN_PART_SHADOW:
                fillWidth = true;
                availableHeight = Math.max(0, height - anchorRect.bottom);
                break;
            case STAND_IN_ATTACH:
                availableHeight = Math.max(anchorRect.top, height - anchorRect.bottom);
                break;
            default:
                // Centered popups keep a margin on the sides, as XPopup's center popups do.
                availableWidth = (int) (width * 0.8f);
                break;
        }
        contentContainer.measure(
                childSpec(availableWidth, lpWidth, getPopupWidth(), getMaxWidth(), fillWidth),
                childSpec(availableHeight, lpHeight, getPopupHeight(), getMaxHeight(), false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int cw = contentContainer.getMeasuredWidth();
        int ch = contentContainer.getMeasuredHeight();
        int offsetX = popupInfo == null ? 0 : popupInfo.offsetX;
        int offsetY = popupInfo == null ? 0 : popupInfo.offsetY;
        updateAnchorRect();
        int placement = hasAnchor() ? standInPlacement()
                : (standInPlacement() == STAND_IN_BOTTOM ? STAND_IN_BOTTOM : STAND_IN_CENTER);
        int x;
        int y;
        switch (placement) {
            case STAND_IN_BOTTOM:
                x = (width - cw) / 2;
                y = height - ch;
                break;
            case STAND_IN_PART_SHADOW:
                x = 0;
                y = anchorRect.bottom;
                break;
            case STAND_IN_ATTACH:
                if (popupInfo.isCenterHorizontal) {
                    x = anchorRect.centerX() - cw / 2;
                } else if (anchorRect.left + cw <= width) {
                    x = anchorRect.left;
                } else {
                    x = anchorRect.right - cw;
                }
                if (anchorRect.bottom + ch <= height || anchorRect.top < height - anchorRect.bottom) {
                    y = anchorRect.bottom;
                } else {
                    y = anchorRect.top - ch;
                }
                break;
            default:
                x = (width - cw) / 2;
                y = (height - ch) / 2;
                break;
        }
        x = Math.max(0, Math.min(x + offsetX, width - cw));
        y = Math.max(0, Math.min(y + offsetY, height - ch));
        contentContainer.layout(x, y, x + cw, y + ch);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupInfo == null || !Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
            return;
        }
        shadowPaint.setColor(popupInfo.shadowBgColor);
        int top = 0;
        if (hasAnchor() && standInPlacement() == STAND_IN_PART_SHADOW) {
            top = anchorRect.bottom;
        }
        canvas.drawRect(0, top, getWidth(), getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect content = new Rect();
            contentContainer.getHitRect(content);
            if (!content.contains((int) event.getX(), (int) event.getY())) {
                if (popupInfo != null && popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onClickOutside(this);
                }
                if (popupInfo == null || Boolean.TRUE.equals(popupInfo.dismissOnTouchOutside)) {
                    dismiss();
                }
            }
        }
        return true;
    }
}
