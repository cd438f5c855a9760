/*
 * A FrameLayout that switches its children among three states through show, which makes visible
 * only the listed children and hides the rest. onFinishInflate takes the declared children as
 * content, or, when none were declared, a built SwipeRefreshLayout wrapping a RecyclerView. It
 * then appends a centred ProgressBar and a full-size message TextView. A pull or reaching the
 * list's end calls the MaterialRefreshListener, and onRefreshComplete must follow each load to
 * stop the spinner and allow the next load-more.
 */
package com.h5.game.myapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wcy.app.lib.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its content, a loading spinner, or a message (empty or error) that retries on a tap.
 * Declared without children it holds a list that refreshes on a pull down and loads more at its end.
 */
public class EmptyLayout extends FrameLayout {

    /**
     * The children present before the spinner and message are added; showView makes these visible.
     */
    private final List<View> content = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private ProgressBar loading;
    private TextView message;
    private OnClickListener errorClickListener;
    private MaterialRefreshListener refreshListener;
    /**
     * Set when a load-more starts and cleared only by onRefreshComplete, so reaching the bottom
     * several times fires one load-more until the load completes.
     */
    private boolean loadingMore;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When children are declared, listView and refreshLayout stay null, and getListView
        // returns null.
        if (getChildCount() == 0) {
            refreshLayout = new SwipeRefreshLayout(getContext());
            listView = new RecyclerView(getContext());
            refreshLayout.addView(listView);
            addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            refreshLayout.setOnRefreshListener(() -> {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            });
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being
                    // false means the list is at its bottom.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && !loadingMore && refreshListener != null) {
                        loadingMore = true;
                        refreshListener.onRefreshLoadMore();
                    }
                }
            });
        }
        // Runs before the spinner and message are added, so content holds only the declared or
        // built children.
        for (int i = 0; i < getChildCount(); i++) {
            content.add(getChildAt(i));
        }
        loading = new ProgressBar(getContext());
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message = new TextView(getContext());
        message.setGravity(Gravity.CENTER);
        message.setOnClickListener(v -> {
            if (errorClickListener != null) {
                errorClickListener.onClick(v);
            }
        });
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The layout starts on its content.
        showView();
    }

    private void show(List<View> views) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE rather than INVISIBLE, so hidden children take no space in the frame.
            child.setVisibility(views.contains(child) ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        show(java.util.Collections.singletonList(loading));
    }

    public void showView() {
        show(content);
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String msg) {
        message.setText(msg);
        show(java.util.Collections.singletonList(message));
    }

    public void showError(String msg) {
        // A null message falls back to a fixed retry prompt. Taps on the message go to
        // errorClickListener.
        showEmpty(msg == null ? "加载失败，点击重试" : msg);
    }

    public void setErrorClickListener(OnClickListener listener) {
        errorClickListener = listener;
    }

    public RecyclerView getListView() {
        return listView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnRefreshListener(MaterialRefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        // refreshLayout exists only when the layout built its own list.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        loadingMore = false;
    }
}
