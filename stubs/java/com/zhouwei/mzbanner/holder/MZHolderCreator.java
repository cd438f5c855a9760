// Stand-in for MZBannerView's com.zhouwei.mzbanner.holder.MZHolderCreator (not served by any
// registry here): makes the holder of one banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
