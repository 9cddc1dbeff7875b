package com.valberen.dietplan.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * The app's text styles, from the system font families. Each style call accepts any view and
 * styles it only if it shows text.
 */
public class ViewStyler {

    public static Typeface contentTypeface = Typeface.DEFAULT;
    private static Typeface titleTypeface = Typeface.DEFAULT_BOLD;
    private static Typeface valueTypeface = Typeface.DEFAULT;

    /**
     * Picks the font families; before this call the default faces are used.
     */
    public static void init(Context context) {
        titleTypeface = Typeface.create("sans-serif", Typeface.BOLD);
        valueTypeface = Typeface.create("sans-serif", Typeface.NORMAL);
        contentTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface titleTypeface() {
        return titleTypeface;
    }

    public static Typeface valueTypeface() {
        return valueTypeface;
    }

    public static void styleTitle(View view) {
        style(view, titleTypeface, 18);
    }

    public static void styleLabel(View view) {
        style(view, titleTypeface, 0);
    }

    public static void styleValue(View view) {
        style(view, valueTypeface, 0);
    }

    public static void styleText(View view) {
        style(view, valueTypeface, 16);
    }

    public static void styleBody(View view) {
        style(view, contentTypeface, 14);
    }

    public static void styleContent(View view) {
        style(view, contentTypeface, 0);
    }

    public static void styleDescription(View view) {
        styleBody(view);
    }

    public static void styleEmptyView(View view) {
        style(view, Typeface.create(contentTypeface, Typeface.ITALIC), 16);
    }

    /**
     * A size of 0 keeps the text size from the layout.
     */
    private static void style(View view, Typeface typeface, int sizeSp) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setTypeface(typeface);
        if (sizeSp > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }
}
