package com.lordator.red.trail.bean

/**
 * Field names mirror the JSON keys. The counts are non-null, but the album list may be null.
 */
data class VisitGallery(
    var UploadImgNum: Int,
    var ChooseImgNum: Int,
    var ComplateImgNum: Int,
    var ImgAlbumList:List<GalleryData>?
)
