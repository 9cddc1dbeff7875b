package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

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

    private Object getExtra(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }
}
