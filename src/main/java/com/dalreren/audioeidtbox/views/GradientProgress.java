/*
 * Seek bar that paints its own track. It draws a rounded dark background across the full width and
 * a rounded gradient fill from startColor to endColor sized by progress. The base class then draws
 * the stock thumb on top, and the progress can be written as a percentage under the thumb. Colours
 * and the text flag come from SpeedSeekBarAttrs.gradientProgress, while the bar height and corner
 * radius are fixed in dp. The three RectF fields are reused on every draw rather than allocated
 * each time.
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
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.blankj.utilcode.util.SizeUtils;

import attrs.SpeedSeekBarAttrs;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GradientProgress extends AppCompatSeekBar {

    /** 进度条画笔（渐变） */
    public Paint progressPaint;

    /** 进度条背景画笔（未选中区域的画笔） */
    public Paint backgroundPaint;

    /** 滑块画笔 */
    public Paint thumbPaint;
    /**
     * Paint for the percentage label: anti-aliased 10 dp text in a translucent white.
     */
    public Paint textPaint;

    /** 颜色渐变起始点 */
    public int startColor = 0xff496cf0;

    /** 颜色渐变结束点 */
    public int endColor = 0xffff337c;

    /** 是否显示滑块下面的进度 */
    public boolean showText;

    /** 条高度 */
    public int barHeight;

    /** 圆角 */
    public int cornerRadius;

    // 进度条形的画布
    public RectF progressRect;
    // 整个进度条背景的画布
    public RectF backgroundRect;
    // 轮播滑块画布
    public RectF thumbRect;

    public GradientProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                SpeedSeekBarAttrs.gradientProgress,
                0, 0);
        // The indexes point into SpeedSeekBarAttrs.gradientProgress. Absent colours fall back to
        // the field defaults, and showText falls back to true.
        startColor = typedArray.getColor(2, 0xff496cf0);
        endColor = typedArray.getColor(0, 0xffff337c);
        showText = typedArray.getBoolean(1, true);
        // 资源的回收
        typedArray.recycle();

        // An 8 dp bar and a 6 dp radius, converted by SizeUtils so they scale with screen density.
        barHeight = SizeUtils.dp2px(8);
        cornerRadius = SizeUtils.dp2px(6);
        // 初始化画笔
        progressPaint = new Paint();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xff4b4b61);
        thumbPaint = new Paint();
        thumbPaint.setColor(0x80ffffff);
        textPaint = new Paint();
        textPaint.setColor(0xdeffffff); // 进度数字的 color
        textPaint.setTextSize(SizeUtils.dp2px(10));
        textPaint.setAntiAlias(true);
        // 初始化区域
        progressRect = new RectF();
        backgroundRect = new RectF();
        thumbRect = new RectF();
    }

    /**
     * 画出滑块
     *
     * @param canvas 画布
     * @param centerX  圆心横坐标
     */
    public final void drawThumb(Canvas canvas, int centerX) {
        // Draws an oval whose width and height are cornerRadius, centred at centerX on the view's
        // vertical middle.
        canvas.save();
        thumbRect.set(
                centerX - cornerRadius / 2,
                getHeight() / 2 - cornerRadius / 2,
                centerX + cornerRadius / 2,
                getHeight() / 2 + cornerRadius / 2
        );
        canvas.drawOval(thumbRect, thumbPaint);
        canvas.restore();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // draw
        int width = getWidth(); // 进度条宽度
        // The bar is barHeight tall, or the view's height if the view is shorter.
        int height = Math.min(getHeight(), barHeight); // 进度条高度
        // thumb的添加会使值向内收缩
        int indent = getThumbOffset();
        // 渐变画笔
        progressPaint.setShader(new LinearGradient(
                0,
                0,
                getWidth(),
                height,
                new int[]{startColor, endColor},
                null,
                Shader.TileMode.MIRROR
        ));
        // 每一单位进度对应的长度
        double unitWidth = new BigDecimal((double) width / getMax())
                .setScale(2, RoundingMode.HALF_UP)
                .doubleValue();
        // draw background
        canvas.save();
        // Both rects are centred on getHeight() / 2, so the track sits in the vertical middle of
        // the view.
        backgroundRect.set(
                0,
                getHeight() / 2 - height / 2,
                getWidth(),
                getHeight() / 2 + height / 2
        );
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.restore();
        // draw progress
        int fillWidth = (int) Math.ceil(getProgress() * unitWidth);
        canvas.save();
        // 设置进度条背景矩形cornerRadius为圆角
        progressRect.set(
                0,
                getHeight() / 2 - height / 2,
                fillWidth + indent,
                getHeight() / 2 + height / 2
        );
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        canvas.restore();
        // draw thumb
        if (getProgress() >= 100) {
            // At 100 or more, an extra oval is drawn at unitWidth * 100 plus the thumb offset.
            drawThumb(canvas, (int) Math.ceil(unitWidth * 100) + indent);
        }
        // draw tick-mark
        super.onDraw(canvas);
        if (showText) {
            // draw text
            Drawable thumb = getThumb();
            Rect rect = thumb.getBounds();
            // The label is centred on the thumb's horizontal centre, with its baseline on the
            // view's bottom edge.
            canvas.drawText(getProgress() + "%", rect.centerX() - textPaint.measureText(getProgress() + "%") / 2f, getHeight(), textPaint);
        }
    }
}
