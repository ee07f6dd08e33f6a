/*
 * Draws a speed slider over the platform seek bar: a rounded gradient track, evenly spaced dots
 * with fixed speed labels under them, and a bubble above the thumb showing the current speed. The
 * constructor reads the colors and the value range, builds the paints, and reserves equal top and
 * bottom padding so the bubble and the tick text sit outside the track. onSizeChanged must run
 * before dots can be placed, because it computes the track center and dot spacing that onDraw
 * reads. The integer progress and the float speed are linked by speed = (minValue + progress) /
 * 10.
 */
package com.dalreren.audioeidtbox.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.blankj.utilcode.util.SizeUtils;

import attrs.SpeedSeekBarAttrs;

import listeners.ProgressChangeListener;

public class SpeedSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Speed shown in the bubble, in steps of 0.1; besides the constructor, only onProgressChanged
     * writes it, so any setProgress call after construction updates it through the listener.
     */
    public float customProgress;
    /**
     * minValue shifts progress before scaling: with minValue 5, progress 0 means speed 0.5.
     * maxValue is passed to setMax, so the top speed is (minValue + maxValue) / 10.
     */
    public int minValue;
    public int maxValue;


    public int trackStartColor;
    public int trackEndColor;

    public Paint trackPaint;// 块块
    public RectF trackRect;
    public int trackHeight;// 块块高
    public int trackCornerRadius;// 圆角半径

    public String[] tickLabels; // 刻度显示文字
    public Paint tickPaint;// 刻度文字画笔
    public float tickTextHeight;

    public int dotInset;// 小白点横向偏移距离
    public int dotRadius;// 小白点半径
    public Paint dotPaint;// 小白点画笔

    /**
     * trackStartX, trackCenterY and stepWidth are set only in onSizeChanged, and stay 0 until a
     * layout gives a positive content width.
     */
    public float trackStartX; // 第一个小白点 x 坐标
    public float trackCenterY;// 第一个小白点 y 坐标
    public float stepWidth;   // 每两个小白点之间的距离

    public Paint labelBackgroundPaint;// 拖动圆点上的进度数字背景
    public int labelPaddingH;
    public int labelPaddingV;
    public float labelTextHeight;
    public int labelRadius;
    public Paint labelPaint;// 拖动圆点上的进度数字

    public int minMeasuredHeight; // 组件最小高度

    public SpeedSeekBar(Context context, AttributeSet attr) {
        super(context, attr);
        // 获取属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attr, SpeedSeekBarAttrs.styleable, 0, 0);
        // 滑块起点颜色
        trackStartColor = typedArray.getColor(3, 0xff496cf0);
        // 滑块结束颜色
        trackEndColor = typedArray.getColor(0, 0xffff337c);
        // 滑块对应的最小值
        minValue = typedArray.getInt(2, 0);
        // 滑块对应的最大值
        maxValue = typedArray.getInt(1, 100);
        // 底层的seekBar的最大值
        setMax(maxValue);
        // 默认进度1.0
        setCustomProgress(1.0F);
        // Set directly because the seek bar listener is registered only at the end of the
        // constructor, so the setProgress inside setCustomProgress above never reaches
        // onProgressChanged.
        customProgress = 1.0F;

        typedArray.recycle();
        // 滑块高度
        trackHeight = SizeUtils.dp2px(20);
        // 滑块圆角半径
        trackCornerRadius = SizeUtils.dp2px(20);
        trackPaint = new Paint();
        trackRect = new RectF();

        // 小白点半径
        dotRadius = SizeUtils.dp2px(2);
        // 小白点偏离边缘的距离
        dotInset = SizeUtils.dp2px(7);
        dotPaint = new Paint();
        // 小白点颜色
        dotPaint.setColor(0x80ffffff);

        // 需要展示出来的刻度数字
        tickLabels = new String[]{"0.5", "1.0", "1.5", "2.0"};
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 文字颜色
        tickPaint.setColor(0xdeffffff);
        // 文字大小
        tickPaint.setTextSize(SizeUtils.applyDimension(10, TypedValue.COMPLEX_UNIT_SP));
        // 刻度数字与小白点最小距离
        int tickMarginTop = SizeUtils.dp2px(8);
        // 计算刻度数字的高度
        Paint.FontMetrics fontMetrics = tickPaint.getFontMetrics();
        tickTextHeight = fontMetrics.bottom - fontMetrics.top;

        labelBackgroundPaint = new Paint();
        labelBackgroundPaint.setColor(0x1fffffff);
        // 滑块上方进度数字背景 垂直内边距
        labelPaddingV = SizeUtils.dp2px(2);
        // 滑块上方进度数字背景 水平内边距
        labelPaddingH = SizeUtils.dp2px(6);
        // 滑块上方进度数字背景，圆角半径
        labelRadius = SizeUtils.dp2px(9);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 拖动的时候滑块上方显示的进度数字颜色
        labelPaint.setColor(0xdeffffff);
        // 拖动的时候滑块上方显示的进度数字大小
        labelPaint.setTextSize(SizeUtils.applyDimension(12, TypedValue.COMPLEX_UNIT_SP));
        // 拖动的时候滑块上方显示的进度数字，设置加粗
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // 拖动的时候滑块上方显示的进度数字，距离滑块的间隔
        int labelMarginBottom = SizeUtils.dp2px(10);
        // 计算高度
        Paint.FontMetrics labelFontMetrics = labelPaint.getFontMetrics();
        labelTextHeight = labelFontMetrics.bottom - labelFontMetrics.top;

        // 计算控件的最小高度 (刻度和滑块开始到底部结束)
        minMeasuredHeight = Math.round(
                // 滑块上的进度数字高度(进度+数字背景垂直方向内边距)
                labelTextHeight + labelPaddingV * 2
                        // 进度数字背景与滑块间距
                        + labelMarginBottom
                        // 滑块高度
                        + trackHeight
                        // 滑块与刻度数字距离
                        + tickMarginTop
                        // 刻度数字高度（这个高度已经包括上下内边距了）
                        + tickTextHeight);

        // 计算内边距的高度
        int paddingV = Math.round(labelTextHeight + labelPaddingV * 2 + labelMarginBottom);
        // Top and bottom padding both equal the bubble block, so the track is centered in the
        // content area while the bubble draws in the top padding and the tick text near the
        // bottom; the horizontal padding keeps its existing values.
        setPadding(getPaddingLeft(), paddingV, getPaddingRight(), paddingV);
        // 注册滑块监听事件
        setOnSeekBarChangeListener(this);
    }

    // 空实现，不保存监听器
    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {

    }

    // 当前倍速值
    public float getCustomProgress() {
        return customProgress;
    }
    /**
     * The gradient is rebuilt on every draw from the current padding and width, so it follows size
     * changes without extra state; it runs diagonally from the start edge at the track top to the
     * end edge at the track bottom.
     */
    public final void drawTrack(Canvas canvas) {
        canvas.save();
        float trackRight = getWidth() - getPaddingEnd();
        // 画笔的上下两边
        float top = trackCenterY - trackHeight / 2F;
        float bottom = trackCenterY + trackHeight / 2F;
        // 线性渐变
        LinearGradient gradient = new LinearGradient(getPaddingStart(), top,
                trackRight, bottom,
                new int[]{trackStartColor, trackEndColor},
                null,
                Shader.TileMode.MIRROR);
        // 设置好画笔的渐变
        trackPaint.setShader(gradient);
        // 设置渐变的大小
        trackRect.set(getPaddingStart(), top,
                trackRight, bottom);
        // 画出来
        canvas.drawRoundRect(trackRect, trackCornerRadius, trackCornerRadius, trackPaint);
        canvas.restore();
    }

    public final void drawCurrentLabel(Canvas canvas) {
        Rect rect = getThumb().getBounds();
        String progressStr = String.valueOf(customProgress);
        float labelContentWidth = labelPaint.measureText(progressStr);
        // Thumb bounds are relative to the padded area shifted by the thumb offset, so adding
        // paddingStart and subtracting getThumbOffset gives the thumb center in view coordinates,
        // and half the text width centers the text on it. The bubble below starts at y 0 and is
        // one vertical padding taller than the text.
        float progressTextX = rect.centerX() + getPaddingStart() - getThumbOffset()
                - labelContentWidth / 2F;
        // 绘制背景
        canvas.drawRoundRect(progressTextX - labelPaddingH, 0,
                progressTextX + labelContentWidth + labelPaddingH,
                labelTextHeight + labelPaddingV,
                labelRadius, labelRadius, labelBackgroundPaint);
        // 文本按基线绘制，画布顶部为原点
        canvas.drawText(progressStr, progressTextX, (labelTextHeight * 2F) / 3F + labelPaddingV, labelPaint);
    }

    //绘制seekBar的底部点、文字、滑块最上层、底部文字
    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // With no labels nothing is drawn, not even the thumb, because super.onDraw is skipped
        // too.
        if (tickLabels == null || tickLabels.length == 0) {
            return;
        }
        // 绘制滑动槽
        drawTrack(canvas);

        // 绘制刻度点和刻度文字
        for (int i = 0; i < tickLabels.length; i++) {
            // Dot i sits stepWidth * i from the first dot. Example: content width 300 px, dotInset
            // 21 and dotRadius 6 give stepWidth (300 - 42 - 6) / 3 = 84.
            float tickCenterX = trackStartX + stepWidth * i;
            canvas.drawCircle(tickCenterX, trackCenterY, dotRadius, dotPaint);

            String tickLabel = tickLabels[i];
            float textX = tickCenterX - tickPaint.measureText(tickLabel) / 2F;
            // The baseline is two thirds of the line height above the view's bottom edge.
            canvas.drawText(tickLabel, textX, getHeight() - (tickTextHeight * 2F) / 3F, tickPaint);
        }
        // 绘制滑块最上面的进度文字
        drawCurrentLabel(canvas);


        // Called last so the seek bar's own progress drawable and thumb draw over the custom
        // track, dots and bubble.
        super.onDraw(canvas);
    }
    //确保seekBar总高度

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec changes: AT_MOST is raised to at least minMeasuredHeight, EXACTLY
        // is replaced by minMeasuredHeight, and UNSPECIFIED becomes AT_MOST minMeasuredHeight; the
        // seek bar then measures with the new spec.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (minMeasuredHeight > 0) {
            // 获取heightMeasureSpec 高度要求参数的模式（Any/Exactly/At most）
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            // 根据不同模式计算出相应的 heightMeasureSpec
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.max(height, minMeasuredHeight);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(minMeasuredHeight, MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(minMeasuredHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 滑块展示数字
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 进度值换算为倍速
        customProgress = (minValue + progress) * 1.0F / 10F;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    //计算seekbar滑块的距离seekbar头尾的距离
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth > 0 && tickLabels != null && tickLabels.length != 0) {
            // 第一个点的位置
            float firstDotX = getPaddingStart() + dotInset;
            // The first dot is inset by dotInset plus half a dot radius from the padded start, and
            // the spacing formula leaves the same inset at the end, so the last dot mirrors the
            // first.
            trackStartX = firstDotX + dotRadius / 2F;
            // 圆点y坐标
            trackCenterY = getPaddingTop() + contentHeight / 2F;
            // 每个圆点间距：(控件的宽度-滑块距离左右的距离-圆点半径)/最后一个值的下标
            stepWidth = (contentWidth * 1F - dotInset * 2 - dotRadius) / (tickLabels.length - 1);
        }
    }

    public void setCustomProgress(float customProgress){
        if(customProgress<0) return;
        // seekbar的进度不能超标
        int progress = (int)(customProgress * 10 - minValue);
        // Inverse of onProgressChanged. Example: 1.5 with minValue 0 gives progress 15; the cast
        // truncates, the result is clamped to 0..maxValue, and negative speeds return early.
        setProgress(Math.min(Math.max(progress,0),maxValue));
    }
}
