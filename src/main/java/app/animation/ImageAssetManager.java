/*
 * Keeps the image folder, the map from id to image asset and an application context for loading.
 * setBitmap puts a decoded bitmap into an entry of that map, under a lock that every instance
 * shares.
 */
package app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import assets.ImageAsset;

public final class ImageAssetManager {
    public static final Object LOCK = new Object();
    public final Context context;
    public final String imageFolder;
    public final Map<String, ImageAsset> images;

    public ImageAssetManager(Drawable.Callback callback, String folder, Map images) {
        // Adds a trailing slash so that file names can be appended directly. A null or empty
        // folder is kept as it is.
        if (!TextUtils.isEmpty(folder) && folder.charAt(folder.length() - 1) != '/') {
            folder = folder.concat("/");
        }
        this.imageFolder = folder;
        this.images = images;
        if (!(callback instanceof View)) {
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext().getApplicationContext();
    }

    public final void setBitmap(String id, Bitmap bitmap) {
        synchronized (LOCK) {
            // The id must already be in the map; otherwise get returns null and this assignment
            // throws a NullPointerException.
            this.images.get(id).bitmap = bitmap;
        }
    }
}
