/*
 * Keeps a private copy of a ShowHideEntity and returns new copies, null until set, so reassigning
 * show or hide elsewhere leaves it untouched.
 */
package app.showhide

import com.lordator.red.trail.bean.parse.ShowHideEntity

class ShowHideHolder {
	private var entity: ShowHideEntity? = null

	fun setEntity(showHideEntity: ShowHideEntity) {
		entity = copyEntity(showHideEntity)
	}

	fun getEntityCopy(): ShowHideEntity? = entity?.let { copyEntity(it) }

	private fun copyEntity(source: ShowHideEntity): ShowHideEntity {
		return ShowHideEntity().apply {
			show = source.show
			hide = source.hide
		}
	}
}
