/*
 * Gives font loading the host view's AssetManager, with maps for typefaces and font families and a
 * default ".ttf" extension. When the callback is not a View, it logs a warning and leaves assets
 * null.
 */
package app.animation;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import logging.WarningLog;

import java.util.HashMap;

import app.text.TaggedPair;

public final class LottieAssets {

    public final TaggedPair pair = new TaggedPair();
    public final AssetManager assets;
    public final HashMap typefaces = new HashMap();
    public final HashMap fontFamilies = new HashMap();
    public String fontExtension = ".ttf";

    public LottieAssets(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            WarningLog.warn("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }
        this.assets = ((View) callback).getContext().getAssets();
    }
}
