/*
 * Draws everything itself in onDraw with one reused Paint; each setter stores its value and calls
 * invalidate so the next draw picks it up. Colours start at 0, which is fully transparent, until
 * set.
 */
package com.games.gp.sdks.ad.channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * The download button of a feed ad: its background colour, a frame in the foreground colour and
 * its label in the text colour, size and typeface set on it.
 */
public class CustomProgressButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NativeResponse response;
    private String text = "";
    private int textColor;
    private float textSize = 36;
    private Typeface typeface = Typeface.DEFAULT;
    private int foregroundColor;
    private int backgroundColor;

    public CustomProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initWithResponse(NativeResponse response) {
        this.response = response;
        // Replaces the label with the fixed download text and asks for a redraw.
        text = "立即下载";
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        invalidate();
    }

    public void setTypeFace(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        invalidate();
    }

    /**
     * Stores the colour instead of calling super, so no View background is set; onDraw paints it
     * as a filled rectangle.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(foregroundColor);
        // A 4-pixel stroke is centred on its path, so insetting by 2 puts its outer edge on the
        // view's edge: for width 200 it covers 0-4 and 196-200.
        canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this centres the text vertically: height 100, ascent -33 and
        // descent 9 give a baseline of 62.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
