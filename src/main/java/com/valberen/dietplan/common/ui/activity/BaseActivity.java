package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * Base of every screen: typed access to the starting intent's extras. The number getters return
 * null when the extra is absent.
 */
public class BaseActivity extends AppCompatActivity {

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    public Integer getIntExtra(String key) {
        Object value = getExtra(key);
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    public Long getLongExtra(String key) {
        Object value = getExtra(key);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /**
     * Shows the common_toolbar screen titled titleId, whose back arrow goes back.
     */
    protected void setToolbarContent(int titleId) {
        setContentView(R.layout.common_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleId);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private Object getExtra(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }
}
