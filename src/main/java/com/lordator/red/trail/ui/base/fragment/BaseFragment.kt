/*
 * Base fragment that inflates the layout id from getLayoutId, calls initData in onCreate, and
 * calls initView then initListener in onViewCreated. It turns visibility events into subclass
 * callbacks: setUserVisibleHint, onViewCreated, onResume and onHiddenChanged all lead to lazyLoad.
 * lazyLoad acts only when useLazyLoad is true, the view exists and the fragment is user-visible,
 * and then picks onFirstVisible, onRefresh or onVisibleAgain. It also owns a lazily created
 * CompositeDisposable and a loading popup, both released in onDestroyView, so a recreated view
 * starts with fresh ones and gets onFirstVisible again.
 */
package com.lordator.red.trail.ui.base.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 基类Fragment：
 * 1) 布局由子类通过 getLayoutId 提供，基类 inflate
 * 2) ViewPager 懒加载：onFirstVisible / onRefresh / onVisibleAgain
 * 3) 资源容器统一取消
 * 4) Loading / Alert 资源管理与安全销毁
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set only after initView and initListener have run, so lazyLoad callbacks do not reach a
     * subclass whose views are not set up yet.
     */
    private var viewCreated = false
    /**
     * Cleared in onDestroyView so the next view gets onFirstVisible again.
     */
    private var dataLoaded = false
    /**
     * Survives view destruction; it is consumed by whichever of onFirstVisible or onRefresh runs
     * next.
     */
    private var needRefresh = false

    /** 统一资源容器 */
    private var compositeDisposable: CompositeDisposable? = null

    var alertDialog: AlertDialog? = null  // 如需使用自定义对话框可在子类赋值
    /**
     * Built on the first showLoadingPopup and reused until onDestroyView drops it.
     */
    private var loadingPopup: BasePopupView? = null

    // -------------------- 生命周期 --------------------
    abstract fun getLayoutId(): Int

    /** 在 onCreate 中调用 */
    open fun initData() {}

    open fun initListener() {}
    abstract fun initView()

    /** 用于 ViewPager1 的老式回调（若使用 ViewPager2 可忽略） */
    @Deprecated("ViewPager visibility callback")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only becoming visible matters; losing visibility triggers nothing.
        if (isVisibleToUser) lazyLoad()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        viewCreated = true
        lazyLoad()
    }

    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) lazyLoad()
    }

    override fun onDestroyView() {
        viewCreated = false
        dataLoaded = false
        // Dismissed and dropped so that a later showLoadingPopup builds a popup for the new view.
        if (loadingPopup?.isShow() == true) loadingPopup?.dismiss()
        loadingPopup = null
        super.onDestroyView()
        // A disposed CompositeDisposable disposes anything added to it later, so it is nulled to
        // let addDisposables create a working one after the view is recreated.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    /**
     * 是否采用懒加载；子类对 ViewPager 场景可返回 true
     */
    protected open fun useLazyLoad(): Boolean = false

    /**
     * 仅第一次可见时触发（常用：初始化数据、拉首屏）
     */
    protected open fun onFirstVisible() {}

    /**
     * 标记需要刷新时触发（外部调用 markNeedRefresh 后，下一次可见）
     */
    open fun onRefresh() {}

    /**
     * 每次从不可见 -> 可见（非首屏）时触发
     */
    protected open fun onVisibleAgain() {}

    // -------------------- 资源统一取消 --------------------
    fun addDisposables(disposable: Disposable? = null) {
        // Null disposables are ignored, and the container is created on first use.
        if (disposable == null) return
        if (compositeDisposable == null) compositeDisposable = CompositeDisposable()
        compositeDisposable?.add(disposable)
    }

    /** Same as addDisposables (the name most fragments call). */
    fun addDisposable(disposable: Disposable?) {
        addDisposables(disposable)
    }

    // -------------------- Loading 管理 --------------------
    @SuppressLint("InflateParams")
    fun showLoadingPopup() {
        // requireContext throws if the fragment is not attached. The popup cannot be closed by
        // touching outside or by back, so callers must end it with dismissDialogs.
        if (loadingPopup == null) {
            loadingPopup = XPopup.Builder(requireContext())
                .isViewMode(true)
                .hasShadowBg(false)
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("加载中...", LoadingPopupView.Style.Spinner)
                .show()
        } else {
            loadingPopup?.show()
        }
    }

    /** 统一关闭各类弹窗，防止窗口泄漏 */
    fun dismissDialogs() {
        try {
            // The popup instance is kept, so the next showLoadingPopup shows the same one again.
            // alertDialog is dismissed only if a subclass assigned it, and any exception is
            // printed rather than thrown.
            if (loadingPopup?.isShow() == true) loadingPopup?.dismiss()
            if (alertDialog?.isShowing == true) alertDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // -------------------- 工具 --------------------
    /**
     * 宿主 Activity；未附加时为 null
     */
    fun getHostActivity(): FragmentActivity? = activity

    /**
     * 当有更新数据时调用以触发下次可见刷新
     */
    protected fun markNeedRefresh() {
        // Example: in lazy mode with data already loaded, calling this while off-screen makes the
        // next visible event run onRefresh once, and later ones run onVisibleAgain.
        needRefresh = true
    }

    /**
     * 是否已经加载过数据
     */
    fun isDataLoaded(): Boolean {
        return dataLoaded
    }

    /**
     * Fragment 是否处于用户可见状态；考虑 hidden + ViewPager + resume
     */
    protected fun isUserVisible(): Boolean {
        // A fragment that is not added or is hidden is never visible. In lazy mode the ViewPager
        // hint must also be true; otherwise being resumed is enough.
        if (!isAdded || isHidden) return false
        return if (useLazyLoad()) {
            @Suppress("DEPRECATION") userVisibleHint && isResumed
        } else {
            isResumed
        }
    }

    /**
     * 懒触发入口
     */
    private fun lazyLoad() {
        // With useLazyLoad false, none of the three visibility callbacks is ever called from here.
        if (!useLazyLoad()) return
        if (!viewCreated) return
        if (!isUserVisible()) return

        if (!dataLoaded) {
            // The flag is set before the callback, so any later trigger, even one raised inside
            // onFirstVisible, takes the other branches.
            dataLoaded = true
            // A pending refresh mark is discarded, so the first load is not followed by an extra
            // onRefresh.
            clearNeedRefresh()
            onFirstVisible()
        } else if (needRefresh) {
            clearNeedRefresh()
            onRefresh()
        } else {
            onVisibleAgain()
        }
    }

    private fun clearNeedRefresh() {
        needRefresh = false
    }
}
