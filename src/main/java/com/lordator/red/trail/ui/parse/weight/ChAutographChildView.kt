/*
 * A form field that captures a signature image: it shows either a start prompt or the result
 * layout with the image loaded by Glide, and reports the image path through getValue. setData,
 * setValue and setBitmapPath all set state and then call updateImageView, so imagePath and
 * isEditShow decide what is visible. Taps on the prompt or on the result layout are throttled per
 * view and then passed to parseListener with this view as the argument.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.aliPhotoUrlSize
import com.bumptech.glide.Glide
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

@SuppressLint("ViewConstructor")
class ChAutographChildView(context: Context,val isEditShow:Boolean) : BaseView(context) {
    private var resultPathLayout: View? = null
    private var tvStartGraph: TextView? = null
    private var autographPathImage: ImageView? = null
    /**
     * The single state read by updateImageView, getValue and savePath; null and empty are treated
     * the same everywhere.
     */
    private var imagePath: String? = null
    private var arrowImage:ImageView? = null
    override fun initViews() {

    }

    /**
     * Three cases: no path and not in edit mode shows the prompt; no path in edit mode shows the
     * empty result layout; a non-empty path shows the result layout and loads the resized URL.
     */
    private fun updateImageView(){
        L.d("isEditAutographTag","isEditShow:$isEditShow,imagePath:$imagePath")
        if(imagePath.isNullOrEmpty() && !isEditShow){
            resultPathLayout?.visibility = View.GONE
            tvStartGraph?.visibility = View.VISIBLE
            //清空glide加载的图片
            Glide.with(this).clear(this)
        }else{
            resultPathLayout?.visibility = View.VISIBLE
            tvStartGraph?.visibility = View.GONE
            if(!imagePath.isNullOrEmpty()){
                autographPathImage?.let {
                    Glide.with(it)
                        .load(imagePath?.let { path -> path.aliPhotoUrlSize() })
                        .into(it)

                }
            }else{
                // Clearing keeps an earlier image from staying visible after the path is reset
                // while in edit mode.
                autographPathImage?.let { Glide.with(it).clear(it) }
            }
        }
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvStartGraph = view.findViewById(R.id.tv_start_graph)
        resultPathLayout = view.findViewById(R.id.ll_result_path)
        autographPathImage = view.findViewById(R.id.ig_autograph_path)
        arrowImage = view.findViewById(R.id.ig_arrow)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_autograph_child
    }

    /**
     * A missing path becomes "", and the same path goes into both the positional input value and
     * inputImg.
     */
    override fun getValue(): ColumnValue {
        val value = ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            imagePath ?: "",
            "",
            "",
            ArrayList()
        )
        value.inputImg = imagePath?:""

        return value
    }

    val savePath: String?
        get() = imagePath

    override fun initListeners() {
        super.initListeners()
        tvStartGraph?.let {
            it.setOnClickListener(ThrottledTextClickListener(it, intervalMillis = 300, owner = this))
        }
        resultPathLayout?.let {
            it.setOnClickListener(ThrottledResultClickListener(it, intervalMillis = 300, owner = this))
        }
    }

    /**
     * Passing null or "" returns the field to the prompt unless isEditShow is true.
     */
    fun setBitmapPath(path: String?) {
        imagePath = path
        updateImageView()
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        L.d("isEditAutographTag","isEditShow:$isEditShow")
        // The arrow is shown only outside edit mode.
        arrowImage?.visibility = if(!isEditShow){
            View.VISIBLE
        }else{
            View.GONE
        }
        updateImageView()

    }

    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        // inputValue wins when it is non-empty; for example, an empty inputValue with inputImg
        // "a.png" gives imagePath "a.png".
        imagePath = if(columnValue.inputValue.isNullOrEmpty()){
            columnValue.inputImg
        }else{
            columnValue.inputValue
        }

        updateImageView()
    }

    /**
     * The last tap time is stored on the target view, so taps within intervalMillis are dropped
     * unless the view is Checkable; with last=1000 and interval 300, a tap at 1250 is ignored and
     * a tap at 1301 passes.
     */
    class ThrottledTextClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val owner: ChAutographChildView
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = target.getLastClickTime()
            if (now - last > intervalMillis || target is Checkable) {
                target.setLastClickTime(now)

                owner.parseListener?.onAutographChildSelected(owner)
            }
        }
    }

    /**
     * Same throttle as the prompt listener, attached to the result layout, so tapping an existing
     * signature also reaches onAutographChildSelected.
     */
    class ThrottledResultClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val owner: ChAutographChildView
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val last = target.getLastClickTime()
            if (now - last > intervalMillis || target is Checkable) {
                target.setLastClickTime(now)

                owner.parseListener?.onAutographChildSelected(owner)
            }
        }
    }
}
