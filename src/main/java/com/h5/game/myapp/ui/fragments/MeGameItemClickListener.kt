/*
 * Opens GameDescFragment when a game item is tapped, passing the item's game_id under "_ID"
 * through the adapter's fragment.
 */
package com.h5.game.myapp.ui.fragments

import android.os.Bundle
import android.view.View
import com.h5.game.myapp.mvvm.eneitys.GameListBean

class MeGameItemClickListener(private val adapter: MeGameAdapter, private val item: GameListBean.reList) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        bundle.putInt("_ID", item.game_id)
        adapter.fragment.startActivityToFragment(GameDescFragment::class.java, bundle)
    }
}
