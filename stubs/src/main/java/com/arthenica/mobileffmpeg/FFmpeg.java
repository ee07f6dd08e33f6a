// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg (no usable Android build is served here):
// it hands the same argument list to Debian's `ffmpeg` program, adding only -y and "-progress pipe:1".
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class FFmpeg {
    private static final AtomicLong EXECUTION_IDS = new AtomicLong(3000);

    private FFmpeg() {
    }

    /** Runs the arguments on a worker thread and hands the exit code to callback on the main thread. */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = EXECUTION_IDS.incrementAndGet();
        new Thread(() -> {
            int returnCode = execute(arguments);
            new Handler(Looper.getMainLooper()).post(() -> callback.apply(executionId, returnCode));
        }, "ffmpeg-" + executionId).start();
        return executionId;
    }

    /** Runs the arguments and returns ffmpeg's exit code; progress goes to the statistics callback. */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-progress", "pipe:1"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                // "-progress" writes key=value lines; out_time_us is the output time written so far.
                if (line.startsWith("out_time_us=") && !line.endsWith("N/A")) {
                    Config.statistics(Long.parseLong(line.substring(12)) / 1000);
                } else {
                    Log.d(Config.TAG, line);
                }
            }
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            Log.e(Config.TAG, "ffmpeg did not run", e);
            return 1;
        }
    }
}
