/*
 * PlanDayPreviewAdapter shows one preview card per Calendar day in a plan. For each card, getView
 * turns the day into a yyyyMMdd key and queries PlanItemDao once for each of eight meal types. It
 * joins each result's titles into one text per meal. Each meal section whose text is empty is
 * hidden, and a tap prompt layout appears only when all eight are empty. setCalendars replaces the
 * days and refreshes the list. All the queries run inside getView, on the thread that binds the
 * row, each time a row is bound.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.MealType;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlanDayPreviewAdapter extends BaseAdapter {


    private Context context;
    /**
     * The adapter's own list. setCalendars copies the elements into it, so later changes to the
     * caller's list do not show here.
     */
    private List<Calendar> calendars;
    private LayoutInflater inflater;

    public PlanDayPreviewAdapter(Context context) {
        this.context = context;
        calendars = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the list, copies the new days in, then notifies, so an empty input leaves an empty
     * list.
     */
    public void setCalendars(List<Calendar> calendars) {
        this.calendars.clear();
        this.calendars.addAll(calendars);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return calendars.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position: position 0 gives id 1, position 1 gives id 2. A given day's id
        // changes if setCalendars reorders the list.
        return position + 1;
    }

    public Calendar getCalendar(int position) {
        return calendars.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCalendar(position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Reuses the recycled card when one is given; otherwise it inflates a new one without
        // attaching it to the parent.
        View view = null;
        if (convertView != null) {
            view = convertView;
        } else {
            view = inflater.inflate(R.layout.plan_day_preview, viewGroup, false);
        }
        TextView tvAllCaloriesLabel = view.findViewById(R.id.label_all);
        TextView tvBreakfastCaloriesLabel = view.findViewById(R.id.label_breakfast);
        TextView tvLunchCaloriesLabel = view.findViewById(R.id.label_lunch);
        TextView tvDinnerCaloriesLabel = view.findViewById(R.id.label_dinner);
        TextView tvSnackCaloriesLabel = view.findViewById(R.id.label_snack);
        TextView tvBreakfastSnackCaloriesLabel = view.findViewById(R.id.label_breakfast_sn);
        TextView tvLunchSnackCaloriesLabel = view.findViewById(R.id.label_lunch_snack);

        TextView tvBreakfastCaloriesContent = view.findViewById(R.id.content_breakfast);
        TextView tvLunchCaloriesContent = view.findViewById(R.id.content_lunch);
        TextView tvDinnerCaloriesContent = view.findViewById(R.id.content_dinner);
        TextView tvSnackCaloriesContent = view.findViewById(R.id.content_snack);
        TextView tvBreakfastSnackCaloriesContent = view.findViewById(R.id.content_breakfast_snack);
        TextView tvLunchSnackCaloriesContent = view.findViewById(R.id.content_lunch_sanck);
        TextView tvDessertCaloriesContent = view.findViewById(R.id.content_dessert);
        TextView tvAllCaloriesContent = view.findViewById(R.id.content_all);

        TextView dayOfWeekTextView = view.findViewById(R.id.title);


        // ViewStyler.init runs on every bind, before any of the style calls that follow.
        ViewStyler.init(context);
        ViewStyler.styleLabel(dayOfWeekTextView);

        ViewStyler.styleLabel(tvAllCaloriesLabel);
        ViewStyler.styleLabel(tvBreakfastCaloriesLabel);
        ViewStyler.styleLabel(tvLunchCaloriesLabel);
        ViewStyler.styleLabel(tvDinnerCaloriesLabel);
        ViewStyler.styleLabel(tvSnackCaloriesLabel);
        ViewStyler.styleLabel(tvBreakfastSnackCaloriesLabel);
        ViewStyler.styleLabel(tvLunchSnackCaloriesLabel);


        ViewStyler.styleContent(tvBreakfastCaloriesContent);
        ViewStyler.styleContent(tvLunchCaloriesContent);
        ViewStyler.styleContent(tvDinnerCaloriesContent);
        ViewStyler.styleContent(tvSnackCaloriesContent);
        ViewStyler.styleContent(tvBreakfastSnackCaloriesContent);
        ViewStyler.styleContent(tvLunchSnackCaloriesContent);
        ViewStyler.styleContent(tvDessertCaloriesContent);
        ViewStyler.styleContent(tvAllCaloriesContent);


        Calendar calendar = getCalendar(i);
        // A failed conversion gives 0.
        long dateKey = AppUtils.toDateKey(calendar.getTime());

        // Eight lookups, one per MealType, all with the same first argument and this day's key. A
        // key of 0 from a failed conversion is passed on unchanged.
        List<PlanItem> itemBreakfast = PlanItemDao.findItems(99999999L, dateKey, MealType.BREAKFAST);
        List<PlanItem> itemLunch = PlanItemDao.findItems(99999999L, dateKey, MealType.LUNCH);
        List<PlanItem> itemDinner = PlanItemDao.findItems(99999999L, dateKey, MealType.DINNER);
        List<PlanItem> itemSnacks = PlanItemDao.findItems(99999999L, dateKey, MealType.SNACK);
        List<PlanItem> itemSnacksBreakfast = PlanItemDao.findItems(99999999L, dateKey, MealType.BREAKFAST_SNACK);
        List<PlanItem> itemSnacksLunch = PlanItemDao.findItems(99999999L, dateKey, MealType.LUNCH_SNACK);
        List<PlanItem> itemSnacksDessert = PlanItemDao.findItems(99999999L, dateKey, MealType.DESSERT);
        List<PlanItem> allItem = PlanItemDao.findItems(99999999L, dateKey, MealType.ALL);


        // A null or empty result gives an empty text, which the checks below use to hide that
        // meal's section.
        tvBreakfastCaloriesContent.setText(joinItemTitles(itemBreakfast));
        tvLunchCaloriesContent.setText(joinItemTitles(itemLunch));
        tvDinnerCaloriesContent.setText(joinItemTitles(itemDinner));
        tvSnackCaloriesContent.setText(joinItemTitles(itemSnacks));
        tvBreakfastSnackCaloriesContent.setText(joinItemTitles(itemSnacksBreakfast));
        tvLunchSnackCaloriesContent.setText(joinItemTitles(itemSnacksLunch));
        tvDessertCaloriesContent.setText(joinItemTitles(itemSnacksDessert));
        tvAllCaloriesContent.setText(joinItemTitles(allItem));


        // Emptiness is judged from the rendered text, not the list size. One item with an empty
        // title still counts as empty, but two such items leave a line separator and count as
        // filled.
        boolean isBreakfastEmpty = TextUtils.isEmpty(tvBreakfastCaloriesContent.getText());
        boolean isLunchEmpty = TextUtils.isEmpty(tvLunchCaloriesContent.getText());
        boolean isDinnerEmpty = TextUtils.isEmpty(tvDinnerCaloriesContent.getText());
        boolean isSnackEmpty = TextUtils.isEmpty(tvSnackCaloriesContent.getText());
        boolean isBreakfastSnackEmpty = TextUtils.isEmpty(tvBreakfastSnackCaloriesContent.getText());
        boolean isLunchSnackEmpty = TextUtils.isEmpty(tvLunchSnackCaloriesContent.getText());
        boolean isDessertEmpty = TextUtils.isEmpty(tvDessertCaloriesContent.getText());
        boolean isAllEmpty = TextUtils.isEmpty(tvAllCaloriesContent.getText());

        // Each section is hidden with GONE when its text is empty, so the filled meals close up
        // together.
        view.findViewById(R.id.bf_layout).setVisibility(isBreakfastEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.lu_layout).setVisibility(isLunchEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.di_layout).setVisibility(isDinnerEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.sn_layout).setVisibility(isSnackEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.bf_sn_layout).setVisibility(isBreakfastSnackEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.lu_sn_layout).setVisibility(isLunchSnackEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.dessert_layout).setVisibility(isDessertEmpty ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.all_layout).setVisibility(isAllEmpty ? View.GONE : View.VISIBLE);

        // True when at least one of the eight texts is non-empty. The tap prompt is shown only
        // when none are.
        boolean isAnyMealsFilled = !(isBreakfastEmpty && isLunchEmpty && isDinnerEmpty && isSnackEmpty && isBreakfastSnackEmpty
                && isLunchSnackEmpty && isDessertEmpty && isAllEmpty);
        view.findViewById(R.id.tap_layout).setVisibility(isAnyMealsFilled ? View.GONE : View.VISIBLE);

        // If formatting fails, formatWithWeekday shows "--" as the card title instead.
        dayOfWeekTextView.setText(AppUtils.formatWithWeekday(calendar.getTime()));


        return view;
    }

    /**
     * Puts the platform line separator only between titles, never after the last one. For example,
     * titles Oats and Tea give "Oats", a separator, then "Tea". A null title adds the text "null",
     * and a null or empty list gives "".
     */
    private String joinItemTitles(List<PlanItem> planItems) {
        String result = "";
        if (planItems != null && planItems.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < planItems.size(); i++) {
                PlanItem p = planItems.get(i);
                stringBuilder.append(p.getTitle());
                if (i < planItems.size() - 1) {
                    stringBuilder.append(System.getProperty("line.separator"));
                }
            }
            result = stringBuilder.toString();
        }
        return result;
    }
}
