/*
 * Checks that CommonActivity, given a fragment's canonical class name in extra "f", puts that
 * fragment in its container and inflates its layout.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.fragment.RecipeEditFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 7: CommonActivity shows the fragment whose class name is in extra "f". */
public class CommonActivityTest extends AppTest {

    @Test
    public void showsTheFragmentNamedInTheExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", RecipeEditFragment.class.getCanonicalName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        // Finding name_layout checks that a view was inflated and attached, beyond the fragment
        // being registered in the manager.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecipeEditFragment);
        assertNotNull(activity.findViewById(R.id.name_layout));
    }
}
