/*
 * Mutable pair of a file path and a separate file name.
 */
package com.lordator.red.trail.bean

data class FileItem(var path: String, var fileName: String)
