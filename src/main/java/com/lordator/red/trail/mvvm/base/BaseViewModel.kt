package com.lordator.red.trail.mvvm.base

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base of the MVVM screens' view models: a loading flag and an error message that the base
 * activity/fragment observe (loading shows/hides the loading view, an error is shown as a toast).
 */
abstract class BaseViewModel : ViewModel() {

    private val loading = MutableLiveData<Boolean>()
    private val error = MutableLiveData<String?>()

    val loadingLiveData: LiveData<Boolean> get() = loading
    val errorLiveData: LiveData<String?> get() = error

    fun loadingState(): LiveData<Boolean> = loading

    fun observeLoading(): LiveData<Boolean> = loading

    fun observeError(): LiveData<String?> = error

    protected fun setLoading(isLoading: Boolean) {
        set(loading, isLoading)
    }

    protected fun setError(message: String) {
        set(error, message)
    }

    open fun clearError() {
        set(error, null)
    }

    private fun <T> set(data: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)
    }
}
