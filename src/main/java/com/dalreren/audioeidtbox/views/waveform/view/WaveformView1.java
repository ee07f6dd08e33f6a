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

    public final TreeMap<Double, Object> segments; // 片段

    public int[] frameCounts;       // 每个缩放级别对应的波形总宽度
    public float[] zoomScales;         // 每个缩放级别的比例
    public int zoomIndex;              // 当前缩放级别
    public int sampleRate;
    public int samplesPerFrame;

    public int offset;             // 当前水平偏移
    public int start;              // 拖拽进入点
    public int end;                // 拖拽结束点
    public int playbackPosition;   // 播放进度

    public float scale; // 比例
    public float density;
    public float startGain;
    public float gainScale;
    public float gainOffset;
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
        Paint redPaint = new Paint();
        redPaint.setAntiAlias(false);
        redPaint.setColor(getResources().getColor(R.color.red_color));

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
        start = 0;
        end = 0;
        heightScale = 1.0f;
        loaded = false;

        // 初始化片段
        segments = new TreeMap<>();


    }

    public  void  setListener(WaveformListener listener){
        this.listener = listener;
    }

    /**
     * The zoom levels are chosen from getMeasuredWidth, which is 0 before measuring. A width of 0
     * always takes the branch that includes 0.3x.
     */
    public void setSoundFile(SoundFile soundFile){
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = this.soundFile.getSamplesPerFrame();

        int _numFrames = this.soundFile.getFrameCount();//帧数

        float gain;
        float maxGain = 1.0f;

        for( int i = 0; i < _numFrames; i++) {
            gain = computeGain(i, _numFrames, this.soundFile.getFrameGains());
            if (gain > maxGain) {
                maxGain = gain;
            }
        }
        // Scale down only when the smoothed peak exceeds 255, so every gain fits the 256 histogram
        // buckets below.
        gainScale = 1.0f;
        if (maxGain > 255.0) {
            gainScale = 255 / maxGain;
        }

        int[] gainBuckets = new int[256];
        float maxSmoothedGain = 0.0f;
        //找高低增益
        for( int i = 0; i<_numFrames; i++){
            // Clamped to 0..255 because the value indexes gainBuckets directly.
            int smoothedGain = (int) (computeGain(i,_numFrames, this.soundFile.getFrameGains())*gainScale);
            if(smoothedGain < 0 ){
                smoothedGain = 0;
            }
            if(smoothedGain >255){
                smoothedGain = 255;
            }
            float smoothedValue = smoothedGain;
            if (smoothedValue > maxSmoothedGain) {
                maxSmoothedGain = smoothedValue;
            }
            gainBuckets[smoothedGain]++;
        }

        // 最低 5% 帧所覆盖的增益作为下限
        startGain = 0;
        int lowCount = 0;
        // Example: 1000 frames means buckets are added until at least 50 frames are counted.
        // startGain ends one past the last bucket counted and never exceeds 255.
        while (startGain < 255.0f && lowCount < _numFrames / 20) {
            lowCount += gainBuckets[(int) startGain];
            startGain = startGain + 1.0f;
        }
        // 最高 1% 帧所覆盖的增益作为上限
        float endValue = maxSmoothedGain;
        int highCount = 0;
        // Example: 1000 frames stops after at least 10 frames from the top. The walk never goes
        // below 2.
        while (endValue > 2.0f && highCount < _numFrames / 100) {
            highCount += gainBuckets[(int) endValue];
            endValue = endValue - 1.0f;
        }
        // scaledGain divides by this range, mapping startGain to 0 and endValue to 1.
        gainOffset = endValue - startGain;

        // 设置各缩放级别
        frameCounts = new int[4];
        zoomScales = new float[4];
        // When there is less than one pixel per frame, a 0.3x level is offered. Example: 2000
        // frames in 1080 px gives widths 600, 2000, 4000 and 6000.
        if(getMeasuredWidth()/(float)_numFrames < 1.0f) {
            frameCounts[0] = Math.round(_numFrames * 0.3f);
            zoomScales[0] = 0.3f;
            frameCounts[1] = _numFrames;
            zoomScales[1] = 1.0f;
            frameCounts[2] = _numFrames * 2;
            zoomScales[2] = 2.0f;
            frameCounts[3] = _numFrames * 3;
            zoomScales[3] = 3.0f;
            zoomIndex = 0;
        }else{
            frameCounts[0] = _numFrames;
            zoomScales[0] = 1.0f;
            frameCounts[1] = _numFrames * 2;
            zoomScales[1] = 2.0f;
            frameCounts[2] = _numFrames * 3;
            zoomScales[2] = 3.0f;
            frameCounts[3] = _numFrames * 4;
            zoomScales[3] = 4.0f;
            zoomIndex = 0;
            // This picks the first level strictly wider than the view, capped at index 3. Example:
            // 400 frames in 1080 px gives widths 400, 800, 1200 and 1600, and the loop stops at
            // index 2 (1200).
            for (int i = 0; i< 4 && frameCounts[zoomIndex] - getMeasuredWidth() <= 0; i++){
                zoomIndex = i;
            }
        }
        loaded = true;

    }
    public int getZoomLevel(){
        return zoomIndex;
    }

    public void setZoomLevel(int zoomLevel){
        this.zoomIndex = zoomLevel;
    }

    // maskIndex 为 1 时突出选中区域，否则突出未选中区域
    public void setColorMask(int maskIndex){
        if(maskIndex==1){
            unselectedPaint.setColor(Color.parseColor("#88cccccc"));
            selectedPaint.setColor(Color.parseColor("#FFFFFF"));
        }else{
            selectedPaint.setColor(Color.parseColor("#88cccccc"));
            unselectedPaint.setColor(Color.parseColor("#FFFFFF"));
        }
    }

    public final int pixelsToMillis(final int pixelsCount) {
        double zoom = zoomScales[zoomIndex];
        // Example: 1024 samples per frame, 44100 Hz and zoom 1 turn 100 px into about 2322 ms. The
        // +0.5 rounds non-negative results to the nearest value.
        return (int) (samplesPerFrame * 1000.0 * pixelsCount / (sampleRate * zoom) + 0.5);
    }

    public final int secondsToPixels(final double time) {
        // Inverse of pixelsToMillis for a time in seconds, rounded the same way.
        return (int) (zoomScales[zoomIndex] * time * sampleRate / samplesPerFrame + 0.5);
    }

    //设置播放位置
    public void setPlayback(int pos){
        // This is compared with the frame of each drawn column. A value that matches no column,
        // such as the initial -1, draws no playhead.
        playbackPosition = pos;
    }

    public void setSegments(List<Object> segments1){

        if(segments1!=null){
            Iterator<Object> iterator = segments1.iterator();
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
        return start;
    }
    public int getEnd(){
        return end;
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
        int offset = this.offset;
        // Columns left to draw from the offset, capped at the view width.
        int numFrames2 = this.frameCounts[zoomIndex] - offset;
        int heightStart = measureHeight / 2;
        if (numFrames2 > measureWidth) {
            numFrames2 = measureWidth;
        }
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
        // The first pass multiplies by 1, so the interval grows as ×1, ×2, ×3 and so on. Example:
        // an interval of 1 s at 0.0232 s per pixel is 43 px, and after ×1 then ×2 it becomes 2 s,
        // about 86 px.
        while (timecodeInterval / secondsPerPixel < 50.0) {
            timecodeInterval *= multiplier;
            multiplier++;
        }
        int lastTimecode = (int) (time / timecodeInterval);
        int pixel = 0;
        while (pixel < numFrames2) {
            time += secondsPerPixel;
            int second = (int) time;
            if (second != lastSecond) {
                if (fineTicks) {
                    int tick = second % 5;
                }
            }
            int frame = pixel + offset;
            // The selection is half-open in frame columns: start is included and end is excluded.
            Paint paint = (frame >= start && frame < end) ? selectedPaint : unselectedPaint;
            TreeMap<Double, Object> treeMap = this.segments;
            if (treeMap != null && !treeMap.isEmpty() && treeMap.ceilingKey(time) != null) {
                Objects.requireNonNull(treeMap.get(treeMap.ceilingKey(time)));
            }

            if (frame < start || frame >= end) {
                float f2 = (float) pixel;
                canvas.drawLine(f2, 0.0f, f2, (float) measureHeight, unselectedBackgroundPaint);
            }
            float zoomScale = this.zoomScales[this.zoomIndex];
            double zoomValue = zoomScale;
            float f;
            // At zoom 1 there is one column per frame. Below 1, each column averages two source
            // frames near frame / zoom. Above 1, each frame spans step columns: a column on a
            // multiple averages frames index-1 and index, the column right after shows frame
            // previous/step, and the rest draw nothing. Example with step 3: frame 7 shows frame
            // 2, and frame 8 gets 0.
            if (zoomValue == 1.0) {
                f = scaledGain(frame, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset);
            } else if (zoomValue < 1.0) {
                int index = (int) (frame / zoomScale);
                f = (scaledGain(index, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)
                        + scaledGain(index + 1, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)) * 0.5f;
            } else {
                int step = (int) zoomScale;
                if (frame == 0) {
                    f = scaledGain(0, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset) * 0.5f;
                } else if (frame == 1) {
                    f = scaledGain(0, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset);
                } else if (frame % step != 0) {
                    int previous = frame - 1;
                    f = previous % step == 0
                            ? scaledGain(previous / step, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)
                            : 0.0f;
                } else {
                    int index = frame / step;
                    f = (scaledGain(index - 1, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)
                            + scaledGain(index, soundFile.getFrameCount(), soundFile.getFrameGains(), gainScale, startGain, gainOffset)) * 0.5f;
                }
            }
            // f is in 0..1, and heightScale * 100 px is held back from the bar. Example: height
            // 400 and heightScale 1 give a half-height of at most 150.
            int measuredHeight = (int) ((getMeasuredHeight() - this.heightScale * 100.0f) * f / 2.0f);

            float f1 = (float) pixel;
            // The +1 means a zero gain still draws a one-pixel line at the centre.
            canvas.drawLine(f1, (float) (heightStart - measuredHeight), f1, (float) (heightStart + 1 + measuredHeight), paint);
            if (frame == playbackPosition) {
                canvas.drawLine(f1, 0.0f, f1, (float) measureHeight, playbackPaint);
            }
            pixel++;
            lastSecond = second;
        }
        // Columns past the end of the waveform get the unselected overlay.
        for (int column = numFrames2; column < measureWidth; column++) {
            float f5 = (float) column;
            canvas.drawLine(f5, 0.0f, f5, (float) measureHeight, unselectedBackgroundPaint);
        }
        // The +0.5 centres the 1.5 px border on the pixel of the start column.
        float f6 = start - this.offset + 0.5f;
        float f7 = (float) measureHeight;
        canvas.drawLine(f6, heightScale, f6, f7, borderPaint);
        float f8 = end - this.offset + 0.5f;
        canvas.drawLine(f8, heightScale, f8, f7, borderPaint);
        double labelTime = this.offset * secondsPerPixel;
        int labelPixel = 0;
        while (labelPixel < numFrames2) {
            labelPixel++;
            labelTime += secondsPerPixel;
            int seconds = (int) labelTime;
            // A label is drawn each time the timecode interval bucket changes, formatted as m:ss.
            // For example, 75 s shows "1:15".
            int timecode = (int) (labelTime / timecodeInterval);
            if (timecode != lastTimecode) {
                String str = "" + seconds / 60;
                int remainder = seconds % 60;
                String str2 = "" + remainder;
                if (remainder < 10) {
                    str2 = "0" + str2;
                }
                String str3 = str + ":" + str2;
                canvas.drawText(str3, (float) labelPixel - (float) (timecodePaint.measureText(str3) * 0.5), (int) (heightScale * 12.0f), timecodePaint);
                lastTimecode = timecode;
            }
        }

        // Each draw pass calls updateScrollAndPlayhead while the scroll has not reached its
        // target, the player is playing, or a velocity remains. MarkerView relies on the viewWidth
        // refreshed here to centre markers.
        if (listener != null) {
            TrimActivity activity = (TrimActivity) listener;
            activity.viewWidth = activity.binding.waveformView.getMeasuredWidth();
            if (activity.targetOffset != activity.scrollOffset || (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) || activity.scrollVelocity != 0) {
                activity.updateScrollAndPlayhead();
            }
        }

    }

    /**
     * Maps a smoothed gain into 0..1. Example: gain 100, gainScale 1, minGain 20 and gainOffset
     * 160 give 0.5.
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
    public static float computeGain(int i, int _numFrames, int[] frameGains) {
        float gain;
        // Indices past the end clamp to the last frame, so the index + 1 reads in onDraw stay in
        // bounds at the end.
        int frameIndex = Math.min(i, _numFrames - 1);
        if(_numFrames<2){
            gain = frameGains[frameIndex];
        }else if(frameIndex == 0){
            gain = frameGains[0] / 2.0f + frameGains[1] / 2.0f;
        }else if(frameIndex == _numFrames - 1){
            gain = frameGains[_numFrames -2] / 2.0f + frameGains[_numFrames -1] / 2.0f;
        }else{
            gain = frameGains[frameIndex -1] / 3.0f
                    + (frameGains[frameIndex] / 3.0f)
                    + frameGains[frameIndex + 1] / 3.0f;
        }
        return gain;
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. If the gesture detector consumes one, the drag and
        // tap handling below is skipped.
        scaleDetector.onTouchEvent(event);
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                // listener must be a TrimActivity, or this cast throws.
                TrimActivity activity = (TrimActivity) listener;
                activity.isDragging = true;
                activity.lastValue = x;
                activity.unusedIntS = activity.scrollOffset;
                activity.scrollVelocity = 0;
                activity.lastTimeMillis = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP: {
                TrimActivity activity = (TrimActivity) listener;
                activity.isDragging = false;
                activity.targetOffset = activity.scrollOffset;
                // 短按视为点击，在对应位置播放或跳转
                if (System.currentTimeMillis() - activity.lastTimeMillis < 300L) {
                    int clickMillis = activity.binding.waveformView.pixelsToMillis((int) (activity.lastValue + activity.scrollOffset));
                    // In trim mode 1 only taps inside the selection act. Otherwise only taps at or
                    // beyond its edges act. A playing player seeks, and otherwise playback starts
                    // at the tapped time.
                    if (activity.trimMode == 1) {
                        float clickTime = clickMillis;
                        if (!(clickTime >= activity.getStartSeconds()) || !(clickTime <= activity.getEndSeconds())) {
                            return true;
                        }
                        MediaPlayer player = activity.mediaPlayer;
                        if (player != null && player.isPlaying()) {
                            activity.mediaPlayer.seekTo(clickMillis);
                            return true;
                        }
                    } else {
                        float clickTime = clickMillis;
                        if (!(clickTime <= activity.getStartSeconds()) && !(clickTime >= activity.getEndSeconds())) {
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
                float initialOffset = activity.unusedIntS;
                // The content follows the finger: moving right lowers the offset, which is clamped
                // through clampPixel.
                activity.scrollOffset = activity.clampPixel((int) (activity.lastValue - x + initialOffset));
                activity.updateScrollAndPlayhead();
                break;
            }
        }
        return true;
    }

}
