package com.h5.game.myapp.ui.fragments

import android.content.Context
import android.view.View

import com.h5.game.myapp.R
import com.h5.game.myapp.mvvm.eneitys.GameListBean
import com.h5.game.myapp.ui.base.BaseFragment
import com.wcy.app.lib.imageloader.ImageLoaderManager
import com.wcy.app.lib.refreshlayout.CommonRecyclerAdapter
import com.wcy.app.lib.refreshlayout.ViewRecyclerHolder

/** A game row: a tap opens its detail, the play button plays it. */
class HomeListAdapter(
    var fragment: BaseFragment<*>?,
    context: Context,
    list: List<GameListBean.reList>,
    layoutId: Int
) : CommonRecyclerAdapter<GameListBean.reList>(context, list, layoutId) {

    override fun convert(helper: ViewRecyclerHolder, item: GameListBean.reList) {
        // New listeners are made for each bind, so a reused row never acts on the item it showed
        // before.
        bindGameRow(helper, item, ItemDetailClickListener(this, item), PlayGameClickListener(this, item))
    }
}

/** Binds an item_home_game row: picture, name, type and description, a tap and the play button. */
internal fun bindGameRow(helper: ViewRecyclerHolder, item: GameListBean.reList, open: View.OnClickListener, play: View.OnClickListener) {
    // Any layout passed in must hold img_hot, tv_game_name, tv_game_type, tv_desc and btn_play.
    ImageLoaderManager.loadRoundCornerImage(item.g_pic, 20, helper.getView(R.id.img_hot))
    helper.setText(R.id.tv_game_name, item.gamename)
    helper.setText(R.id.tv_game_type, item.type_name)
    helper.setText(R.id.tv_desc, item.des)
    helper.convertView.setOnClickListener(open)
    // The button takes its own taps, so pressing play does not also open the detail.
    helper.getView<View>(R.id.btn_play).setOnClickListener(play)
}
