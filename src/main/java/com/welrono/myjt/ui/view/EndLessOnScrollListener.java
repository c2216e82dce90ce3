package com.welrono.myjt.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 *
 * 剩下的就交给子类自己实现啦。
 * 此时返回的page值是自动加1的
 *
 */

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener
{
// The total number of items in the dataset after the last load
    private int previousTotal = 0;
// True if we are still waiting for the last set of data to load.
    private boolean loading = true;
// The current offset index of data you have loaded
    private int currentPage = 0;

    private LinearLayoutManager layoutManager;
    private int visibleItemCount;
    private int itemCount;
    private int firstVisibleItem;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    /**
     * Pages start at 1. Loading starts as true, so nothing fires until the item count first grows
     * past zero.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        itemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        //当item数量增加,则表示不是在加载数据。
        if (loading && (itemCount > previousTotal))
        {
            loading = false;
            previousTotal = itemCount;
        }

        //如果不是在loading加载,且滚动到了最后一个item之后，则开始load
        if (!loading && (itemCount - visibleItemCount) <= (firstVisibleItem))
        {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }


    /**
     * Called from the scroll callback with the already incremented page number.
     */
    public abstract void onLoadMore(int page);

}
