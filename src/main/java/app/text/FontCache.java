/*
 * Shares one cache of compositions keyed by string through the static INSTANCE; the cache is built
 * with the argument 20.
 */
package app.text;

import anim.Composition;

import collection.BoundedCache;

public final class FontCache {
   public static final FontCache INSTANCE = new FontCache();
   public final BoundedCache<String, Composition> cache = new BoundedCache<>(20);
}
