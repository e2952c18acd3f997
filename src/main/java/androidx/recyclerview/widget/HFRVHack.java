/*
 * A non-instantiable holder whose nested abstract RecyclerView subclass re-declares
 * getAdapterPositionInRecyclerView as public and returns the superclass result. Sitting in the
 * androidx RecyclerView package lets the override reach that method, and the public modifier lets
 * subclasses in other packages override it again.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * RecyclerView的一些方法权限比较低，子类不能重写
 * 所以需要处理adapterPosition 需要重写此类的方法
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class HFRVHack {

    /**
     * Private so the outer class is never instantiated; it only carries the nested type.
     */
    private HFRVHack() {
    }

    public static abstract class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

        public RecyclerView(@NonNull Context context) {
            super(context);
        }

        @Override
        public int getAdapterPositionInRecyclerView(@NonNull ViewHolder viewHolder) {
            // Delegates unchanged, so positions match a plain RecyclerView until a subclass
            // overrides this.
            return super.getAdapterPositionInRecyclerView(viewHolder);
        }

        public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyle) {
            super(context, attrs, defStyle);
        }
    }
}
