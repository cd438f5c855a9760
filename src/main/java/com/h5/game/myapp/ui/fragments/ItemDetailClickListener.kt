/*
 * Opens GameDescFragment for one game when its row is clicked, passing the game's id under "_ID"
 * through the adapter's fragment.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle
import android.view.View

import com.h5.game.myapp.mvvm.eneitys.GameListBean

class ItemDetailClickListener(
    private var adapter: HomeListAdapter,
    private var item: GameListBean.reList
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putInt("_ID", item.id)
        adapter.fragment!!.startActivityToFragment(GameDescFragment::class.java, bundle)
    }
}
