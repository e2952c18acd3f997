/*
 * Binds one signature field of a submitted form in a list row: the field title, a box with signed
 * or unsigned styling, up to four child rows of signature values, and a flow of status tags.
 * bindItem drives the flow. It sets the title and calls updateSignatureVisibility, which decides
 * from the column list whether the field is signed and then calls renderSignatures to rebuild the
 * child rows. It then wires the edit icon to open AutographEditActivity and builds the status tags
 * last. renderSignatures clears llChild on each call, so rebinding a recycled holder never stacks
 * old rows.
 */
package com.lordator.red.trail.ui.submit.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.submission.ColumnDataBean
import com.lordator.red.trail.databinding.ItemFieldSignatureBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.parse.activity.AutographEditActivity
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lordator.red.trail.ui.main.weight.applyStatusStyle

class AfterSignatureHolder(containerView: View):BaseRecHolder<ColumnDataBean>(containerView) {
    private val binding: ItemFieldSignatureBinding = ItemFieldSignatureBinding.bind(containerView)

    /**
     * Rebuilds llChild with one inflated child view per entry. A null or empty list hides the
     * container and leaves it empty, which is how updateSignatureVisibility shows the unsigned
     * state.
     */
    fun renderSignatures(columnList: List<ColumnValue>?) {
        binding.llChild.removeAllViews()
        if (columnList.isNullOrEmpty()) {
            binding.llChild.visibility = View.GONE
            return
        }
        columnList.forEach {
            var viewPath: String? = ""
            // Once four rows are in llChild, return@forEach skips every later entry instead of
            // ending the loop, so at most four signature values are shown.
            if(binding.llChild.childCount > 3) return@forEach

            val childLayout = LayoutInflater.from(binding.llChild.context)
                .inflate(R.layout.item_autograph_child_show, binding.llChild, false)

            val tvValue = childLayout.findViewById<TextView>(R.id.tv_value)!!
            val tvTitle = childLayout.findViewById<TextView>(R.id.tv_title)!!
            val editSigView = childLayout.findViewById<ImageView>(R.id.ig_autograph_path)!!
            val picSigView = childLayout.findViewById<ImageView>(R.id.ig_autograph_date)!!
            val tvStartGraph = childLayout.findViewById<TextView>(R.id.tv_start_graph)!!

            tvTitle.text = it.columnName ?: ""
            // The shown value prefers inputImg. Otherwise it uses inputKey, except that an
            // inputKey equal to "未填写" (compared ignoring case) becomes empty so the entry reads as
            // unsigned. inputValue is only logged here.
            viewPath = if(!it.inputImg.isNullOrEmpty()) it.inputImg else if(!it.inputKey.isNullOrEmpty() && it.inputKey.equals("未填写", true)) "" else it.inputKey
            L.d("signatureHolderTag","InputValue:${it.inputValue},InputImg:${it.inputImg},value:$viewPath")
            //设置显示数据
            when(it.fieldInputType){
                // Type 57 is a signature image: an empty value shows the tvStartGraph prompt, and
                // any other value is loaded with Glide into editSigView.
                57 ->{
                    //签名
                    if(viewPath.isNullOrEmpty()){
                        //未签名
                        tvStartGraph.visibility = View.GONE.let { View.VISIBLE }
                        editSigView.visibility = View.GONE
                    }else{
                        tvStartGraph.visibility = View.GONE
                        editSigView.visibility = View.VISIBLE
                        Glide.with(childLayout).load(viewPath).into(editSigView)
                    }
                    picSigView.visibility = View.GONE
                    tvValue.visibility = View.GONE
                }
                // Type 58 holds either date text or an image link, and only picSigView or tvValue
                // is shown for it.
                58 ->{
                    //签名
                    editSigView.visibility = View.GONE
                    tvStartGraph.visibility = View.GONE
                    // Values without an http(s) link are shown as date text, otherwise as an image
                    val isTimeValue = viewPath.isNullOrEmpty() ||
                        (!viewPath.contains("http://", true) &&
                        !viewPath.contains("https://", true))
                    val timeStrValue = if(isTimeValue) viewPath else null
                    val imagePath = if(isTimeValue) null else viewPath
                    L.d("signatureHolderTag","imagePath:$imagePath,timeStrValue:$timeStrValue")
                    if(imagePath.isNullOrEmpty()){
                        picSigView.visibility = View.GONE
                        tvValue.visibility = View.VISIBLE
                        // An empty date shows the blank date template in its place.
                        tvValue.text = if(timeStrValue.isNullOrEmpty()) "年    月    日" else timeStrValue
                        Glide.with(binding.llChild.context).clear(picSigView)
                    }else{
                        picSigView.visibility = View.VISIBLE
                        tvValue.visibility = View.GONE
                        Glide.with(picSigView).load(imagePath).into(picSigView)
                    }
                }
                else -> {
                    editSigView.visibility = View.GONE
                    picSigView.visibility = View.GONE
                    tvStartGraph.visibility = View.GONE
                    tvValue.visibility = View.VISIBLE
                    tvValue.text = viewPath
                    //普通数据
                }
            }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            binding.llChild.addView(childLayout, -1, -2)
        }
        binding.llChild.visibility = View.VISIBLE
    }

    /**
     * A field counts as signed when any entry has a non-empty inputValue other than "未填写", or a
     * non-empty inputImg; a null list counts as unsigned. Unsigned clears the child rows through
     * renderSignatures(null) and hides the edit icon. Signed renders the rows and shows the icon,
     * with the signed background.
     */
    fun updateSignatureVisibility(columnList: List<ColumnValue>?) {
        val isSigned = columnList?.any { columnValue ->
            val isNotEmpty = !columnValue.inputValue.isNullOrEmpty() &&
                    !columnValue.inputValue.equals("未填写", true)
            val inputImg = columnValue.inputImg
            val isShowImage = !inputImg.isNullOrEmpty()
            isNotEmpty || isShowImage
        } ?: false
        if(!isSigned){
            renderSignatures(null)
            binding.viewBg.setBackgroundResource(R.drawable.shape_auto_graph_un_bg)
            binding.igAutographType.setImageResource(R.drawable.un_auto_graph)
            binding.igEdit.visibility = View.GONE
        }else{
            //已签名
            renderSignatures(columnList)
            binding.viewBg.setBackgroundResource(R.drawable.shape_auto_graph_bg)
            binding.igAutographType.setImageResource(R.drawable.auto_graph)
            binding.igEdit.visibility = View.VISIBLE
        }
    }
    /**
     * The title, signature rows and edit listener are set before the status section, because the
     * status check below can return early.
     */
    override fun bindItem(data: ColumnDataBean, position: Int) {
        binding.tvTitle.text = data.columnName ?: ""
        // An empty labelColor falls back to #333333. A string that Color.parseColor cannot read
        // throws IllegalArgumentException.
        binding.tvTitle.setTextColor(Color.parseColor(if(data.labelColor.isNullOrEmpty()) "#333333" else data.labelColor))
        updateSignatureVisibility(data.columnSignatureList)
        binding.igEdit.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    val currentTime = System.currentTimeMillis()
                    val lastTime = ViewClickUtils.getLastClickTime(view)
                    // A click within 300 ms of the last recorded one on this view is dropped,
                    // while Checkable views pass every time. The screen is opened with this bind's
                    // column name, remark and signature list.
                    if (currentTime - lastTime > 300 || view is Checkable) {
                        ViewClickUtils.setLastClickTime(view, currentTime)
                        AutographEditActivity.start(mContext,data.columnName,data.remark,data.columnSignatureList)
                    }
                }
            }
        )
        //处理状态信息
        var isQCDoubt = false
        data.statusList?.forEach {
            if(it.statusDes == "QC有质疑"){
                isQCDoubt = true
            }
        }
        // Tags are hidden when there are no statuses or the column input type is 23 or 11, but
        // only if the field is neither frozen nor locked. A frozen or locked field always reaches
        // the tag list.
        if ((data.statusList.isNullOrEmpty() || data.columnInputType == 23 || data.columnInputType == 11)
            && data.isFrozen != 1 && data.isLocked != 1) {
            binding.llStatus.visibility = View.GONE
            return
        }
        val list = mutableListOf<StatusBean>()
        // When any status is "QC有质疑", only those statuses are kept and all others are dropped; for
        // example, statuses [A, QC有质疑] become [QC有质疑].
        if(isQCDoubt) {
            list.addAll(data.statusList?.filter { it.statusDes == "QC有质疑" } ?: mutableListOf())
        }else{
            list.addAll(data.statusList ?: mutableListOf())
        }
        // The frozen and locked flags each append their own tag with a fixed colour after the
        // statuses, frozen first.
        if(data.isFrozen == 1){
            list.add(StatusBean().apply { statusDes = "冻结";statusColor="#0096FF" })
        }
        if(data.isLocked == 1){
            list.add(StatusBean().apply { statusDes = "已锁库";statusColor="#FC65A2" })
        }
        binding.llStatus.setAdapter(object : TagAdapter<StatusBean>(list) {
            override fun getView(parent: FlowLayout?, position: Int, t: StatusBean?): View {
                val inflater = LayoutInflater.from(mContext)
                val statusView = inflater.inflate(R.layout.layout_module_status, null)
                val tvPatientState = statusView.findViewById<TextView>(R.id.tv_patient_state)!!
                tvPatientState.text=t?.statusDes ?: ""
                applyStatusStyle(tvPatientState, t?.statusDes, t?.statusColor)
                // Any tag whose text is "冻结", including the one added for a frozen field, gets the
                // frozen icon on its left.
                if(t?.statusDes == "冻结"){
                    setCompoundDrawable(tvPatientState, R.mipmap.frozen)
                }
                return statusView
            }

        })
        binding.llStatus.visibility = View.VISIBLE
    }
    /**
     * setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set to its
     * minimum size first; without them the icon would have zero size.
     */
    fun setCompoundDrawable(view: TextView, @DrawableRes resId: Int) {
        val drawable = ContextCompat.getDrawable(mContext, resId)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(drawable, null, null, null)
        view.compoundDrawablePadding = Utils.dip2px(2.0f)
    }
    /**
     * Attaches a throttled listener to igInput, a different view from the edit icon wired in
     * bindItem.
     */
    fun setDebouncedClickListener(clickListener: View.OnClickListener) {
        ViewClickUtils.setThrottledClickListener(binding.igInput, clickListener)
    }
}
