/*
 * Counts the subclass's items plus one footer row after the last page, and routes view types so
 * the subclass only creates and binds its own rows. setDataCount must be called with the item
 * count whenever the data changes, and it also removes the footer.
 */
package com.meituan.epassport.base.widgets.loadrefreshlayout;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;

/**
 * A list adapter for the load-refresh layout: the subclass binds the items, this one adds a
 * "no more data" footer once the last page has arrived.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static {
        Paladin.record(2712563310617802251L);
    }

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    public int dataCount;
    public boolean noMoreData;

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setDataCount(int count) {
        this.dataCount = count;
        this.noMoreData = false;
        notifyDataSetChanged();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 20 items and noMoreData set, the count is 21 and position 20 is the footer. With 0
        // items no footer is added, so an empty list shows nothing.
        return dataCount + (noMoreData && dataCount > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or past dataCount is the footer.
        return position < dataCount ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setText("没有更多了");
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        // Item rows are created by the subclass, which never sees the view type.
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, because their text is set when they are created.
        if (position < dataCount) {
            onBindItemViewHolder(holder, position);
        }
    }
}
