package com.dalreren.audioeidtbox.glide;

import androidx.annotation.NonNull;

/**
 * The Glide model of an audio file's cover: the file's path. Glide keys its caches on the model,
 * so two covers of the same path are equal.
 */
public final class AudioCover {
    public final String path;

    public AudioCover(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioCover && java.util.Objects.equals(((AudioCover) o).path, this.path);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.path);
    }

    /** The disk cache key is made from this text. */
    @NonNull
    @Override
    public String toString() {
        return "AudioCover{" + this.path + "}";
    }
}
