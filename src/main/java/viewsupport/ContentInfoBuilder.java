package viewsupport;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content payload that ViewSupport.receiveContent hands to a view: the platform
 * ContentInfo from API 31, core's ContentInfoCompat before.
 */
public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
