/*
 * Runs one attachment upload and reports each state change to the caller as a new copy. The caller
 * first gets an uploading copy with zero progress and an empty error. Then the upload is launched
 * in the owner's lifecycle scope, and each of its callbacks copies the latest state and passes it
 * on.
 */
package app.attachment

import agent.AgentPendingAttachment
import agent.UploadStatus
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.utils.AliOSSManager
import kotlinx.coroutines.launch

class AttachmentUploader(
	private val lifecycleOwner: LifecycleOwner
) {
	fun uploadAttachment(
		attachment: AgentPendingAttachment,
		onUpdate: (AgentPendingAttachment) -> Unit
	) {
		// Tracks the latest state so each callback builds on the last update, e.g. failure keeps
		// the progress last reported.
		var currentAttachment = attachment
		var mv = currentAttachment.copy(progress = 0, status = UploadStatus.UPLOADING)
		fun updateAndNotify(updated: AgentPendingAttachment) {
			currentAttachment = updated
			onUpdate(updated)
		}
		updateAndNotify(mv.copy(errorMessage = ""))
		lifecycleOwner.lifecycleScope.launch {
			val localPath = currentAttachment.localPath
			val isPublicRead = currentAttachment.isOriginal
			val isMp4 = currentAttachment.source == AttachmentType.FILE
			// Progress is clamped to 0..100, so 130 reports 100; compression is off.
			AliOSSManager.uploadImage(
				scope = lifecycleOwner.lifecycleScope,
				sourcePath = localPath,
				isOriginal = isPublicRead,
				onProgress = { progress ->
					updateAndNotify(
						currentAttachment.copy(
							progress = progress.coerceIn(0, 100),
							status = UploadStatus.UPLOADING,
							errorMessage = ""
						)
					)
				},
				onSuccess = { ossUrl ->
					updateAndNotify(
						currentAttachment.copy(
							progress = 100,
							status = UploadStatus.SUCCESS,
							ossUrl = ossUrl,
							errorMessage = ""
						)
					)
				},
				onFailure = { message ->
					updateAndNotify(
						currentAttachment.copy(
							progress = currentAttachment.progress.coerceIn(0, 100),
							status = UploadStatus.FAILED,
							errorMessage = message
						)
					)
				},
				isCompress = false
			)
		}
	}
}
