/*
 * Generic RecyclerView adapter that subclasses extend by supplying a layout id and bindItem.
 * onCreateViewHolder inflates the row, unless createItemView supplies one, wraps it through
 * buildViewHolder and attaches click and long-click handlers. onBindViewHolder stores the position
 * as a view tag, which those handlers read later, then passes the item to bindItem. The item list
 * is shared state that setItems replaces.
 */
package com.welrono.myjt.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welrono.myjt.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter {
    private final static String TAG = CommonAdapter.class.getSimpleName();
    private Context context;

    public Context getContext() {
        return context;
    }


    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private List<T> items;

    /**
     * Replaces the list reference and redraws all rows; a null list is accepted here, and
     * getItemCount then reports zero.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public CommonAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        // A null list becomes an empty one at construction; the null context check runs only after
        // both fields are assigned.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (context == null) {
            throw new NullPointerException("Context is not null");
        }
    }


    public abstract int getLayoutId(int viewType);

    /**
     * Hook for rows built in code; the default returns null, which falls back to inflating
     * getLayoutId.
     */
    public View createItemView(int viewType) {
        return null;
    }

    /**
     * Override this to return a holder subclass for a given view type.
     */
    public RecylerViewHolder buildViewHolder(int viewType, View itemView) {
        return new RecylerViewHolder(itemView);
    }

    public RecylerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        Log.i(TAG, "onCreateViewHolder");
        View itemView = createItemView(viewType);
        if (itemView == null)
            itemView = LayoutInflater.from(context).inflate(getLayoutId(viewType), null, false);

        if (itemView == null) {
            throw new NullPointerException("Item View is null");
        }
        final RecylerViewHolder holder = buildViewHolder(viewType, itemView);
        // The holder is captured once, but the position comes from the tag set in bindViewHolder,
        // so a recycled row reports its current position rather than the one it was created for.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder,(Integer)v.getTag(R.id.position));
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    // Returning the listener's result lets it consume the long press; with no
                    // listener, false lets the event continue.
                    return itemLongClickListener.onItemLongClick(holder,(Integer)v.getTag(R.id.position));
                }
                return false;
            }
        });
        return holder;
    }

    public abstract void bindItem(RecylerViewHolder viewHolder, int position, T item);

    public void bindViewHolder(RecylerViewHolder holder, int position) {
        Log.i(TAG, "onBindData: position:" + position);
        // The click handlers read this tag, and every bind rewrites it to the holder's current
        // position.
        holder.itemView.setTag(R.id.position,position);
        // Positions past the end of the list pass bindItem a null item instead of throwing.
        bindItem(holder, position, items.size() > position ? items.get(position) : null);
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lazily created cache from view id to view, filled by findView.
         */
        SparseArray<View> views;

        public RecylerViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds any annotated fields declared in holder subclasses.
            ButterKnife.bind(this, itemView);
        }

        private void cacheView(View view) {
            if (views == null)
                views = new SparseArray<>();
            // The first view cached for an id is kept, and later ones are ignored.
            if (views.get(view.getId()) == null)
                views.put(view.getId(), view);
        }

        /**
         * Returns the cached view for resId, or else looks it up under itemView and caches it, so
         * repeated binds of one holder skip findViewById.
         */
        public View findView(int resId) {
            View view = null;
            if (views != null && views.get(resId) != null)
                view = views.get(resId);
            else if (this.itemView != null) {
                view = itemView.findViewById(resId);
                cacheView(view);
            }
            return view;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecylerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Guards against a list set to null through setItems.
        return items == null ? 0 : items.size();
    }

    public void setonItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setonItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecylerViewHolder viewHolder, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecylerViewHolder viewHolder, int position);
    }
}
