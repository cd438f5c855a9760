/*
 * The row holder of CommonRecyclerAdapter. It looks views up in its item view on every call, and
 * setText returns the holder so that calls can chain.
 */
package com.wcy.app.lib.refreshlayout;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewRecyclerHolder extends RecyclerView.ViewHolder {

    public ViewRecyclerHolder(View itemView) {
        super(itemView);
    }

    public ViewRecyclerHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast is unchecked, so asking for the wrong T fails in the caller.
        return (T) itemView.findViewById(viewId);
    }

    public View getConvertView() {
        return itemView;
    }
}
