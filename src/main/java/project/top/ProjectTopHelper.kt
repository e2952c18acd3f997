/*
 * Works out how a project's pin flag is shown, builds the request map for changing it, and
 * reorders a project list so pinned entries come first. setProjectTop changes both the list it is
 * given and the target bean's isTop, reusing the same top-first ordering as sortTopFirst.
 */
package project.top

import com.lordator.red.trail.bean.select.SelectProjectBean

object ProjectTopHelper {
    data class DisplayState(
        val actionText: String,
        val backgroundColor: String,
        val showTopFlag: Boolean
    )

    // 置顶项（isTop == 1）排在前面
    class TopFirstComparator : Comparator<SelectProjectBean.OwnProjectBean> {
        override fun compare(
            o1: SelectProjectBean.OwnProjectBean,
            o2: SelectProjectBean.OwnProjectBean
        ): Int {
            // Arguments are swapped so true sorts before false. For example, o1 pinned and o2 not
            // gives compareValues(false, true) < 0, so o1 comes first. sortWith is stable, so
            // order within each group is kept.
            return compareValues(o2.isTop == 1, o1.isTop == 1)
        }
    }

    fun buildPinState(isTop: Int?): DisplayState {
        val topped = isTop == 1
        return DisplayState(
            actionText = if (topped) "取消置顶" else "置顶",
            backgroundColor = if (topped) "#FFF8E8" else "#FFFFFF",
            showTopFlag = topped
        )
    }

    fun buildPinParams(
        userId: String?,
        projectId: String?,
        projectName: String?,
        isTop: Int
    ): MutableMap<String, Any?> {
        return mutableMapOf<String, Any?>(
            "userId" to userId,
            "projectId" to projectId,
            "projectName" to projectName,
            "isTop" to isTop
        )
    }

    fun sortTopFirst(projects: MutableList<SelectProjectBean.OwnProjectBean>?) {
        projects?.sortWith(TopFirstComparator())
    }

    fun setProjectTop(
        projects: MutableList<SelectProjectBean.OwnProjectBean>?,
        projectId: String?,
        isTop: Int
    ) {
        if (projects.isNullOrEmpty() || projectId.isNullOrEmpty()) return
        val target = projects.firstOrNull { it.projectId == projectId } ?: return
        // Removing first means reinsertion never leaves a duplicate.
        projects.remove(target)
        target.isTop = isTop
        if (isTop == 1) {
            sortTopFirst(projects)
            projects.add(0, target)
        } else {
            // This puts the target just after the last pinned entry, assuming the list is already
            // ordered top-first; -1 means every remaining entry is pinned, so the target is
            // appended.
            val firstNonTop = projects.indexOfFirst { it.isTop != 1 }
            if (firstNonTop >= 0) {
                projects.add(firstNonTop, target)
            } else {
                projects.add(target)
            }
        }
    }
}
