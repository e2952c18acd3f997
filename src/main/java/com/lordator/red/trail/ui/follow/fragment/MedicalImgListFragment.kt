/*
 * Lists a follow-up patient's images in a three-column grid. Users can add, preview, delete and
 * re-upload images, and filter the list by visit name. Fetching replaces the adapter data with the
 * server's list for the chosen labels. Each added picture is copied to the cache, inserted after
 * the add cell, uploaded as a file, then saved to the patient with the returned URL. imgStatus on
 * the item tracks that pipeline, and the adapter is refreshed at each step. Network results arrive
 * through ResponseCallback, whose disposables are handed to the base fragment.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickImageBean
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.VisitNumberModel
import com.lordator.red.trail.databinding.FragmentNewFollowUpImgListBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.follow.adapter.MedicalImgAdapter
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * 病历图片: every image of the follow-up patient, filtered by visit labels. The first cell adds
 * pictures; each one is uploaded, then saved to the patient (imgStatus 0 waiting, 1 uploading,
 * 2 uploaded, 3 failed; a failed one is uploaded again when tapped).
 */
class MedicalImgListFragment() : BaseFragment() {

    /**
     * The patient id is kept in the arguments, so a fragment the system recreates after a rotation
     * or process death still has it.
     */
    constructor(patientId: String) : this() {
        arguments = Bundle().apply { putString("patientId", patientId) }
    }

    /**
     * Falls back to an empty string when the key is missing; requireArguments throws if no
     * arguments were set at all.
     */
    val patientId: String get() = requireArguments().getString("patientId", "")

    private var binding: FragmentNewFollowUpImgListBinding? = null
    /**
     * Created with the fragment, so it outlives a single view and keeps its data until setData
     * replaces it.
     */
    private val mAdapter = MedicalImgAdapter()

    /**
     * Visit names chosen in the filter dialog; empty means all images.
     */
    private val selectedLabels = mutableListOf<String>()

    /**
     * Registered as a field so the launcher exists before the fragment starts, as the Activity
     * Result API requires; uris can be empty when nothing is picked.
     */
    private val pickImages = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        addPictures(uris)
    }

    override fun getLayoutId(): Int = R.layout.fragment_new_follow_up_img_list

    override fun initView() {
        // The grid is only set up while the view is bound.
        val currentBinding = binding ?: return
        currentBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        // The add cell sits at the start of the list; addPictures inserts new pictures at index 1,
        // right after it.
        mAdapter.setShowAddPhoto(true)
        mAdapter.setItemClickListener(object : MedicalImgAdapter.OnItemClickListener {
            override fun onAddPhotoClick() {
                // Blocks a new pick while any picture is waiting or uploading (status 0 or 1).
                if (isUploading()) {
                    ToastUtils.showToast("图片正在上传中，请稍后操作！")
                    return
                }
                pickImages.launch("image/*")
            }

            override fun onItemClick(position: Int) {
                openPreview(position)
            }

            override fun onDeleteClick(position: Int) {
                confirmDelete(position)
            }

            override fun onRetryClick(position: Int) {
                // Retry runs the whole upload again from the item's local file, then saves it
                // again.
                mAdapter.getItem(position)?.let { uploadPicture(it) }
            }
        })
        currentBinding.recyclerView.adapter = mAdapter
        // Starts empty; images appear once fetchImageList runs.
        mAdapter.setData(mutableListOf())
    }

    override fun initListener() {
        binding?.smartRefresh?.setEnableLoadMore(false)
        // Pull to refresh reloads the full list in one request, which is why load more is
        // disabled.
        binding?.smartRefresh?.setOnRefreshListener { fetchImageList() }
    }

    /**
     * True while any picture waits for or is in its upload.
     */
    fun isUploading(): Boolean {
        // The add cell is skipped by its item type; a null data list counts as not uploading,
        // since any on null gives null and null == true is false.
        return mAdapter.getData()?.any {
            it.itemType != MedicalImgAdapter.VIEW_TYPE_ADD && (it.imgStatus == 0 || it.imgStatus == 1)
        } == true
    }

    fun clearSelectedLabels() {
        // Only clears the filter; the list changes on the next fetchImageList.
        selectedLabels.clear()
    }

    fun fetchImageList() {
        // The labels are copied with toList, so later edits to selectedLabels don't change a
        // request already built.
        val params = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "patientId" to patientId,
            "labels" to selectedLabels.toList(),
        )
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getAllPhotos(params),
            object : ResponseCallback<List<UpdatePic?>> {
                override fun success(data: List<UpdatePic?>?) {
                    // The refresh spinner is stopped on both success and failure.
                    binding?.smartRefresh?.finishRefresh()
                    // Images from the server are stored ones, so "waiting" (0) shows as uploaded.
                    val pictures = data?.filterNotNull()?.toMutableList()
                    pictures?.forEach { if (it.imgStatus == 0) it.imgStatus = 2 }
                    mAdapter.setData(pictures)
                }

                override fun fail(message: String?) {
                    binding?.smartRefresh?.finishRefresh()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Multi-choice list of the patient's visits; the chosen names filter the images.
     */
    fun showVisitFilterDialog(visits: List<VisitNumberModel>) {
        // Visits without a name are dropped and repeated names appear once, so each row maps to
        // one label.
        val names = visits.mapNotNull { it.visitName }.distinct()
        if (names.isEmpty()) {
            ToastUtils.showToast("暂无访视")
            return
        }
        // Prechecks labels already chosen; e.g. names [A, B, C] with selection [B] give [false,
        // true, false].
        val checked = BooleanArray(names.size) { selectedLabels.contains(names[it]) }
        AlertDialog.Builder(requireContext())
            .setTitle("筛选访视")
            .setMultiChoiceItems(names.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.confirm) { _, _ ->
                selectedLabels.clear()
                // The selection is rebuilt in dialog order, not in the order the boxes were
                // ticked.
                names.forEachIndexed { index, name -> if (checked[index]) selectedLabels.add(name) }
                (activity as? NewFollowPatientActivity)?.updateFilterIcon(selectedLabels.isNotEmpty())
                // The list reloads with the new labels right away.
                fetchImageList()
            }
            .show()
    }

    private fun openPreview(position: Int) {
        val pic = mAdapter.getItem(position) ?: return
        // Preview covers only real photos with a URL, so the add cell and pictures without a url
        // are left out and the index is recomputed in that list.
        val photos = mAdapter.getData().orEmpty()
            .filter { it.itemType != MedicalImgAdapter.VIEW_TYPE_ADD && !it.url.isNullOrEmpty() }
        val urls = ArrayList(photos.mapNotNull { it.url })
        if (urls.isEmpty()) return
        // Example: add cell, then photos A, B and C; tapping B at position 2 opens index 1 of [A,
        // B, C]. A picture not in the filtered list gets -1 from indexOf, raised to 0.
        PhotoViewActivity.start(this, photos.indexOf(pic).coerceAtLeast(0), urls)
    }

    private fun confirmDelete(position: Int) {
        val pic = mAdapter.getItem(position) ?: return
        CommonDialog.showConfirmDialog(
            requireContext(), arrayOf("取消", "删除"), "确定要删除该图片？",
            object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    // The item itself is passed, not its position, so the lookup after deletion
                    // finds it even if the list has moved.
                    deletePicture(pic)
                }

                override fun onCancel() {
                }
            })
    }

    private fun deletePicture(pic: UpdatePic) {
        showLoadingPopup()
        // The id sent is imgId when it is non-empty, otherwise id.
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().deletePatPhoto(
                mutableMapOf("ImgId" to (pic.imgId.takeUnless { it.isNullOrEmpty() } ?: pic.id))
            ),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogs()
                    // Found again by identity: the list may have moved since the dialog opened.
                    val index = mAdapter.getData()?.indexOf(pic) ?: -1
                    // If the item is no longer in the list, nothing is removed, but the success
                    // toast still shows.
                    if (index >= 0) mAdapter.removeItem(index)
                    ToastUtils.showToast("删除成功")
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Picked images are copied into the cache, shown after the add cell and uploaded.
     */
    private fun addPictures(uris: List<Uri>?) {
        // Null or empty means the picker returned nothing.
        if (uris.isNullOrEmpty()) return
        // The fragment may be detached by the time the picker returns.
        val context = context ?: return
        val pictures = mutableListOf<UpdatePic>()
        uris.forEachIndexed { index, uri ->
            val file = File(context.cacheDir, "follow_${System.currentTimeMillis()}_$index.jpg")
            // openInputStream can return null; copied is then null and that image is skipped. The
            // copy gets a .jpg name whatever the source type.
            val copied = context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            if (copied != null) {
                // The local path serves as url for display and as imagePath for the upload.
                pictures.add(UpdatePic(url = file.absolutePath, imagePath = file.absolutePath, imgStatus = 0))
            }
        }
        if (pictures.isEmpty()) return
        // Inserted at index 1, after the add cell, keeping the picked order.
        mAdapter.addItemData(1, pictures)
        // All uploads start at once, one request per picture.
        pictures.forEach { uploadPicture(it) }
    }

    private fun uploadPicture(pic: UpdatePic) {
        // Without a local path there is nothing to upload, and the status is left as it was.
        val path = pic.imagePath ?: return
        val file = File(path)
        // Status 1 is set before the request, so isUploading already sees it.
        pic.imgStatus = 1
        mAdapter.refreshItem(pic)
        // Sent as the multipart form field "file" under the file's own name.
        val part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().uploadPhotoFile(mutableListOf(part)),
            object : ResponseCallback<PushPhotoBean> {
                override fun success(data: PushPhotoBean?) {
                    val fileUrl = data?.fileUrl
                    // A success without a file URL is treated as a failed upload.
                    if (fileUrl.isNullOrEmpty()) {
                        uploadFailed(pic)
                    } else {
                        savePicture(pic, fileUrl)
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    uploadFailed(pic)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    private fun savePicture(pic: UpdatePic, fileUrl: String) {
        val params = mutableMapOf<String, Any?>(
            "PatientId" to patientId,
            "ProjectId" to Constants.UserCommon.getProjectBean()?.id,
            "ImgUrl" to fileUrl,
        )
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().savePatientPhoto(params),
            object : ResponseCallback<QuickImageBean> {
                override fun success(data: QuickImageBean?) {
                    // url switches from the local path to the server URL; imagePath still points
                    // at the local copy.
                    pic.url = fileUrl
                    // imgId is kept as text; a missing one becomes null, and deletePicture then
                    // falls back to id.
                    pic.imgId = data?.imgId?.toString()
                    // 4: the server already holds this picture.
                    pic.imgStatus = if (data?.isDuplicated == true) 4 else 2
                    mAdapter.refreshItem(pic)
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    uploadFailed(pic)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    private fun uploadFailed(pic: UpdatePic) {
        // Status 3 takes the item out of isUploading, so new picks are allowed again.
        pic.imgStatus = 3
        mAdapter.refreshItem(pic)
    }

    override fun onDestroyView() {
        // Cleared so callbacks that arrive after the view is gone skip their view updates.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super.onViewCreated so any work the base class starts there finds the
        // binding.
        binding = FragmentNewFollowUpImgListBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }
}
