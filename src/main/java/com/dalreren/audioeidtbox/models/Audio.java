/*
 * Serializable record of an audio file: its path, names, extension, format, duration and a
 * selected flag. Two instances are equal only when both paths are non-empty and match ignoring
 * case.
 */
package com.dalreren.audioeidtbox.models;

import java.io.Serializable;

public class Audio implements Serializable {
    public String path;

    public boolean selected;

    public int duration;

    public String extension;
    public String name;
    public String fileName;
    public String format;

    public Audio() {

    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && this.getClass().equals(obj.getClass())) {
            if (this == obj) {
                return true;
            } else {
                Audio otherAudio = (Audio) obj;
                // A null or empty path on either side makes the result false, so an Audio without
                // a path equals only itself.
                return this.path != null
                        && otherAudio.path != null
                        && !this.path.isEmpty()
                        && !otherAudio.path.isEmpty()
                        && this.path.equalsIgnoreCase(otherAudio.path);
            }
        } else {
            return false;
        }
    }
}
