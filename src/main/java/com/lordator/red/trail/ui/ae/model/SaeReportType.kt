/*
 * Maps each SAE report kind to a fixed numeric code and display label.
 */
package com.lordator.red.trail.ui.ae.model

enum class SaeReportType(val code: Int, val displayName: String) {
    FIRST_REPORT(1, "首次报告"),
    FOLLOW_UP_REPORT(2, "随访报告"),
    FINAL_REPORT(3, "总结报告")
}
