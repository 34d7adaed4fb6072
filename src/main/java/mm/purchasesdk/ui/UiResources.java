/*
 * Holds shared layout sizes and a static bitmap cache for images read from the app's assets. Every
 * field is a mutable static, so every dialog sees the same values. loadBitmapFromAssets decodes an
 * asset once and caches it by path. For paths registered by initScaledImageNames, it first resizes
 * the decoded image by imageScale, through scaleByImageScale and scaleBitmap. recycleBitmaps frees
 * each cached bitmap and empties the cache, after which bitmaps handed out earlier must not be
 * drawn.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mm.purchasesdk.util.Logger;

public class UiResources {
    public static int textPadding = 15;
    public static int smallPadding = 20;
    public static int paddingMedium = 10;
    public static int borderWidth = 5;
    public static int gap = 5;
    public static int buttonHeight = 80;
    public static int defaultPadding = 20;
    public static int titleHeight = 55;
    public static int screenWidth = 480;
    public static int screenHeight = 280;
    public static float textSizeLarge = 40.0f;
    public static float textSizeHuge = 80.0f;
    public static int marginSmall = 10;
    public static int marginLarge = 20;
    public static Boolean scaleFlag = false;
    public static float minScale = 1.0f;
    public static float maxScale = 1.0f;
    /**
     * The value 1.0 means no scaling. Any other value is read as a percentage, as
     * scaleByImageScale shows.
     */
    public static float imageScale = 1.0f;
    public static int retryCount = 0;
    public static int topMargin = 10;

    /**
     * Maps an asset path to its decoded Bitmap. Callers share these instances, so a caller that
     * recycles one breaks it for every other user.
     */
    private static HashMap bitmapCache = new HashMap();
    private static ArrayList scaledImageNames = new ArrayList();

    /**
     * Applies the given factors, except that any side of 1 pixel or less keeps factor 1 so thin
     * lines stay thin. For example, factors of 1.5 turn a 200x1 line into 300x1 and a 40x40 icon
     * into 60x60. The result is a new filtered bitmap, and the input is not recycled here.
     */
    public static Bitmap scaleBitmap(float scaleWidth, float scaleHeight, Bitmap bitmap) {
        Bitmap resizeBitmap = null;
        Matrix matrix = new Matrix();
        int oldHeight = bitmap.getHeight();
        int oldWidth = bitmap.getWidth();

        if (oldHeight > 1 && oldWidth > 1) {
            matrix.postScale(scaleWidth, scaleHeight);
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        } else if (oldHeight <= 1) {
            matrix.postScale(scaleWidth, 1f);
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        } else if (oldWidth <= 1) {
            matrix.postScale(1f, scaleHeight);
            resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, true);
        }

        return resizeBitmap;
    }

    /**
     * Goes through the cache, so repeated calls for one path return the same Bitmap object until
     * recycleBitmaps runs.
     */
    public static Bitmap getBitmap(Context ct, String imageName) {
        return loadBitmapFromAssets(ct, imageName);
    }

    public static Bitmap scaleByImageScale(Bitmap bitmap) {
        if (imageScale != 1.0f) {
            // Any value other than 1.0 is a percentage: 150 becomes 1.5 and 75 becomes 0.75. At
            // 1.0 the same instance comes back, and callers compare by identity to decide whether
            // to recycle.
            float scale = imageScale / 100.0f;
            bitmap = scaleBitmap(scale, scale, bitmap);
        }
        return bitmap;
    }

    public static Bitmap getCachedBitmap(String imageName) {

        return loadCachedBitmap(imageName);
    }

    public static void recycleBitmaps() {
        // Recycles each cached bitmap that is non-null and not yet recycled, then empties the map.
        // The next request for any path decodes it again.
        Iterator i = bitmapCache.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry pair = (Map.Entry) i.next();
            Bitmap b = (Bitmap) pair.getValue();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
        bitmapCache.clear();
    }

    public static Bitmap loadBitmapFromAssets(Context ct, String imageName) {
        Bitmap bitmap = (Bitmap) bitmapCache.get(imageName);
        if (bitmap == null) {
            // On a cache miss the asset is read and decoded. The stream is closed in finally even
            // if decoding throws.
            AssetManager am = ct.getAssets();
            try {
                InputStream is = am.open(imageName);
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
                // Registered paths are scaled before they are cached. The unscaled original is
                // recycled only when scaling produced a new bitmap, so each path is scaled once
                // per cache entry.
                if (scaledImageNames.contains(imageName)) {
                    Bitmap scaledBitmap = scaleByImageScale(bitmap);
                    if (scaledBitmap != bitmap) {
                        bitmap.recycle();
                        bitmap = scaledBitmap;
                    }
                    bitmapCache.put(imageName, bitmap);
                } else {
                    bitmapCache.put(imageName, bitmap);
                }
            } catch (IOException e) {
                // A missing or unreadable asset is logged and returns null. Nothing is cached for
                // that path, so the next call tries again.
                Logger.log("ReadImageFile", "read image fail.......");
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    // Only returns bitmaps already in the cache; uncached names yield null.
    public static Bitmap loadCachedBitmap(String imageName) {
        Bitmap bitmap = (Bitmap) bitmapCache.get(imageName);
        if (bitmap == null) {
            if (imageName.equals("mmiap/image/vertical/logo2.png")) {
                bitmap = null;
            }
            if (bitmap == null) {
                return null;
            }

            if (scaledImageNames.contains(imageName)) {
                Bitmap scaledBitmap = scaleByImageScale(bitmap);
                if (scaledBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = scaledBitmap;
                }
                bitmapCache.put(imageName, bitmap);
            } else {
                bitmapCache.put(imageName, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Clears and refills the list of paths that get scaled. The change only affects later cache
     * misses: a path already cached keeps its old size until recycleBitmaps empties the cache.
     */
    public static void initScaledImageNames() {
        if (scaledImageNames.size() != 0)
            scaledImageNames.clear();
        scaledImageNames.add("mmiap/image/vertical/logo1.png");
        scaledImageNames.add("mmiap/image/vertical/title1_bg.png");
        scaledImageNames.add("mmiap/image/vertical/title2_bg.png");
        scaledImageNames.add("mmiap/image/vertical/button1_Confirm.png");
        scaledImageNames.add("mmiap/image/vertical/button1_Confirm_Press.png");
        scaledImageNames.add("mmiap/image/vertical/button_back_Press.png");
        scaledImageNames.add("mmiap/image/vertical/icon_success.png");
        scaledImageNames.add("mmiap/image/vertical/icon_false.png");
        scaledImageNames.add("mmiap/image/vertical/icon_info.png");
        scaledImageNames.add("mmiap/image/vertical/logo3.png");
        scaledImageNames.add("mmiap/image/vertical/infoline.png");
        scaledImageNames.add("mmiap/image/vertical/logo2.png");
    }
}
