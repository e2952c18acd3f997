package com.lordator.red.trail.ui.main.activity

import com.lordator.red.trail.R
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.fragment.SingleFlutterFragment
import com.lordator.red.trail.utils.Constants

/**
 * Full-screen host for one Flutter page. The "entryPoint" extra names the Dart route; "taskId"
 * (push extra, Int) is handed on to the page, which reads the project from the current login.
 */
class SingleFlutterActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.fragment_single_flutter

    override fun init() {
        val entryPoint = intent.getStringExtra(SingleFlutterFragment.ENTRY_POINT_KEY).orEmpty()
        val taskId = intent.getIntExtra("taskId", 0)
        val fragment = SingleFlutterFragment.newInstance(
            entryPoint,
            Constants.UserCommon.projectBean?.id,
            taskId.toLong(),
            null
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout, fragment)
            .commit()
    }
}
