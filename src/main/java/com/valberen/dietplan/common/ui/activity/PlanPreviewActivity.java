/*
 * Shows one plan's days through a PlanDaysFragment, with the plan id and title taken from intent
 * extras. The options menu opens the plan's shopping list, deletes the plan after confirmation and
 * renames it through a text dialog, which also updates the toolbar title. Both dialogs are built
 * on first use and reused, and every action works on the planId read in onCreate. When another
 * activity returns a result, an ActionTracker event of type 101 carrying the plan id is posted
 * after a 300 ms delay.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.event.ActionTracker;
import com.valberen.dietplan.common.ui.fragment.PlanDaysFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.HashMap;
import java.util.Map;

public class PlanPreviewActivity extends BaseActivity {

    private Toolbar toolbar;

    /**
     * Set once from the P_ID extra and used by the fragment, the menu actions, the dialogs and the
     * delayed event.
     */
    private long planId;

    private AlertDialog deleteDialog;
    private AlertDialog renameDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        planId = getLongExtra("P_ID");
        String title = getStringExtra("P_TITLE");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        PlanDaysFragment planDaysFragment = new PlanDaysFragment();
        planDaysFragment.setPlanId(planId);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, planDaysFragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The post is deferred 300 ms on a Handler bound to the main thread's looper; the event
        // carries the plan id under P_ID.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> moduleData = new HashMap<>();
                moduleData.put("P_ID", planId);

                ActionTracker.post(101, moduleData);
            }
        }, 300);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST, FIRST + 1 and FIRST + 2 give the three items distinct ids.
        MenuItem shopList = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.label_shopping_list);
        shopList.setIcon(R.drawable.ic_shopping_cart_white_24dp);
        shopList.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        shopList.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent shopIntent = new Intent(PlanPreviewActivity.this, ShopListActivity.class);
                shopIntent.putExtra("P_ID", planId);
                startActivity(shopIntent);
                // Each listener returns false, so the click is not consumed and normal menu
                // dispatch still follows.
                return false;
            }
        });

        MenuItem delete = menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.label_delete);
        delete.setIcon(R.drawable.ic_delete_white_24dp);
        delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                confirmDelete();
                return false;
            }
        });

        MenuItem rename = menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, R.string.label_rename);
        // Without SHOW_AS_ACTION_ALWAYS or IF_ROOM, rename stays in the overflow menu, as delete
        // does with no flag at all.
        rename.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        rename.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showRenameDialog();
                return false;
            }
        });

        return true;
    }

    private void confirmDelete() {
        // Built on first use and reused, because the plan it deletes stays the same for the life
        // of the activity.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(PlanPreviewActivity.this)
                    .setTitle(R.string.label_delete)
                    .setMessage(R.string.msg_confirm_delete)
                    .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Plan.delete(Plan.class, planId);
                            dialog.dismiss();
                            // After deleting, back leaves this screen, since the plan it shows no
                            // longer exists.
                            onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        deleteDialog.show();
    }

    private void showRenameDialog() {
        // Built once: the plan is loaded and the EditText filled only on the first call, so later
        // openings show whatever text the field last held instead of reloading the title.
        if (renameDialog == null) {
            final Plan plan = Plan.load(Plan.class, planId);
            final EditText input = new EditText(this);
            input.setText(plan.getTitle());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.label_rename);
            builder.setView(input);

            builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String newName = input.getEditableText().toString();
                    // An empty name changes nothing, and the dialog still closes because
                    // AlertDialog buttons dismiss it after the click.
                    if (!TextUtils.isEmpty(newName)) {
                        // The Plan instance loaded when the dialog was built is updated and saved,
                        // so every rename goes through that one object.
                        plan.setTitle(newName);
                        plan.save();

                        toolbar.setTitle(newName);
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            renameDialog = builder.create();
        }

        renameDialog.show();
    }
}
