package bitmap;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The covers' crop: Glide's centre crop to the image view's size.
 */
public class CropTransformation extends CenterCrop {
}
