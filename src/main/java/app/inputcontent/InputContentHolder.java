/*
 * Adapts the platform InputContentInfo to InputContentSource, delegating every call to the one
 * wrapped instance.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder implements InputContentSource {
    public final InputContentInfo info;

    /**
     * Builds a fresh InputContentInfo from its parts.
     */
    public InputContentHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override // app.inputcontent.InputContentSource
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override // app.inputcontent.InputContentSource
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override // app.inputcontent.InputContentSource
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override // app.inputcontent.InputContentSource
    public final Object getRawInfo() {
        // Returns the wrapped object itself, which handleCommitContent casts back and stores in
        // the extras.
        return this.info;
    }

    public InputContentHolder(Object rawInfo) {
        // Wraps an existing object; anything that is not an InputContentInfo fails the cast with
        // ClassCastException.
        this.info = (InputContentInfo) rawInfo;
    }

    @Override // app.inputcontent.InputContentSource
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }
}
