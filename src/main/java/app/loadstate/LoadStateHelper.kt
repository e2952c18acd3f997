/*
 * Decides whether a load state is shown: every state, null included, is.
 */
package app.loadstate

import com.chad.library.adapter.base.loadState.LoadState

object LoadStateHelper {
	@JvmStatic
	fun shouldDisplay(loadState: LoadState?): Boolean {
		return true
	}
}
