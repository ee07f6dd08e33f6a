/*
 * Wraps a platform LocaleList and forwards each query to it, so two wrappers are equal and hash
 * alike exactly when their wrapped lists do.
 */
package util;

import android.os.LocaleList;

import androidx.core.util.ObjectsCompat;

import java.util.Locale;

public final class LocaleListCompat {

    public final LocaleList localeList;

    public LocaleListCompat(Object localeList) {
        // The argument is cast right away, so anything that is not a LocaleList throws
        // ClassCastException here.
        this.localeList = (LocaleList) localeList;
    }

    public final Locale get(int index) {
        return this.localeList.get(index);
    }

    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    public final int size() {
        return this.localeList.size();
    }

    public final String toLanguageTagString() {
        // The tags are comma-separated, for example "en-US,fr-FR".
        return this.localeList.toLanguageTags();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }

    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof LocaleListCompat && ObjectsCompat.equals(((LocaleListCompat) obj).unwrap(), this.localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }
}
