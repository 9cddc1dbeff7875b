/*
 * Checks MainActivity's More tab and guide tab by clicking their rows and reading the intents this
 * starts. openMoreTab creates the activity and then opens the tab; openTab and click rely on that
 * activity field being set first. click() takes the next started intent from Robolectric, which
 * removes it from the queue, so each call sees only the intent its own click started. One test
 * installs a package before opening the tab, which changes the weight row's label.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.SettingsActivity;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 3: MainActivity's More tab (its rows, the weight row's label) and its guide tab. */
public class MoreFragmentTest extends AppTest {

    /**
     * The Play Store details URL for this app's package; the share row and the rate row are both
     * expected to use it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.valberen.dietplan.pro.b00mv7pv40";

    private MainActivity activity;

    /**
     * Must set activity before openTab, which clicks inside it.
     */
    private View openMoreTab() {
        activity = Robolectric.setupActivity(MainActivity.class);
        return openTab(R.id.navigation_more, MoreFragment.class);
    }

    /**
     * Returns the view of the first fragment that is an instance of page; it fails with an
     * AssertionError if there is none.
     */
    private View openTab(int item, Class<?> page) {
        activity.findViewById(item).performClick();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + page);
    }

    private Intent click(View more, int id) {
        more.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreen() {
        View more = openMoreTab();
        // With no package named com.valberen.weight installed, the row reads "Get Weight App".
        assertEquals("Get Weight App", ((TextView) more.findViewById(R.id.label_weight)).getText().toString());

        // rows[i] is matched to fragments[i]; CommonActivity receives the fragment's canonical
        // class name in "f".
        int[] rows = {R.id.plan, R.id.calendar, R.id.shop};
        Class<?>[] fragments = {PlansFragment.class, HorizontalCalendarFragment.class, ShopListFragment.class};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = click(more, rows[i]);
            assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(fragments[i].getCanonicalName(), intent.getStringExtra("f"));
        }

        Intent diet = click(more, R.id.diet);
        assertEquals(Intent.ACTION_VIEW, diet.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample%20Developer", diet.getDataString());

        // Share is wrapped in a chooser; the inner ACTION_SEND intent, read from EXTRA_INTENT,
        // carries STORE as its text.
        Intent chooser = click(more, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        Intent rate = click(more, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        // Without the weight app installed, the row opens that app's market details page.
        assertEquals("market://details?id=com.valberen.weight", click(more, R.id.weight).getDataString());

        assertEquals(SettingsActivity.class.getName(), click(more, R.id.setting).getComponent().getClassName());
    }

    @Test
    public void weightLabelReadsTrackWeightWhenTheAppIsInstalled() {
        // The package is installed in Robolectric's package manager before the tab is opened, so
        // the tab sees the app as present and shows "Track Weight".
        PackageInfo weightApp = new PackageInfo();
        weightApp.packageName = "com.valberen.weight";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weightApp);
        View more = openMoreTab();
        assertEquals("Track Weight", ((TextView) more.findViewById(R.id.label_weight)).getText().toString());
    }

    @Test
    public void guideTabShowsOverviewAndItsButtonHandsTheBookToAViewer() {
        activity = Robolectric.setupActivity(MainActivity.class);
        View guide = openTab(R.id.navigation_guild, OverviewFragment.class);
        assertEquals(activity.getString(R.string.title_overview), ((TextView) guide.findViewById(R.id.title)).getText().toString());
        assertEquals(activity.getString(R.string.msg_overview), ((TextView) guide.findViewById(R.id.desc)).getText().toString());

        Intent viewer = click(guide, R.id.btn_more);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer receives an android.resource URI built from the package name and the raw
        // resource id, typed text/plain.
        assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.b00mv7pv40, viewer.getDataString());
        assertEquals("text/plain", viewer.getType());
    }
}
