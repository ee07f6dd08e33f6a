/*
 * Draws an audio waveform, one column per frame at the current zoom, with a highlighted selection,
 * a playhead line, selection borders and m:ss time labels. setSoundFile must run before drawing:
 * it smooths the per-frame gains, derives the scale, floor and range that scaledGain uses to map a
 * gain into 0..1, and builds four zoom levels, picking one from the measured width. onDraw walks
 * the visible columns starting at offset and chooses each column's gain by the zoom factor.
 * Touches reach the scale and gesture detectors first; drags and short taps then write into the
 * TrimActivity given as listener, and each draw calls back into that activity while it is still
 * scrolling or playing.
 */
package com.dalreren.audioeidtbox.views.waveform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dalreren.audioeidtbox.R;
import com.dalreren.audioeidtbox.activity.TrimActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import audio.SoundFile;

import waveform.WaveformGestureListener;
import waveform.WaveformListener;
import waveform.WaveformScaleListener;

/**
 * 显示音频波形的视图，支持多个缩放级别、选区和播放位置的绘制。
 */
public class WaveformView1 extends View {

    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public WaveformListener listener;
    public SoundFile soundFile;

    /**
     * Keys are compared with the current time in seconds during drawing.
     */
    public final TreeMap<Double, Object> segments; // 片段

    public int[] frameCounts;       // 每个缩放级别对应的波形总宽度
    public float[] zoomScales;         // 每个缩放级别的比例
    public int zoomIndex;              // 当前缩放级别
    public int sampleRate;
    public int samplesPerFrame;

    public int offset;             // 当前水平偏移
    public int selectionStart;     // 拖拽进入点
    public int selectionEnd;       // 拖拽结束点
    /**
     * -1 until setPlayback is called; it is compared with each drawn column's frame, so it marks
     * no column while offset is non-negative.
     */
    public int playbackPosition;   // 播放进度

    public float scale; // 比例
    public float density;
    /**
     * startGain, gainScale and gainOffset are set by setSoundFile and passed to scaledGain as
     * floor, scale and range.
     */
    public float startGain;
    public float gainScale;
    public float gainOffset;
    /**
     * Each unit holds back 100 px from the bar height, and it also sets the top of the borders and
     * the label baseline (heightScale * 12).
     */
    public float heightScale;

    public boolean loaded;

    public final Paint selectedPaint;    // 选中画笔
    public final Paint unselectedPaint;  // 未选中画笔
    public final Paint unselectedBackgroundPaint; // 未选中灰色画笔
    public final Paint borderPaint;      // 左 右边框画笔
    public final Paint playbackPaint;
    public final Paint timecodePaint;    // 时间刻度画笔


    public WaveformView1(Context context, AttributeSet attrs) {
        super(context,attrs);
        setFocusable(false);

        // 创建各种画笔实例
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(false);
        selectedPaint.setColor(getResources().getColor(R.color.waveform_selected));

        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setColor(getResources().getColor(R.color.waveform_unselected));

        unselectedBackgroundPaint = new Paint();
        unselectedBackgroundPaint.setAntiAlias(false);
        unselectedBackgroundPaint.setColor(getResources().getColor(R.color.waveform_unselected_bkgnd_overlay));

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(1.5f);
        borderPaint.setColor(getResources().getColor(R.color.selection_border));

        playbackPaint = new Paint();
        playbackPaint.setAntiAlias(false);
        playbackPaint.setStrokeWidth(3f);
        playbackPaint.setColor(getResources().getColor(R.color.playback_indicator));

        timecodePaint = new Paint();
        timecodePaint.setTextSize(12);
        timecodePaint.setAntiAlias(true);
        timecodePaint.setColor(getResources().getColor(R.color.timecode));

        // 初始化手势检测器
        gestureDetector = new GestureDetector(context, new WaveformGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context,new WaveformScaleListener(this));

        // 设置初始状态
        soundFile = null;
        frameCounts = null;
        offset = 0;
        playbackPosition = -1;
        selectionStart = 0;
        selectionEnd = 0;
        heightScale = 1.0f;
        loaded = false;

        // 初始化片段
        segments = new TreeMap<>();


    }

    public  void  setListener(WaveformListener listener){
        this.listener = listener;
    }

    /**
     * Reads getMeasuredWidth, so it needs the view measured first; before that the width is 0 and
     * the first zoom table is always chosen.
     */
    public void setSoundFile(SoundFile soundFile){
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = this.soundFile.getSamplesPerFrame();

        int numFrames = this.soundFile.getFrameCount();//帧数

        float gain;
        float maxGain = 1.0f;

        // First pass: the largest smoothed gain, starting from 1. Above 255, gainScale brings it
        // down to 255; a peak of 510 gives 0.5.
        for( int i = 0; i < numFrames; i++) {
            gain = computeGain(i, numFrames, this.soundFile.getFrameGains());
            if (gain > maxGain) {
                maxGain = gain;
            }
        }
        gainScale = 1.0f;
        if (maxGain > 255.0) {
            gainScale = 255 / maxGain;
        }

        // Second pass: a histogram of scaled gains clamped to 0..255, one bucket per integer
        // value.
        int[] gainBuckets = new int[256];
        float maxSmoothedGain = 0.0f;
        //找高低增益
        for( int i = 0; i<numFrames; i++){
            int smoothedGain = (int) (computeGain(i,numFrames, this.soundFile.getFrameGains())*gainScale);
            if(smoothedGain < 0 ){
                smoothedGain = 0;
            }
            if(smoothedGain >255){
                smoothedGain = 255;
            }
            if (smoothedGain > maxSmoothedGain) {
                maxSmoothedGain = smoothedGain;
            }
            gainBuckets[smoothedGain]++;
        }

        // 最低 5% 帧所覆盖的增益作为下限
        startGain = 0;
        int lowCount = 0;
        // Integer division sets the threshold: with 1000 frames, buckets are added until at least
        // 50 frames are covered, and startGain ends one past the last bucket added; with fewer
        // than 20 frames the threshold is 0 and startGain stays 0.
        while (startGain < 255.0f && lowCount < numFrames / 20) {
            lowCount += gainBuckets[(int) startGain];
            startGain = startGain + 1.0f;
        }
        // 最高 1% 帧所覆盖的增益作为上限
        float endGain = maxSmoothedGain;
        int highCount = 0;
        // Walks down from the largest gain until numFrames / 100 frames are covered, stopping once
        // it reaches 2.
        while (endGain > 2.0f && highCount < numFrames / 100) {
            highCount += gainBuckets[(int) endGain];
            endGain = endGain - 1.0f;
        }
        // scaledGain divides by this range, mapping startGain to 0 and endGain to 1.
        gainOffset = endGain - startGain;

        // 设置各缩放级别
        frameCounts = new int[4];
        zoomScales = new float[4];
        // If the view is narrower than the frame count, levels 0.3, 1, 2 and 3 are offered and 0.3
        // is chosen; otherwise 1 to 4.
        if(getMeasuredWidth()/(float)numFrames < 1.0f) {
            frameCounts[0] = Math.round(numFrames * 0.3f);
            zoomScales[0] = 0.3f;
            frameCounts[1] = numFrames;
            zoomScales[1] = 1.0f;
            frameCounts[2] = numFrames * 2;
            zoomScales[2] = 2.0f;
            frameCounts[3] = numFrames * 3;
            zoomScales[3] = 3.0f;
            zoomIndex = 0;
        }else{
            frameCounts[0] = numFrames;
            zoomScales[0] = 1.0f;
            frameCounts[1] = numFrames * 2;
            zoomScales[1] = 2.0f;
            frameCounts[2] = numFrames * 3;
            zoomScales[2] = 3.0f;
            frameCounts[3] = numFrames * 4;
            zoomScales[3] = 4.0f;
            zoomIndex = 0;
            // The test reads the level chosen in the previous pass, so the loop ends one level
            // past the widest that fits, capped at 3. Example: width 1000 and 600 frames give
            // counts 600, 1200, 1800, 2400; level 0 fits, so index 1 (1200 columns) is chosen.
            for (int i = 0; i< 4 && frameCounts[zoomIndex] - getMeasuredWidth() <= 0; i++){
                zoomIndex = i;
            }
        }
        loaded = true;

    }
    public int getZoomLevel(){
        return zoomIndex;
    }

    /**
     * Not range-checked; it indexes the four-entry zoom arrays, so it must be 0..3, and offset is
     * left unchanged.
     */
    public void setZoomLevel(int zoomLevel){
        this.zoomIndex = zoomLevel;
    }

    // maskIndex 为 1 时突出选中区域，否则突出未选中区域
    public void setColorMask(int maskIndex){
        // Only the paint colors change; they apply from the next draw.
        if(maskIndex==1){
            unselectedPaint.setColor(Color.parseColor("#88cccccc"));
            selectedPaint.setColor(Color.parseColor("#FFFFFF"));
        }else{
            selectedPaint.setColor(Color.parseColor("#88cccccc"));
            unselectedPaint.setColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Converts a column count to milliseconds at the current zoom, rounded to nearest. Example:
     * 1024 samples per frame at 44100 Hz and zoom 1 turn 100 columns into 2322 ms.
     */
    public final int pixelsToMillis(final int pixelsCount) {
        double zoom = zoomScales[zoomIndex];
        return (int) (samplesPerFrame * 1000.0 * pixelsCount / (sampleRate * zoom) + 0.5);
    }

    public final int secondsToPixels(final double time) {
        // Inverse of pixelsToMillis for a time in seconds, rounded the same way.
        return (int) (zoomScales[zoomIndex] * time * sampleRate / samplesPerFrame + 0.5);
    }

    //设置播放位置
    public void setPlayback(int pos){
        // Compared with each column's frame number in onDraw.
        playbackPosition = pos;
    }

    public void setSegments(List<Object> segmentList){

        if(segmentList!=null){
            Iterator<Object> iterator = segmentList.iterator();
            if (iterator.hasNext()) {
                Objects.requireNonNull(iterator.next());
                throw null;
            }
        }
    }
    public void setDuration(long duration) {
    }


    /**
     * 获取当前水平偏移。
     */
    public  int getOffset(){
        return offset;
    }

    public int getStart(){
        return selectionStart;
    }
    public int getEnd(){
        return selectionEnd;
    }

    //*********************************************************
    //绘制逻辑部分
    //*********************************************************

    //根据画笔来绘制view
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(soundFile==null) return;
        canvas.drawColor(getResources().getColor(R.color.waveform_bg));
        int measureWidth = getMeasuredWidth();// 视图宽度
        int measureHeight = getMeasuredHeight();
        // Columns left in the waveform after offset, capped at the view width; the rest of the
        // width is filled with background after the loop.
        int columnCount = this.frameCounts[zoomIndex] - offset;
        int centerY = measureHeight / 2;
        if (columnCount > measureWidth) {
            columnCount = measureWidth;
        }
        // Example for the seconds per column below: 1024 samples per frame at 44100 Hz and zoom 1
        // give about 0.0232 s.
        double zoom = zoomScales[zoomIndex];
        // 每个像素对应的秒数
        double secondsPerPixel = 1.0 * samplesPerFrame / (sampleRate * zoom);
        boolean fineTicks = secondsPerPixel > 0.02;
        double time = offset * secondsPerPixel;
        int lastSecond = (int) time;
        double durationSeconds = soundFile.getDurationSeconds();
        double timecodeInterval = 15.0;
        if (durationSeconds < 15.0) {
            timecodeInterval = 1.0;
        }
        // 保证相邻时间刻度至少相隔 50 像素
        int multiplier = 1;
        // The first pass multiplies by 1, later ones by 2, 3 and so on. Example: at 0.0232 s per
        // column, 1 s spans 43 px, so the interval grows to 2 s (86 px).
        while (timecodeInterval / secondsPerPixel < 50.0) {
            timecodeInterval *= multiplier;
            multiplier++;
        }
        // Computed before the column loop so the label loop below prints a label only where a new
        // interval begins after the left edge.
        int lastTimecode = (int) (time / timecodeInterval);
        int pixel = 0;
        while (pixel < columnCount) {
            time += secondsPerPixel;
            int second = (int) time;
            if (second != lastSecond) {
                if (fineTicks) {
                    int tick = second % 5;
                }
            }
            int frame = pixel + offset;
            // The selection is half-open in frame columns: selectionStart is included and
            // selectionEnd is excluded.
            Paint paint = (frame >= selectionStart && frame < selectionEnd) ? selectedPaint : unselectedPaint;
            if (segments != null && !segments.isEmpty() && segments.ceilingKey(time) != null) {
                Objects.requireNonNull(segments.get(segments.ceilingKey(time)));
            }

            // The gray overlay is drawn before the bar so the bar stays on top of it.
            if (frame < selectionStart || frame >= selectionEnd) {
                float x = (float) pixel;
                canvas.drawLine(x, 0.0f, x, (float) measureHeight, unselectedBackgroundPaint);
            }
            float zoomScale = this.zoomScales[this.zoomIndex];
            float gain;
            if (zoomScale == 1.0) {
                gain = scaledGain(frame, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset);
            } else if (zoomScale < 1.0) {
                // Below zoom 1 a column covers several frames; example: at 0.3, column 10 averages
                // frames 33 and 34.
                int index = (int) (frame / zoomScale);
                gain = (scaledGain(index, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)
                        + scaledGain(index + 1, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)) * 0.5f;
            } else {
                // Only columns on or just after a multiple of step get a gain. Example with step
                // 3: column 6 averages frames 1 and 2, column 7 shows frame 2, column 8 gets 0.
                int step = (int) zoomScale;
                // Column 0 is handled apart because the averaging branch would ask for frame -1.
                if (frame == 0) {
                    gain = scaledGain(0, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset) * 0.5f;
                } else if (frame == 1) {
                    gain = scaledGain(0, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset);
                } else if (frame % step != 0) {
                    int previous = frame - 1;
                    gain = previous % step == 0
                            ? scaledGain(previous / step, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)
                            : 0.0f;
                } else {
                    int index = frame / step;
                    gain = (scaledGain(index - 1, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)
                            + scaledGain(index, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)) * 0.5f;
                }
            }
            // gain is in 0..1, and heightScale * 100 px is held back from the bar. Example: height
            // 400 and heightScale 1 give a half-height of at most 150.
            int halfBarHeight = (int) ((getMeasuredHeight() - this.heightScale * 100.0f) * gain / 2.0f);

            float x = (float) pixel;
            // The bottom end is one pixel lower, so a zero gain still draws a short line at the
            // center.
            canvas.drawLine(x, (float) (centerY - halfBarHeight), x, (float) (centerY + 1 + halfBarHeight), paint);
            // The playhead is drawn over the bar in its column.
            if (frame == playbackPosition) {
                canvas.drawLine(x, 0.0f, x, (float) measureHeight, playbackPaint);
            }
            pixel++;
            lastSecond = second;
        }
        for (int column = columnCount; column < measureWidth; column++) {
            float x = (float) column;
            canvas.drawLine(x, 0.0f, x, (float) measureHeight, unselectedBackgroundPaint);
        }
        // The +0.5 centers each border on its column; both borders start at heightScale and run to
        // the bottom.
        float startX = selectionStart - this.offset + 0.5f;
        float bottom = (float) measureHeight;
        canvas.drawLine(startX, heightScale, startX, bottom, borderPaint);
        float endX = selectionEnd - this.offset + 0.5f;
        canvas.drawLine(endX, heightScale, endX, bottom, borderPaint);
        double labelTime = this.offset * secondsPerPixel;
        int labelPixel = 0;
        while (labelPixel < columnCount) {
            // labelPixel is advanced before use, so a label is centered on the first column whose
            // time falls in a new interval. Example: 75 s prints 1:15 and 65 s prints 1:05.
            labelPixel++;
            labelTime += secondsPerPixel;
            int seconds = (int) labelTime;
            int timecode = (int) (labelTime / timecodeInterval);
            if (timecode != lastTimecode) {
                String minutesText = "" + seconds / 60;
                int remainder = seconds % 60;
                String secondsText = "" + remainder;
                if (remainder < 10) {
                    secondsText = "0" + secondsText;
                }
                String label = minutesText + ":" + secondsText;
                canvas.drawText(label, (float) labelPixel - (float) (timecodePaint.measureText(label) * 0.5), (int) (heightScale * 12.0f), timecodePaint);
                lastTimecode = timecode;
            }
        }

        // Each draw refreshes the activity's view width and, while target and current scroll
        // differ, the player is playing or the scroll velocity is nonzero, calls
        // updateScrollAndPlayhead again.
        if (listener != null) {
            TrimActivity activity = (TrimActivity) listener;
            activity.viewWidth = activity.binding.waveformView.getMeasuredWidth();
            if (activity.targetOffset != activity.scrollOffset || (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) || activity.scrollVelocity != 0) {
                activity.updateScrollAndPlayhead();
            }
        }

    }

    /**
     * Subtracts the floor and divides by the range, clamping to 0..1. Example: smoothed gain 100,
     * scale 1, floor 20 and range 160 give 0.5.
     */
    public static float scaledGain(int index, int numFrames, int[] frameGains, float gainScale, float minGain, float gainOffset) {
        float gain = (computeGain(index, numFrames, frameGains) * gainScale - minGain) / gainOffset;
        if (gain < 0.0F) {
            gain = 0.0F;
        }

        if (gain > 1.0F) {
            gain = 1.0F;
        }

        return gain;
    }

    // 对相邻帧的增益取平均做平滑
    public static float computeGain(int i, int numFrames, int[] frameGains) {
        // Only the upper end of i is clamped, so i must be non-negative. Example: gains 3, 6, 9 at
        // index 1 give 6; the first and last frames average two values, and a single frame is used
        // as is.
        float gain;
        int frameIndex = Math.min(i, numFrames - 1);
        if(numFrames<2){
            gain = frameGains[frameIndex];
        }else if(frameIndex == 0){
            gain = frameGains[0] / 2.0f + frameGains[1] / 2.0f;
        }else if(frameIndex == numFrames - 1){
            gain = frameGains[numFrames -2] / 2.0f + frameGains[numFrames -1] / 2.0f;
        }else{
            gain = frameGains[frameIndex -1] / 3.0f
                    + (frameGains[frameIndex] / 3.0f)
                    + frameGains[frameIndex + 1] / 3.0f;
        }
        return gain;
    }


    /**
     * Every event reaches the scale detector; if the gesture detector consumes it, the drag and
     * tap handling below is skipped. The listener must already be the TrimActivity, since each
     * branch casts it.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                TrimActivity activity = (TrimActivity) listener;
                // The starting scroll and time are saved so moves can offset from them and release
                // can tell a tap from a drag.
                activity.isDragging = true;
                activity.touchStartX = x;
                activity.touchInitialOffset = activity.scrollOffset;
                activity.scrollVelocity = 0;
                activity.touchStartTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP: {
                TrimActivity activity = (TrimActivity) listener;
                activity.isDragging = false;
                // Makes the target match the current scroll, so the target check in onDraw no
                // longer calls updateScrollAndPlayhead for it.
                activity.targetOffset = activity.scrollOffset;
                // 短按视为点击，在对应位置播放或跳转
                if (System.currentTimeMillis() - activity.touchStartTime < 300L) {
                    // A release within 300 ms counts as a tap on the content column under the
                    // press point (touchStartX + scrollOffset), converted to milliseconds.
                    int clickMillis = activity.binding.waveformView.pixelsToMillis((int) (activity.touchStartX + activity.scrollOffset));
                    // In trimMode 1 a tap acts only inside the start to end range, otherwise only
                    // at or beyond its ends; a playing player seeks, a stopped one starts through
                    // playFrom.
                    if (activity.trimMode == 1) {
                        if (!(clickMillis >= activity.getStartMillis()) || !(clickMillis <= activity.getEndMillis())) {
                            return true;
                        }
                        MediaPlayer player = activity.mediaPlayer;
                        if (player != null && player.isPlaying()) {
                            activity.mediaPlayer.seekTo(clickMillis);
                            return true;
                        }
                    } else {
                        if (!(clickMillis <= activity.getStartMillis()) && !(clickMillis >= activity.getEndMillis())) {
                            return true;
                        }
                        MediaPlayer player = activity.mediaPlayer;
                        if (player != null && player.isPlaying()) {
                            activity.mediaPlayer.seekTo(clickMillis);
                            return true;
                        }
                    }
                    activity.playFrom(clickMillis);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                TrimActivity activity = (TrimActivity) listener;
                float initialOffset = activity.touchInitialOffset;
                // The content follows the finger: moving right lowers the offset, which is clamped
                // through clampPixel.
                activity.scrollOffset = activity.clampPixel((int) (activity.touchStartX - x + initialOffset));
                activity.updateScrollAndPlayhead();
                break;
            }
        }
        return true;
    }

}
