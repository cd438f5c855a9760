/*
 * Serves a fixed fragment list to a ViewPager, taking the page count from fragments and reading
 * titles by the same index, so titles needs an entry for each page. A null manager throws at
 * construction.
 */
package com.h5.game.myapp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.h5.game.myapp.ui.base.BaseFragment

/** Pages of fragments with their titles, for a ViewPager under a TabLayout. */
class BodyTableAdapter(
    fm: FragmentManager?,
    private val fragments: List<BaseFragment<*>>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
