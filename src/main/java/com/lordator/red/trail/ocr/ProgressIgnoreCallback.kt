/*
 * An (Int) -> Unit lambda, private to this file, that discards its argument.
 */
package com.lordator.red.trail.ocr

private val ProgressIgnoreCallback: (Int) -> Unit = {}
