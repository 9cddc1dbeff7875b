package com.valberen.dietplan.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the tests. EventBus.getDefault() and the billing stand-in are static and outlive a test in
 * Robolectric's sandbox: each test ends by dropping the default bus (with the subscribers that the
 * activities it started registered) and the purchases it granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void dropEventBusAndPurchases() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        InAppBillingService.clearPurchases();
    }

    /** Runs what the paused main looper holds now. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under v whose text is the given one, or null. */
    protected static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the toolbar's navigation (back) button. */
    protected static void tapToolbarBack(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }
}
