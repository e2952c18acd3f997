/*
 * Fills the module tips bottom sheet with a title, tip texts and a banner of example images, and
 * wires its buttons to the activity. The image list comes from one semicolon-separated string.
 * Tapping a page opens a full-screen photo viewer at that index. Uploading opens the activity's
 * picker and closes the sheet. Declining opens the reason dialog and leaves the sheet open.
 * Closing and uploading dismiss activity.bottomDialog, so the sheet is expected to be that dialog.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ModuleMsg
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.prefilter.adapter.MyBannerAdapter
import com.lordator.red.trail.utils.BottomDialogView
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView
import com.lordator.red.trail.utils.Utils

/** [BottomDialogView.LayoutViewListener] that binds the module tips sheet, its image banner and upload actions. */
class SheetLayoutListener(
    private val msg: ModuleMsg?,
    private val title: String,
    private val activity: SupplementaryMaterialActivity,
) : BottomDialogView.LayoutViewListener {

    override fun layoutView(view: View) {
        // Each lookup uses !!, so a layout missing any of these ids throws at bind time.
        val llTipsContainer = view.findViewById<LinearLayout>(R.id.llTipsContainer)!!
        val tvTitleName = view.findViewById<TextView>(R.id.tvTitleName)!!
        val tvModuleTips = view.findViewById<TextView>(R.id.tvModuleTips)!!
        val tvCaseTips = view.findViewById<TextView>(R.id.tvCaseTips)!!
        val bannerImg = view.findViewById<BannerViewPager<String>>(R.id.banner_view)!!
        val indicatorView = view.findViewById<IndicatorView>(R.id.indicator_view)!!
        val tvNotUpload = view.findViewById<TextView>(R.id.tvNotUpload)!!
        val tvUpload = view.findViewById<TextView>(R.id.tvUpload)!!
        view.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            activity.bottomDialog?.dismiss()
        }
        // Only the container is hidden for a null or empty moduleMsg; the texts are still
        // assigned.
        llTipsContainer.visibility =
            if (msg?.moduleMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvTitleName.text = title
        tvModuleTips.text = msg?.moduleMsg
        tvCaseTips.text = msg?.imgMsg

        // "a.jpg;b.jpg" gives two pages; a null msg or imgUrl gives a null list, while an empty
        // string gives one empty entry.
        val imgList = msg?.imgUrl?.split(";")?.toMutableList()
        bannerImg.setAdapter(MyBannerAdapter())
        bannerImg.setIndicatorVisibility(View.GONE)
            .setIndicatorView(indicatorView)
            .setIndicatorStyle(4)
            .setIndicatorSlideMode(4)
            .setIndicatorSliderGap(Utils.dip2px(4f))
            .setIndicatorHeight(activity.resources.getDimensionPixelOffset(R.dimen.dp_4))
            .setIndicatorSliderColor(
                activity.resources.getColor(R.color.week_text_color, null),
                activity.resources.getColor(R.color.main_color, null)
            )
            .setIndicatorSliderWidth(
                activity.resources.getDimensionPixelOffset(R.dimen.dp_4),
                activity.resources.getDimensionPixelOffset(R.dimen.dp_10)
            )
            .setAutoPlay(false)
            .setOnPageClickListener { _, position ->
                if (!imgList.isNullOrEmpty()) {
                    // The list is copied into an ArrayList for the viewer's start call.
                    PhotoViewActivity.start(activity, position, ArrayList(imgList))
                }
            }.create(imgList)
        tvUpload.setOnClickListener {
            activity.showPickDialog()
            activity.bottomDialog?.dismiss()
        }
        tvNotUpload.setOnClickListener {
            activity.showReasonDialog()
        }
    }
}
