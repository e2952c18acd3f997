/*
 * Gives subclasses a binding, a view model resolved from the second type argument on first use,
 * and a single loading popup. The view model's loading LiveData shows or hides that popup, and its
 * error LiveData becomes a toast. Both observers are tied to the view lifecycle, not the
 * fragment's.
 */
package com.lordator.red.trail.mvvm.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.lordator.red.trail.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView

/**
 * Base of the MVVM fragments: the binding from createBinding() is the view; once it is created
 * initView(), onViewInit(), observeViewModel() and observeData() run in that order.
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    private var _binding: VB? = null
    /**
     * Reading binding before onCreateView or after onDestroyView throws a NullPointerException.
     */
    protected val binding: VB get() = _binding!!

    protected var mActivity: Activity? = null

    open val viewModel: VM by lazy { createViewModel() }

    private var loadingView: LoadingPopupView? = null

    abstract fun createBinding(): VB

    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): VM {
        // Walks up the class chain to the BaseFragment<VB, VM> supertype, where index 1 is VM.
        // MyFragment : BaseFragment<FgCarryBinding, MyViewModel> yields MyViewModel, scoped to
        // this fragment.
        val type = javaClass.genericSuperclassOf(BaseFragment::class.java)
        return ViewModelProvider(this).get(type.actualTypeArguments[1] as Class<VM>)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as? Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onViewInit()
        observeViewModel()
        observeData()
    }

    open fun initView() {}

    open fun onViewInit() {}

    open fun observeViewModel() {
        // viewLifecycleOwner drops these observers when the view is destroyed, so a recreated view
        // does not stack duplicates.
        viewModel.observeLoading().observe(viewLifecycleOwner) { if (it == true) showLoading() else hideLoading() }
        viewModel.observeError().observe(viewLifecycleOwner) { if (!it.isNullOrEmpty()) showToast(it) }
    }

    open fun observeData() {}

    open fun showLoading() {
        val ctx = context ?: return
        // Only one popup exists at a time; a show request while it is up is ignored.
        if (loadingView?.isShow == true) return
        loadingView = XPopup.Builder(ctx).dismissOnTouchOutside(false).asLoading()
        loadingView?.show()
    }

    open fun hideLoading() {
        loadingView?.dismiss()
        loadingView = null
    }

    open fun showToast(message: String) {
        ToastUtils.showToast(message)
    }

    override fun onDestroyView() {
        hideLoading()
        super.onDestroyView()
        // Cleared after super so the view tree is released while the fragment instance may live
        // on.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mActivity = null
    }
}
