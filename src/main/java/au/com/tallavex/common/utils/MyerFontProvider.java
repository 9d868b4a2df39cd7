/*
 * Maps small integer indexes to font files in the app's assets. Loaded Typeface objects are kept
 * in an LRU cache, so repeated requests for one index reuse the same object instead of reading the
 * asset again.
 */
package au.com.tallavex.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;
import android.util.SparseArray;

public class MyerFontProvider {
    /**
     * The capacity of twelve exceeds the seven indexes registered below, so no loaded typeface is
     * evicted.
     */
    private static LruCache<Integer, Typeface> typefaceCache = new LruCache<>(12);
    private static SparseArray<String> fontPaths = new SparseArray<>();

    static {
        fontPaths.put(0, "fonts/Font Bureau - MillerBanner Semibold Italic.ttf");
        fontPaths.put(1, "fonts/FontFont - DINOT-Bold.ttf");
        fontPaths.put(2, "fonts/FontFont - DINOT-Light.ttf");

        fontPaths.put(3, "fonts/Monotype  - Sackers Gothic Light.ttf");
        fontPaths.put(4, "fonts/Font Bureau - MillerBanner Roman.ttf");
        fontPaths.put(5, "fonts/Roboto-Regular.ttf");
        fontPaths.put(6, "fonts/MillerDisplayItalic.ttf");
    }

    public static Typeface loadTypeface(int fontIndex, Context context) {
        Typeface typeface = typefaceCache.get(fontIndex);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPaths.get(fontIndex));
            typefaceCache.put(fontIndex, typeface);
        }

        return typeface;
    }
}
