/*
 * Connects a ListView to a SectionedListAdapter. setAdapter registers this view with such an
 * adapter, which then shows or hides the loading footer through setLoadingFooterVisible as its
 * paging marks change, and every scroll callback is forwarded to the adapter's onListScroll. Any
 * other adapter gets no footer and no forwarding.
 */
package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView for a paged SectionedListAdapter: shows a loading footer while the adapter marks more
 * pages, and tells the adapter about scrolling.
 */
public class AmazingListView extends ListView implements AbsListView.OnScrollListener {

    private SectionedListAdapter sectionedAdapter;
    private View loadingFooter;

    public AmazingListView(Context context) {
        super(context);
        // The view is its own scroll listener; a listener set later by a caller would replace it
        // and stop the calls to onListScroll.
        setOnScrollListener(this);
    }

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching the old adapter first stops it from changing this list's footer.
        if (sectionedAdapter != null) {
            sectionedAdapter.setListView(null);
        }
        sectionedAdapter = adapter instanceof SectionedListAdapter ? (SectionedListAdapter) adapter : null;
        super.setAdapter(adapter);
        if (sectionedAdapter != null) {
            // setListView makes the adapter apply its current more-pages mark to the footer at
            // once.
            sectionedAdapter.setListView(this);
        } else {
            // With no paged adapter, any footer left from an earlier adapter is removed.
            setLoadingFooterVisible(false);
        }
    }

    void setLoadingFooterVisible(boolean visible) {
        // Creates the footer at most once: another true call keeps it, and a false call removes it
        // and clears the field so a later true call creates a new one.
        if (visible && loadingFooter == null) {
            loadingFooter = new ProgressBar(getContext());
            // Added as not selectable, so the footer is not treated as a list item to click or
            // select.
            addFooterView(loadingFooter, null, false);
        } else if (!visible && loadingFooter != null) {
            removeFooterView(loadingFooter);
            loadingFooter = null;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (sectionedAdapter != null) {
            sectionedAdapter.onListScroll(view, firstVisibleItem, visibleItemCount);
        }
    }
}
