/*
 * Picks the to-do list fragment from the current project's collectProcess: 1 shows the visit-task
 * list and 2 shows the task list. Both get the intent's title, or an empty string. Any other
 * value, or no project, leaves the container empty.
 */
package com.lordator.red.trail.ui.main.task.activity

import androidx.fragment.app.Fragment
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.universalquickentry.fragment.UQETaskTodoListFragment
import com.lordator.red.trail.ui.universalquickentry.fragment.UQEVisitTaskTodoListFragment
import com.lordator.red.trail.utils.Constants

class TaskUQEActivity : BaseActivity() {
    override fun init() {
        val title = intent.getStringExtra("titleName") ?: ""
        val collectProcess = Constants.UserCommon.getProjectBean()?.collectProcess
        if (collectProcess == 1) {
            replaceFragment(UQEVisitTaskTodoListFragment(true, title))
        } else if (collectProcess == 2) {
            replaceFragment(UQETaskTodoListFragment(true, title))
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        // commitNow runs the replacement synchronously during init instead of queuing it, and adds
        // nothing to the back stack.
        fm.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    }

    override fun getLayoutId() = R.layout.activity_task_uqe
}
