/*
 * Runs an export once the user has entered an output name, with mode choosing the job. Mode 0
 * compresses from CompressActivity, mode 1 merges from MergerEditActivity, and any other value
 * rewrites tags from TagActivity. The activity is cast to the type the mode expects, so the
 * activity and mode given to the constructor must match. Each branch builds a task from the
 * activity's settings, a unique output path and an ExportResultCallback holding that path and the
 * shared dialog, then starts it; all but a merge with no output folder first show the dialog.
 * Settings are read from the activity's views at the moment the name arrives.
 */
package app.audio.editor;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.CompressActivity;
import com.dalreren.audioeidtbox.activity.MergerEditActivity;
import com.dalreren.audioeidtbox.activity.TagActivity;
import com.dalreren.audioeidtbox.models.Audio;

import audio.dialog.ProcessingDialog;
import audio.task.ConvertTask;
import audio.task.MergeTask;
import audio.task.TagTask;

public final class ResultHandler implements FileNameCallback {
    public final AppCompatActivity activity;
    public final ProcessingDialog dialog;
    public final int mode;

    public ResultHandler(AppCompatActivity activity, ProcessingDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onFileNameEntered(String outputName) {
        int mode = this.mode;
        ProcessingDialog dialog = this.dialog;
        AppCompatActivity activity = this.activity;

        switch (mode) {
            case 0: {
                CompressActivity compressActivity = (CompressActivity) activity;
                dialog.show();
                // Two channels only when the stereo button is checked. Any other state, including
                // no selection, gives mono.
                int channels = compressActivity.binding.channelGroup.getCheckedRadioButtonId()
                        != R.id.stereo_radio_button ? 1 : 2;
                // The bitrate choices are spread over three radio groups; the first one with a selection wins.
                RadioGroup bitrateGroup;
                int bitrateId;
                if (compressActivity.binding.firstBitrateGroup.getCheckedRadioButtonId() != View.NO_ID) {
                    bitrateGroup = compressActivity.binding.firstBitrateGroup;
                    bitrateId = bitrateGroup.getCheckedRadioButtonId();
                } else if (compressActivity.binding.secondBitrateGroup.getCheckedRadioButtonId() != View.NO_ID) {
                    bitrateGroup = compressActivity.binding.secondBitrateGroup;
                    bitrateId = bitrateGroup.getCheckedRadioButtonId();
                } else if (compressActivity.binding.thirdBitrateGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    bitrateId = R.id.bitrate_32_radio_button;
                } else {
                    bitrateGroup = compressActivity.binding.thirdBitrateGroup;
                    bitrateId = bitrateGroup.getCheckedRadioButtonId();
                }
                // Starts at 32000, so a checked 32 kHz button needs no branch of its own.
                int sampleRate = 32000;
                // Any id not listed, the 32 kbps one included, falls to 32000. For example, the
                // 192 button gives 192000 bits per second.
                int bitrate = bitrateId == R.id.bitrate_128_radio_button ? 128000
                        : bitrateId == R.id.bitrate_192_radio_button ? 192000
                        : bitrateId == R.id.bitrate_256_radio_button ? 256000
                        : bitrateId == R.id.bitrate_320_radio_button ? 320000
                        : bitrateId == R.id.bitrate_96_radio_button ? 96000 : 32000;
                RadioGroup sampleRateGroup;
                int sampleRateId;
                // Uses the same rule as bitrate: the first group with a selection wins.
                if (compressActivity.binding.firstSampleRateGroup.getCheckedRadioButtonId() != View.NO_ID) {
                    sampleRateGroup = compressActivity.binding.firstSampleRateGroup;
                    sampleRateId = sampleRateGroup.getCheckedRadioButtonId();
                } else if (compressActivity.binding.secondSampleRateGroup.getCheckedRadioButtonId() != View.NO_ID) {
                    sampleRateGroup = compressActivity.binding.secondSampleRateGroup;
                    sampleRateId = sampleRateGroup.getCheckedRadioButtonId();
                } else if (compressActivity.binding.thirdSampleRateGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    // This id matches none of the checks below, so with nothing selected the rate
                    // ends at 8000.
                    sampleRateId = R.id.sampling_rate_8000_radio_button;
                } else {
                    sampleRateGroup = compressActivity.binding.thirdSampleRateGroup;
                    sampleRateId = sampleRateGroup.getCheckedRadioButtonId();
                }
                // Trace: the 11025 and 22050 buttons set those rates, the 32000 button keeps the
                // starting 32000, the 44100 and 48000 buttons set theirs, and any other id gives
                // 8000.
                if (sampleRateId == R.id.sample_rate_11025_radio_button) {
                    sampleRate = 11025;
                } else if (sampleRateId == R.id.sample_rate_22050_radio_button) {
                    sampleRate = 22050;
                } else if (sampleRateId != R.id.sample_rate_32000_radio_button) {
                    sampleRate = sampleRateId == R.id.sample_rate_44100_radio_button ? 44100
                            : sampleRateId == R.id.sample_rate_48000_radio_button ? 48000 : 8000;
                }
                // The output keeps the source's extension in lower case; for example, "MP3"
                // becomes "mp3".
                String outputPath = AudioEditorBase.uniqueOutputPath(10007, outputName,
                        compressActivity.audio.extension.toLowerCase());
                ConvertTask task = new ConvertTask(channels, bitrate, sampleRate, compressActivity.audio.path, outputPath);
                task.duration = compressActivity.audio.duration;
                task.listener = new ExportResultCallback(compressActivity, dialog, outputPath, 12);
                // -ac, -ab and -ar set channels, bitrate and sample rate. -vn drops video streams
                // such as embedded art, and "-map_metadata -1" strips the source tags. For
                // example, stereo at 128 kbps and 44.1 kHz gives "-ac 2 -ab 128000 -ar 44100".
                task.execute(new String[]{"-i", task.inputPath, "-ac", String.valueOf(task.channels), "-ab",
                        String.valueOf(task.bitrate), "-ar", String.valueOf(task.sampleRate), "-vn",
                        "-map_metadata", "-1", task.outputPath});
                return;
            }
            case 1: {
                MergerEditActivity mergerActivity = (MergerEditActivity) activity;
                // If no output folder comes back for this code, only a save-failed toast is shown
                // and the dialog never opens.
                if (TextUtils.isEmpty(AppUtils.getOutputFolder(10003))) {
                    com.blankj.utilcode.util.ToastUtils.showLong(R.string.common_save_failed);
                } else {
                    dialog.show();
                    // Uses the same folder code as the check above. Merged output is always mp3,
                    // whatever the inputs are.
                    String outputPath = AudioEditorBase.uniqueOutputPath(10003, outputName, "mp3");
                    // The task's duration is the sum of the inputs' durations; for example, 30 and
                    // 45 give 75.
                    int totalDuration = 0;
                    for (Audio audio : mergerActivity.audioList) {
                        totalDuration += audio.duration;
                    }
                    MergeTask task = new MergeTask(outputPath, mergerActivity.audioList);
                    task.duration = totalDuration;
                    task.listener = new ExportResultCallback(mergerActivity, dialog, outputPath, 14);
                    // Started with start() and no argument list, unlike the other branches, which
                    // pass one to execute.
                    task.start();
                }
                return;
            }
            default: {
                TagActivity tagActivity = (TagActivity) activity;
                dialog.show();
                String titleText = tagActivity.binding.titleEdit.getText().toString().trim();
                String artistText = tagActivity.binding.artistEdit.getText().toString().trim();
                String albumText = tagActivity.binding.albumEdit.getText().toString().trim();
                String composerText = tagActivity.binding.composerEdit.getText().toString().trim();
                // Integer.MIN_VALUE marks an unset number. It becomes an empty string and so an
                // empty "year=", "disc=" or "track=" entry in the command.
                String yearText = tagActivity.getYear() == Integer.MIN_VALUE ? "" : String.valueOf(tagActivity.getYear());
                String discText = tagActivity.getDisc() == Integer.MIN_VALUE ? "" : String.valueOf(tagActivity.getDisc());
                String trackText = tagActivity.getTrack() == Integer.MIN_VALUE ? "" : String.valueOf(tagActivity.getTrack());
                Audio audio = tagActivity.audio;
                int duration = audio.duration;
                String outputPath = AudioEditorBase.uniqueOutputPath(10008, outputName, audio.extension.toLowerCase());
                TagTask task = new TagTask(titleText, artistText, albumText, composerText, yearText, discText,
                        trackText, tagActivity.coverPath, tagActivity.audio.path, outputPath, tagActivity.coverChanged);
                task.duration = tagActivity.audio.duration;
                task.listener = new ExportResultCallback(tagActivity, dialog, outputPath, 20);
                // The command is built from the task's own fields, not from the local strings
                // above, so the values the task holds are the ones that run.
                boolean replaceCover = task.replaceCover;
                String track = task.track;
                String disc = task.disc;
                String year = task.year;
                String composer = task.composer;
                String album = task.album;
                String artist = task.artist;
                String title = task.title;
                // There are three command shapes: cover replaced with no new image, cover replaced
                // with an image, and cover left as it is.
                if (replaceCover) {
                    if (TextUtils.isEmpty(task.coverPath)) {
                        // No new cover: drop the video stream that holds the old one.
                        task.execute(new String[]{"-i", task.inputPath, "-vn", "-c", "copy", "-metadata",
                                "title=" + title, "-metadata",
                                "artist=" + artist, "-metadata",
                                "album=" + album, "-metadata",
                                "composer=" + composer, "-metadata",
                                "year=" + year, "-metadata",
                                "disc=" + disc, "-metadata",
                                "track=" + track, task.outputPath});
                    } else {
                        // Input 0 is the audio and input 1 the image. "-map 0:0" and "-map 1:0"
                        // take the first stream of each, so an old cover in the audio file is left
                        // out, and "-c copy" writes both without re-encoding. The 25 slots are
                        // four input args, four map args, two codec args, fourteen metadata args
                        // and the output path.
                        String[] command = new String[25];
                        command[0] = "-i";
                        command[1] = task.inputPath;
                        command[2] = "-i";
                        command[3] = task.coverPath;
                        command[4] = "-map";
                        command[5] = "0:0";
                        command[6] = "-map";
                        command[7] = "1:0";
                        command[8] = "-c";
                        command[9] = "copy";
                        command[10] = "-metadata";
                        command[11] = "title=" + title;
                        command[12] = "-metadata";
                        command[13] = "artist=" + artist;
                        command[14] = "-metadata";
                        command[15] = "album=" + album;
                        command[16] = "-metadata";
                        command[17] = "composer=" + composer;
                        command[18] = "-metadata";
                        command[19] = "year=" + year;
                        command[20] = "-metadata";
                        command[21] = "disc=" + disc;
                        command[22] = "-metadata";
                        command[23] = "track=" + track;
                        command[24] = task.outputPath;
                        task.execute(command);
                    }
                } else {
                    // There is no -vn or -map here, so unlike the first shape the old cover stream
                    // is not dropped. The 19 slots are two input args, two codec args, fourteen
                    // metadata args and the output path.
                    String[] command = new String[19];
                    command[0] = "-i";
                    command[1] = task.inputPath;
                    command[2] = "-c";
                    command[3] = "copy";
                    command[4] = "-metadata";
                    command[5] = "title=" + title;
                    command[6] = "-metadata";
                    command[7] = "artist=" + artist;
                    command[8] = "-metadata";
                    command[9] = "album=" + album;
                    command[10] = "-metadata";
                    command[11] = "composer=" + composer;
                    command[12] = "-metadata";
                    command[13] = "year=" + year;
                    command[14] = "-metadata";
                    command[15] = "disc=" + disc;
                    command[16] = "-metadata";
                    command[17] = "track=" + track;
                    command[18] = task.outputPath;
                    task.execute(command);
                }
                return;
            }
        }
    }
}
