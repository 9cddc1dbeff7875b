// Stand-in for the BottomSheetBuilder library (com.github.rubensousa.bottomsheetbuilder): builds a
// BottomSheetMenuDialog that lists the items of a menu resource.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.support.design.widget.AppBarLayout;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetBuilder {

    private final Context context;
    private final int theme;
    private int menuRes;
    private boolean expandOnStart;
    private BottomSheetItemClickListener listener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** Only the list mode (0) exists here. */
    public BottomSheetBuilder setMode(int mode) {
        return this;
    }

    /** The sheet is a dialog above the whole window, so the app bar needs no change here. */
    public BottomSheetBuilder setAppBarLayout(AppBarLayout appBarLayout) {
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder expandOnStart(boolean expandOnStart) {
        this.expandOnStart = expandOnStart;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        return new BottomSheetMenuDialog(context, theme, menuRes, expandOnStart, listener);
    }
}
