/*
 * Carries one tag edit as final fields set once by the constructor: seven text tags, the cover
 * choice and both paths. The metadata command is built and passed in by the caller from these
 * fields, and resultCallback hands the FFmpegTask base the listener as it stands when asked.
 */
package audio.task;

import app.audio.editor.ExportResultCallback;
import ffmpeg.FFmpegCallback;
import ffmpeg.FFmpegTask;

/**
 * Writes the tags (and, when replaceCover is set, the cover at coverPath or none) into a copy of
 * inputPath; the caller passes the metadata command.
 */
public class TagTask extends FFmpegTask {
    /**
     * Left for the caller to assign after construction; until then resultCallback returns null.
     */
    public ExportResultCallback listener;
    public final String title;
    public final String artist;
    public final String album;
    public final String composer;
    /**
     * Year, disc and track are strings like the other tags, so whatever the caller passes is kept
     * as given, with no number check here.
     */
    public final String year;
    public final String disc;
    public final String track;
    public final String coverPath;
    public final String inputPath;
    public final String outputPath;
    /**
     * The constructor takes this last, after the paths, though it decides whether coverPath
     * matters at all.
     */
    public final boolean replaceCover;

    public TagTask(String title, String artist, String album, String composer, String year, String disc,
                   String track, String coverPath, String inputPath, String outputPath, boolean replaceCover) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.composer = composer;
        this.year = year;
        this.disc = disc;
        this.track = track;
        this.coverPath = coverPath;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.replaceCover = replaceCover;
    }

    @Override
    protected FFmpegCallback resultCallback() {
        return listener;
    }
}
