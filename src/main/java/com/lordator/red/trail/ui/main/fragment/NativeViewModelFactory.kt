/*
 * Supplies one process-wide factory that builds CrcNativeHomeViewModel for a ViewModelProvider.
 */
package com.lordator.red.trail.ui.main.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the view models of the native CRC home.
 */
class NativeViewModelFactory private constructor() : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that CrcNativeHomeViewModel can be assigned to gets a new
        // CrcNativeHomeViewModel; every other class throws.
        if (modelClass.isAssignableFrom(CrcNativeHomeViewModel::class.java)) {
            return CrcNativeHomeViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }

    companion object {
        @Volatile
        private var instance: NativeViewModelFactory? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the factory is set, and
         * the second check inside synchronized keeps two threads from creating two factories.
         */
        fun getInstance(context: Context): NativeViewModelFactory =
            instance ?: synchronized(this) {
                instance ?: NativeViewModelFactory().also { instance = it }
            }
    }
}
