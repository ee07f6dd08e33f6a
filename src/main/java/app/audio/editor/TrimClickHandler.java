/*
 * Dispatches the clicks of the trim screen by an action number fixed at construction. The actions
 * cover back navigation, switching trim mode, play and pause, seeking, nudging the start and end
 * markers on the waveform, opening bottom-sheet dialogs for volume, fade and speed, and starting
 * an export. Each marker move computes a new pixel, bounds it with clampPixel and, when moving
 * toward the other marker, by that marker, writes it to the activity, then calls
 * updateScrollAndPlayhead. Each dialog checks that every required child of its layout exists and
 * throws, naming the first missing one, before anything is shown.
 */
package app.audio.editor;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.views.GradientProgress;
import com.dalreren.audioeidtbox.views.GradientVolume;
import com.dalreren.audioeidtbox.views.SpeedSeekBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import binding.EditorViews;
import databinding.SetSpeedBinding;
import audio.dialog.ProcessingDialog;

public final class TrimClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 12 have their own case, and any other value falls
     * to the default, which nudges the end marker forward.
     */
    public final int action;
    public final TrimActivity trimActivity;

    public TrimClickHandler(TrimActivity trimActivity, int action) {
        this.action = action;
        this.trimActivity = trimActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        // id reported when a required view of an inflated dialog layout is missing
        int missingViewId = R.id.btn_minus;
        // Used only by the fade dialog; it starts as top because a missing top layout has no
        // branch of its own there.
        int fadeMissingViewId = R.id.top;
        TrimActivity trimActivity = this.trimActivity;
        switch (action) {
            case 0: {
                trimActivity.onBackPressed();
                return;
            }
            case 1: {
                trimActivity.setTrimMode(1);
                return;
            }
            case 2: {
                // seek back 5 s while playing, otherwise move the start marker back one step
                MediaPlayer mediaPlayer = trimActivity.mediaPlayer;
                // A null player counts as not playing, so the marker branch is taken.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Example: at 12000 ms this seeks to 7000 ms.
                    trimActivity.mediaPlayer.seekTo(trimActivity.mediaPlayer.getCurrentPosition() - 5000);
                    return;
                } else if (trimActivity.isWaveformReady()) {
                    // This is reached only with a ready waveform, otherwise the tap does nothing.
                    // The waveform view converts getTimeStepSeconds to pixels, the result is
                    // subtracted and clampPixel bounds it; moving backward needs no check against
                    // the end marker.
                    trimActivity.startPixel = trimActivity.clampPixel(trimActivity.startPixel - trimActivity.binding.waveformView.secondsToPixels(trimActivity.getTimeStepSeconds()));
                    trimActivity.updateScrollAndPlayhead();
                    return;
                } else {
                    return;
                }
            }
            case 3: {
                MediaPlayer mediaPlayer = trimActivity.mediaPlayer;
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    // In trim mode 1 playback starts at the start marker, and in any other mode at
                    // the beginning of the file.
                    if (trimActivity.trimMode == 1) {
                        trimActivity.playFrom((int) trimActivity.getStartMillis());
                        return;
                    } else {
                        trimActivity.playFrom(0);
                        return;
                    }
                }
                // Reached only when a player exists and is playing.
                trimActivity.pausePlayback();
                return;
            }
            case 4: {
                // seek forward 5 s while playing, otherwise move the start marker forward one step
                MediaPlayer mediaPlayer = trimActivity.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Example: at 12000 ms this seeks to 17000 ms.
                    trimActivity.mediaPlayer.seekTo(trimActivity.mediaPlayer.getCurrentPosition() + 5000);
                    return;
                } else if (trimActivity.isWaveformReady()) {
                    int currentStart = trimActivity.startPixel;
                    // The step is computed as in action 2, and clampPixel bounds the result before
                    // the end-marker check.
                    int newStart = trimActivity.clampPixel(trimActivity.binding.waveformView.secondsToPixels(trimActivity.getTimeStepSeconds()) + currentStart);
                    int currentEnd = trimActivity.endPixel;
                    // The start marker may reach the end marker but never pass it: start 500, a
                    // step of 40 and end 520 give 520 rather than 540.
                    if (newStart >= currentEnd) {
                        newStart = currentEnd;
                    }
                    trimActivity.startPixel = newStart;
                    trimActivity.updateScrollAndPlayhead();
                    return;
                } else {
                    return;
                }
            }
            case 5: {
                // Inflated with no parent, so the dialog window supplies the layout parameters.
                View dialogView = trimActivity.getLayoutInflater().inflate(R.layout.layout_set_volume, null, false);
                AppCompatImageView addButton = dialogView.findViewById(R.id.btn_add);
                // Each required child is looked up in turn. The first null stops the chain, its id
                // is left in missingViewId, and the exception after the chain reports it.
                if (addButton != null) {
                    AppCompatImageView minusButton = dialogView.findViewById(R.id.btn_minus);
                    if (minusButton != null) {
                        RelativeLayout noButton = dialogView.findViewById(R.id.btn_no);
                        if (noButton != null) {
                            RelativeLayout okButton = dialogView.findViewById(R.id.btn_ok);
                            if (okButton != null) {
                                AppCompatTextView titleView = dialogView.findViewById(R.id.title);
                                if (titleView != null) {
                                    RelativeLayout topLayout = dialogView.findViewById(R.id.top);
                                    if (topLayout != null) {
                                        // missingViewId is set before each of these two lookups,
                                        // so a null result already has the right id for the
                                        // exception without an else branch.
                                        missingViewId = R.id.volume_progress;
                                        GradientProgress volumeProgress = dialogView.findViewById(R.id.volume_progress);
                                        if (volumeProgress != null) {
                                            missingViewId = R.id.volume_view;
                                            GradientVolume volumeView = dialogView.findViewById(R.id.volume_view);
                                            if (volumeView != null) {
                                                // The root of layout_set_volume must be a
                                                // ConstraintLayout, or this cast fails.
                                                ConstraintLayout rootLayout = (ConstraintLayout) dialogView;
                                                EditorViews editorViews = new EditorViews(rootLayout, addButton, minusButton, noButton, okButton, volumeProgress, volumeView);
                                                // The dialog is created but not shown, so its window
                                                // can be configured first; show() comes only after
                                                // setAttributes.
                                                AlertDialog dialog = new AlertDialog.Builder(trimActivity).setView(rootLayout).create();
                                                Window window = dialog.getWindow();
                                                // Without a window the method returns without
                                                // showing the dialog or attaching any listener.
                                                if (window != null) {
                                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                                    // A full-width sheet as tall as its content.
                                                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                    attributes.windowAnimations = R.style.BottomDialog;
                                                    // Bottom gravity anchors the dialog to
                                                    // the bottom edge together with the BottomDialog
                                                    // animation.
                                                    attributes.gravity = Gravity.BOTTOM;
                                                    window.setAttributes(attributes);
                                                    // A transparent window background lets only the
                                                    // inflated layout's own background appear.
                                                    window.setBackgroundDrawableResource(android.R.color.transparent);
                                                    // Outside taps are ignored, but the back key still
                                                    // cancels the dialog.
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    dialog.setCancelable(true);
                                                    dialog.show();
                                                    // The seek listener and both step buttons share
                                                    // editorViews, so all of them act on the same dialog
                                                    // views.
                                                    volumeProgress.setOnSeekBarChangeListener(new VolumeSeekListener(editorViews));
                                                    addButton.setOnClickListener(new ProgressStepListener(editorViews, 0));
                                                    minusButton.setOnClickListener(new ProgressStepListener(editorViews, 1));
                                                    // The stored volume is truncated to an int for the
                                                    // progress, so 75.6 shows as 75.
                                                    volumeProgress.setProgress((int) trimActivity.volumePercent);
                                                    // Cancel only dismisses through
                                                    // DismissClickListener; each dialog passes its own
                                                    // number, 2 here, 4 for fade and 3 for speed.
                                                    noButton.setOnClickListener(new DismissClickListener(dialog, 2));
                                                    // Only the OK listener receives the activity,
                                                    // together with the dialog views and the dialog.
                                                    okButton.setOnClickListener(new DialogConfirmListener(trimActivity, editorViews, dialog, 0));
                                                    return;
                                                }
                                                return;
                                            }
                                        }
                                    } else {
                                        missingViewId = R.id.top;
                                    }
                                } else {
                                    missingViewId = R.id.title;
                                }
                            } else {
                                missingViewId = R.id.btn_ok;
                            }
                        } else {
                            missingViewId = R.id.btn_no;
                        }
                    }
                } else {
                    missingViewId = R.id.btn_add;
                }
                // Reached only when a required view was null; getResourceName turns the recorded
                // id into its full resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingViewId)));
            }
            case 6: {
                View dialogView = trimActivity.getLayoutInflater().inflate(R.layout.layout_set_fade, null, false);
                RelativeLayout noButton = dialogView.findViewById(R.id.btn_no);
                if (noButton != null) {
                    RelativeLayout okButton = dialogView.findViewById(R.id.btn_ok);
                    if (okButton != null) {
                        GradientProgress fadeInProgress = dialogView.findViewById(R.id.fade_in_progress);
                        if (fadeInProgress != null) {
                            TextView fadeInTitle = dialogView.findViewById(R.id.fade_in_title);
                            if (fadeInTitle != null) {
                                GradientProgress fadeOutProgress = dialogView.findViewById(R.id.fade_out_progress);
                                if (fadeOutProgress != null) {
                                    TextView fadeOutTitle = dialogView.findViewById(R.id.fade_out_title);
                                    if (fadeOutTitle != null) {
                                        AppCompatTextView titleView = dialogView.findViewById(R.id.title);
                                        if (titleView != null) {
                                            RelativeLayout topLayout = dialogView.findViewById(R.id.top);
                                            if (topLayout != null) {
                                                // The root of layout_set_fade must be a LinearLayout
                                                // for this cast.
                                                LinearLayout rootLayout = (LinearLayout) dialogView;
                                                EditorViews editorViews = new EditorViews(rootLayout, noButton, okButton, fadeInProgress, fadeInTitle, fadeOutProgress, fadeOutTitle);
                                                AlertDialog dialog = new AlertDialog.Builder(trimActivity).setView(rootLayout).create();
                                                // A US-locale format with pattern 0.0 prints one
                                                // decimal with a point, so 1500 ms becomes "1.5" and
                                                // is shown as "1.5s".
                                                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                                                decimalFormat.applyPattern("0.0");
                                                Window window = dialog.getWindow();
                                                if (window != null) {
                                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                    attributes.windowAnimations = R.style.BottomDialog;
                                                    attributes.gravity = Gravity.BOTTOM;
                                                    window.setAttributes(attributes);
                                                    window.setBackgroundDrawableResource(android.R.color.transparent);
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    dialog.setCancelable(true);
                                                    dialog.show();
                                                    // The listeners are attached before the labels and
                                                    // progress are filled from the activity's stored
                                                    // durations.
                                                    fadeInProgress.setOnSeekBarChangeListener(new LabelSeekListener(decimalFormat, editorViews, 0));
                                                    fadeOutProgress.setOnSeekBarChangeListener(new LabelSeekListener(decimalFormat, editorViews, 1));
                                                    // The labels are also written here directly: a
                                                    // fadeOutDuration of 2000 gives "2.0s".
                                                    fadeInTitle.setText(String.format(Locale.US, "%ss", decimalFormat.format(trimActivity.fadeInDuration / 1000.0f)));
                                                    fadeOutTitle.setText(String.format(Locale.US, "%ss", decimalFormat.format(trimActivity.fadeOutDuration / 1000.0f)));
                                                    // The cast applies before the division, so
                                                    // milliseconds map to progress in tenths of a
                                                    // second: 1500 ms gives 15, and 1550 ms also gives
                                                    // 15.
                                                    fadeInProgress.setProgress((int) trimActivity.fadeInDuration / 100);
                                                    fadeOutProgress.setProgress((int) trimActivity.fadeOutDuration / 100);
                                                    noButton.setOnClickListener(new DismissClickListener(dialog, 4));
                                                    // One DecimalFormat instance is shared by both seek
                                                    // listeners and the OK listener.
                                                    okButton.setOnClickListener(new DialogActionListener(trimActivity, decimalFormat, editorViews, dialog, 1));
                                                    return;
                                                }
                                                return;
                                            }
                                        } else {
                                            fadeMissingViewId = R.id.title;
                                        }
                                    } else {
                                        fadeMissingViewId = R.id.fade_out_title;
                                    }
                                } else {
                                    fadeMissingViewId = R.id.fade_out_progress;
                                }
                            } else {
                                fadeMissingViewId = R.id.fade_in_title;
                            }
                        } else {
                            fadeMissingViewId = R.id.fade_in_progress;
                        }
                    } else {
                        fadeMissingViewId = R.id.btn_ok;
                    }
                } else {
                    fadeMissingViewId = R.id.btn_no;
                }
                // The same throw as in the volume dialog, using the id recorded for the fade
                // layout.
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(fadeMissingViewId)));
            }
            case 7: {
                View dialogView = trimActivity.getLayoutInflater().inflate(R.layout.layout_set_speed, null, false);
                // The button is cast to AppCompatImageView but kept as a View, which is enough for
                // setOnClickListener and the binding.
                View addButton = (AppCompatImageView) dialogView.findViewById(R.id.btn_add);
                if (addButton != null) {
                    View minusButton = (AppCompatImageView) dialogView.findViewById(R.id.btn_minus);
                    if (minusButton != null) {
                        RelativeLayout noButton = dialogView.findViewById(R.id.btn_no);
                        if (noButton != null) {
                            RelativeLayout okButton = dialogView.findViewById(R.id.btn_ok);
                            if (okButton != null) {
                                // Set ahead of the lookup, so a missing seek bar is reported
                                // without an else branch.
                                missingViewId = R.id.speed_seek_bar;
                                SpeedSeekBar speedSeekBar = dialogView.findViewById(R.id.speed_seek_bar);
                                if (speedSeekBar != null) {
                                    AppCompatTextView titleView = dialogView.findViewById(R.id.title);
                                    if (titleView != null) {
                                        RelativeLayout topLayout = dialogView.findViewById(R.id.top);
                                        if (topLayout != null) {
                                            // Unlike the other two dialogs, this binding also
                                            // keeps the title and top views.
                                            SetSpeedBinding speedBinding = new SetSpeedBinding((LinearLayout) dialogView, addButton, minusButton, noButton, okButton, speedSeekBar, titleView, topLayout);
                                            // Built from dialogView, the same view that was cast
                                            // to LinearLayout for the binding, so the root of
                                            // layout_set_speed must be a LinearLayout.
                                            AlertDialog dialog = new AlertDialog.Builder(trimActivity).setView(dialogView).create();
                                            Window window = dialog.getWindow();
                                            if (window != null) {
                                                WindowManager.LayoutParams attributes = window.getAttributes();
                                                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                                                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                                attributes.windowAnimations = R.style.BottomDialog;
                                                attributes.gravity = Gravity.BOTTOM;
                                                window.setAttributes(attributes);
                                                window.setBackgroundDrawableResource(android.R.color.transparent);
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.setCancelable(true);
                                                dialog.show();
                                                // The current speedRatio is passed to
                                                // setCustomProgress as it is, with no scaling.
                                                speedSeekBar.setCustomProgress(trimActivity.speedRatio);
                                                addButton.setOnClickListener(new SpeedStepListener(speedBinding, 0));
                                                minusButton.setOnClickListener(new SpeedStepListener(speedBinding, 1));
                                                noButton.setOnClickListener(new DismissClickListener(dialog, 3));
                                                // The OK button uses action 1 of
                                                // DialogConfirmListener with the speed binding,
                                                // while the volume dialog uses action 0 with
                                                // editorViews.
                                                okButton.setOnClickListener(new DialogConfirmListener(trimActivity, speedBinding, dialog, 1));
                                                return;
                                            }
                                            return;
                                        }
                                        // Reached when the top layout is missing, and falls
                                        // through to the throw below.
                                        missingViewId = R.id.top;
                                    } else {
                                        missingViewId = R.id.title;
                                    }
                                }
                            } else {
                                missingViewId = R.id.btn_ok;
                            }
                        } else {
                            missingViewId = R.id.btn_no;
                        }
                    }
                } else {
                    missingViewId = R.id.btn_add;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(missingViewId)));
            }
            case 8: {
                // Mode 2 is set here; action 3 plays from 0 in every mode except 1, so playback in
                // this mode starts at the beginning.
                trimActivity.setTrimMode(2);
                return;
            }
            case 9: {
                // No save dialog is opened once the activity is finishing.
                if (trimActivity.isFinishing()) {
                    return;
                }
                // The value from getStartMillis() is divided by 1000 here, so 1500 becomes 1.5.
                // Negative results abort silently.
                float startSeconds = trimActivity.getStartMillis() / 1000.0f;
                if (startSeconds < 0.0f) {
                    return;
                }
                // The end is read only after the start has passed its check, so a negative start
                // returns first.
                float endSeconds = trimActivity.getEndMillis() / 1000.0f;
                if (endSeconds < 0.0f) {
                    return;
                }
                // This is exact float equality: a start and end of 1500 ms both give 1.5, and the
                // notice is shown instead of the save dialog.
                if (startSeconds == endSeconds) {
                    AudioEditorBase.showAlert(trimActivity, trimActivity.getString(R.string.common_notice), trimActivity.getString(R.string.trim_start_time_equal_end_time));
                    return;
                }
                // Created but not shown here; it is handed to the export task.
                ProcessingDialog processingDialog = new ProcessingDialog(trimActivity);
                // The suggested file name is built from the cutter prefix and the audio's name. The
                // export task runs only through the save dialog.
                AudioEditorBase.showSaveDialog(trimActivity, AudioEditorBase.buildFileName(trimActivity.getString(R.string.file_name_cutter_audio), trimActivity.audio.name), new TrimExportTask(trimActivity, processingDialog, startSeconds, endSeconds));
                return;
            }
            case 10: {
                if (trimActivity.isWaveformReady()) {
                    // A fine nudge of 0.1 s, in place of the time step used by actions 2 and 4;
                    // the marker only moves back, so only clampPixel bounds it.
                    trimActivity.startPixel = trimActivity.clampPixel(trimActivity.startPixel - trimActivity.binding.waveformView.secondsToPixels(0.1d));
                    trimActivity.updateScrollAndPlayhead();
                    // The scroll target puts the start marker in the middle of the view:
                    // startPixel 800 and viewWidth 1080 give 800 - 540 = 260.
                    // updateScrollAndPlayhead is called again once the target has changed.
                    trimActivity.setTargetOffset(trimActivity.startPixel - (trimActivity.viewWidth / 2));
                    trimActivity.updateScrollAndPlayhead();
                    return;
                }
                return;
            }
            case 11: {
                if (trimActivity.isWaveformReady()) {
                    int currentStart = trimActivity.startPixel;
                    int newStart = trimActivity.clampPixel(trimActivity.binding.waveformView.secondsToPixels(0.1d) + currentStart);
                    int currentEnd = trimActivity.endPixel;
                    // As in action 4, the start marker stops at the end marker.
                    if (newStart >= currentEnd) {
                        newStart = currentEnd;
                    }
                    trimActivity.startPixel = newStart;
                    trimActivity.updateScrollAndPlayhead();
                    trimActivity.setTargetOffset(trimActivity.startPixel - (trimActivity.viewWidth / 2));
                    trimActivity.updateScrollAndPlayhead();
                    return;
                }
                return;
            }
            case 12: {
                if (trimActivity.isWaveformReady()) {
                    int newEnd = trimActivity.clampPixel(trimActivity.endPixel - trimActivity.binding.waveformView.secondsToPixels(0.1d));
                    int currentStart = trimActivity.startPixel;
                    // The end marker is kept at or after the start marker: end 300, a step of 40
                    // and start 280 give 280, not 260.
                    if (newEnd < currentStart) {
                        newEnd = currentStart;
                    }
                    trimActivity.endPixel = newEnd;
                    trimActivity.updateScrollAndPlayhead();
                    // Centers the view on the end marker, the same way actions 10 and 11 center it
                    // on the start marker.
                    trimActivity.setTargetOffset(trimActivity.endPixel - (trimActivity.viewWidth / 2));
                    trimActivity.updateScrollAndPlayhead();
                    return;
                }
                return;
            }
            // Any action above 12 lands here and moves the end marker forward by 0.1 s, bounded
            // only by clampPixel.
            default: {
                if (trimActivity.isWaveformReady()) {
                    int currentEnd = trimActivity.endPixel;
                    trimActivity.endPixel = trimActivity.clampPixel(trimActivity.binding.waveformView.secondsToPixels(0.1d) + currentEnd);
                    trimActivity.updateScrollAndPlayhead();
                    trimActivity.setTargetOffset(trimActivity.endPixel - (trimActivity.viewWidth / 2));
                    trimActivity.updateScrollAndPlayhead();
                    return;
                }
                return;
            }
        }
    }
}
