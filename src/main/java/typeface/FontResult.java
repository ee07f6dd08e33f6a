package typeface;

import android.graphics.Typeface;

/**
 * A font request's outcome: the typeface with result 0, or no typeface and a failure code.
 */
public final class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public FontResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
