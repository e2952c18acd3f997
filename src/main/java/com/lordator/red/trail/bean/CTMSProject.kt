/*
 * Minimal mutable data holder pairing a project identifier with its name.
 */
package com.lordator.red.trail.bean

data class CTMSProject(
    var projectId: String,
    var projectName: String
)
