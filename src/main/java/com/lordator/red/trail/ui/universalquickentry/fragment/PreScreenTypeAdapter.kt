/*
 * Turns each prescreen type of a task into a tag view showing its description and count. The tag
 * icon is hidden when the owning fragment was opened from the task list. Click handling for these
 * tags lives in PreScreenTaskAdapter, not here.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenTypeList
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

// 2. 定义类型适配器类，继承自TagAdapter<PreScreenTypeList>
class PreScreenTypeAdapter(list: List<PreScreenTypeList>, private val taskAdapter: PreScreenTaskAdapter, private val fragment: UQETaskTodoListFragment) : TagAdapter<PreScreenTypeList>(list) {
    // 3. 重写getView方法，用于生成TagView
    override fun getView(parent: FlowLayout?, position: Int, item: PreScreenTypeList?): View {
        // A fresh view is inflated for each position, using the task adapter's context and no
        // parent.
        val tagView = LayoutInflater.from(taskAdapter.context).inflate(R.layout.flow_tag_prescreen_list_item_layout, null)
        val tvName = tagView.findViewById<TextView>(R.id.tvName)!!
        val ivTag = tagView.findViewById<ImageView>(R.id.ivTag)!!

        tvName.text = "${item?.typeDesc}：${item?.count}"
        // isFromTaskList comes from the fragment's constructor, so every tag in one fragment shows
        // or hides its icon alike.
        ivTag.isGone = fragment.isFromTaskList()
        return tagView
    }

}
