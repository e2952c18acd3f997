/*
 * Handles the three callbacks of one AgreementPhotoAdapter row on
 * TaskCTMSAgreementProgressActivity. Tapping a photo opens CTMSFilePreviewActivity with that
 * photo's fileUrl. Deleting removes the entry from the adapter's list and redraws it. Adding
 * stores an ItemTag of this row's position, adapter and payment in activity.currentTag, then
 * launches the storage permission request.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.Manifest
import com.lordator.red.trail.bean.ItemTag
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.ui.main.task.adapter.AgreementPhotoAdapter
import com.lordator.red.trail.utils.AnkoInternals

// 适配器点击回调
class AgreementPhotoActionListener(
    private val activity: TaskCTMSAgreementProgressActivity,
    private val position: Int,
    private val adapter: AgreementPhotoAdapter,
    private val payment: Payment
) : AgreementPhotoAdapter.OnItemClickListener {

    /**
     * The position parameter here is the tapped photo's index and shadows the constructor's
     * position, which only onAddClick uses.
     */
    override fun onItemClick(position: Int) {
        val data = adapter.getData()
        // A missing list or a null fileUrl falls back to an empty string, so the preview still
        // opens.
        val fileUrl = data?.get(position)?.fileUrl ?: ""

        AnkoInternals.internalStartActivity(
            activity,
            CTMSFilePreviewActivity::class.java,
            arrayOf("fileUrl" to fileUrl)
        )

    }

    override fun onAddClick() {

        // currentTag is set before the launch, so it already names this row's position, adapter
        // and payment while the permission request is pending.
        activity.currentTag =
            ItemTag(1, position, adapter, payment)
        activity.permissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )

    }

    override fun onDeleteClick(position: Int) {
        // A null list skips the removal, but the whole adapter is still redrawn.
        adapter.getData()?.removeAt(position)
        adapter.notifyDataSetChanged()
    }

}
