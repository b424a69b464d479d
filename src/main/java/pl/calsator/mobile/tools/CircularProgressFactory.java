/*
 * Builds ring-shaped progress drawables that all share one look: a ring width taken from a
 * dimension resource, a light gray outline, the caller's color on both ring and center, and an
 * inner circle at 90% scale. The two-argument form also sets the progress, which it takes as a
 * whole percentage.
 */
package pl.calsator.mobile.tools;

import android.content.Context;

import pl.calsator.mobile.view.CircularProgressDrawable;
import pl.calsator.spanish.R;

public class CircularProgressFactory
{
    private Context context;

    public CircularProgressFactory(Context context)
    {
        this.context = context;
    }

    public CircularProgressDrawable getProgressDrawable(int color)
    {

        return new CircularProgressDrawable.Builder()
                .setRingWidth(context.getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
                .setOutlineColor(context.getResources().getColor(R.color.light_gray))
                .setRingColor(color)
                .setCenterColor(color)
                .setInnerCircleScale(0.9f)
                .create();
    }


    public CircularProgressDrawable getProgressDrawable(int color, int progress)
    {

        CircularProgressDrawable d = new CircularProgressDrawable.Builder()
                .setRingWidth(context.getResources().getDimensionPixelSize(R.dimen.drawable_ring_size))
                .setOutlineColor(context.getResources().getColor(R.color.light_gray))
                .setRingColor(color)
                .setCenterColor(color)
                .setInnerCircleScale(0.9f)
                .create();

        // Progress arrives as 0-100 and becomes a fraction, so 75 gives 0.75f. The float cast
        // comes before the division so integer division does not truncate 75/100 to 0.
        d.setProgress( ((float) progress/100));

        return d;
    }

}
