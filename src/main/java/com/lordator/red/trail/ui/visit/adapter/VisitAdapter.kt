/*
 * Renders one visit module per row: the title, an icon chosen by menu name, required and
 * key-indicator markers, status chips, and a body that is either a preview image or up to four
 * field rows. bindItem chooses the body from activeName, and setContentVisibility keeps exactly
 * one of ivShowImage and llEditContent visible. The same ivShowImage holds both the menu icon and
 * the first uploaded image, so a Glide load replaces the icon. Because holders are recycled, the
 * field panel and the status container are emptied before they are refilled.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.FollowMenuAndDataXc
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.databinding.ItemVisitViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.weight.ModuleStatusNameView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

/**
 * 访视详情 适配器
 */
class VisitAdapter : BaseRecAdapter<FollowMenuAndDataXc>() {
    override fun createHolder(viewGroup: ViewGroup, i: Int): BaseRecHolder<FollowMenuAndDataXc> {
        // Every row uses VisitHolder, whatever view type is passed.
        return VisitHolder(inflateItemView(R.layout.item_visit_view, viewGroup))
    }

    class VisitHolder(containerView: View) :
        BaseRecHolder<FollowMenuAndDataXc>(containerView) {
        /**
         * Inflated once per holder and reused across binds; every bind must reset what it changes,
         * or a recycled row keeps stale views.
         */
        val binding = ItemVisitViewBinding.bind(containerView)

        /**
         * 循环添加field 到 editcontent
         *
         * @param editcontent
         * @param fields
         */
        fun addFieldViews(
            editcontent: LinearLayout,
            fields: List<MenuChild.FieldCollectionBean>,
        ) {
            // Clearing first keeps rows from piling up when a recycled holder is bound again.
            editcontent.removeAllViews()
            for (i in fields.indices) {
                // The loop stops at index 4, so only fields 0 to 3 are considered. Fields with an
                // empty value still use up a slot: with six fields where field 1 is empty, only
                // the rows for fields 0, 2 and 3 appear.
                if (i == 4) return //只显示4个
                val fieldCollectionBean = fields[i]
                val columnName = fieldCollectionBean.columnName
                // This runs for each field that is considered, including fields skipped below. A
                // null or empty columnName switches back to the icon, so the last field that is
                // considered decides which of the two views is visible.
                setContentVisibility(editcontent, binding.ivShowImage, columnName.isNullOrEmpty())
                // Filterable input types display their key instead of their value.
                val inputValue = if (FormViewUtils.instance
                        .isFilterableInputType(fieldCollectionBean.fieldInputType)
                ) {
                    fieldCollectionBean.inputKey
                } else {
                    fieldCollectionBean.inputValue
                }
                if (inputValue.isNullOrEmpty()) continue
                // The view is inflated with a null parent, so the root layout params from the XML
                // are dropped and addView applies LinearLayout defaults.
                val view: View = LayoutInflater.from(mContext).inflate(R.layout.add_follow9_item, null)
                val tvTitle = view.findViewById<TextView>(R.id.tv_title)!!
                val tvValue = view.findViewById<TextView>(R.id.tv_value)!!
                tvTitle.text = columnName
                // The display text comes from formatDisplayValueNoColumn, so the title TextView is
                // the only place the column name appears.
                tvValue.text = FormFieldHelper.instance.formatDisplayValueNoColumn(inputValue)
                editcontent.addView(view)
            }
        }

        override fun bindItem(data: FollowMenuAndDataXc, position: Int) {
            val moduleStatusListBean = data.moduleStatusListBean
            val configMenuXC = data.configMenuXC
            val imagesBean = data.imagesBeans
            val moduleCollectionBean = data.moduleCollectionBean
            val fields = moduleCollectionBean?.fieldCollection
            L.d(
                "bugTag", "configMenuXC:" + configMenuXC
            )
            // When configMenuXC is null, the title, icon, markers and body visibility are left as
            // the previous bind set them, and only the status chips below are rebuilt.
            if (configMenuXC != null) {
                L.d(
                    "bugTag", "menuName:" + configMenuXC.menuName
                )
                // The icon is set only for a non-empty menu name, so setMenuIcon's empty-name
                // branch is never reached from here.
                if (!configMenuXC.menuName.isNullOrEmpty()) {
                    binding.tvVisitName.text = configMenuXC.menuName
                    val menuName = configMenuXC.menuName
                    val ivShowImage = binding.ivShowImage
                    val aciveName = configMenuXC.activeName
                    setMenuIcon(menuName, ivShowImage, aciveName)
                }
                // Only the value 1 shows the marker; 0 or any other value hides it.
                if (configMenuXC.isRequired == 1) {
                    binding.ivBt.visibility = View.VISIBLE
                } else {
                    binding.ivBt.visibility = View.GONE
                }
                if (configMenuXC.is_KeyIndicator == 1) { //1 显示 其他 不显示
                    binding.imageKeyIn.visibility = View.VISIBLE
                } else {
                    binding.imageKeyIn.visibility = View.GONE
                }
                L.d("bugTag", "activeName:" + configMenuXC.activeName)
                // For edit, a non-null field list shows the panel even when the list is empty, and
                // the panel then stays visible with no rows.
                if (configMenuXC.activeName == "edit") {
                    if (fields != null) {
                        setContentVisibility(binding.llEditContent, binding.ivShowImage, false)
                        addFieldViews(binding.llEditContent, fields)
                    } else {
                        setContentVisibility(binding.llEditContent, binding.ivShowImage, true)
                    }
                } else if (configMenuXC.activeName == "photo") {
                    // With a null imagesBean the icon stays visible. With an empty image list the
                    // field panel is shown instead, when there are fields.
                    if (imagesBean != null) {
                        val imagesDataBeans = imagesBean.imgs
                        if (imagesDataBeans != null && imagesDataBeans.isNotEmpty()) {
                            // Only the first image is used. Its URL is passed through aliPhotoUrl
                            // and loaded into the icon view with a default placeholder, and the
                            // field panel is hidden.
                            val imgUrl: String? = imagesDataBeans[0].img_Url.aliPhotoUrl()
                            Glide.with(mContext).load(imgUrl)
                                .placeholder(R.drawable.show_image_default)
                                .into(binding.ivShowImage)
                            setContentVisibility(binding.llEditContent, binding.ivShowImage, true)
                        } else if (fields != null) {
                            setContentVisibility(binding.llEditContent, binding.ivShowImage, false)
                            addFieldViews(binding.llEditContent, fields)
                        } else {
                            setContentVisibility(binding.llEditContent, binding.ivShowImage, true)
                        }
                    } else {
                        setContentVisibility(binding.llEditContent, binding.ivShowImage, true)
                    }
                } else if (configMenuXC.activeName == "all" ||
                    configMenuXC.activeName == "allocr" ||
                    configMenuXC.activeName == "ocr"
                ) {
                    // Unlike the photo branch, a null imagesBean and an empty image list are
                    // handled the same way here: both fall back to the fields.
                    val imagesDataBeans = imagesBean?.imgs
                    if (!imagesDataBeans.isNullOrEmpty()) {
                        val imgUrl: String? = imagesDataBeans[0].img_Url.aliPhotoUrl()
                        Glide.with(mContext).load(imgUrl)
                            .placeholder(R.drawable.show_image_default)
                            .into(binding.ivShowImage)
                        setContentVisibility(binding.llEditContent, binding.ivShowImage, true)
                    } else {
                        L.d("bugTag", "fieldCollection:$fields")
                        if (fields != null) {
                            // addFieldViews clears the panel as well, so this removal runs twice.
                            binding.llEditContent.removeAllViews()
                            setContentVisibility(binding.llEditContent, binding.ivShowImage, false)
                            addFieldViews(binding.llEditContent, fields)
                        } else {
                            setContentVisibility(binding.llEditContent, binding.ivShowImage, true)
                        }
                    }
                } else {
                    // Any other activeName, including null, shows only the icon.
                    setContentVisibility(binding.llEditContent, binding.ivShowImage, true)
                }
            }
            // Runs on every bind, whether or not configMenuXC is null, so chips never carry over
            // between recycled rows.
            binding.fblStatus.removeAllViews()
            if (moduleStatusListBean != null) {
                val list = moduleStatusListBean.statusList
                if (list != null) {
                    // One chip is added per status entry, in list order, each with its description
                    // and color.
                    for (statusListBean in list) {
                        val statusNameView =
                            ModuleStatusNameView(mContext, null)
                        statusNameView.setStatus(statusListBean.statusDes, statusListBean.statusColor)
                        statusNameView.setMargins(0, 0, 2, 2)
                        binding.fblStatus.addView(statusNameView)
                    }
                }
            }
            L.d(
                "bugTag", "iv_show_image:" + (binding.ivShowImage.visibility == View.VISIBLE)
            )
            L.d("bugTag", "-------------------------------------------------")
        }

        /**
         * 设置menuName图标
         *
         * @param menuName
         * @param ivShowImage
         * @param activityName
         */
        fun setMenuIcon(
            menuName: String?,
            ivShowImage: ImageView,
            activityName: String?
        ) {
            // With no menu name, "edit" gets o_fsrq and everything else, including null, gets
            // o_normal. This matches the fallback at the end of the method.
            if (menuName.isNullOrEmpty()) {
                //其他 处理
                if (!activityName.isNullOrEmpty() && activityName == "edit") {
                    ivShowImage.setImageResource(R.drawable.o_fsrq)
                } else {
                    ivShowImage.setImageResource(R.drawable.o_normal)
                }
                return
            }
            // Names must match exactly. Each listed name returns straight after setting its icon,
            // and 超声心动图 is mapped to the same o_normal icon as the fallback. Any name not listed
            // drops through to the activityName rule below.
            when (menuName) {
                "合并用药表" -> {
                    ivShowImage.setImageResource(R.drawable.o_hbyyb)
                    return
                }
                "研究者签名" -> {
                    ivShowImage.setImageResource(R.drawable.o_yjzqm)
                    return
                }
                "糖尿病相关信息" -> {
                    ivShowImage.setImageResource(R.drawable.o_tnbxgxx)
                    return
                }
                "受访者信息" -> {
                    ivShowImage.setImageResource(R.drawable.o_sfzxx)
                    return
                }
                "超声心动图" -> {
                    ivShowImage.setImageResource(R.drawable.o_normal)
                    return
                }
                "尿常规" -> {
                    ivShowImage.setImageResource(R.drawable.o_ncg)
                    return
                }
                "血常规" -> {
                    ivShowImage.setImageResource(R.drawable.o_xcg)
                    return
                }
                "血生化" -> {
                    ivShowImage.setImageResource(R.drawable.o_xsh)
                    return
                }
                "体格检查" -> {
                    ivShowImage.setImageResource(R.drawable.o_tgjc)
                    return
                }
                "冠脉CT" -> {
                    ivShowImage.setImageResource(R.drawable.o_gmct)
                    return
                }
                "访视日期" -> {
                    ivShowImage.setImageResource(R.drawable.o_fsrq)
                    return
                }
                "踝肱指数" -> {
                    ivShowImage.setImageResource(R.drawable.o_hgzs)
                    return
                }
                "颅脑CT" -> {
                    ivShowImage.setImageResource(R.drawable.o_nnct)
                    return
                }
                "既往和伴随疾病史" -> {
                    ivShowImage.setImageResource(R.drawable.o_jwhbl)
                    return
                }
                "心血管疾病相关信息" -> {
                    ivShowImage.setImageResource(R.drawable.o_xxgjb)
                    return
                }
                "人口学资料" -> {
                    ivShowImage.setImageResource(R.drawable.o_rkxzl)
                    return
                }
            }
            // This fallback is only reached for a non-empty menu name that matched none of the
            // cases above.
            if (activityName == "edit") {
                ivShowImage.setImageResource(R.drawable.o_fsrq)
            } else {
                ivShowImage.setImageResource(R.drawable.o_normal)
            }
        }

        /**
         * 设置visibility
         *
         * @param editcontent
         * @param ivShowImage
         * @param flag
         */
        fun setContentVisibility(
            editcontent: LinearLayout,
            ivShowImage: ImageView,
            flag: Boolean,
        ) {
            // true shows the icon and hides the panel; false does the reverse. Both views are
            // always set, so exactly one of them is visible.
            if (flag) {
                ivShowImage.visibility = View.VISIBLE
                editcontent.visibility = View.GONE
            } else {
                ivShowImage.visibility = View.GONE
                editcontent.visibility = View.VISIBLE
            }
        }
    }
}
