/*
 * Shows a web page for one plan inside a WebFragment, with the title, page url and image url taken
 * from intent extras. A floating button toggles the plan in the favorites store, keyed by title,
 * and its icon shows whether that title is saved. A toolbar action shares the title and url as
 * plain text.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valberen.dietplan.common.db.dao.FavoriteDao;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.fragment.WebFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class MealPlanWebActivity extends BaseActivity {

    private String title;
    private String url;
    private String imageUrl;

    private FloatingActionButton favoriteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_plan_web);

        favoriteButton = (FloatingActionButton) findViewById(R.id.btn_favorite);

        title = getStringExtra("P_TITLE");
        url = getStringExtra("url");
        imageUrl = getStringExtra("P_IMAGE");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A null or empty title becomes an empty toolbar title.
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebFragment webFragment = new WebFragment();
        webFragment.setUrl(getStringExtra("url"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, webFragment)
                .commit();

        bindFavoriteButton(title, url, imageUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses Menu.FIRST as the id; the share text is built at click time from the title and url
        // fields read in onCreate.
        MenuItem shareMenu = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Share this plan");
        shareMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        shareMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + ". Check it out:  " + url);
                startActivity(Intent.createChooser(shareIntent, "Share it"));

                // Returning false does not consume the click, so normal menu dispatch such as
                // onOptionsItemSelected still runs after the chooser starts.
                return false;
            }
        });
        return true;
    }

    /**
     * The favorite state is looked up by title on every click, so the toggle follows what is
     * stored at that moment. Find and delete key only on title; the url and image are passed only
     * when saving.
     */
    private void bindFavoriteButton(final String title, final String url, final String imageUrl) {
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FavoriteDao.find(title) != null) {
                    Plan delPlan = FavoriteDao.find(title);
                    if (delPlan != null) {
                        delPlan.delete();
                        favoriteButton.setImageResource(R.drawable.ic_favorite_border_white_24dp);
                    }
                } else {
                    FavoriteDao.save(title, imageUrl, url);

                    favoriteButton.setImageResource(R.drawable.ic_favorite_yellow_600_24dp);

                    Toast.makeText(MealPlanWebActivity.this, "Added it into your favorite list.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sets the starting icon from the stored state: yellow when the title is already a
        // favorite, bordered otherwise.
        int drawable = FavoriteDao.find(title) != null ? R.drawable.ic_favorite_yellow_600_24dp : R.drawable.ic_favorite_border_white_24dp;
        favoriteButton.setImageResource(drawable);
    }
}
