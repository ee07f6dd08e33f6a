/*
 * Wraps ContentInfoCompat.Builder behind the ContentInfoBuilder interface with the same calls as
 * the API 31 builder, so callers build either payload the same way.
 */
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds core's ContentInfoCompat (before API 31).
 */
public final class ContentInfoBuilderLegacy implements ContentInfoBuilder {
    public final ContentInfoCompat.Builder builder;

    public ContentInfoBuilderLegacy(ClipData clip, int source) {
        this.builder = new ContentInfoCompat.Builder(clip, source);
    }

    @Override
    public final void setLinkUri(Uri linkUri) {
        this.builder.setLinkUri(linkUri);
    }

    @Override
    public final void setExtras(Bundle extras) {
        this.builder.setExtras(extras);
    }

    @Override
    public final Object build() {
        // ViewSupport.receiveContent casts this result to ContentInfoCompat on versions before API
        // 31.
        return this.builder.build();
    }
}
