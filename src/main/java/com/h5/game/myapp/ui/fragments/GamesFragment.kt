/*
 * Shows one tab per game type, with each tab's page filled by a HomeListFragment. initView puts
 * the empty layout into its loading state and asks the view model for the types. The GameType
 * observer registered in dataObserver receives the result, rebuilds the parallel fragments and
 * titles lists and hands them to a new pager adapter. Failures go to showError, and a click on the
 * error view repeats the same request.
 */
package com.h5.game.myapp.ui.fragments

import android.view.View
import androidx.lifecycle.Observer
import com.h5.game.myapp.R
import com.h5.game.myapp.adapter.BodyTableAdapter
import com.h5.game.myapp.mvvm.eneitys.GameType
import com.h5.game.myapp.mvvm.model.GameTypeModel
import com.h5.game.myapp.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_games.*

class GamesFragment : BaseFragment<GameTypeModel>() {
    internal var fragments: MutableList<BaseFragment<*>> = ArrayList()
    var titles: MutableList<String> = ArrayList()

    override fun getTitleId(): Int? {
        return R.id.tv_games_title
    }

    fun newInstance(): GamesFragment {
        return GamesFragment()
    }

    override fun initView() {
        // Retrying runs the whole load again, including the loading state.
        emptyLayout.setErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requestData()
            }
        })
        requestData()
    }

    private fun requestData() {
        emptyLayout.showLoading()
        mViewModel.getType()
    }


    override fun dataObserver() {
        registerObserver(GameType::class.java).observe(this, Observer { t ->
            emptyLayout.showView()
            // Both lists are cleared so that a second result, such as one after a retry, replaces
            // the tabs instead of adding to them; entry i of each list comes from relist[i].
            fragments.clear()
            titles.clear()
            var i = 0
            // A null GameType posted to the observer throws here.
            val len = t!!.relist.size
            while (i < len) {
                val p = t.relist[i]
                // The type id is passed as a string, so type 7 becomes "7".
                fragments.add(HomeListFragment.newInstance(p.id.toString(), true))
                titles.add(p.type_name)
                i++
            }
            val adapter =
                BodyTableAdapter(childFragmentManager, fragments, titles)
            viewPager.adapter = adapter
            // false keeps the tabs from following later adapter changes; each new result installs
            // a fresh adapter before this call, so the tabs are read again then.
            tab_layout.setupWithViewPager(viewPager,false)
        })
    }


    override fun showError(state: Int, msg: String?) {
        emptyLayout.showError(msg)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_games
    }


}
