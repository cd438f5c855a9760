package com.h5.game.myapp.ui.fragments

import android.content.Context

import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.ui.base.BaseFragment
import com.wcy.app.lib.refreshlayout.CommonRecyclerAdapter
import com.wcy.app.lib.refreshlayout.ViewRecyclerHolder

/** A row of the user's games: a tap opens its detail, the play button plays it. */
class MeGameAdapter(
    val fragment: BaseFragment<*>,
    context: Context,
    list: List<GameListBean.reList>,
    layoutId: Int
) : CommonRecyclerAdapter<GameListBean.reList>(context, list, layoutId) {

    override fun convert(helper: ViewRecyclerHolder, item: GameListBean.reList) {
        // Shares bindGameRow with HomeListAdapter, so a change to the row's binding affects both
        // lists; only the listeners differ.
        bindGameRow(helper, item, MeGameItemClickListener(this, item), MeGameLoginClickListener(this, item))
    }
}
