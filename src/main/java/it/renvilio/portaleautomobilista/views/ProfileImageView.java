/*
 * A custom View that draws a short text centred inside a stroked circle, both in the same color.
 * The five-argument constructor builds the two paints, and onDraw sizes the text from the canvas,
 * then draws the text and the circle on every pass.
 */
package it.renvilio.portaleautomobilista.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import it.renvilio.portaleautomobilista.R;
import it.renvilio.portaleautomobilista.util.FontManager;

public class ProfileImageView extends View {

    private Paint circlePaint;
    private Paint textPaint;
    private String text;
    private float strokeCircleWidth;

    public ProfileImageView(Context context) {
        super(context);
    }

    public ProfileImageView(Context context, String text, int color, float strokeCircleWidthPixels, float strokeTextWidthPixels) {
        super(context);
        this.text = text;
        // Both stroke widths are multiplied by display density, so the arguments act as
        // density-independent values; for example, 2 at density 3 becomes 6 px.
        this.strokeCircleWidth = strokeCircleWidthPixels * getResources().getDisplayMetrics().density;
        float strokeTextWidth = strokeTextWidthPixels * getResources().getDisplayMetrics().density;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeCircleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(strokeTextWidth);
        Typeface gothamRoundedMedium = FontManager.getTypeface(context.getString(R.string.font_name_gotham_rounded_medium), context);
        textPaint.setTypeface(gothamRoundedMedium);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // set text scale
        textPaint.setTextSize(canvas.getHeight() * 0.4f);
        // get coordinates
        int xPosCircleCenter = canvas.getWidth() / 2;
        // Subtracting the average of descent and the negative ascent centres the glyphs
        // vertically, and the baseline is then pushed down by the circle's stroke width.
        int yPosTextBaseline = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2) + strokeCircleWidth);

        // set circle radius
        float circleRadius = (canvas.getWidth() / 2) - strokeCircleWidth;

        canvas.drawText(text, xPosCircleCenter, yPosTextBaseline, textPaint);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, circleRadius, circlePaint);
    }
}
