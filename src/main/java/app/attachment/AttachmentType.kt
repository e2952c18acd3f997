/*
 * Labels camera and gallery attachments as image, and file attachments as file.
 */
package app.attachment

enum class AttachmentType {
	CAMERA,
	GALLERY,
	FILE;

	fun mediaTypeName(fileName: String?): String {
		return when (this) {
			CAMERA, GALLERY -> "image"
			FILE -> "file"
		}
	}
}
