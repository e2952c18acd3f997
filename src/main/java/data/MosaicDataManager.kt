/*
 * Reads MosaicActivity's extras from the intent once; missing strings are null, and a missing
 * is_Photo_Widget is false.
 */
package data

import android.content.Intent
import app.zenvira.BaseQuestionIntent

/**
 * MosaicActivity 的启动参数：原图地址、图片 id，以及是否只上传到 OSS（来自图片控件时为 true）
 */
class MosaicDataManager(intent: Intent) : BaseQuestionIntent(intent) {
    val imageUrl: String? = intent.getStringExtra("old_path")
    val imageId: String? = intent.getStringExtra("image_id")
    val isUploadToOss: Boolean = intent.getBooleanExtra("is_Photo_Widget", false)
}
