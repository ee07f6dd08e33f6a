/*
 * Hosts an audio trimming screen that loads a sound file into a waveform view, lets the user place
 * start and end markers and plays the audio through a MediaPlayer. The audio to edit arrives as an
 * Audio extra named "AUDIO"; onCreate builds the view binding, wires click handlers and starts a
 * SoundFileLoader, and loadWaveform then fills the waveform and sets a default selection.
 * Selection and scroll state are kept as waveform pixels in fields shared by all methods, and
 * updateScrollAndPlayhead converts playback time to pixels, animates the scroll and places the
 * markers. Mode 1 plays only the selected range; the other mode plays around it by jumping over
 * the selection.
 */
package com.dalreren.audioeidtbox.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.models.Audio;
import com.dalreren.audioeidtbox.views.waveform.view.MarkerView;
import com.dalreren.audioeidtbox.views.waveform.view.WaveformView1;

import app.audio.editor.AppUtils;
import app.audio.editor.DialogClickListener;
import app.audio.editor.PlaybackCompletionListener;
import app.audio.editor.TrimClickHandler;
import app.audio.editor.TrimLongClickHandler;

import loader.SoundFileLoader;
import databinding.TrimBinding;
import audio.SoundFile;

import waveform.MarkerListener;
import waveform.WaveformListener;

import java.io.File;
import java.text.MessageFormat;

public class TrimActivity extends AppCompatActivity implements MarkerListener, WaveformListener {
    public String audioPath;
    public File audioFile;
    public SoundFile soundFile;
    public float screenDensity;
    public Handler mainHandler;
    public boolean isLoadingAudio;
    public int trimMode;

    public float volumePercent = 100.0F;
    public float speedRatio = 1.0F;
    public long fadeInDuration = 0L;
    public long fadeOutDuration = 0L;

    public MediaPlayer mediaPlayer;
    public LoudnessEnhancer loudnessEnhancer;

    public int touchInitialOffset;

    public int touchInitialStartPixel;
    public int touchInitialEndPixel;
    public float touchStartX;
    public long touchStartTime;
    public Audio audio;
    /**
     * Ignored while a drag is active, so a drag is not pulled back to the playhead. The offset is
     * clamped so that the view centre (offset plus half the width) never passes maxPixelOffset,
     * then floored at 0. With viewWidth 400 and maxPixelOffset 1000, a target of 900 puts the
     * centre at 1100, so the offset becomes 800. If maxPixelOffset is below half the width, the
     * first clamp goes negative and the floor returns 0.
     */
    public final void setTargetOffset(int targetOffset) {
        if (isDragging) {
            return;
        }
        this.targetOffset = targetOffset;
        int centerPixel = (viewWidth / 2) + this.targetOffset;
        if (centerPixel > maxPixelOffset) {
            this.targetOffset = maxPixelOffset - viewWidth / 2;
        }
        if (this.targetOffset < 0) {
            this.targetOffset = 0;
        }
    }

    /**
     * Mode 1 highlights the first switch and sets color mask 1; any other value highlights the
     * second switch and sets mask 2. A refresh runs at the end so the waveform redraws with the
     * new mask at once.
     */
    public final void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
        if (trimMode == 1) {
            binding.switchTrimMode1Text.setTextColor(Color.parseColor("#000000"));
            binding.switchTrimMode2Text.setTextColor(Color.parseColor("#99ffffff"));
            binding.switchTrimMode1.setBackgroundResource(R.drawable.switch_trim_mode_selected_bg);
            binding.switchTrimMode2.setBackgroundResource(R.drawable.switch_trim_mode_unselected_bg);
            binding.switchTrimMode2Icon.setImageResource(R.drawable.switch_trim_mode_2_unselected_ic);
            binding.switchTrimMode1Icon.setImageResource(R.drawable.switch_trim_mode_1_selected_ic);
            binding.waveformView.setColorMask(1);
        } else {
            binding.switchTrimMode1Text.setTextColor(Color.parseColor("#99ffffff"));
            binding.switchTrimMode2Text.setTextColor(Color.parseColor("#000000"));
            binding.switchTrimMode1.setBackgroundResource(R.drawable.switch_trim_mode_unselected_bg);
            binding.switchTrimMode2.setBackgroundResource(R.drawable.switch_trim_mode_selected_bg);
            binding.switchTrimMode2Icon.setImageResource(R.drawable.switch_trim_mode_2_selected_ic);
            binding.switchTrimMode1Icon.setImageResource(R.drawable.switch_trim_mode_1_unselected_ic);
            binding.waveformView.setColorMask(2);
        }
        // A running playback restarts at the selection start in mode 1, or at 0 otherwise. The
        // value from getStartMillis is used as milliseconds by seekTo.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int startPosition = 0;
            if (this.trimMode == 1) {
                startPosition = (int) getStartMillis();
            }
            playFrom(startPosition);
        }
        updateScrollAndPlayhead();
    }

    /**
     * Clears the loading flag before the finishing check, so the flag is reset even when the
     * screen is closing. It hides both the spinner and the waveform before reporting the failure.
     */
    public final void resetLoadingState() {
        isLoadingAudio = false;
        if (isFinishing()) {
            return;
        }
        binding.loadingLayout.setVisibility(View.GONE);
        binding.waveformLayout.setVisibility(View.INVISIBLE);
        showTrimFailureDialog();
    }

    /**
     * The dialog cannot be dismissed with back or outside taps, so the OK button's
     * DialogClickListener is the only way out of it. Any exception from building or showing it is
     * printed and swallowed.
     */
    public final void showTrimFailureDialog() {
        try {
            if (isFinishing()) {
                return;
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.trim_failure_dialog_title)
                    .setMessage(R.string.trim_failure_dialog_message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(2, this))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the percentage into two stages. Up to 100% it scales the player volume from 0 to 1.
     * Above 100% the volume stays at 1 and LoudnessEnhancer adds gain in millibels at 300 per
     * 100%. For example, 150% gives value 1.5, volume 1 and a gain of (1.5 - 1) * 300 = 150 mB.
     * Negative input is floored to 0. Nothing happens unless both the player and the enhancer
     * exist.
     */
    public final void applyVolume(float percent) {
        float value = Math.max(percent / 100f, 0);
        if (mediaPlayer != null && loudnessEnhancer != null) {
            mediaPlayer.setVolume(Math.min(1f, value), Math.min(1f, value));
            try {
                loudnessEnhancer.setTargetGain((int) ((Math.max(1f, value) - 1f) * 300.0));
                if (!loudnessEnhancer.getEnabled()) {
                    loudnessEnhancer.setEnabled(true);
                }
            } catch (Exception e) {
                Log.e("PlayerManger", "Avery: setTargetGain ", e);
            }
        }
    }

    /**
     * Does nothing until the waveform is loaded. The completion listener is set again on every
     * start. Any exception is logged instead of propagating.
     */
    public final synchronized void playFrom(int startPosition) {
        try {
            if (isWaveformReady() && mediaPlayer != null) {
                // Re-arms the one-time jump over the selection used by the non-1 mode, so each new
                // start can skip the selection again.
                hasSeekedToEnd = false;
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(1, this));
                mediaPlayer.seekTo(startPosition);
                mediaPlayer.start();
                // Refreshes at once so the playhead and scroll follow the new position without
                // waiting for the next update.
                updateScrollAndPlayhead();
                updatePlayButtonIcon();
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
    }

    /**
     * While true, setTargetOffset is ignored and the scroll animation in updateScrollAndPlayhead
     * is skipped.
     */
    public boolean isDragging;
    /**
     * Waveform pixel at the left edge of the view. It eases toward targetOffset, or follows
     * scrollVelocity during a fling.
     */
    public int scrollOffset;
    public int targetOffset;
    /**
     * Fling speed. Each update moves the view by a thirtieth of it and cuts it by 80 toward zero.
     */
    public int scrollVelocity;
    /**
     * Selection bounds in waveform pixels at the current zoom, turned into milliseconds through
     * the waveform view.
     */
    public int startPixel;
    public int endPixel;
    public int viewWidth;
    /**
     * Resets the waveform's playback pixel to -1 and the play icon even when nothing was playing,
     * so it is safe to call from onPause.
     */
    public final synchronized void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        binding.waveformView.setPlayback(-1);
        updatePlayButtonIcon();
    }

    /**
     * Keeps a pixel inside 0..maxPixelOffset. For example, -5 becomes 0, and 1200 with a maximum
     * of 1000 becomes 1000.
     */
    public final int clampPixel(int pixel) {
        if (pixel < 0) {
            return 0;
        }
        return Math.min(pixel, maxPixelOffset);
    }

    /**
     * Makes sure that, outside mode 1, playback jumps from the selection start to its end only
     * once per playFrom call.
     */
    public boolean hasSeekedToEnd = false;
    /**
     * Runs one update step: moves the playhead, enforces the mode's playback rule, advances the
     * scroll animation and lays out the markers.
     */
    public final synchronized void updateScrollAndPlayhead() {
        int currentPixel = 0;

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            // Converts milliseconds to pixels as ms * sampleRate * zoomScale / (samplesPerFrame *
            // 1000), rounded by adding 0.5. For example, 2000 ms at 44100 Hz, scale 1.0 and 1024
            // samples per frame gives 88200000 / 1024000 = 86.13, which becomes 86.
            currentPixel = (int) (((double) currentPosition * 1.0 * binding.waveformView.sampleRate
                    * binding.waveformView.zoomScales[binding.waveformView.zoomIndex]
                    / (binding.waveformView.samplesPerFrame * 1000.0) + 0.5));
            binding.waveformView.setPlayback(currentPixel);
            // Asks the scroll to centre the playhead in the view, subject to the clamping in
            // setTargetOffset.
            setTargetOffset(currentPixel - (viewWidth / 2));

            // Mode 1 plays only the selection, so reaching the end pixel's time pauses playback.
            if (trimMode == 1) {
                if (currentPosition >= getEndMillis()) {
                    pausePlayback();
                }
            } else {
                // In the other mode, reaching the selection start jumps playback to the selection
                // end, skipping the selected part. If the position is already past the end, it
                // seeks to where it already is and only sets the flag.
                if (currentPosition >= getStartMillis() && !hasSeekedToEnd) {
                    if (currentPosition >= getEndMillis()) {
                        mediaPlayer.seekTo(currentPosition);
                    } else {
                        mediaPlayer.seekTo((int) getEndMillis());
                    }
                    hasSeekedToEnd = true;
                }
            }
        }

        updateTimeLabels();

        if (!isDragging) {
            // Fling branch. For example, velocity 500 moves 16 pixels and drops to 420, then moves
            // 14 pixels, and so on. Velocities within ±80 move one last step and stop.
            if (scrollVelocity != 0) {
                int step = scrollVelocity / 30;
                if (scrollVelocity > 80) {
                    scrollVelocity -= 80;
                } else if (scrollVelocity < -80) {
                    scrollVelocity += 80;
                } else {
                    scrollVelocity = 0;
                }
                scrollOffset += step;
                // Hitting either edge both clamps the offset and ends the fling, so the view does
                // not keep pressing against the bound.
                if (scrollOffset + (viewWidth / 2) > maxPixelOffset) {
                    scrollOffset = maxPixelOffset - viewWidth / 2;
                    scrollVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    scrollVelocity = 0;
                }
                // Keeps the ease target level with the fling, so the view does not spring back
                // when the fling ends.
                targetOffset = scrollOffset;
            } else {
                // Eases toward the target by a tenth of the gap, and by at least one pixel. For
                // example, a gap of 55 moves 5, a gap of 7 moves 1, and a gap of -25 moves -2.
                // Integer division makes gaps between 10 and 19 move exactly 1.
                int delta = targetOffset - scrollOffset;
                int step = 0;
                if (delta > 10) {
                    step = delta / 10;
                } else if (delta > 0) {
                    step = 1;
                } else if (delta < -10) {
                    step = delta / 10;
                } else if (delta < 0) {
                    step = -1;
                }
                scrollOffset += step;
            }
        }

        // The waveform draws from these public fields, so they must be set before invalidate.
        binding.waveformView.selectionStart = startPixel;
        binding.waveformView.selectionEnd = endPixel;
        binding.waveformView.offset = scrollOffset;
        binding.waveformView.invalidate();

        // Each marker is centred on its selection pixel relative to the scroll. The start marker
        // sits at the top and the end marker at the bottom of the waveform.
        int startMarkerLeft = (startPixel - scrollOffset) - binding.startMarkerView.getWidth() / 2;
        int endMarkerLeft = (endPixel - scrollOffset) - binding.endMarkerView.getWidth() / 2;
        FrameLayout.LayoutParams startParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        startParams.leftMargin = startMarkerLeft;
        startParams.topMargin = 0;
        binding.startMarkerView.setLayoutParams(startParams);

        FrameLayout.LayoutParams endParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endParams.leftMargin = endMarkerLeft;
        endParams.topMargin = binding.waveformView.getMeasuredHeight() - binding.endMarkerView.getHeight();
        binding.endMarkerView.setLayoutParams(endParams);
    }

    /**
     * Labels show only values that differ from the defaults of 100% and 1x. MessageFormat drops a
     * zero fraction, so 150.0 shows as "150%" and 1.5 as "1.5X". The fade icon is tinted with the
     * accent color when either fade duration is positive.
     */
    public final void updateVolumeAndSpeedLabels() {
        if (volumePercent != 100) {
            binding.tvFilterVolume.setVisibility(View.VISIBLE);
            binding.tvFilterVolume.setText(MessageFormat.format("{0}%", volumePercent));
        } else {
            binding.tvFilterVolume.setVisibility(View.INVISIBLE);
        }
        if (speedRatio != 1) {
            binding.tvFilterSpeed.setVisibility(View.VISIBLE);
            binding.tvFilterSpeed.setText(MessageFormat.format("{0}X", speedRatio));
        } else {
            binding.tvFilterSpeed.setVisibility(View.INVISIBLE);
        }
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_fade_24, null);
        if (fadeInDuration > 0 || fadeOutDuration > 0) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorAccent));
        }
        binding.tvFilterFade.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Last pixels written to the time labels. The value -1 forces the first write after a reset.
     */
    public int previousStartX;
    public int previousEndX;
    /**
     * Does nothing until the sound file reports frames. Marker labels are rewritten only when
     * their pixel has changed.
     */
    public final void updateTimeLabels() {
        boolean isValid = false;

        if (soundFile != null && soundFile.getFrameCount() > 0) {
            isValid = true;
        }

        if (isValid) {
            if (startPixel != previousStartX) {
                String timeStart = formatTime(startPixel);
                if (!TextUtils.isEmpty(timeStart)) {
                    binding.startValueView.setText(timeStart);
                }
                previousStartX = startPixel;
            }

            if (endPixel != previousEndX) {
                String timeEnd = formatTime(endPixel);
                if (!TextUtils.isEmpty(timeEnd)) {
                    binding.endValueView.setText(timeEnd);
                }
                previousEndX = endPixel;
            }

            // Each time is truncated to a whole 100 ms, for example 12345 becomes 12300, so the
            // duration label shows tenths.
            int trimStartMillis = ((int) getStartMillis()) / 100 * 100;
            int trimEndMillis = ((int) getEndMillis()) / 100 * 100 ;
            int totalMillis = (binding.waveformView.pixelsToMillis(maxPixelOffset)) / 100 * 100;

            // Mode 1 shows the selection length. The other mode shows what remains without the
            // selection. For example, with a total of 60000, start 10000 and end 25000, mode 1
            // shows 15000 ms and the other mode shows 45000 ms.
            if (trimMode == 1) {
                binding.trimTotalDuration.setText(getString(R.string.trim_total_duration)
                        + " " + AppUtils.formatTimeTenths(trimEndMillis - trimStartMillis));
            } else {
                binding.trimTotalDuration.setText(getString(R.string.trim_total_duration)
                        + " " + AppUtils.formatTimeTenths(totalMillis - (trimEndMillis - trimStartMillis)));
            }
        }
    }

    /**
     * Returns -1 before the waveform is loaded. Callers that compare positions against it get that
     * value until loading finishes.
     */
    public final float getStartMillis() {
        if (isWaveformReady()) {
            return binding.waveformView.pixelsToMillis(startPixel);
        }
        return -1;
    }

    public final float getEndMillis() {
        if (isWaveformReady()) {
            return binding.waveformView.pixelsToMillis(endPixel);
        }
        return -1;
    }

    /**
     * Returns an empty string before loading, which updateTimeLabels treats as a reason to leave
     * the label unchanged.
     */
    public final String formatTime(int pixelIndex) {
        if (!isWaveformReady()) {
            return "";
        }
        int millis = binding.waveformView.pixelsToMillis(pixelIndex);
        return AppUtils.formatTimeTenths(millis);
    }

    public final boolean isWaveformReady() {
        return binding.waveformView.loaded;
    }

    /**
     * Picks a time step in seconds from the duration the waveform spans at the current zoom,
     * frameCount * samplesPerFrame / (sampleRate * scale). It returns 600 from 3600 s, 300 from
     * 1800 s, 60 from 300 s and 5 below that. For example, 2400 s gives 300.
     */
    public final int getTimeStepSeconds() {
        int[] frameCounts = binding.waveformView.frameCounts;
        int zoomIndex = binding.waveformView.zoomIndex;
        int frameCount = frameCounts[zoomIndex];
        double scale = binding.waveformView.zoomScales[zoomIndex];
        int totalSeconds = (int) ((double) frameCount * binding.waveformView.samplesPerFrame / (binding.waveformView.sampleRate * scale));

        if (totalSeconds / 3600 > 0) return 600;
        else if (totalSeconds / 1800 > 0) return 300;
        else if (totalSeconds / 300 > 0) return 60;
        else return 5;
    }

    /**
     * Assigned in onCreate only when every required view is found. Otherwise onCreate throws.
     */
    public TrimBinding binding;

    /**
     * Any of these leads to the failure dialog: no frames, or a sample rate or channel count that
     * is unreadable or not positive. Read errors are logged and leave the value at 0, which fails
     * the check.
     */
    public final void loadWaveform() {
        isLoadingAudio = false;
        if (isFinishing()) {
            return;
        }
        if (!(soundFile != null && soundFile.getFrameCount() > 0)) {
            resetLoadingState();
            return;
        }
        int sampleRate = 0;
        try {
            sampleRate = soundFile.getSampleRate();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        int channelCount = 0;
        try {
            channelCount = soundFile.getChannels();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        if (sampleRate <= 0 || channelCount <= 0) {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.waveformLayout.setVisibility(View.INVISIBLE);
            showTrimFailureDialog();
            return;
        }
        binding.loadingLayout.setVisibility(View.GONE);
        binding.waveformLayout.setVisibility(View.VISIBLE);
        binding.waveformView.setSoundFile(soundFile);
        binding.waveformView.density = screenDensity;
        binding.waveformView.timecodePaint.setTextSize((int) (screenDensity * 12.0F));
        binding.waveformView.invalidate();
        // The full waveform width at the current zoom. It bounds all scrolling and clamping.
        maxPixelOffset = binding.waveformView.frameCounts[binding.waveformView.zoomIndex];
        // Resets the label caches and all scroll and drag state so a new file starts at the left
        // edge.
        previousStartX = -1;
        previousEndX = -1;
        isDragging = false;
        scrollOffset = 0;
        targetOffset = 0;
        scrollVelocity = 0;
        Point screenSize = new Point();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        // The default selection is inset by 17% on each side, of the screen width for long
        // waveforms or of the waveform width for short ones. For example, a 1080-pixel screen
        // gives 183..897, and a 500-pixel waveform gives 85..415.
        if (maxPixelOffset > screenWidth) {
            startPixel = (int) (0.17f * screenWidth);
            endPixel = screenWidth - startPixel;
        } else {
            startPixel = (int) ((float) maxPixelOffset * 0.17f);
            endPixel = maxPixelOffset - startPixel;
        }
        StringBuilder infoText = new StringBuilder();
        String soundFileExtension = "";
        try {
            soundFileExtension = soundFile.getExtension();
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        // Falls back to the extension carried in the intent when the file reports none.
        if (TextUtils.isEmpty(soundFileExtension)) {
            soundFileExtension = audio.extension;
        }
        // Builds the info line from the extension, sample rate, channel count and duration, each
        // appended after its resource string.
        infoText.append(soundFileExtension);
        infoText.append(getString(R.string.audio_comma)).append(sampleRate);
        infoText.append(getString(R.string.audio_hz)).append(channelCount);
        infoText.append(getString(R.string.audio_kbps)).append(formatTime(maxPixelOffset));
        infoText.append(getString(R.string.audio_seconds));
        binding.infoView.setText(infoText.toString());
        updateScrollAndPlayhead();
    }

    /**
     * Chooses the icon from the live player state, so it is correct after any play, pause or
     * completion.
     */
    public final void updatePlayButtonIcon() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            binding.playView.setImageResource(R.drawable.ic_trim_pause_24);
        } else {
            binding.playView.setImageResource(R.drawable.ic_trim_play_24);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_trim, null, false);
        // Resolve every child view; the first missing one is reported by its resource name
        int missingId;
        // Labelled block: each failed lookup breaks out with missingId holding the ID that was not
        // found. The binding is created only after every lookup succeeds. The gl_* and progress
        // views are checked for presence but not passed to the binding.
        findViews:
        {
            missingId = R.id.btn_fade;
            ConstraintLayout btnFade = root.findViewById(missingId);
            if (btnFade == null) break findViews;
            missingId = R.id.btn_speed;
            ConstraintLayout btnSpeed = root.findViewById(missingId);
            if (btnSpeed == null) break findViews;
            missingId = R.id.btn_volume;
            ConstraintLayout btnVolume = root.findViewById(missingId);
            if (btnVolume == null) break findViews;
            missingId = R.id.end_marker_view;
            MarkerView endMarkerView = root.findViewById(missingId);
            if (endMarkerView == null) break findViews;
            missingId = R.id.end_minus_view;
            AppCompatImageView endMinusView = root.findViewById(missingId);
            if (endMinusView == null) break findViews;
            missingId = R.id.end_plus_view;
            AppCompatImageView endPlusView = root.findViewById(missingId);
            if (endPlusView == null) break findViews;
            missingId = R.id.end_value_view;
            TextView endValueView = root.findViewById(missingId);
            if (endValueView == null) break findViews;
            missingId = R.id.gl_fade;
            if (root.findViewById(missingId) == null) break findViews;
            missingId = R.id.gl_speed;
            if (root.findViewById(missingId) == null) break findViews;
            missingId = R.id.gl_volume;
            if (root.findViewById(missingId) == null) break findViews;
            missingId = R.id.info_view;
            TextView infoView = root.findViewById(missingId);
            if (infoView == null) break findViews;
            missingId = R.id.loading_layout;
            LinearLayout loadingLayout = root.findViewById(missingId);
            if (loadingLayout == null) break findViews;
            missingId = R.id.play_left_view;
            ImageView playLeftView = root.findViewById(missingId);
            if (playLeftView == null) break findViews;
            missingId = R.id.play_right_view;
            ImageView playRightView = root.findViewById(missingId);
            if (playRightView == null) break findViews;
            missingId = R.id.play_view;
            ImageView playView = root.findViewById(missingId);
            if (playView == null) break findViews;
            missingId = R.id.progress;
            if (root.findViewById(missingId) == null) break findViews;
            missingId = R.id.save;
            TextView saveView = root.findViewById(missingId);
            if (saveView == null) break findViews;
            missingId = R.id.start_marker_view;
            MarkerView startMarkerView = root.findViewById(missingId);
            if (startMarkerView == null) break findViews;
            missingId = R.id.start_minus_view;
            AppCompatImageView startMinusView = root.findViewById(missingId);
            if (startMinusView == null) break findViews;
            missingId = R.id.start_plus_view;
            AppCompatImageView startPlusView = root.findViewById(missingId);
            if (startPlusView == null) break findViews;
            missingId = R.id.start_value_view;
            TextView startValueView = root.findViewById(missingId);
            if (startValueView == null) break findViews;
            missingId = R.id.switch_trim_mode_1;
            LinearLayout switchTrimMode1 = root.findViewById(missingId);
            if (switchTrimMode1 == null) break findViews;
            missingId = R.id.switch_trim_mode_1_icon;
            AppCompatImageView switchTrimMode1Icon = root.findViewById(missingId);
            if (switchTrimMode1Icon == null) break findViews;
            missingId = R.id.switch_trim_mode_1_text;
            AppCompatTextView switchTrimMode1Text = root.findViewById(missingId);
            if (switchTrimMode1Text == null) break findViews;
            missingId = R.id.switch_trim_mode_2;
            LinearLayout switchTrimMode2 = root.findViewById(missingId);
            if (switchTrimMode2 == null) break findViews;
            missingId = R.id.switch_trim_mode_2_icon;
            AppCompatImageView switchTrimMode2Icon = root.findViewById(missingId);
            if (switchTrimMode2Icon == null) break findViews;
            missingId = R.id.switch_trim_mode_2_text;
            AppCompatTextView switchTrimMode2Text = root.findViewById(missingId);
            if (switchTrimMode2Text == null) break findViews;
            missingId = R.id.title_view;
            TextView titleView = root.findViewById(missingId);
            if (titleView == null) break findViews;
            missingId = R.id.toolbar;
            Toolbar toolbar = root.findViewById(missingId);
            if (toolbar == null) break findViews;
            missingId = R.id.trim_total_duration;
            TextView trimTotalDuration = root.findViewById(missingId);
            if (trimTotalDuration == null) break findViews;
            missingId = R.id.tv_filter_fade;
            AppCompatTextView tvFilterFade = root.findViewById(missingId);
            if (tvFilterFade == null) break findViews;
            missingId = R.id.tv_filter_speed;
            AppCompatTextView tvFilterSpeed = root.findViewById(missingId);
            if (tvFilterSpeed == null) break findViews;
            missingId = R.id.tv_filter_volume;
            AppCompatTextView tvFilterVolume = root.findViewById(missingId);
            if (tvFilterVolume == null) break findViews;
            missingId = R.id.waveform_layout;
            FrameLayout waveformLayout = root.findViewById(missingId);
            if (waveformLayout == null) break findViews;
            missingId = R.id.waveform_view;
            WaveformView1 waveformView = root.findViewById(missingId);
            if (waveformView == null) break findViews;
            binding = new TrimBinding((LinearLayout) root, btnFade, btnSpeed, btnVolume, endMarkerView,
                    endMinusView, endPlusView, endValueView, infoView, loadingLayout, playLeftView,
                    playRightView, playView, saveView, startMarkerView, startMinusView, startPlusView,
                    startValueView, switchTrimMode1, switchTrimMode1Icon, switchTrimMode1Text,
                    switchTrimMode2, switchTrimMode2Icon, switchTrimMode2Text, titleView, toolbar,
                    trimTotalDuration, tvFilterFade, tvFilterSpeed, tvFilterVolume, waveformLayout,
                    waveformView);
        }
        // The null binding means a lookup failed, and the exception names that view's resource.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(missingId)));
        }
        setContentView(root);
        mainHandler = new Handler(Looper.getMainLooper());
        // The player is created before any handler can call playFrom, so the null checks only see
        // null after onDestroy.
        mediaPlayer = new MediaPlayer();
        binding.switchTrimMode1.setOnClickListener(new TrimClickHandler(TrimActivity.this, 1));
        binding.switchTrimMode2.setOnClickListener(new TrimClickHandler(TrimActivity.this, 8));
        // Overwritten by setTrimMode(1) below, which sets mask 1.
        binding.waveformView.setColorMask(2);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.density;
        maxPixelOffset = 0;
        previousStartX = -1;
        previousEndX = -1;
        // Marker and waveform events come back to this activity as MarkerListener and
        // WaveformListener.
        binding.waveformView.setListener(this);
        binding.startMarkerView.setListener(this);
        binding.endMarkerView.setListener(this);
        // Runs with maxPixelOffset 0 and no sound file, so it only places the markers and skips
        // the time labels.
        updateScrollAndPlayhead();
        setTrimMode(1);
        updatePlayButtonIcon();
        binding.saveView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 9));
        binding.startMinusView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 10));
        binding.startMinusView.setOnLongClickListener(new TrimLongClickHandler(TrimActivity.this, 1));
        binding.startPlusView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 11));
        binding.startPlusView.setOnLongClickListener(new TrimLongClickHandler(TrimActivity.this, 2));
        binding.endMinusView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 12));
        binding.endMinusView.setOnLongClickListener(new TrimLongClickHandler(TrimActivity.this, 3));
        binding.endPlusView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 13));
        binding.endPlusView.setOnLongClickListener(new TrimLongClickHandler(TrimActivity.this, 0));
        binding.playLeftView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 2));
        binding.playView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 3));
        binding.playRightView.setOnClickListener(new TrimClickHandler(TrimActivity.this, 4));
        binding.btnVolume.setOnClickListener(new TrimClickHandler(TrimActivity.this, 5));
        binding.btnFade.setOnClickListener(new TrimClickHandler(TrimActivity.this, 6));
        binding.btnSpeed.setOnClickListener(new TrimClickHandler(TrimActivity.this, 7));
        if (getIntent() != null) {
            audio = (Audio) getIntent().getSerializableExtra("AUDIO");
            // A missing extra or an empty path closes the screen.
            if (audio == null || TextUtils.isEmpty(audio.path)) {
                finish();
            } else {
                binding.titleView.setText(audio.name);
                // The flag stops a second load while one is running. It is cleared by loadWaveform
                // or resetLoadingState.
                if (!isLoadingAudio) {
                    isLoadingAudio = true;
                    audioPath = audio.path;
                    soundFile = null;
                    // Shows placeholder zero values until the file is loaded.
                    binding.startValueView.setText(AppUtils.formatTimeTenths(0L));
                    binding.endValueView.setText(AppUtils.formatTimeTenths(0L));
                    String trackDetails = audio.extension + getString(R.string.audio_comma)
                            + 0 + getString(R.string.audio_hz)
                            + 0 + getString(R.string.audio_kbps)
                            + AppUtils.formatTime(0) + getString(R.string.audio_seconds);
                    binding.infoView.setText(trackDetails);
                    binding.waveformView.setDuration(audio.duration);
                    binding.loadingLayout.setVisibility(View.VISIBLE);
                    binding.waveformLayout.setVisibility(View.INVISIBLE);
                    binding.loadingLayout.setVisibility(View.VISIBLE);
                    audioFile = new File(audioPath);
                    // The loader gets this activity, so it can fill soundFile and the
                    // loading-state fields that loadWaveform and resetLoadingState read.
                    SoundFileLoader soundFileLoader = new SoundFileLoader(1, this);
                    soundFileLoader.start();
                }
            }
        } else {
            finish();
        }
        // finish() does not stop this method, so the toolbar is still set up when the screen is
        // closing.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(new TrimClickHandler(TrimActivity.this, 0));
    }

    /**
     * Waveform width in pixels at the current zoom. It stays 0 until loadWaveform runs.
     */
    public int maxPixelOffset;

    @Override
    public final void onDestroy() {
        // After release the field is nulled, so the null checks in playback methods skip the
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        soundFile = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops audio whenever the screen leaves the foreground.
        pausePlayback();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The volume, speed and fade labels are rebuilt from the current field values each time
        // the screen resumes.
        updateVolumeAndSpeedLabels();
    }
}
