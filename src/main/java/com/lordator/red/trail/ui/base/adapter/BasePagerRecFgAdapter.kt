/*
 * Backs a ViewPager2 with ready-made fragment instances that setData replaces wholesale. Item ids
 * come from each fragment's hashCode, and containsItem checks that same value. This lets
 * FragmentStateAdapter tell, after notifyDataSetChanged, which fragments are gone.
 */
package com.lordator.red.trail.ui.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 描述 : ViewPager2 使用的[androidx.viewpager2.adapter.FragmentStateAdapter]
 */
class BasePagerRecFgAdapter : FragmentStateAdapter {

    private val fragments = mutableListOf<Fragment>()

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    constructor(fragment: Fragment) : super(fragment)

    fun getFragments(): MutableList<Fragment> {
        // Returns the live list; editing it directly skips notifyDataSetChanged.
        return fragments;
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Ids follow the fragment instance, so after setData a different fragment at the same position
     * gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragments.any { it.hashCode().toLong() == itemId }
    }


    fun setData(list: MutableList<Fragment>) {
        this.fragments.clear()
        this.fragments.addAll(list)
        notifyDataSetChanged()
    }
}
