// Stand-in for the FolioReader e-book reader (com.folioreader.util.AppUtil): reads back the config
// that FolioReader.setConfig saved.
package com.folioreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.folioreader.Config;

public class AppUtil {

    /** The saved config, or null when none was saved. */
    public static Config getSavedConfig(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("folioreader", Context.MODE_PRIVATE);
        String direction = preferences.getString("allowed_direction", null);
        if (direction == null) {
            return null;
        }
        Config config = new Config();
        if (!direction.isEmpty()) {
            config.setAllowedDirection(Config.AllowedDirection.valueOf(direction));
        }
        return config;
    }
}
