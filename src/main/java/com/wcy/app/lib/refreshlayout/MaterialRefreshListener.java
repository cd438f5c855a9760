package com.wcy.app.lib.refreshlayout;

/**
 * Pull down: onRefresh; the end of the list reached: onRefreshLoadMore.
 */
public abstract class MaterialRefreshListener {

    /**
     * Subclasses implement both, since neither has a default body.
     */
    public abstract void onRefresh();

    public abstract void onRefreshLoadMore();
}
