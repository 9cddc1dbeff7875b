/*
 * Builds a menu screen whose rows open other screens or outside pages. The plan, calendar and shop
 * rows start CommonActivity with a fragment's canonical class name under f, the settings row
 * starts SettingsActivity, and the remaining rows open store pages or a share chooser. While
 * styling, it checks whether a separate weight package is installed and sets that row's label to
 * match.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.SettingsActivity;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class MoreFragment extends Fragment {

    /**
     * Bound so its text can be set after the install check; the other labels are looked up by id
     * only for styling.
     */
    @BindView(R.id.label_weight)
    TextView weightLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.more_layout, container, false);
        ButterKnife.bind(this, v);

        styleLabels(v);

        return v;
    }


    private void styleLabels(View v) {

        ViewStyler.styleLabel(v.findViewById(R.id.label_plan));
        ViewStyler.styleLabel(v.findViewById(R.id.label_shop));
        ViewStyler.styleLabel(v.findViewById(R.id.label_calendar));
        ViewStyler.styleLabel(v.findViewById(R.id.label_setting));

        ViewStyler.styleLabel(v.findViewById(R.id.label_weight));
        ViewStyler.styleLabel(v.findViewById(R.id.label_recipe));
        ViewStyler.styleLabel(v.findViewById(R.id.label_share));
        ViewStyler.styleLabel(v.findViewById(R.id.label_rate));

        // The label reflects the check made when the view is created; installing or removing the
        // package later changes it only after the view is rebuilt.
        boolean isAppInstalled = AppUtils.isPackageInstalled("com.valberen.weight", getContext().getPackageManager());

        weightLabel.setText(isAppInstalled ? "Track Weight" : "Get Weight App");
    }


    @OnClick(R.id.plan)
    public void clickPlan() {
        // The receiving activity gets only the fragment's class name, as text, in the f extra.
        openCommonScreen(PlansFragment.class.getCanonicalName());
    }

    @OnClick(R.id.calendar)
    public void clickCalendar() {
        openCommonScreen(HorizontalCalendarFragment.class.getCanonicalName());
    }

    @OnClick(R.id.shop)
    public void clickShop() {
        openCommonScreen(ShopListFragment.class.getCanonicalName());
    }

    @OnClick(R.id.diet)
    public void clickMoreApps() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Developer");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);

    }

    @OnClick(R.id.share)
    public void clickShare() {
        // The store address is built from this app's own package name, so the link follows
        // whichever package the app runs as.
        String appUrl =  "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the chosen share activity out of this app's
        // task when that task is later reset from the launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, appUrl);

        // createChooser makes the system show an app picker every time, even if the user has set a
        // default app for text/plain.
        startActivity(Intent.createChooser(share, "Recommend to your friends"));
    }

    @OnClick(R.id.rate)
    public void clickRate() {
        String appUrl =  "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName();
        getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
    }

    @OnClick(R.id.weight)
    public void clickWeight() {
        // The same store page opens whether or not the package is installed; only the row's label
        // depends on the install check.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.valberen.weight"));
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.setting)
    public void clickSetting() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));

    }

    private void openCommonScreen(String name) {
        // Shared by the plan, calendar and shop rows; only the class name passed in differs.
        Intent intent = new Intent(getActivity(), CommonActivity.class);
        intent.putExtra("f", name);
        getActivity().startActivity(intent);
    }


}
