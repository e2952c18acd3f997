/*
 * Builds one child view per ViewColumn through ParseViewFactory and appends them to the given
 * parent in list order. The LoadingView is shown when there are no columns or when building
 * throws. It is hidden only after every column has been added, and views added before a failure
 * stay in the parent.
 */
package app.form

import android.view.ViewGroup
import app.callback.LoadingView
import app.callback.PhotoActionListener
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.utils.L

internal object ParseViewBuilder {
    fun addColumnViews(
        viewParent: ViewGroup,
        columnLists: List<ViewColumn>?,
        isEditShow: Boolean,
        parseToolListener: LoadingView?,
        parseListener: PhotoActionListener?
    ) {
        L.d("autographTag", "columnLists:${columnLists.isNullOrEmpty()}")
        if (columnLists.isNullOrEmpty()) {
            parseToolListener?.showLoading()
            return
        }

        try {
            columnLists.forEach { column ->
                val childView = ParseViewFactory.createViewForColumn(
                    context = viewParent.context,
                    viewColumn = column,
                    isShowAdd = false,
                    parseListener = parseListener,
                    parseDataListener = null,
                    isShow = true,
                    isAfter = false,
                    isEditShow = isEditShow,
                    isUnClickable = false
                )
                // Every child gets the same title color, whatever its column.
                childView.setTitleColor("#333333")
                viewParent.addView(childView)
            }
            parseToolListener?.hideLoading()
        } catch (e: Exception) {
            L.d("autographTag", "e:$e")
            parseToolListener?.showLoading()
        }
    }
}
