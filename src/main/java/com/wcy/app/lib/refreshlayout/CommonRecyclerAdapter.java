/*
 * A generic RecyclerView adapter: each row is inflated from the one layout into a
 * ViewRecyclerHolder, and a subclass's convert fills it from the item at that position. The
 * adapter keeps the caller's list object itself, so changes to that list show after a notify call
 * such as adaperNotifyDataSetChanged.
 */
package com.wcy.app.lib.refreshlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list, each row inflated from one layout and bound by convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewRecyclerHolder> {

    private final Context context;
    private final List<T> datas;
    private final int layoutId;

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewRecyclerHolder helper, T item);

    public Context getContext() {
        return context;
    }

    public void adaperNotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public ViewRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the row itself.
        return new ViewRecyclerHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewRecyclerHolder holder, int position) {
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
