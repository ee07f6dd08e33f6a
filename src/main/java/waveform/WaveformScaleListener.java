package waveform;

import android.view.ScaleGestureDetector;

import com.dalreren.audioeidtbox.activity.TrimActivity;
import com.dalreren.audioeidtbox.views.waveform.view.WaveformView1;

/**
 * Pinch zoom of the waveform: every 40 px that the fingers spread or close steps one zoom level in
 * or out. The markers and the scroll offset are rescaled so the same times stay selected and the
 * view centre stays put.
 */
public final class WaveformScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final WaveformView1 view;
    public float initialSpan;

    public WaveformScaleListener(WaveformView1 view) {
        this.view = view;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        initialSpan = Math.abs(detector.getCurrentSpanX());
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float span = Math.abs(detector.getCurrentSpanX());
        if (span - initialSpan > 40) {
            zoom(1);
            initialSpan = span;
        } else if (span - initialSpan < -40) {
            zoom(-1);
            initialSpan = span;
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }

    public final void zoom(int step) {
        int level = view.getZoomLevel() + step;
        if (!view.loaded || level < 0 || level >= view.frameCounts.length) {
            return;
        }
        TrimActivity activity = (TrimActivity) view.listener;
        float factor = view.frameCounts[level] / (float) view.frameCounts[view.getZoomLevel()];
        int centre = activity.scrollOffset + activity.viewWidth / 2;
        view.setZoomLevel(level);
        activity.maxPixelOffset = view.frameCounts[level];
        activity.startPixel = (int) (activity.startPixel * factor);
        activity.endPixel = (int) (activity.endPixel * factor);
        activity.scrollOffset = Math.max(0, (int) (centre * factor) - activity.viewWidth / 2);
        activity.targetOffset = activity.scrollOffset;
        activity.updateScrollAndPlayhead();
    }
}
