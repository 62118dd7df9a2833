/*
 * Draws a barcode-scanner viewfinder over the views beneath it: a dimmed layer with a clear
 * rounded 800-pixel square in the center, white corner brackets on that square, and a green line
 * sweeping up and down inside it. Each onDraw recomputes the square from the current size, draws
 * these layers, advances the line and schedules the next frame, so the view animates itself.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BarCodeOverlay extends View {
    private Paint framePaint;
    private Paint maskPaint;
    private RectF frameRect;
    private float lineY;
    private boolean directionDown = true;
    private Paint linePaint;

    private Paint textPaint;

    public BarCodeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(8f);
        framePaint.setAntiAlias(true);

        maskPaint = new Paint();
        // An ARGB color, a partly transparent black, so whatever is underneath stays visible but
        // darker outside the frame.
        maskPaint.setColor(Color.parseColor("#88000000"));

        linePaint = new Paint();
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        float frameSize = 800f;
        // Centers a fixed 800-pixel square; a 1080x1920 view gives left 140, top 560, right 940,
        // bottom 1360.
        float left = (width - frameSize) / 2;
        float top = (height - frameSize) / 2;
        float right = left + frameSize;
        float bottom = top + frameSize;
        frameRect = new RectF(left, top, right, bottom);

        int saveCount = canvas.save();

        Path path = new Path();
        path.addRect(0f, 0f, width, height, Path.Direction.CW);

        Path frameCut = new Path();
        frameCut.addRoundRect(frameRect, 20f, 20f, Path.Direction.CW);
        // Subtracting the rounded frame from the full-view rectangle leaves a hole, so the mask
        // darkens only the area outside the scan window.
        path.op(frameCut, Path.Op.DIFFERENCE);
        canvas.drawPath(path, maskPaint);
        canvas.restoreToCount(saveCount);

        framePaint.setStrokeWidth(8f);
        Path cornerPath = new Path();
        float corner = 20f;
        float line = 80f;

        // Each corner is a 60-pixel arm, a quarter arc of radius 20 and a second arm; each moveTo
        // starts a new sub-path, so the four brackets stay separate.
        cornerPath.moveTo(left + line, top);
        cornerPath.lineTo(left + corner, top);
        cornerPath.arcTo(new RectF(left, top, left + corner*2, top + corner*2), -90f, -90f);
        cornerPath.moveTo(left, top + line);
        cornerPath.lineTo(left, top + corner);

        cornerPath.moveTo(right - line, top);
        cornerPath.lineTo(right - corner, top);
        cornerPath.arcTo(new RectF(right - corner*2, top, right, top + corner*2), -90f, 90f);
        cornerPath.moveTo(right, top + corner);
        cornerPath.lineTo(right, top + line);

        cornerPath.moveTo(left, bottom - line);
        cornerPath.lineTo(left, bottom - corner);
        cornerPath.arcTo(new RectF(left, bottom - corner*2, left + corner*2, bottom), 180f, -90f);
        cornerPath.moveTo(left + corner, bottom);
        cornerPath.lineTo(left + line, bottom);

        cornerPath.moveTo(right, bottom - line);
        cornerPath.lineTo(right, bottom - corner);
        cornerPath.arcTo(new RectF(right - corner*2, bottom - corner*2, right, bottom), 0f, 90f);
        cornerPath.moveTo(right - corner, bottom);
        cornerPath.lineTo(right - line, bottom);

        canvas.drawPath(cornerPath, framePaint);

        // Zero means the line has not been placed yet, so the first frame starts it at the frame's
        // top edge.
        if (lineY == 0) {
            lineY = top;
        }
        canvas.drawLine(left + corner, lineY, right - corner, lineY, linePaint);

        // Moves 8 pixels per frame and reverses near the edges: from top 560 with bottom 1360 it
        // reaches 1352, turns, and falls to 568 before turning again.
        if (directionDown) {
            lineY += 8;
            if (lineY >= bottom - 10) directionDown = false;
        } else {
            lineY -= 8;
            if (lineY <= top + 10) directionDown = true;
        }
        // Asks for another draw in about 16 ms, roughly 60 frames per second, which keeps the line
        // moving.
        postInvalidateDelayed(16);
    }

    /**
     * Null until the first onDraw has run, then the rectangle from the latest draw.
     */
    public RectF getFrameRect() {
        return frameRect;
    }

}
