package com.lordator.red.trail.ui.universalquickentry.activity

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.utils.UploadUtils
import com.bumptech.glide.Glide

suspend fun uploadImagesCoroutine(imageList: MutableList<ImgItem>, activity: UQEUploadImageActivity) {
    imageList.forEachIndexed { index, item ->
        item.imgStatus = 1
        // Show the local path until upload completes; a null path becomes empty.
        item.imgUrl = item.imagePath ?: ""
        activity.getImgAdapter()?.notifyDataSetChanged()
        UploadUtils.uploadUQEImage(activity, item, activity.getRequestParams(), true)
        // Refresh the large preview while the first image is the selected one
        if (activity.getSelectedIndex() == 0) {
            // Guards the index lookup when the list is empty.
            if (activity.getImgList().size > 0) {
                Glide.with(activity).load(activity.getImgList()[activity.getSelectedIndex()].imgUrl).placeholder(R.drawable.default_icon)
                    .into(activity.getBinding().ivQuickPreview)
            }
        }
        activity.getImgAdapter()?.notifyDataSetChanged()
        // Buttons refresh once, after the last image; an empty list never reaches this.
        if (index == imageList.size - 1) {
            activity.callUpdateButtons()
        }
    }
}
