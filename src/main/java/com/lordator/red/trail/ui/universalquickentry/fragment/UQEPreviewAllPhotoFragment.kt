/*
 * Loads the current prescreen context's images, grouped by upload date, and shows them as a
 * vertical list of date sections, each holding a three-column thumbnail grid. The loadData request
 * fills the shared dateImgs list in place, and the outer adapter reads that same list. Each
 * section creates its own child adapter and click handler when it binds. Tapping a thumbnail opens
 * PreviewResultImgActivity with that section's images and the tapped index. Both view bindings
 * exist only between onViewCreated and onDestroyView, and their getters throw outside that window.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.prescreen.getPrescreenData
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.DateImg
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.databinding.FragmentUqePreviewAllPhotoBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.prefilter.activity.PreviewResultImgActivity
import com.lordator.red.trail.ui.widget.RoundedImageView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import io.reactivex.disposables.Disposable

class UQEPreviewAllPhotoFragment : BaseFragment() {
    private var binding: FragmentUqePreviewAllPhotoBinding? = null
    private var emptyBinding: LayoutEmptyViewBinding? = null
    private var adapter: BaseRecyclerAdapter<DateImg>? = null
    /**
     * The outer adapter holds this exact list instance, so a load changes its contents in place
     * and never replaces the reference.
     */
    private val dateImgs: MutableList<DateImg> = ArrayList()

    override fun getLayoutId(): Int =
        R.layout.fragment_uqe_preview_all_photo

    override fun initView() {
        // The empty view stays hidden until the first response arrives and decides whether it
        // applies.
        getEmptyBinding().rlEmpty.isVisible = false
        initAdapter()

        loadData()
        getBinding().refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reloads without the loading popup. Both callbacks end the refresh
        // animation.
        getBinding().refreshLayout.setOnRefreshListener { loadData(false) }
    }

    fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<DateImg>(
            requireContext(),
            dateImgs,
            R.layout.activity_prescreen_img_preview_item
        ) {
            // Each bind builds a new child adapter over this section's moduleImgModels, falling
            // back to an empty list when that is null.
            override fun onBind(holder: BaseRcvHolder, img: DateImg, position: Int) {
                val recyclerView = holder.findView<RecyclerView>(R.id.childRecyclerView)
                val tvUploadDate = holder.findView<TextView>(R.id.tvUploadDate)
                tvUploadDate.text = img.uploadDate ?: ""


                val childAdapter = object : BaseRecyclerAdapter<ModuleImgModels>(
                    requireContext(),
                    img.moduleImgModels ?: arrayListOf(),
                    R.layout.uqe_allphoto_child_item_layout
                ) {
                    override fun onBind(holder: BaseRcvHolder, t: ModuleImgModels, position: Int) {
                        val ivImage = holder.findView<RoundedImageView>(R.id.iv_image)
                        val llTagContainer = holder.findView<LinearLayout>(R.id.llTagContainer)
                        val llInfoContainer = holder.findView<LinearLayout>(R.id.llInfoContainer)
                        val tvTagPatient = holder.findView<TextView>(R.id.tvTagPatient)
                        val tvTagWaitConfirm = holder.findView<TextView>(R.id.tvTagWaitConfirm)
                        val tvModuleName = holder.findView<TextView>(R.id.tvModuleName)
                        val tvImgDate = holder.findView<TextView>(R.id.tvImgDate)

                        // 设置模块名称
                        tvModuleName.text = t.label?.ifEmpty { "" }
                        // A null or empty label hides the module name completely.
                        tvModuleName.isVisible =
                            t.label.isNullOrEmpty().not()

                        // 设置上传日期
                        tvImgDate.text = t.uploadDate?.ifEmpty { "-" }
                        tvImgDate.isVisible =
                            t.uploadDate.isNullOrEmpty().not()

                        // 设置信息容器可见性
                        val hasInfo = !t.label.isNullOrEmpty()
                                || !t.uploadDate.isNullOrEmpty()

                        // The info row collapses only when both the label and the upload date are
                        // null or empty.
                        llInfoContainer.isVisible = hasInfo

                        // Glide shows default_icon when imgUrl is null (fallback) or when loading
                        // fails (error).
                        Glide.with(requireContext())
                            .load(t.imgUrl)
                            .fallback(R.drawable.default_icon)
                            .error(R.drawable.default_icon)
                            .into(ivImage)
                        val radius = resources.getDimensionPixelOffset(R.dimen.dp_3).toFloat()

                        ivImage.cornerRadius = radius

                        val isPending = t.isPending
                        val imgSource = t.imgSource
                        // Example: isPending 0 with imgSource 2 shows the tag row with only the
                        // patient tag, on a transparent background. isPending 1 shows the
                        // wait-confirm tag on the translucent background.
                        val showTags = isPending == 1 || imgSource == 2

                        llTagContainer.isVisible = showTags

                        tvTagWaitConfirm.isVisible = isPending == 1

                        tvTagPatient.isVisible = imgSource == 2

                        llTagContainer.setBackgroundResource(
                            if (isPending == 1) {
                                R.drawable.translucent_circular_dp_10
                            } else {
                                R.color.transparent // 透明色
                            }
                        )
                        // The click sends every image in the section, not only the tapped one,
                        // with position as its index within that section. The lambda captures
                        // position when the item binds. A section whose moduleImgModels is null
                        // has no child items, so "images" is never null when a click happens.
                        holder.itemView.setOnClickListener {
                            val pairs = arrayOf(
                                "images" to img.moduleImgModels?.map {
                                    ImgItemDto(
                                        imgUrl = it.imgUrl,
                                        uploadDate = it.uploadDate,
                                        moduleName = it.label
                                    )
                                }?.toMutableList(),
                                "clickPosition" to position
                            )
                            AnkoInternals.internalStartActivity(
                                requireContext(),
                                PreviewResultImgActivity::class.java,
                                pairs
                            )
                        }
                    }
                }
                // The span count of 3 here must match the spanCount passed to
                // GridSpacingItemDecoration below.
                recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
                // Section views are recycled between rows. Without this check, each rebind would
                // add another decoration, and the spacing would grow every time.
                if (recyclerView.itemDecorationCount == 0) {
                    recyclerView.addItemDecoration(
                        GridSpacingItemDecoration(
                            3,
                            resources.getDimensionPixelOffset(R.dimen.dp_10),
                            true
                        )
                    )
                }

                // Swapping the adapter on every bind discards the previous section's child
                // adapter.
                recyclerView.adapter = childAdapter


            }
        }
        getBinding().recyclerView.adapter = adapter
    }

    /**
     * Each successful load replaces the whole list, so notifyDataSetChanged is used instead of
     * item-level updates.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun loadData(showLoading: Boolean = true) {
        if (showLoading) showLoadingPopup()
        // Any of these values may be null. For example, projectId is null when no project bean is
        // set.
        val params = mutableMapOf(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "patientId" to getPrescreenData().patientId,
            "moduleId" to getPrescreenData().moduleId,
            "visitId" to getPrescreenData().visitId,
            "dataId" to getPrescreenData().dataId
        )
        // subDis hands the request's Disposable to addDisposable, so the base fragment can dispose
        // of it with its other subscriptions.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getUniversalPrescreenModuleImg(params),
            object : ResponseCallback<List<DateImg>> {
                override fun success(data: List<DateImg>?) {
                    dismissDialogs()
                    getBinding().refreshLayout.finishRefresh()
                    // A null payload leaves the previous list as it was, but the empty view is
                    // still updated from that list. An empty payload clears the list and shows the
                    // empty view.
                    data?.let {
                        dateImgs.clear()
                        dateImgs.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }
                    getEmptyBinding().rlEmpty.isVisible = dateImgs.isEmpty()
                }

                // On failure the current list and empty-view state stay unchanged, and only a
                // toast reports the message.
                override fun fail(message: String?) {
                    dismissDialogs()
                    getBinding().refreshLayout.finishRefresh()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            })
    }


    /**
     * The references are cleared before the base cleanup runs. After this point getBinding and
     * getEmptyBinding throw until the next onViewCreated.
     */
    override fun onDestroyView() {
        binding = null
        emptyBinding = null
        super.onDestroyView()
    }

    fun getBinding(): FragmentUqePreviewAllPhotoBinding {
        return binding!!
    }

    fun getEmptyBinding(): LayoutEmptyViewBinding {
        return emptyBinding!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentUqePreviewAllPhotoBinding.bind(view)
        // The empty layout is bound separately from the rl_empty view inside this fragment's
        // layout. The !! throws if that view is missing. Both bindings are assigned before
        // super.onViewCreated runs.
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }
}
