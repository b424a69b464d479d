package pl.calsator.mobile.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Ring-style progress: a full ring in the outline color, over it the progress part of the ring
 * from the top, clockwise, in the ring color, and a center disc at innerCircleScale of the room
 * inside the ring. Built with the Builder.
 */
public class CircularProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final Builder look;
    private float progress;

    private CircularProgressDrawable(Builder look) {
        this.look = look;
    }

    /**
     * Takes a fraction from 0 to 1 and redraws.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The ring is centered in the largest square that fits the bounds; the stroke runs along
        // the middle of the ring.
        float half = look.ringWidth / 2f;
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f - half;
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(look.ringWidth);
        paint.setColor(look.outlineColor);
        canvas.drawOval(ringBounds, paint);
        paint.setColor(look.ringColor);
        canvas.drawArc(ringBounds, -90, 360 * progress, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(look.centerColor);
        canvas.drawCircle(cx, cy, (radius - half) * look.innerCircleScale, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int ringWidth;
        private int outlineColor;
        private int ringColor;
        private int centerColor;
        private float innerCircleScale;

        public Builder setRingWidth(int ringWidth) {
            this.ringWidth = ringWidth;
            return this;
        }

        public Builder setOutlineColor(int outlineColor) {
            this.outlineColor = outlineColor;
            return this;
        }

        public Builder setRingColor(int ringColor) {
            this.ringColor = ringColor;
            return this;
        }

        public Builder setCenterColor(int centerColor) {
            this.centerColor = centerColor;
            return this;
        }

        public Builder setInnerCircleScale(float innerCircleScale) {
            this.innerCircleScale = innerCircleScale;
            return this;
        }

        public CircularProgressDrawable create() {
            return new CircularProgressDrawable(this);
        }
    }
}
