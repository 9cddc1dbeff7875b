/*
 * Shows the items of one shopping list, chosen by listId, with a placeholder in place of the list
 * when the list has no items. The adapter loads the items once when the view is created. Tapping
 * the placeholder or the add button adds an item, then picks which of the two views to show from
 * the adapter's new count. setListId must be called before onCreateView for the chosen list to
 * load.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.ui.adapter.ShopItemAdapter;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class ShopListFragment extends Fragment {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.placeholder)
    View placeHolder;

    @BindView(R.id.empty_msg)
    View emptyMessage;

    /**
     * This is the id loadItems receives when setListId is not called before the view is created.
     */
    private long listId = 99999999L;
    private ShopItemAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_shop, container, false);
        ButterKnife.bind(this, view);
        setupAdapter();
        updateVisibility();
        return view;
    }

    private void setupAdapter() {
        adapter = new ShopItemAdapter(getActivity());
        listView.setAdapter(adapter);
        ViewStyler.styleEmptyView(emptyMessage);
    }

    /**
     * Exactly one of list and placeholder is visible: a count of 0 shows the placeholder, and any
     * positive count shows the list.
     */
    private void updateVisibility() {
        adapter.loadItems(listId);
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.placeholder)
    public void clickPlaceHolder() {
        // Visibility is recomputed from the count after addNewItem, by the same rule as
        // updateVisibility, without reloading from listId.
        adapter.addNewItem();
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_add)
    public void clickNewItem() {
        // Does the same as clickPlaceHolder, so the add button and the placeholder behave alike.
        adapter.addNewItem();
        listView.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        placeHolder.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }


    public void setListId(long listId) {
        this.listId = listId;
    }
}
