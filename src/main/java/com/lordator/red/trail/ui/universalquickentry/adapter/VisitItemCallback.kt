package com.lordator.red.trail.ui.universalquickentry.adapter

/**
 * Clicks of UQEVisitViewAdapter's visit rows and their module rows (visit index, module index).
 */
interface VisitItemCallback {
    /** A module row was tapped. */
    fun onChildClick(parentPosition: Int, childPosition: Int)

    /** "继续上传" on a module row. */
    fun onUploadPhotosClick(parentPosition: Int, childPosition: Int)

    /** "去拍照" on a module row. */
    fun onChildPhotoClick(parentPosition: Int, childPosition: Int)

    /** "无需上传" confirmed on a module row. */
    fun onChildUploadClick(parentPosition: Int, childPosition: Int)

    /** A visit or module was expanded or collapsed. */
    fun onGroupToggle()
}
