/*
 * Maps the two submission channels to a fixed numeric code and display label.
 */
package com.lordator.red.trail.ui.ae.model

enum class SaeSubmissionMethod(val code: Int, val displayName: String) {
    HOSPITAL_SYSTEM(1, "医院系统"),
    OFFLINE_PAPER(2, "线下纸质")
}
