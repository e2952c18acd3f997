/*
 * Shows a patient's visit images for one data id and module, grouped by visit name. newInstance
 * stores the ids as arguments, and onViewCreated reads them back. onResume and pull-to-refresh
 * both call loadVisitImages, which queries the API through PatientMode and then either renders
 * grouped photos or shows the empty view. renderPhotos rebuilds dateImgs, the same list instance
 * the PhotoGroupAdapter received at creation, so the adapter reads new data without being
 * replaced. Tapping an image opens PreviewResultImgActivity with every image of that group, and
 * request subscriptions are disposed in onDestroyView along with the binding.
 */
package com.lordator.red.trail.ui.visit.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ResponseCallback
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.bean.DateImg
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.bean.VisitImageListResponse
import com.lordator.red.trail.bean.visit.VisitImageBean
import com.lordator.red.trail.databinding.FragmentLocalVisitImagesBinding
import com.lordator.red.trail.ui.patient.adapter.PhotoGroupAdapter
import com.lordator.red.trail.ui.prefilter.activity.PreviewResultImgActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import listener.ImageClickListener

class LocalVisitImagesFragment : Fragment(), ImageClickListener {

    companion object {
        /**
         * The three keys must match the ones onViewCreated reads. Fragment arguments are restored
         * when the system re-creates the fragment.
         */
        fun newInstance(patientId: String, dataId: String, moduleId: String): LocalVisitImagesFragment {
            val fragment = LocalVisitImagesFragment()
            val args = Bundle().apply {
                putString("patientId", patientId)
                putString("dataId", dataId)
                putString("moduleId", moduleId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: FragmentLocalVisitImagesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window binding is null and
     * this throws.
     */
    private val requireBinding get() = binding!!

    private lateinit var imgAdapter: PhotoGroupAdapter
    /**
     * Created lazily by addDisposable and set back to null when the view is destroyed, so a later
     * view gets a new container.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Handed to PhotoGroupAdapter once in initRecyclerView. It is mutated in place, never
     * reassigned, so the adapter keeps reading the current groups.
     */
    private val dateImgs: MutableList<DateImg> = mutableListOf()

    private var patientId: String = ""
    private var dataId: String = ""
    private var moduleId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLocalVisitImagesBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the collected subscriptions cancels pending requests before the binding their
        // callbacks use is cleared.
        disposables?.dispose()
        disposables = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, including a return from the preview screen.
        loadVisitImages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            patientId = it.getString("patientId", "")
            dataId = it.getString("dataId", "")
            // moduleId falls back to "1" when missing, while the other two ids fall back to an
            // empty string.
            moduleId = it.getString("moduleId", "1")
        }
        // Arguments are read before initViews, and onResume runs after onViewCreated. So the ids
        // are set before the first request.
        initViews()
    }

    private fun initViews() {
        initRecyclerView()
        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        // Only pull-to-refresh is enabled, because the whole list arrives in one response.
        requireBinding.refreshLayout.setEnableLoadMore(false)
        requireBinding.refreshLayout.setOnRefreshListener { loadVisitImages() }
    }

    private fun loadVisitImages() {
        // Stops any running refresh animation at once. Both callbacks stop it again when the
        // response arrives.
        requireBinding.refreshLayout.finishRefresh()

        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService().queryVisitImgList(
                    Constants.UserCommon.projectBean?.id,
                    Constants.UserCommon.userInfo?.userId,
                    patientId,
                    dataId = dataId,
                    moduleId = moduleId
                ),
                object : ResponseCallback<VisitImageListResponse?> {

                    // A null response or null photos shows the empty view. An empty list still
                    // goes through renderPhotos, which produces no groups and also ends at the
                    // empty view.
                    override fun success(data: VisitImageListResponse?) {
                        requireBinding.refreshLayout.finishRefresh()
                        val images = data?.photos
                        if (images != null) {
                            renderPhotos(images)
                        } else {
                            showEmptyView()
                        }
                    }

                    override fun fail(errMsg: String?) {
                        requireBinding.refreshLayout.finishRefresh()
                        ToastUtils.showToast(errMsg)
                        showEmptyView()
                    }

                    // The subscription is handed back here so it can be disposed together with the
                    // view.
                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                }
            )
    }

    private fun initRecyclerView() {
        // Passing this as the ImageClickListener routes taps to onImageClick with the group index
        // and the index within the group.
        imgAdapter = PhotoGroupAdapter(dateImgs, this)
        requireBinding.imgRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = imgAdapter
        }
    }

    private fun showEmptyView() {
        requireBinding.llImageListContainer.visibility = View.GONE
        requireBinding.llEmptyContainer.visibility = View.VISIBLE
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renderPhotos(photos: List<VisitImageBean>) {
        // A linked map keeps groups in the order each visit name first appears. For example,
        // photos named A, B, A give group A with two images, then group B with one.
        val groupMap = linkedMapOf<String, MutableList<ModuleImgModels>>()
        photos.forEach { photo ->
            val groupKey = photo.visitName ?: "本访视图片"
            val imgUrl = photo.imgUrl.orEmpty()
            val moduleImgModels = ModuleImgModels(
                photo.visitName,
                photo.imgId,
                moduleId,
                imgUrl,
                groupKey,
                null,
                null,
                null,
                photo.visitName,
                photo.imgName,
                mapImgStatus(photo.imgStatus)
            )
            // Adds the image to its visit's existing group, or starts a new group for that visit.
            if (groupMap.containsKey(groupKey)) {
                groupMap[groupKey]?.add(moduleImgModels)
            } else {
                groupMap[groupKey] = mutableListOf(moduleImgModels)
            }
        }

        // The list is cleared and refilled rather than replaced, so the reference held by the
        // adapter stays valid.
        dateImgs.clear()
        groupMap.forEach { (label, images) ->
            dateImgs.add(DateImg(images, label))
        }
        // The whole data set is rebuilt, so a full refresh is used instead of item-level
        // notifications.
        imgAdapter.notifyDataSetChanged()

        if (dateImgs.isEmpty()) {
            showEmptyView()
        } else {
            requireBinding.llImageListContainer.visibility = View.VISIBLE
            requireBinding.llEmptyContainer.visibility = View.GONE
        }
    }

    override fun onImageClick(model: ModuleImgModels, childPosition: Int, parentPosition: Int) {
        // getOrNull tolerates a parent position outside the current list. In that case images is
        // null.
        val currentGroup = dateImgs.getOrNull(parentPosition)?.moduleImgModels
        val images = currentGroup?.map {
            ImgItemDto(
                imgUrl = it.imgUrl,
                uploadDate = it.uploadDate,
                moduleName = it.label,
                imgId = it.imgId,
                recogResultStr = it.recogResultStr,
                recogResultType = it.recogResultType
            )
        }?.toMutableList()
        // The whole group and the tapped child index are passed, so the preview opens at the
        // tapped image, with the delete button hidden.
        AnkoInternals.internalStartActivity(
            requireActivity(),
            PreviewResultImgActivity::class.java,
            arrayOf(
                "images" to images,
                "clickPosition" to childPosition,
                "showDeleteBtn" to false
            )
        )
    }

    private fun addDisposable(disposable: Disposable?) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        // A null disposable is ignored. Otherwise it joins the container that onDestroyView
        // disposes.
        disposable?.let { disposables?.add(it) }
    }

    private fun getStatusText(imgStatus: Int): String {
        return when (imgStatus) {
            0 -> "待处理"
            1 -> "已完成"
            2 -> "处理中"
            else -> "未知状态"
        }
    }

    /**
     * Converts the server's imgStatus into the code stored in ModuleImgModels. For example, 0
     * becomes 4, 1 becomes 3 and 2 becomes 1, and any other value becomes -1.
     */
    private fun mapImgStatus(imgStatus: Int): Int {
        return when (imgStatus) {
            0 -> 4
            1 -> 3
            2 -> 1
            else -> -1
        }
    }
}
