package com.lordator.red.trail.ui.main.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lordator.red.trail.ui.base.fragment.BaseFragment

/**
 * Base of the CRC home pages: the view comes from a view-binding inflater instead of a layout id,
 * and the binding lives from onCreateView to onDestroyView.
 */
abstract class BaseCrcFragment<VB : ViewBinding>(
    private val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment() {

    private var viewBinding: VB? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    protected val binding: VB
        get() = viewBinding!!

    // The view is inflated through the binding (onCreateView), so no layout id is used.
    override fun getLayoutId(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val created = inflateBinding(inflater, container, false)
        viewBinding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    protected fun currentActivity(): Activity? = activity
}
