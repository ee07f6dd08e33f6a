/*
 * Describes input-method content: its URIs, description, raw info and read-permission request.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getRawInfo();

    void requestPermission();
}
