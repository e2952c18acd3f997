/*
 * Hosts two tabs for a visit's images. Page 0 is the upload record list, built from titleName,
 * hosId and the from-ids, and page 1 shows this visit's images for patientId, fromDataId and
 * moduleId. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.lordator.red.trail.ui.visit.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lordator.red.trail.ui.visit.fragment.LocalVisitImagesFragment
import com.lordator.red.trail.ui.visit.fragment.UploadRecordFragment

/**
 * 访视图片上传记录   适配器
 */
class VisitImageUploadPagerAdapter(
    fm: FragmentManager,
    val titleName: String,
    val hosId: String,
    val patientId: String,
    val dataId: String,
    val moduleId: String,
    val fromDataId: String?,
    val fromVisitId: String?
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // 页面标题
    val tabTitles = arrayOf("上传记录", "本访视图片")

    override fun getCount(): Int {
        return tabTitles.size
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position. Page 0
     * receives fromDataId as it is, while page 1 receives an empty string when it is null.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> // 上传记录 Fragment
                UploadRecordFragment.newInstance(
                    titleName, hosId, fromDataId, fromVisitId
                )

            1 -> // 本访视图片 Fragment
                LocalVisitImagesFragment.newInstance(patientId, fromDataId ?: "", moduleId)

            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }

    /**
     * tabTitles has the same size as getCount, so any position the pager asks for is in range.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return tabTitles[position]
    }

}
