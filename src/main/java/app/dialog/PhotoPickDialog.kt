/*
 * Shows a bottom sheet with album, camera and optional PDF choices; each choice passes the tapped
 * view to the caller's callback and then closes the dialog. All setup runs in the init block. The
 * window is sized and placed first. Then the title, message, sample link and PDF rows are filled
 * in or hidden depending on which arguments are null or empty. The sample link splits the
 * comma-separated URL string and opens an image preview at the first image.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.ui.prefilter.activity.PreviewResultImgActivity
import com.lordator.red.trail.utils.AnkoInternals

/**
 * @param context       上下文
 * @param title         提示语 可为空
 * @param contentMsg    提示说明 可为空
 * @param imgUrl        包含多张示例图的URL 用逗号分隔 可为空
 * @param albumClickListener    相册点击监听
 * @param cameraClickListener   相机点击监听
 * @param pdfClickListener      PDF点击监听（可为空）
 */
class PhotoPickDialog(
    context: Context?,
    title: String?,
    contentMsg: String?,
    imgUrl: String?,
    albumClickListener: (View) -> Unit,
    cameraClickListener: (View) -> Unit,
    pdfClickListener: ((View) -> Unit)? = null
) : Dialog(context!!, R.style.MyDialog) {

    /**
     * Runs once on construction. The context!! above throws on a null context, and each
     * findViewById!! below throws if the layout lacks that view.
     */
    init {
        setContentView(R.layout.uqe_take_photo_bottom_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // 配置窗口
        window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            // Clearing the decor view padding, together with the MATCH_PARENT width, lets the
            // sheet reach the screen edges.
            decorView.setPadding(0, 0, 0, 0)
            // Dim strength, on a 0 to 1 scale, for the content behind the dialog.
            attributes = attributes.apply { dimAmount = 0.3f }
            setWindowAnimations(R.style.take_photo_anim)
        }

        // 初始化UI组件
        val btnAlbum = findViewById<RelativeLayout>(R.id.btn_album)!!
        val btnCamera = findViewById<RelativeLayout>(R.id.btn_camera)!!
        val btnPdf = findViewById<RelativeLayout>(R.id.btn_pdf)!!
        val ivClose = findViewById<ImageView>(R.id.ivClose)!!
        val llContentMsg = findViewById<LinearLayout>(R.id.llContentMsg)!!
        val tvTitle = findViewById<TextView>(R.id.tv_title)!!
        val tvContentMsg = findViewById<TextView>(R.id.tv_content_msg)!!
        val tvSample = findViewById<TextView>(R.id.tv_sample)!!
        val llPdfTips = findViewById<LinearLayout>(R.id.llPdfTips)!!

        // 设置标题文本
        tvTitle.text = title?: ""
        tvContentMsg.text = contentMsg?:""

        // 设置提示内容可见性
        llContentMsg.visibility = if (contentMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvSample.visibility = if (imgUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // "a.jpg,b.jpg" yields two entries and a null imgUrl yields an empty list. An empty imgUrl
        // hides the sample link, so this list is never opened in that case.
        val tempList:MutableList<String> =imgUrl?.split(",")?.toMutableList()?:ArrayList()


        // 关闭按钮
        ivClose.setOnClickListener { dismiss() }

        // 相册按钮
        btnAlbum.setOnClickListener {
            albumClickListener(it)
            // Dismissal comes after the callback, so the callback runs while the dialog is still
            // showing.
            dismiss()
        }

        // 相机按钮
        btnCamera.setOnClickListener {
            cameraClickListener(it)
            dismiss()
        }

        // PDF按钮
        btnPdf.visibility = if (pdfClickListener != null) View.VISIBLE else View.GONE
        // The PDF row and its tips appear only when a PDF callback was given, so the null-safe
        // invoke below runs only in that case.
        llPdfTips.visibility = if (pdfClickListener != null) View.VISIBLE else View.GONE
        btnPdf.setOnClickListener {
            pdfClickListener?.invoke(it)
            dismiss()
        }

        // 打开示例图预览
        tvSample.setOnClickListener {
            // Uses the constructor's context argument. The preview opens at index 0, the first URL
            // in the list.
            context?.let { ctx ->
                AnkoInternals.internalStartActivity(
                    ctx,
                    PreviewResultImgActivity::class.java,
                    arrayOf(
                        "images" to tempList.map { url -> ImgItemDto(url) }.toMutableList(),
                        "clickPosition" to 0
                    )
                )
            }
        }
    }
}
