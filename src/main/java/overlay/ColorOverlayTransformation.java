/*
 * Draws a copy of the source bitmap and then fills it with one colour, as a Glide bitmap
 * transformation. Equals, hashCode and the disk cache key are all derived from that colour, so
 * Glide treats two overlays of the same colour as one transform and caches different colours
 * apart.
 */
package overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Paints one colour over the whole cover; the lists use a half-transparent black so the white play
 * icon stays readable on any artwork.
 */
public class ColorOverlayTransformation extends BitmapTransformation {
    private static final String ID = "overlay.ColorOverlayTransformation";

    public final int color;

    public ColorOverlayTransformation(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A source that reports no config falls back to ARGB_8888, so the pooled bitmap still has
        // an alpha channel for the overlay.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The size comes from the source rather than from outWidth and outHeight, so the overlay
        // never rescales the cover.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        canvas.drawColor(this.color);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorOverlayTransformation && ((ColorOverlayTransformation) o).color == this.color;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + this.color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID followed by the colour as a decimal int; for example, 0x80000000
        // appends -2147483648.
        messageDigest.update((ID + this.color).getBytes(StandardCharsets.UTF_8));
    }
}
