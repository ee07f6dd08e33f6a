// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config (see FFmpeg): return codes and the statistics callback.
package com.arthenica.mobileffmpeg;

public final class Config {
    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;

    private static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    static void statistics(long timeMillis) {
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            // Only the output time is set here; mobile-ffmpeg's Statistics also carries frames,
            // size, bitrate and speed.
            callback.apply(new Statistics((int) timeMillis));
        }
    }
}
