/*
 * Backs a GridView with a list. getView asks ViewHolder.get for a holder over the recycled or
 * freshly inflated cell of layoutId, lets the subclass bind the item in convert, and returns the
 * holder's view.
 */
package com.h5.game.myapp.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.wcy.app.lib.refreshlayout.ViewHolder

/** A GridView adapter over a list, each cell inflated from one layout and bound by convert. */
abstract class MyGridCommonAdapter<T>(
    private val context: Context,
    private val datas: List<T>,
    private val layoutId: Int
) : BaseAdapter() {

    abstract fun convert(helper: ViewHolder, item: T)

    override fun getCount(): Int = datas.size

    override fun getItem(position: Int): T = datas[position]

    /**
     * Ids are plain positions, so they are not stable if the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = ViewHolder.get(context, convertView, parent, layoutId)
        convert(holder, getItem(position))
        return holder.convertView
    }
}
