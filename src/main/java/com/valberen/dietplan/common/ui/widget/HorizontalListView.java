/*
 * Lays out every adapter item in one horizontal LinearLayout inside the scroll view, without
 * recycling. setAdapter moves the data observer from the old adapter to the new one and builds the
 * row. Each change or invalidation rebuilds the whole row, and each item's click listener is
 * attached at build time and forwards its position and adapter id.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views. The row is rebuilt whenever the adapter
 * reports a change; a tap on an item goes to the item click listener with a null parent.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The scroll view's single child; every item view is added here.
     */
    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Both callbacks rebuild the whole row, so a change to one item re-creates every item view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this view after it is
        // replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Also runs for a null adapter, which leaves the row empty.
        buildItems();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Drawn between items; null shows none.
     */
    public void setDivider(Drawable divider) {
        container.setDividerDrawable(divider);
        // SHOW_DIVIDER_MIDDLE draws dividers between items only, none before the first or after
        // the last.
        container.setShowDividers(divider != null ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void buildItems() {
        // Old views are dropped, not reused: getView receives null as convertView below.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The adapter creates a fresh view for each position, e.g. 10 items means 10 new views
            // on every rebuild.
            final View item = adapter.getView(position, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // There is no AdapterView here, so the parent argument is null and
                        // listeners must not use it. The position is fixed at build time, while
                        // the id is read from the adapter when the tap happens.
                        onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(item);
        }
    }
}
