/*
 * Shows the images of the current prescreen record grouped by upload date: an outer list of
 * DateImg groups, each with a three-column grid of its ModuleImgModels. init binds the views, sets
 * up the toolbar and adapter, and only then loads. That load order matters because the load
 * callback writes into dateImgs and the bindings. The request is keyed by the current project id
 * and the ids from getPrescreenData. On success, the reply refills the dateImgs list that the
 * outer adapter was built with. Pull-to-refresh repeats the load without the loading dialog.
 * Tapping an image opens PhotoViewActivity with every URL in that date group.
 */
package com.lordator.red.trail.ui.main.prescreen.activity

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.DateImg
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.databinding.ActivityPrescreenImgPreviewBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration

import app.callback2.ResponseCallback
import app.prescreen.getPrescreenData
import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.scwang.smart.refresh.layout.api.RefreshLayout

import io.reactivex.disposables.Disposable

class PrescreenImgPreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityPrescreenImgPreviewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private var adapter: BaseRecyclerAdapter<DateImg>? = null

    /**
     * Backing list of the outer adapter; loadData clears and refills this same list object and
     * then notifies the adapter built on it.
     */
    private val dateImgs = mutableListOf<DateImg>()

    /**
     * Binds by hand from the first child of the content root, so it must run before anything uses
     * binding, emptyBinding or headBinding. Each `!!` throws if a view is missing. The header
     * binding is made from the toolbar's parent.
     */
    fun bindView() {
        val view: View = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenImgPreviewBinding.bind(view)
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById(R.id.rl_empty)!!)
        headBinding = LayoutHeadViewBinding.bind((view.findViewById<View>(R.id.toolbar)!!.parent as View))
    }

    override fun getLayoutId() = R.layout.activity_prescreen_img_preview

    override fun init() {
        bindView()
        // The tag container is only shown for project type 15
        binding.tagContainer.visibility =
            if (Constants.UserCommon.getProjectBean()?.projectType == 15) View.VISIBLE else View.GONE
        // Toolbar and adapter are set up before loadData, so the callback always finds the refresh
        // layout, the adapter and the empty view ready.
        initToolbar()
        initAdapter()
        loadData()
    }

    override fun initEvent() {
        // The whole list arrives in one request, so only pull-to-refresh is enabled.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
    }

    fun initAdapter() {
        adapter = object :
            BaseRecyclerAdapter<DateImg>(this, dateImgs, R.layout.activity_prescreen_img_preview_item) {
            override fun onBind(holder: BaseRcvHolder, img: DateImg, position: Int) {
                val childRecyclerView = holder.findView<RecyclerView>(R.id.childRecyclerView)
                val tvUploadDate = holder.findView<TextView>(R.id.tvUploadDate)
                // A null upload date shows as empty text instead of the text "null".
                tvUploadDate.text = if (img.uploadDate != null) img.uploadDate else ""
                // A fresh child adapter is built on every bind, over this group's image list or an
                // empty list when it is null.
                val childAdapter =
                    object : BaseRecyclerAdapter<ModuleImgModels>(
                        this@PrescreenImgPreviewActivity,
                        img.moduleImgModels ?: ArrayList(),
                        R.layout.case_img_child_item_layout
                    ) {
                        override fun onBind(holder: BaseRcvHolder, t: ModuleImgModels, position: Int) {
                            val ivImage = holder.findView<ImageView>(R.id.iv_image)
                            val ivDelete = holder.findView<ImageView>(R.id.iv_delete)
                            val tvInputType = holder.findView<View>(R.id.tv_input_type)
                            val tagContainer = holder.findView<LinearLayout>(R.id.llTagContainer)
                            val tvTagPatient = holder.findView<TextView>(R.id.tvTagPatient)
                            val tvTagWaitConfirm = holder.findView<TextView>(R.id.tvTagWaitConfirm)
                            val rlSampleImg = holder.findView<RelativeLayout>(R.id.rlSampleImg)
                            val tvDesc = holder.findView<TextView>(R.id.tvDesc)
                            tvDesc.text = t.uploadDate
                            // The sample overlay and its date text only show when the image has a
                            // non-empty upload date.
                            rlSampleImg.visibility =
                                if (t.uploadDate.isNullOrEmpty()) View.GONE else View.VISIBLE
                            tvInputType.visibility = View.GONE
                            ivDelete.visibility = View.GONE

                            Glide.with(this@PrescreenImgPreviewActivity)
                                .load(t.imgUrl)
                                .fallback(R.drawable.default_icon)
                                .error(R.drawable.default_icon)
                                .into(ivImage)

                            // The container shows if either tag applies, and each tag shows on its
                            // own condition. For example, isPending 0 with imgSource 2 shows only
                            // the patient tag on a transparent background, while isPending 1 also
                            // gets the translucent background.
                            tagContainer.visibility =
                                if (t.isPending == 1 || t.imgSource == 2) View.VISIBLE else View.GONE
                            tvTagWaitConfirm.visibility =
                                if (t.isPending == 1) View.VISIBLE else View.GONE
                            tvTagPatient.visibility =
                                if (t.imgSource == 2) View.VISIBLE else View.GONE
                            tagContainer.setBackgroundResource(
                                if (t.isPending == 1) R.drawable.translucent_circular_dp_10 else R.color.transparent
                            )
                            // position is the index within this date group, which matches the
                            // index in the URL list built from the same group, so the viewer opens
                            // on the tapped image.
                            holder.itemView.setOnClickListener {
                                onImageClick(img, this@PrescreenImgPreviewActivity, position, it)
                            }
                        }

                        private fun onImageClick(
                            d: DateImg,
                            activity: PrescreenImgPreviewActivity,
                            position: Int,
                            view: View
                        ) {
                            // A group with no module images gives an empty URL list rather than
                            // null.
                            val urls = d.moduleImgModels?.map { it.imgUrl }?.toMutableList() ?: mutableListOf()

                            PhotoViewActivity.start(
                                activity,
                                position,
                                ArrayList(urls)
                            )
                        }
                    }

                childRecyclerView.layoutManager =
                    GridLayoutManager(this@PrescreenImgPreviewActivity, 3)

                // Holders are recycled, so without this check each rebind would add another
                // spacing decoration and the gaps would grow.
                if (childRecyclerView.itemDecorationCount == 0) {
                    childRecyclerView.addItemDecoration(
                        GridSpacingItemDecoration(
                            3,
                            resources.getDimensionPixelOffset(R.dimen.dp_10), true
                        )
                    )
                }
                childRecyclerView.adapter = childAdapter
            }

        }
        binding.recyclerView.adapter = adapter
    }


    /**
     * showLoading is false for pull-to-refresh, where the refresh header already shows progress.
     */
    fun loadData(showLoading: Boolean = true) {
        if (showLoading) showDialogLoad()
        val data = mutableMapOf<String, Any?>()
        // projectId is sent as null when no project bean is set.
        data["projectId"] = Constants.UserCommon.getProjectBean()?.id
        data["patientId"] = getPrescreenData().patientId
        data["moduleId"] = getPrescreenData().moduleId
        data["visitId"] = getPrescreenData().visitId
        data["dataId"] = getPrescreenData().dataId
        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService().getDateImgList(data),
                object : ResponseCallback<List<DateImg>> {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun success(result: List<DateImg>?) {
                        // Both callbacks close the dialog and finish the refresh, so neither
                        // spinner stays on after a reply.
                        dismissDialogLoad()
                        binding.refreshLayout.finishRefresh()
                        // A null result keeps the previous items, but the empty view is still
                        // decided from the current list. A null reply on the first load therefore
                        // shows the empty view.
                        result?.let {
                            dateImgs.clear()
                            dateImgs.addAll(it)
                            adapter?.notifyDataSetChanged()
                        }
                        emptyBinding.rlEmpty.visibility = if (dateImgs.isEmpty()) View.VISIBLE else View.GONE

                    }

                    // On failure the old items and the empty-view state stay as they were, and
                    // only the message is shown.
                    override fun fail(result: String?) {
                        dismissDialogLoad()
                        binding.refreshLayout.finishRefresh()
                        ToastUtils.showToast(result)
                    }

                    override fun subDis(result: Disposable?) {
                        addDisposables(result)
                    }

                }
            )
    }

    /**
     * The RefreshLayout argument is not used; the callbacks end the refresh through
     * binding.refreshLayout.
     */
    private fun onRefresh(refresh: RefreshLayout) {
        loadData(false)
    }

    fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The toolbar's own title is cleared so that only tvTitle shows the module name, taken
        // from the "moduleName" extra or left empty when that extra is missing.
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener(::onBackClick)
        headBinding.tvTitle.text = intent.getStringExtra("moduleName") ?: ""
    }

    private fun onBackClick(view: View) {
        finish()
    }

}
