// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.ExecuteCallback (see FFmpeg).
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
