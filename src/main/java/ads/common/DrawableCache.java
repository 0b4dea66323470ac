package ads.common;

import android.graphics.drawable.Drawable;

public final class DrawableCache extends b.e.g<Object, Drawable> {

    /**
     * The class is final and the constructor protected, so only this package creates instances.
     */
    protected DrawableCache() {
        super(0);
    }
}
