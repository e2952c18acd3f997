/*
 * Shows a three-level expandable list: each visit row holds a list of module rows, and each module
 * row holds a four-column grid of image thumbnails. Every visit bind builds a fresh module
 * adapter, and every module bind builds a fresh image adapter, so nested lists always reflect the
 * current data objects. Expanded or collapsed state lives in each item's isExpend flag rather than
 * in the views, so it survives rebinding and recycling. User actions on module rows go out through
 * VisitItemCallback with the visit's groupPosition and the module's index, and tapping a thumbnail
 * opens the image preview screen.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.textview.setCompoundDrawables
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ModuleMenu
import com.lordator.red.trail.bean.PrescreenImageInfo
import com.lordator.red.trail.bean.QuickEntryPatientVisitData
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.prefilter.activity.PreviewResultImgActivity
import com.lordator.red.trail.ui.widget.RoundedImageView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.bumptech.glide.Glide
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.lordator.red.trail.bean.ImgItemDto

/**
 * Expand and collapse refresh the whole list, not single items, so the lint warning about full
 * data-set refreshes is silenced for the class.
 */
@SuppressLint("NotifyDataSetChanged")
class UQEVisitViewAdapter(
    val mContext: Context,
    mVisitViewDataList: MutableList<QuickEntryPatientVisitData>,
    resId: Int,
    val callback: VisitItemCallback
) : BaseRecyclerAdapter<QuickEntryPatientVisitData>(
    mContext, mVisitViewDataList, resId
) {

    /**
     * groupPosition is this visit's index in the outer list; the module adapter's click handlers
     * capture it and report it with the module index.
     */
    override fun onBind(holder: BaseRcvHolder, t: QuickEntryPatientVisitData, groupPosition: Int) {
        val childRecyclerView = holder.findView<RecyclerView>(R.id.childRecyclerView)
        val ivArrow = holder.findView<ImageView>(R.id.ivArrow)
        val tvVisitName = holder.findView<TextView>(R.id.tvVisitName)
        tvVisitName.text = t.visitName?.ifEmpty { "" }
        val wrnRedIcon = ResourcesCompat.getDrawable(mContext.resources, R.mipmap.uqe_warn_red_icon, null)
        val isHaveTips = t.isHaveTips

        // Only the value 1 shows the warning icon; any other value, including null, takes the else
        // branch.
        if (isHaveTips == 1) {
            tvVisitName.setCompoundDrawables(
                null,
                null,
                wrnRedIcon,
                null,
                mContext.resources.getDimensionPixelSize(R.dimen.dp_6)
            )
        } else {
            // Both branches set the drawables because holders are reused, and this keeps one
            // visit's warning icon off a later visit bound to the same row.
            tvVisitName.setCompoundDrawables()
        }

        val tvWindowDate = holder.findView<TextView>(R.id.tvWindowDate)
        tvWindowDate.text = t.viewVisitDate?.ifEmpty { "" }
        // INVISIBLE rather than GONE keeps the arrow's space, so visit names and dates stay
        // aligned whether or not a visit has modules.
        ivArrow.setVisibility(if (t.moduleMenus.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE)
        ivArrow.setImageResource(if (t.isExpend) R.mipmap.expanded_open_icon else R.mipmap.pick_up_icon)
        childRecyclerView.setVisibility(if (t.isExpend) View.VISIBLE else View.GONE)

        // Tapping anywhere on the visit row flips its flag; notifyDataSetChanged rebinds every
        // visit, which also replaces each visit's module adapter.
        holder.itemView.setOnClickListener {
            t.isExpend = !t.isExpend
            this.notifyDataSetChanged()
            callback.onGroupToggle()
        }

        // A null module list is replaced by a new empty list for this adapter only; t.moduleMenus
        // itself stays null.
        val childAdapter = object : BaseRecyclerAdapter<ModuleMenu>(
            mContext, t.moduleMenus ?: arrayListOf(), R.layout.item_uqe_visit_view_child
        ) {
            // position is the module's index inside its visit, and it is paired with the captured
            // groupPosition in every callback below.
            override fun onBind(holder: BaseRcvHolder, menu: ModuleMenu, position: Int) {
                val ivArrow = holder.findView<ImageView>(R.id.ivArrow)
                val prescreenImageInfos = menu.prescreenImageInfos
                ivArrow.setVisibility(if (prescreenImageInfos.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE)
                ivArrow.setImageResource(if (menu.isExpend) R.mipmap.expanded_open_icon else R.mipmap.pick_up_icon)

                val tvNoUpload = holder.findView<TextView>(R.id.tvNoUpload)
                val tvTakePhoto = holder.findView<TextView>(R.id.tvTakePhoto)
                val tvContinueUpload = holder.findView<TextView>(R.id.tvContinueUpload)
                val tvModuleStatus = holder.findView<TextView>(R.id.tvModuleStatus)
                val ivJumpToData = holder.findView<ImageView>(R.id.ivJumpToData)
                val tvModuleName = holder.findView<TextView>(R.id.tvModuleName)
                // 更新模块名称显示，添加图片数量
                val moduleName = menu.moduleName?.ifEmpty { "" }

                // The image count is appended only when images exist; for example, a module with
                // three images is shown with "(3)" after its name.
                val displayName = if (prescreenImageInfos.isNullOrEmpty()) {
                    moduleName
                } else {
                    "$moduleName(${prescreenImageInfos.size})"
                }
                tvModuleName.text = displayName

                // 根据 isNeedUploadImg 的值控制显示/隐藏
                val isNeedUploadImg = menu.isNeedUploadImg
                // A value of 0 shows only the status label; any other value, including null, shows
                // the upload actions instead.
                if (isNeedUploadImg == 0) {
                    // 隐藏"无需上传"和"去拍照"
                    tvModuleName.setTextColor(ContextCompat.getColor(mContext, R.color.black_99))
                    tvModuleStatus.visibility = View.VISIBLE
                    tvNoUpload.visibility = View.GONE
                    tvTakePhoto.visibility = View.GONE
                    tvContinueUpload.visibility = View.GONE
                } else {
                    tvModuleName.setTextColor(ContextCompat.getColor(mContext, R.color.black_66))
                    tvModuleStatus.visibility = View.GONE
                    // 根据预览图片是否为空控制"无需上传"和"去拍照"的显示
                    tvNoUpload.visibility = if (prescreenImageInfos.isNullOrEmpty()) View.VISIBLE else View.GONE
                    tvTakePhoto.visibility = if (prescreenImageInfos.isNullOrEmpty()) View.VISIBLE else View.GONE
                    // 控制"继续上传"的显示状态
                    tvContinueUpload.visibility = if (prescreenImageInfos.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                // 只有当 isHaveTips 为 1 且 isNeedUploadImg 为 1 时才显示红色感叹号图标
                val isHaveTips = menu.isHaveTips
                // A tip on a module that needs no upload gets no icon; for example, isHaveTips 1
                // with isNeedUploadImg 0 leaves the name plain.
                val showWarningIcon = isHaveTips == 1 && menu.isNeedUploadImg == 1

                val wrnRedIcon = ResourcesCompat.getDrawable(mContext.resources, R.mipmap.uqe_warn_red_icon, null)

                if (showWarningIcon) {
                    tvModuleName.setCompoundDrawables(
                        null,
                        null,
                        wrnRedIcon,
                        null,
                        mContext.resources.getDimensionPixelSize(R.dimen.dp_6)
                    )
                } else {
                    tvModuleName.setCompoundDrawables()
                }

                val imageRecyclerView = holder.findView<RecyclerView>(R.id.imageRecyclerView)
                imageRecyclerView.visibility = if (menu.isExpend) View.VISIBLE else View.GONE
                val imageRecyclerAdapter = object : BaseRecyclerAdapter<PrescreenImageInfo>(
                    mContext,
                    prescreenImageInfos ?: arrayListOf(),
                    R.layout.item_uqe_visit_view_image
                ) {
                    // Here t is the image, not the visit, and tvModuleName is a view in the image
                    // layout that shows the check date.
                    override fun onBind(holder: BaseRcvHolder, t: PrescreenImageInfo, position: Int) {
                        val tvModuleName = holder.findView<TextView>(R.id.tvModuleName)
                        val tvImgDate = holder.findView<TextView>(R.id.tvImgDate)
                        tvModuleName.text = t.checkDate?.ifEmpty { "" }
                        tvModuleName.visibility = if (t.checkDate.isNullOrEmpty()) View.GONE else View.VISIBLE
                        // joinToString uses the default ", " separator, so labels ["A", "B"] are
                        // shown as "A, B".
                        tvImgDate.text = t.labelList?.joinToString()?.ifEmpty { "" }
                        tvImgDate.visibility = if (t.labelList.isNullOrEmpty()) View.GONE else View.VISIBLE
                        val imageView = holder.findView<RoundedImageView>(R.id.iv_image)
                        val dp3 = mContext.resources.getDimensionPixelOffset(R.dimen.dp_3).toFloat()
                        imageView.cornerRadius = dp3
                        Glide.with(mContext).load(t.imgUrl).error(R.drawable.default_icon)
                            .placeholder(R.drawable.default_icon).into(imageView)

                        holder.itemView.setOnClickListener {
                            // The preview receives every image of this module, not just the tapped
                            // one, together with the tapped image's index; fileId fills both the
                            // id fields.
                            val payload = menu.prescreenImageInfos?.map { resultImg ->
                                ImgItemDto(
                                    imgUrl = resultImg.imgUrl,
                                    imgId = resultImg.fileId,
                                    uploadDate = resultImg.checkDate,
                                    moduleName = resultImg.labelList?.joinToString(),
                                    fileId = resultImg.fileId
                                )
                            }
                            AnkoInternals.internalStartActivity(
                                mContext,
                                PreviewResultImgActivity::class.java,
                                arrayOf<Pair<String, Any?>>(
                                    "images" to payload,
                                    "clickPosition" to position
                                )
                            )
                        }
                    }
                }
                // Four columns match the span count given to the spacing decoration below.
                imageRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
                // Decorations accumulate on a RecyclerView, so without this check every rebind
                // would add another 8dp spacing and widen the gaps each time.
                if (imageRecyclerView.itemDecorationCount == 0) { // 添加间隔线
                    imageRecyclerView.addItemDecoration(
                        GridSpacingItemDecoration(
                            4, mContext.resources.getDimensionPixelOffset(R.dimen.dp_8), true
                        )
                    )
                }
                imageRecyclerView.adapter = imageRecyclerAdapter

                // 为箭头添加点击事件
                ivArrow.setOnClickListener {
                    // Here this is the module adapter, so only the modules of this visit are
                    // rebound; the callback still reports the toggle.
                    menu.isExpend = !menu.isExpend
                    this.notifyDataSetChanged()
                    callback.onGroupToggle()  // 当展开/收起状态发生变化时调用
                }

                // 添加"无需上传"文字的点击事件
                tvNoUpload.setOnClickListener {
                    // Only a confirmed dialog reports the choice; cancelling leaves the module
                    // unchanged.
                    CommonDialog.showTipsDialog(
                        mContext,
                        "是否无需上传？",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                callback.onChildUploadClick(groupPosition, position)
                            }

                            override fun onCancel() {
                                // 用户点击取消，不做任何操作
                            }
                        }
                    )
                }

                // 添加"去拍照"文字的点击事件
                tvTakePhoto.setOnClickListener {
                    callback.onChildPhotoClick(groupPosition, position)
                }

                // 添加"继续上传"文字的点击事件
                tvContinueUpload.setOnClickListener {
                    callback.onUploadPhotosClick(groupPosition, position)
                }

                //  添加总的点击事件，子模块点击事件
                holder.itemView.setOnClickListener {
                    callback.onChildClick(groupPosition, position)
                }

            }
        }
        // The module list scrolls inside the outer list, so nested scrolling is enabled before the
        // adapter is attached.
        childRecyclerView.setNestedScrollingEnabled(true)
        childRecyclerView.adapter = childAdapter
    }
}
