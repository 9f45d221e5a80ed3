// Stand-in for the coupon view library (yyydjk CouponView, not served): draws the coupon edge of a view.
package yyydjk.com.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Paints semicircle notches along the top and bottom edges of its view and dashed lines along the
 * left and right edges. Sizes are in pixels; the defaults follow the view's density.
 */
public class CouponViewHelper {
    private final View view;
    private final Paint semicirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float semicircleGap;
    private float semicircleRadius;
    private int semicircleColor = Color.WHITE;
    private float dashLineLength;
    private float dashLineHeight;
    private float dashLineGap;
    private int dashLineColor = Color.WHITE;
    private int width;
    private int height;

    /**
     * The attrs and defStyle arguments are ignored in this stub, so sizes and colours set in
     * layout XML never take effect, and the fixed defaults below stay until a setter changes them.
     * The library's helper reads these values from the view's styled attributes instead.
     */
    public CouponViewHelper(View view, Context context, AttributeSet attrs, int defStyle) {
        this.view = view;
        semicircleGap = dp(context, 4);
        semicircleRadius = dp(context, 4);
        dashLineLength = dp(context, 10);
        dashLineHeight = dp(context, 1);
        dashLineGap = dp(context, 5);
        semicirclePaint.setStyle(Paint.Style.FILL);
        dashPaint.setStyle(Paint.Style.FILL);
        view.setWillNotDraw(false);
    }

    private static float dp(Context context, float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public void onSizeChanged(int w, int h) {
        width = w;
        height = h;
    }

    public void onDraw(Canvas canvas) {
        semicirclePaint.setColor(semicircleColor);
        dashPaint.setColor(dashLineColor);
        float step = semicircleGap + semicircleRadius * 2;
        if (step > 0 && semicircleRadius > 0) {
            int count = (int) ((width - semicircleGap) / step);
            float start = (width - count * step + semicircleGap) / 2 + semicircleRadius;
            for (int i = 0; i < count; i++) {
                float cx = start + i * step;
                canvas.drawCircle(cx, 0, semicircleRadius, semicirclePaint);
                canvas.drawCircle(cx, height, semicircleRadius, semicirclePaint);
            }
        }
        float dashStep = dashLineLength + dashLineGap;
        if (dashStep > 0 && dashLineLength > 0 && dashLineHeight > 0) {
            for (float y = dashLineGap; y + dashLineLength <= height; y += dashStep) {
                canvas.drawRect(0, y, dashLineHeight, y + dashLineLength, dashPaint);
                canvas.drawRect(width - dashLineHeight, y, width, y + dashLineLength, dashPaint);
            }
        }
    }

    public float getSemicircleGap() { return semicircleGap; }

    public void setSemicircleGap(float semicircleGap) { this.semicircleGap = semicircleGap; view.invalidate(); }

    public float getSemicircleRadius() { return semicircleRadius; }

    public void setSemicircleRadius(float semicircleRadius) { this.semicircleRadius = semicircleRadius; view.invalidate(); }

    public int getSemicircleColor() { return semicircleColor; }

    public void setSemicircleColor(int semicircleColor) { this.semicircleColor = semicircleColor; view.invalidate(); }

    public float getDashLineLength() { return dashLineLength; }

    public void setDashLineLength(float dashLineLength) { this.dashLineLength = dashLineLength; view.invalidate(); }

    public float getDashLineHeight() { return dashLineHeight; }

    public void setDashLineHeight(float dashLineHeight) { this.dashLineHeight = dashLineHeight; view.invalidate(); }

    public float getDashLineGap() { return dashLineGap; }

    public void setDashLineGap(float dashLineGap) { this.dashLineGap = dashLineGap; view.invalidate(); }

    public int getDashLineColor() { return dashLineColor; }

    public void setDashLineColor(int dashLineColor) { this.dashLineColor = dashLineColor; view.invalidate(); }
}
