// Stand-in for the BottomSheetBuilder library (com.github.rubensousa.bottomsheetbuilder): a design
// library BottomSheetDialog with one row per item of a menu resource; a tapped row is
// reported to the listener and the dialog is dismissed.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetMenuDialog extends BottomSheetDialog {

    private final boolean expandOnStart;

    BottomSheetMenuDialog(Context context, int theme, int menuRes, boolean expandOnStart,
                          final BottomSheetItemClickListener listener) {
        super(context, theme);
        this.expandOnStart = expandOnStart;
        MenuBuilder menu = new MenuBuilder(getContext());
        new MenuInflater(getContext()).inflate(menuRes, menu);

        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        TypedValue background = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            TextViewCompat.setTextAppearance(row, android.support.v7.appcompat.R.style.TextAppearance_AppCompat_Subhead);
            // Each row shows only the item's title. The library's list rows also show the menu
            // item's icon, and the library lists submenus as headed groups, which this loop over
            // the top-level items never reaches.
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(padding, 0, padding, 0);
            row.setBackgroundResource(background.resourceId);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBottomSheetItemClick(item);
                    }
                    dismiss();
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (expandOnStart) {
            BottomSheetBehavior.from(findViewById(android.support.design.R.id.design_bottom_sheet))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
