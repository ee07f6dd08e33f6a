// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Statistics (see FFmpeg): only the output time.
package com.arthenica.mobileffmpeg;

public final class Statistics {
    private final int time;

    Statistics(int time) {
        this.time = time;
    }

    /** Output time written so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
