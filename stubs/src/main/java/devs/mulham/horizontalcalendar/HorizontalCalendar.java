// Stand-in for the Horizontal Calendar library (devs.mulham.horizontalcalendar): a horizontally
// scrolling strip of day cells from a start day to an end day, the selected day drawn in the
// reverse colours; a tapped day is selected and reported to the listener.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HorizontalCalendar {

    private final Builder builder;
    private final HorizontalScrollView scrollView;
    private final LinearLayout strip;
    private Calendar start;
    private Calendar end;
    private Calendar selected = Calendar.getInstance();
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder builder) {
        this.builder = builder;
        start = builder.start;
        end = builder.end;
        Context context = builder.rootView.getContext();
        // The view with the given id is the scrolling view that holds the strip.
        scrollView = (HorizontalScrollView) builder.rootView.findViewById(builder.viewId);
        scrollView.setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        scrollView.addView(strip);
        selectDate(selected, true);
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    /** Sets the first and last day; refresh() shows them. */
    public void setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
    }

    /** Selects a day and scrolls to it, at once or smoothly. */
    public void selectDate(Calendar date, boolean immediate) {
        selected = (Calendar) date.clone();
        refresh();
        final int position = dayKey(selected) < dayKey(start) ? 0 : daysBetween(start, selected);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int cellWidth = strip.getChildCount() > 0 ? strip.getChildAt(0).getWidth() : 0;
                int x = Math.max(0, cellWidth * position - (scrollView.getWidth() - cellWidth) / 2);
                if (immediate) {
                    scrollView.scrollTo(x, 0);
                } else {
                    scrollView.smoothScrollTo(x, 0);
                }
            }
        });
    }

    /** Redraws the strip: one cell a day from the first day to the last. */
    public void refresh() {
        strip.removeAllViews();
        Context context = strip.getContext();
        int cellWidth = context.getResources().getDisplayMetrics().widthPixels / Math.max(1, builder.daysOnScreen);
        Calendar day = (Calendar) start.clone();
        for (int position = 0; dayKey(day) <= dayKey(end); position++) {
            strip.addView(cell(context, (Calendar) day.clone(), position), cellWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private View cell(Context context, final Calendar day, final int position) {
        boolean isSelected = dayKey(day) == dayKey(selected);
        int textColor = isSelected ? builder.selectedTextColor : builder.textColor;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        if (isSelected) {
            cell.setBackgroundColor(builder.textColor);
        }
        if (builder.showTopText) {
            cell.addView(text(context, builder.topFormat, builder.topSize, textColor, day));
        }
        cell.addView(text(context, builder.middleFormat, builder.middleSize, textColor, day));
        if (builder.showBottomText) {
            cell.addView(text(context, builder.bottomFormat, builder.bottomSize, textColor, day));
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate(day, false);
                if (listener != null) {
                    listener.onDateSelected((Calendar) day.clone(), position);
                }
            }
        });
        return cell;
    }

    private static TextView text(Context context, String format, float size, int color, Calendar day) {
        TextView text = new TextView(context);
        text.setText(new SimpleDateFormat(format, Locale.getDefault()).format(day.getTime()));
        text.setTextSize(size);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private static int dayKey(Calendar day) {
        return day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH);
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar day = (Calendar) from.clone();
        int days = 0;
        while (dayKey(day) < dayKey(to)) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    public static class Builder {

        private final View rootView;
        private final int viewId;
        private Calendar start;
        private Calendar end;
        private int daysOnScreen;
        private String topFormat;
        private String middleFormat;
        private String bottomFormat;
        private float topSize;
        private float middleSize;
        private float bottomSize;
        private boolean showTopText;
        private boolean showBottomText;
        private int textColor;
        private int selectedTextColor;

        /** The strip is placed in the view with this id inside rootView. */
        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        /** The first and last day. */
        public Builder range(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** How many days fill the screen's width. */
        public Builder datesNumberOnScreen(int daysOnScreen) {
            this.daysOnScreen = daysOnScreen;
            return this;
        }

        /** The look of the day cells. */
        public Style configure() {
            return new Style();
        }

        /** Builds the strip, with today selected and in view. */
        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }

        public class Style {

            /** Date format of the top line. */
            public Style formatTopText(String format) {
                topFormat = format;
                return this;
            }

            /** Date format of the middle line. */
            public Style formatMiddleText(String format) {
                middleFormat = format;
                return this;
            }

            /** Date format of the bottom line. */
            public Style formatBottomText(String format) {
                bottomFormat = format;
                return this;
            }

            /** Text sizes (sp) of the top, middle and bottom lines. */
            public Style textSize(float top, float middle, float bottom) {
                topSize = top;
                middleSize = middle;
                bottomSize = bottom;
                return this;
            }

            public Style showTopText(boolean show) {
                showTopText = show;
                return this;
            }

            public Style showBottomText(boolean show) {
                showBottomText = show;
                return this;
            }

            /** Text colour of the days, and of the selected day (whose cell takes the first colour). */
            public Style textColor(int color, int selectedColor) {
                textColor = color;
                selectedTextColor = selectedColor;
                return this;
            }

            public Builder end() {
                return Builder.this;
            }
        }
    }
}
