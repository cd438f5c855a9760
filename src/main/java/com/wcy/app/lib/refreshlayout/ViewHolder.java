package com.wcy.app.lib.refreshlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The row holder of list adapters: one inflated row kept in its view's tag.
 */
public class ViewHolder {

    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is reused.
        convertView.setTag(this);
    }

    /** The holder of convertView, or a new row when there is none to reuse. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A reused convertView must come from this class, or the cast of its tag fails. layoutId
        // is ignored on reuse.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cast is unchecked, so a wrong T fails at the caller's assignment. An absent id gives
        // null.
        return (T) convertView.findViewById(viewId);
    }

    public View getConvertView() {
        return convertView;
    }
}
