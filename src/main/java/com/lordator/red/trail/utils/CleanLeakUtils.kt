/*
 * Breaks references from the system InputMethodManager to a finished Activity's views by reading
 * and nulling three private fields through reflection, one at a time in a fixed order.
 */
package com.lordator.red.trail.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.lang.reflect.Field

object CleanLeakUtils {
    /**
     * 解决输入法导致的内存泄漏问题
     *
     * 当 Activity Context 被输入法相关对象引用时，会发生内存泄漏。
     * 该方法通过反射找到 InputMethodManager 中的以下关键字段，并清空引用：
     * 1. mCurRootView - 当前根视图（通常是 Activity 的 DecorView）
     * 2. mServedView - 当前活动输入框所在的视图
     * 3. mNextServedView - 即将成为活动输入框的视图
     *
     * 注意：此方法需要在 Activity 销毁时（如 onDestroy）调用。
     */
    fun fixInputMethodManagerLeak(destContext: Context?) {
        if (destContext == null) {
            return
        }
        val inputMethodManager =
            destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                ?: return
        val arr = arrayOf(
            "mCurRootView",
            "mServedView",
            "mNextServedView"
        )
        // Order matters because the break below stops at the first field whose view belongs to
        // another context, leaving later fields unchecked.
        for (param in arr) {
            try {
                // A field missing on the running platform throws here; the catch logs it and the
                // loop moves to the next name.
                val f: Field = inputMethodManager.javaClass.getDeclaredField(param)
                if (!f.isAccessible) {
                    f.isAccessible = true
                }
                // A null field value fails the non-null Any type and is logged by the catch;
                // values that are not a View are left alone.
                val obj: Any = f[inputMethodManager]
                if (obj is View) {
                    // 只有当view的Context是传入的destContext时才清除
                    // 这可以避免意外清除其他有效Activity的引用
                    if (obj.context === destContext) { // 判断该view是否被activity持有
                        f[inputMethodManager] = null // 置空，破坏掉path to gc节点
                    } else {
                        // 如果这个view的Context不是我们要清除的Activity，说明有其他有效的Activity正在使用它，停止循环
                        break
                    }
                }
            } catch (t: Throwable) {
                L.d("err", "t:$t")
            }
        }
    }
}
