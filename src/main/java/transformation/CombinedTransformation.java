package transformation;

import android.graphics.Bitmap;

import bitmap.CropTransformation;

import com.bumptech.glide.load.MultiTransformation;

import overlay.ColorOverlayTransformation;

/**
 * The cover look of the lists: the colour overlay, then the crop, as one Glide transformation.
 */
public class CombinedTransformation extends MultiTransformation<Bitmap> {
    @SuppressWarnings("unchecked")
    public CombinedTransformation(ColorOverlayTransformation overlay, CropTransformation crop) {
        super(overlay, crop);
    }
}
