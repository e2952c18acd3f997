// Stand-in for FloatingX (io.github.petterpx:floatingx): shows and hides one installed floating
// view over an activity's content.
package com.petterp.floatingx.listener.control;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.petterp.floatingx.assist.helper.FxAppHelper;

public class IFxAppControl {
    private final FxAppHelper helper;
    private View view;

    public IFxAppControl(FxAppHelper helper) {
        this.helper = helper;
    }

    public void show(Activity activity) {
        if (helper == null || helper.blackList.contains(activity.getClass())
                || !helper.whiteList.isEmpty() && !helper.whiteList.contains(activity.getClass())) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        if (view != null && view.getParent() == content) {
            view.setVisibility(View.VISIBLE);
            return;
        }
        hide();
        view = LayoutInflater.from(activity).inflate(helper.layoutId, content, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = helper.gravity.getValue() == 0 ? Gravity.START | Gravity.TOP : helper.gravity.getValue();
        lp.setMargins((int) helper.borderMargin[2], (int) helper.borderMargin[0],
                (int) helper.borderMargin[3], (int) helper.borderMargin[1]);
        if (helper.clickListener != null) view.setOnClickListener(helper.clickListener);
        content.addView(view, lp);
    }

    public void showOn(Activity activity) {
        show(activity);
    }

    public void hide() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public View getView() {
        return view;
    }
}
