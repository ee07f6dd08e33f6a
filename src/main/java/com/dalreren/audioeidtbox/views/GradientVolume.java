/*
 * Draws a volume meter as a row of 50 bars that grow taller from left to right, labelled "0%" over
 * the first bar and "500%" over the last. onDraw moves the origin to the bottom edge and draws
 * every bar upward with negative y. It first paints all bars grey as a scale, then repaints the
 * first volumeLevel bars with a blue-to-pink gradient. onMeasure fits the bar width and gap to the
 * measured width, and setVolumePercent sets how many bars are lit.
 */
package com.dalreren.audioeidtbox.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class GradientVolume extends View {

    public Paint barPaint;
    public Paint textPaint;
    public Paint gradientPaint;

    public Rect barRect;
    public Rect clipRect;

    /**
     * Number of lit bars, equal to percent / 10, so each bar stands for ten percent.
     */
    public int volumeLevel;
    public int barWidth;
    /**
     * Set when the percent is exactly 0, in which case drawBars paints nothing.
     */
    public boolean muted;

    public int barGap = 6;
    public int textPadding;
    /**
     * Reset to 0 in onDraw before drawBars, so each frame counts its lit bars afresh.
     */
    public int drawnCount;

    public final String maxLabel = "500%";
    public final int heightStep = 2; // 缩放
    /**
     * The bars are 6, 8, … 104 px tall, stepping by heightStep. That makes (104 - 6) / 2 + 1 = 50
     * bars, matching the 50 used in onMeasure.
     */
    public final int firstBarHeight = 6;
    // 总刻度高度
    public final int barHeight = 104;

    public GradientVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 12;
        textPadding = SizeUtils.dp2px(3);
        // 刻度数字画笔
        textPaint = new Paint();
        textPaint.setColor(0xff767699); // 刻度数字的字体颜色
        textPaint.setTextSize(SizeUtils.dp2px(10));
        gradientPaint = new Paint();
        barPaint = new Paint();
        barPaint.setColor(0xff4b4b61); // 刻度背景色
        // 顶点坐标
        barRect = new Rect();
        clipRect = new Rect();
    }

    /**
     * 添加刻度线, 不论设置如何缩放, 总刻度设计数量为50
     *
     * @param canvas 画布
     */
    public final void drawScale(Canvas canvas) {
        canvas.save();
        int scaleStartX = 0;
        int scaleEndX = barWidth;
        int scaleY = firstBarHeight;
        while (scaleY <= barHeight) {
            // The rect spans y from -scaleY up to 0 because, after onDraw's translate, the origin
            // sits on the bottom edge.
            clipRect.set(scaleStartX, -scaleY, scaleEndX, 0);
            // 绘制上面的scale
            canvas.drawRect(clipRect, barPaint);
            if (scaleY == firstBarHeight) {
                canvas.drawText("0%", scaleStartX, -scaleY - 2 * textPadding, textPaint);
            }
            if (scaleY == barHeight) {
                // Pulls the "500%" label left by its own width, then right by 2 * textPadding, so
                // it ends near the last bar instead of running off the right edge.
                canvas.drawText(maxLabel, scaleStartX - textPaint.measureText(maxLabel) + 2 * textPadding, -scaleY - 2 * textPadding, textPaint);
            }
            scaleStartX = scaleStartX + barWidth + barGap;
            scaleEndX = scaleStartX + barWidth;
            scaleY = scaleY + heightStep;
        }
        canvas.restore();
    }

    /**
     * 绘制刻度, volumeLevel控制刻度在setVolumePercent()
     *
     * @param canvas 画布
     * @see GradientVolume#setVolumePercent(int)
     */
    public final void drawBars(Canvas canvas) {
        canvas.save();
        int barStartX = 0;
        int barEndX = barWidth;
        int barY = firstBarHeight;
        while (barY <= barHeight) {
            if (muted) return;
            // Stops after volumeLevel bars: 35 percent gives 3 bars, and any level above 50 is
            // capped by the 50 bars the loop walks.
            if (drawnCount >= volumeLevel) break; // 控制刻度
            barRect.set(barStartX, -barY, barEndX, 0);
            canvas.drawRect(barRect, gradientPaint);
            // 已绘制的刻度
            drawnCount++;
            barStartX = barStartX + barWidth + barGap;
            barEndX = barStartX + barWidth;
            barY = barY + heightStep;
        }
        canvas.restore();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        gradientPaint.setShader(new LinearGradient(
                0,
                0,
                getWidth(),
                barHeight,
                new int[]{0xff496cf0, 0xffff337c},
                null,
                Shader.TileMode.MIRROR
        ));
        // Moves the origin to the bottom-left corner, so negative y values go upward from the
        // view's bottom edge.
        canvas.translate(0, getHeight());
        drawnCount = 0;
        drawScale(canvas);
        drawBars(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Each pass starts from the 12 px default, so a narrow or zero-width pass does not stick.
        barWidth = 12;
        // When 50 bars of the 12 px default would not fit, width / 55 leaves room for gaps. For
        // example, width 550 gives barWidth 10 and then barGap (550 - 500) / 49 = 1.
        if (barWidth * 50 >= width) {
            barWidth = width / 55;
        }
        // gap(刻度间隔)设置小于1转为1
        if (width >= barWidth * 50) {
            // For example, width 1090 keeps barWidth 12 and gives barGap (1090 - 600) / 49 = 10.
            barGap = (width - barWidth * 50) / 49;
            if (barGap == 0) {
                barGap = 1;
            }
        }
    }

    /**
     * 设置"刻度"数量, 即设置刻度长度百分比, 每个刻度代表10%
     *
     * @param percent 音量
     *                volumeLevel 刻度数量
     */
    public void setVolumePercent(int percent) {
        muted = percent == 0;
        // Integer division drops the remainder: 99 percent lights 9 bars, and 5 percent lights
        // none even though muted stays false.
        volumeLevel = percent / 10;
        invalidate();
    }
}
