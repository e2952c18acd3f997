/*
 * Supplies a ViewPager with BaseFragment pages and optional titles, held in two lists that the
 * setters replace, each followed by notifyDataSetChanged. Unlike a copying adapter, it stores the
 * caller's lists themselves.
 */
package com.lordator.red.trail.ui.base.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment

/**
 * 描述:[androidx.fragment.app.FragmentStatePagerAdapter]的基类Adapter
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT：只有当前Fragment会执行到onResume()，
 * 在子fragment的onResume()处理显示隐藏
 */
class BasePagerFgStateAdapter constructor(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragments: List<BaseFragment>? = null
    private var titles: List<String>? = null


    fun getFragments(): List<BaseFragment>? {
        return fragments
    }

    override fun getItem(position: Int): BaseFragment {
        // Throws when no list is set; getCount then reports 0, so the pager never asks for an
        // item.
        return fragments!![position]
    }

    override fun getItemPosition(`object`: Any): Int {
        // Only pages whose fragment left the list are rebuilt; a title change keeps the pages.
        return if (fragments?.any { it === `object` } == true) POSITION_UNCHANGED else POSITION_NONE
    }

    fun setFragments(fgList: List<BaseFragment>?) {
        // The caller's list is kept by reference. Items the caller later adds or removes change
        // getCount at once, but the pager learns of them only on the next notify call.
        this.fragments = fgList
        notifyDataSetChanged()
    }

    /**
     * 设置fragment和标题
     */
    fun setFragmentsAndTitles(fgList: List<BaseFragment>?, pagerTitles: List<String>?) {
        this.fragments = fgList
        this.titles = pagerTitles
        notifyDataSetChanged()
    }

    fun setTitles(pagerTitles:List<String>?) {
        this.titles = pagerTitles
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (fragments == null) 0 else fragments!!.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // A non-empty title list needs an entry for every page position, or indexing throws. An
        // empty or missing list gives blank titles.
        return if (titles.isNullOrEmpty()) "" else titles!![position]
    }

}
