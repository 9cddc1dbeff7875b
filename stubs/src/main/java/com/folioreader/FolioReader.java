// Stand-in for the FolioReader e-book reader (com.folioreader.FolioReader): no renderer; openBook
// hands the raw book resource (android.resource:// Uri, typed by its file's extension) to
// whatever viewer the device has for it; setConfig saves the settings that
// util.AppUtil.getSavedConfig reads back.
package com.folioreader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

public class FolioReader {

    private final Context context;

    private FolioReader(Context context) {
        this.context = context;
    }

    /** The reader of the running application, which the callers never hand over. */
    public static FolioReader get() {
        try {
            return new FolioReader((Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves the config; the callers always override the saved one. */
    public FolioReader setConfig(Config config, boolean overrideConfig) {
        Config.AllowedDirection direction = config.getAllowedDirection();
        context.getSharedPreferences("folioreader", Context.MODE_PRIVATE).edit()
                .putString("allowed_direction", direction == null ? "" : direction.name()).apply();
        return this;
    }

    public void openBook(int rawId) {
        Uri book = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId);
        // The type comes from the extension of the resource's file ("res/raw/name.ext").
        TypedValue file = new TypedValue();
        context.getResources().getValue(rawId, file, true);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(String.valueOf(file.string)));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(book, type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app to open this book", Toast.LENGTH_SHORT).show();
        }
    }
}
