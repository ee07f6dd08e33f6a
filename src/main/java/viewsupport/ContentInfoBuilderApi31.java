/*
 * Wraps ContentInfo.Builder behind the ContentInfoBuilder interface, forwarding each setter and
 * returning the built platform object as Object, so callers need not name the API 31 class.
 */
package viewsupport;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Builds a platform ContentInfo (API 31 and later).
 */
public final class ContentInfoBuilderApi31 implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    /**
     * Clip and source are fixed here; only the link URI and the extras can be set afterwards.
     */
    public ContentInfoBuilderApi31(ClipData clip, int source) {
        this.builder = new ContentInfo.Builder(clip, source);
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
        return this.builder.build();
    }
}
