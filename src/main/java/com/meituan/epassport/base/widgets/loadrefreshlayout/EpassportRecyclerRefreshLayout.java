/*
 * Adds load-more to a swipe-refresh layout that holds a RecyclerView. setLoadEnable finds the
 * child list and hooks a scroll listener, so load-more only works once setLoadEnable has been
 * called. Each scroll then runs loadMoreIfAtEnd, which calls the listener and sets loading. The
 * caller must call setLoading(false) when the page arrives, or no further load is requested.
 * showNoMoreData stops further loads until setLoadEnable(true) and tells a LoadMoreAdapter to show
 * its footer.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.Paladin;

/**
 * Pull to refresh around a RecyclerView, plus loading more when the list is scrolled to its end
 * (while loading more is enabled and no load is running).
 */
public class EpassportRecyclerRefreshLayout extends SwipeRefreshLayout {

    static {
        Paladin.record(-5590318771270045934L);
    }

    public OnLoadListener loadListener;
    public boolean loadEnable;
    public boolean loading;
    public boolean noMoreData;
    public RecyclerView recyclerView;

    public EpassportRecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        this.loadEnable = enable;
        if (enable) {
            // Enabling clears the no-more-data flag, so a list reloaded from its first page can
            // load more again. Disabling leaves the flag as it is.
            noMoreData = false;
        }
        attachRecyclerView();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void showNoMoreData() {
        noMoreData = true;
        if (recyclerView != null && recyclerView.getAdapter() instanceof LoadMoreAdapter) {
            ((LoadMoreAdapter) recyclerView.getAdapter()).setNoMoreData(true);
        }
    }

    public final void attachRecyclerView() {
        // The scroll listener is added only on the first successful call; later calls do nothing,
        // even if the child list was replaced.
        if (recyclerView != null) {
            return;
        }
        // Only direct children are searched.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        loadMoreIfAtEnd();
                    }
                });
            }
        }
    }

    // Asks for the next page once the last item is visible.
    public final void loadMoreIfAtEnd() {
        // Any one of these blocks the request: loading disabled, a load already running, the last
        // page reached, a pull refresh running, no listener, or no list found.
        if (!loadEnable || loading || noMoreData || isRefreshing() || loadListener == null || recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Only a LinearLayoutManager or a subclass of it is checked. With 20 items, the request
        // fires once position 19 is visible.
        if (manager instanceof LinearLayoutManager && adapter != null && adapter.getItemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            // Set before the callback so that scroll events during the load do not request the
            // same page again.
            loading = true;
            loadListener.onLoad();
        }
    }
}
