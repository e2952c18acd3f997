package finder

import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.prescreen.fragment.StandardPatientListFragment

/**
 * Finds pages in MainActivity's page list.
 */
object FragmentIndexFinder {

    /**
     * Position of the first patient-list page (project type 12), or null when the layout has none.
     */
    fun findPatientListIndex(fragments: List<BaseFragment>): Int? {
        val index = fragments.indexOfFirst { it is StandardPatientListFragment }
        return if (index >= 0) index else null
    }
}
