package app.loadstate

import com.chad.library.adapter.base.loadState.leading.LeadingLoadStateAdapter

object LoadStateHelper {
	@JvmStatic
	fun shouldDisplay(loadState: LeadingLoadStateAdapter.a_2?): Boolean {
		// Always true for any load state, including null.
		return true
	}
}
