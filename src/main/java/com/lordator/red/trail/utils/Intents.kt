package com.lordator.red.trail.utils

import android.app.Activity
import android.content.Context

/** Starts activity [T] with the given extras (see [AnkoInternals.internalStartActivity]). */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
