package audio.task;

import com.dalreren.audioeidtbox.models.Audio;

import java.util.ArrayList;

import app.audio.editor.ExportResultCallback;
import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegTask;

/** Joins audios one after another, in list order, into one mp3 at outputPath. */
public class MergeTask extends FFmpegTask {
    public ExportResultCallback listener;
    public final String outputPath;
    public final ArrayList<Audio> audios;

    public MergeTask(String outputPath, ArrayList<Audio> audios) {
        this.outputPath = outputPath;
        this.audios = audios;
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return listener;
    }

    public void start() {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < audios.size(); i++) {
            args.add("-i");
            args.add(audios.get(i).path);
            filter.append('[').append(i).append(":a]");
        }
        // The concat filter takes the inputs' audio streams in order; lavfi resamples where they differ.
        filter.append("concat=n=").append(audios.size()).append(":v=0:a=1[out]");
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[out]");
        args.add("-map_metadata");
        args.add("-1");
        args.add(outputPath);
        execute(args.toArray(new String[0]));
    }
}
