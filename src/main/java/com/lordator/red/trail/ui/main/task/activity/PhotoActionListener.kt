package com.lordator.red.trail.ui.main.task.activity

import android.Manifest
import com.lordator.red.trail.bean.ItemTag
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.ui.main.task.adapter.AgreementPhotoAdapter
import com.lordator.red.trail.utils.AnkoInternals

class PhotoActionListener(
    private val activity: TaskCTMSAgreementProgressActivity,
    private val position: Int,
    private val adapter: AgreementPhotoAdapter,
    private val payment: Payment
) : AgreementPhotoAdapter.OnItemClickListener {
    /**
     * The position here is the photo index within this adapter, not the row position held by the
     * listener. A null data list gives an empty fileUrl.
     */
    override fun onItemClick(position: Int) {
        val fileUrl = adapter.getData()?.get(position)?.fileUrl.orEmpty()
        AnkoInternals.internalStartActivity(
            activity,
            CTMSFilePreviewActivity::class.java,
            arrayOf("fileUrl" to fileUrl)
        )
    }

    override fun onAddClick() {
        // This is stored on the activity before the launch, so the activity holds this row's
        // adapter and payment when the permission result arrives.
        activity.currentTag = ItemTag(2, position, adapter, payment)
        activity.permissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * A null data list removes nothing, but the list is still redrawn.
     */
    override fun onDeleteClick(position: Int) {
        adapter.getData()?.removeAt(position)
        adapter.notifyDataSetChanged()
    }
}
