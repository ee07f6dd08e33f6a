/*
 * Serializable record of a video's path, name and duration, with equality decided by a
 * case-insensitive path match.
 */
package com.dalreren.audioeidtbox.models;

import java.io.Serializable;

public class Video implements Serializable {
    public int duration;

    public String path;

    public String name;

    public Video() {

    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && this.getClass().equals(obj.getClass())) {
            if (this == obj) {
                return true;
            } else {
                Video otherVideo = (Video) obj;
                // For example "/a/B.mp4" equals "/A/b.MP4", but two videos with empty paths are
                // unequal unless they are the same object.
                return this.path != null
                        && otherVideo.path != null
                        && !this.path.isEmpty()
                        && !otherVideo.path.isEmpty()
                        && this.path.equalsIgnoreCase(otherVideo.path);
            }
        } else {
            return false;
        }
    }
}
