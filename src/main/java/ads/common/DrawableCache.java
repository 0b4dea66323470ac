/*
 * LRU cache mapping arbitrary keys to Drawables, built on androidx LruCache.
 */
package ads.common;

import android.graphics.drawable.Drawable;

public final class DrawableCache extends androidx.collection.LruCache<Object, Drawable> {

    protected DrawableCache() {
        super(0);
    }
}
