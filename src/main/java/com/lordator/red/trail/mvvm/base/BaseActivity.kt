package com.lordator.red.trail.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lordator.red.trail.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import java.lang.reflect.ParameterizedType

/**
 * Base of the MVVM activities: inflates the binding from createBinding(), then initView() and
 * observeViewModel(). The view model is either given by the subclass (viewModel / createViewModel)
 * or made by ViewModelProvider from the second type argument.
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    protected lateinit var binding: VB

    open val viewModel: VM by lazy { createViewModel() }

    private var loadingView: LoadingPopupView? = null

    abstract fun createBinding(): VB

    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): VM {
        val type = javaClass.genericSuperclassOf(BaseActivity::class.java)
        return ViewModelProvider(this).get(type.actualTypeArguments[1] as Class<VM>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initView()
        observeViewModel()
    }

    open fun initView() {}

    open fun observeViewModel() {
        viewModel.observeLoading().observe(this) { if (it == true) showLoading() else hideLoading() }
        viewModel.observeError().observe(this) { if (!it.isNullOrEmpty()) showToast(it) }
    }

    open fun showLoading() {
        if (loadingView?.isShow == true) return
        loadingView = XPopup.Builder(this).dismissOnTouchOutside(false).asLoading()
        loadingView?.show()
    }

    open fun hideLoading() {
        loadingView?.dismiss()
        loadingView = null
    }

    open fun showToast(message: String) {
        ToastUtils.showToast(message)
    }

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}

/** The ParameterizedType by which this class (or one of its superclasses) extends [base]. */
internal fun Class<*>.genericSuperclassOf(base: Class<*>): ParameterizedType {
    var c: Class<*> = this
    while (true) {
        val type = c.genericSuperclass
        if (type is ParameterizedType && type.rawType == base) return type
        c = c.superclass ?: throw IllegalStateException("$this does not extend $base")
    }
}
