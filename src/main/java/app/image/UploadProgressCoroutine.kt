/*
 * Retitles the loading dialog with a one-based position while it is shown, for example index 1 of
 * 3 paths shows 2/3.
 */
package app.image

import com.lxj.xpopup.impl.LoadingPopupView

// 上传进度协程
internal class UploadProgressCoroutine (
    private val loadingDialog: LoadingPopupView,
    private val index: Int,
    private val imagePaths: List<String>
) {
    fun run() {
        if (loadingDialog.isShow) {
            loadingDialog.setTitle("正在上传第${index + 1}/${imagePaths.size}张图片...")
        }
    }
}
