/*
 * Feeds a ViewPager from a list of BaseFragment pages and an optional title list. Each setter
 * replaces the list and calls notifyDataSetChanged. The pager then asks getCount, getItem,
 * getPageTitle and getItemPosition again, and getItemPosition decides which existing fragments to
 * keep.
 */
package com.lordator.red.trail.ui.base.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment

/**
 * 描述:[androidx.fragment.app.FragmentStatePagerAdapter]的基类Adapter
 * 只有当前Fragment会执行到onResume，在子fragment的[BaseFragment.onResume]处理显示
 */
class BasePagerFgAdapter constructor(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragments: MutableList<BaseFragment>? = null
    private var titles: MutableList<String>? = null


    fun getFragments(): List<BaseFragment>? {
        return fragments
    }

    override fun getItem(position: Int): BaseFragment {
        // Throws when no list is set; getCount then reports 0, so the pager never asks for an
        // item.
        return fragments!![position]
    }

    fun setFragments(fgList: List<BaseFragment>?) {
        // Copies the caller's list, so later edits to that list do not reach the pager;
        // getFragments returns the copy.
        this.fragments = fgList?.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Only pages whose fragment left the list are rebuilt; a title change keeps the pages.
        return if (fragments?.any { it === `object` } == true) POSITION_UNCHANGED else POSITION_NONE
    }

    /**
     * 设置fragment和标题
     */
    fun setFragmentsAndTitles(fgList: List<BaseFragment>?, pagerTitles: List<String>?) {
        this.fragments = fgList?.toMutableList()
        this.titles = pagerTitles?.toMutableList()
        notifyDataSetChanged()
    }

    fun setTitles(pagerTitles: List<String>?) {
        this.titles = pagerTitles?.toMutableList()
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
