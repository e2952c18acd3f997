// Stand-in for FloatingX (io.github.petterpx:floatingx): the settings of one floating view, made
// by its Builder and handed to FloatingX.install.
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.petterp.floatingx.assist.FxGravity;
import java.util.ArrayList;
import java.util.List;

public class FxAppHelper {
    public final String tag;
    public final Context context;
    public final int layoutId;
    public final FxGravity gravity;
    public final float[] borderMargin;
    public final View.OnClickListener clickListener;
    public final List<Class<? extends Activity>> blackList;
    public final List<Class<? extends Activity>> whiteList;

    private FxAppHelper(Builder b) {
        tag = b.tag;
        context = b.context;
        layoutId = b.layoutId;
        gravity = b.gravity;
        borderMargin = b.borderMargin;
        clickListener = b.clickListener;
        blackList = b.blackList;
        whiteList = b.whiteList;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String tag = "";
        private Context context;
        private int layoutId;
        private FxGravity gravity = FxGravity.DEFAULT;
        private float[] borderMargin = new float[4];
        private View.OnClickListener clickListener;
        private final List<Class<? extends Activity>> blackList = new ArrayList<>();
        private final List<Class<? extends Activity>> whiteList = new ArrayList<>();

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * The flag is ignored in this stub; FloatingX uses it to turn its own log output on or
         * off.
         */
        public Builder setEnableLog(boolean enable) {
            return this;
        }

        /** The view stays where it is docked; it is not dragged here, so there is no edge to snap to. */
        public Builder setEnableEdgeAdsorption(boolean enable) {
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBorderMargin(float top, float bottom, float left, float right) {
            borderMargin = new float[] {top, bottom, left, right};
            return this;
        }

        /**
         * The value is ignored here, so only gravity and border margins place the view; FloatingX
         * takes it as the view's starting x position.
         */
        public Builder setX(float x) {
            return this;
        }

        /**
         * Ignored here as well; FloatingX takes it as the starting y position.
         */
        public Builder setY(float y) {
            return this;
        }

        public Builder addInstallBlackClass(Class<? extends Activity> activity) {
            blackList.add(activity);
            return this;
        }

        /** Once a class is added, the view shows on the added classes only. */
        public Builder addInstallWhiteClass(Class<? extends Activity> activity) {
            whiteList.add(activity);
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            clickListener = listener;
            return this;
        }

        public FxAppHelper build() {
            return new FxAppHelper(this);
        }
    }
}
