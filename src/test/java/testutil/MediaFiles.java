package testutil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Makes small media files with Debian's ffmpeg and reads their properties back with ffprobe. */
public final class MediaFiles {
    private MediaFiles() {
    }

    /** Runs a command and returns its standard output; fails the test when it exits non-zero. */
    public static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new AssertionError(String.join(" ", command) + " failed:\n" + output);
            }
            return output;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A sine tone of the given frequency and length; the extension picks the format. */
    public static File tone(File dir, String name, int frequency, double seconds) {
        File file = new File(dir, name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=" + frequency + ":sample_rate=44100:duration=" + seconds, file.getPath());
        return file;
    }

    /** Runs ffmpeg with the given arguments after "-y -v error". */
    public static void ffmpeg(String... args) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        command.addAll(Arrays.asList(args));
        run(command.toArray(new String[0]));
    }

    /** One ffprobe value, such as "format=duration" or "stream=sample_rate,channels". */
    public static String probe(File file, String entries) {
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of",
                "default=noprint_wrappers=1:nokey=1", file.getPath()).trim();
    }

    /** The file's duration in seconds. */
    public static double duration(File file) {
        return Double.parseDouble(probe(file, "format=duration"));
    }
}
