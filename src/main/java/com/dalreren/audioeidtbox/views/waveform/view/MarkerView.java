/*
 * Makes a marker image draggable for the trim range by writing straight into the fields of the
 * TrimActivity set as its listener. A press records the raw screen x and both marker pixels, each
 * move offsets the dragged marker from those saved values, and release scrolls so that marker is
 * centered. Every event is consumed, so the view keeps receiving the moves and release of its own
 * gesture.
 */
package com.dalreren.audioeidtbox.views.waveform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.audioeidtbox.activity.TrimActivity;

import waveform.MarkerListener;

public class MarkerView extends AppCompatImageView {

    public MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    // Raw screen coordinates are used because the marker itself moves during the
                    // drag, which would shift view-local x.
                    float rawX = event.getRawX();
                    // The listener must be the TrimActivity; any other implementation fails this
                    // cast.
                    TrimActivity activity = (TrimActivity) listener;
                    activity.isDragging = true;
                    activity.touchStartX = rawX;
                    activity.touchInitialStartPixel = activity.startPixel;
                    activity.touchInitialEndPixel = activity.endPixel;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    float rawX = event.getRawX();
                    TrimActivity activity = (TrimActivity) listener;
                    float delta = rawX - activity.touchStartX;
                    // 拖动起点标记不超过终点，拖动终点标记不小于起点
                    if (this == activity.binding.startMarkerView) {
                        // Any marker other than the start marker is treated as the end marker.
                        activity.startPixel = Math.min(activity.clampPixel((int) (activity.touchInitialStartPixel + delta)), activity.endPixel);
                    } else {
                        activity.endPixel = Math.max(activity.clampPixel((int) (activity.touchInitialEndPixel + delta)), activity.startPixel);
                    }
                    activity.updateScrollAndPlayhead();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    TrimActivity activity = (TrimActivity) listener;
                    activity.isDragging = false;
                    // 松手后让对应标记居中
                    if (this == activity.binding.startMarkerView) {
                        // Example: startPixel 800 and viewWidth 400 give target offset 600, which
                        // puts the marker at the view center.
                        activity.setTargetOffset(activity.startPixel - activity.viewWidth / 2);
                        activity.updateScrollAndPlayhead();
                    } else {
                        activity.setTargetOffset(activity.endPixel - activity.viewWidth / 2);
                        activity.updateScrollAndPlayhead();
                    }
                }
                break;
        }
        return true;
    }

}
