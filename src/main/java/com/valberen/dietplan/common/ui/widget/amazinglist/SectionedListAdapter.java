package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter of a paged AmazingListView. The subclass loads the first page itself; when the last
 * row is shown while more pages are marked, loadPage is asked for the next page, once, until the
 * subclass marks the result with markMorePages or markLastPage. Pages are counted from 1: after
 * the first, page 2 is asked for, unless startLoading names another.
 */
public abstract class SectionedListAdapter extends BaseAdapter implements SectionIndexer {

    private int nextPage = 2;
    private boolean morePages;
    private boolean loading;
    private AmazingListView listView;

    /** Builds the row view, as getView would. */
    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /** Loads the given page and appends it. */
    protected abstract void loadPage(int page);

    /** Called for every row shown; highlight is true for a row that begins its section. */
    protected abstract void onItemHighlight(View itemView, int index, boolean highlight);

    /** Called while the list scrolls. */
    public abstract void onListScroll(View view, int firstVisibleItem, int visibleItemCount);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        onItemHighlight(view, position, getPositionForSection(getSectionForPosition(position)) == position);

        if (morePages && !loading && position == getCount() - 1) {
            loading = true;
            loadPage(nextPage);
        }
        return view;
    }

    /** The next page asked for is the given one. */
    protected void startLoading(int page) {
        nextPage = page;
    }

    /** Forgets the more-pages mark and any page being loaded. */
    protected void resetPaging() {
        morePages = false;
        loading = false;
        updateFooter();
    }

    /** A page was appended: the next one is asked for from now on. */
    protected void advancePage() {
        nextPage++;
    }

    /** More pages may follow: the list shows its loading footer. */
    protected void markMorePages() {
        morePages = true;
        loading = false;
        updateFooter();
    }

    /** No page follows: the loading footer goes. */
    protected void markLastPage() {
        morePages = false;
        loading = false;
        updateFooter();
    }

    public boolean hasMorePages() {
        return morePages;
    }

    void setListView(AmazingListView listView) {
        this.listView = listView;
        updateFooter();
    }

    private void updateFooter() {
        if (listView != null) {
            listView.setLoadingFooterVisible(morePages);
        }
    }
}
