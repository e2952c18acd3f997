package listener

import com.lordator.red.trail.bean.ModuleImgModels

/**
 * A click on an image of a grouped image list: the image, its index in its group and the group's
 * index.
 */
interface ImageClickListener {
    fun onImageClick(model: ModuleImgModels, childPosition: Int, parentPosition: Int)
}
