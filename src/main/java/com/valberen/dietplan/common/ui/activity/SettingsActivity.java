/*
 * Shows the settings screen: the toolbar layout, with a PreferenceFragment built from
 * R.xml.preferences in its container.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * The app's settings, kept in the default shared preferences (see AppUtils.getFirstDayOfWeek).
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.string.label_settings);

        // On a recreate, the fragment manager restores the existing fragment, so adding another
        // would stack a second one.
        if (savedInstanceState == null) {
            // Uses the framework fragment manager because PreferenceFragment is a platform
            // fragment, not a support one.
            getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
