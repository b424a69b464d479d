/*
 * Robolectric tests of the custom views: pixel checks of CircularProgressDrawable, LevelItem and
 * MenuButton driven by attribute sets, and LetterEditText's check and reset. The shared activity
 * supplies the context and the green and red colors the asserts compare with.
 */
package pl.calsator.mobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pl.calsator.mobile.tools.CircularProgressFactory;
import pl.calsator.spanish.R;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Field initializers run in order, so the activity must be built before the color fields below
     * read from it.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final int green = activity.getColor(R.color.green);
    private final int red = activity.getColor(R.color.red);

    /**
     * Native graphics mode makes the canvas really paint, so getPixel returns drawn colors.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ringAt75PercentDrawsThreeQuartersFromTheTop() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        CircularProgressDrawable ring = new CircularProgressFactory(activity).getProgressDrawable(green, 75);
        ring.setBounds(0, 0, 100, 100);
        ring.draw(new Canvas(bitmap));

        // The ring (6px) runs at radius 44 to 50; the disc fills 0.9 of the 44 inside it.
        assertEquals(green, bitmap.getPixel(83, 17));  // top right
        // draw gives a half width of 3 and a radius of 50 - 3 = 47, so the stroke spans 44 to 50.
        // A 270 degree sweep clockwise from the top covers the right and the bottom, and (50, 97)
        // lies 47 from the center.
        assertEquals(green, bitmap.getPixel(50, 97));  // bottom
        // The sweep ends at the left, so the quarter from the left to the top shows only the
        // outline, and (17, 17) lies about 46.7 from the center.
        assertEquals(activity.getColor(R.color.light_gray), bitmap.getPixel(17, 17));  // top left
        assertEquals(green, bitmap.getPixel(50, 50));
        // (92, 50) lies 42 from the center. That is past the disc's radius of (47 - 3) × 0.9 =
        // 39.6 and short of the ring's inner edge at 44, so nothing is drawn there.
        assertEquals(0, bitmap.getPixel(92, 50));
    }

    @Test
    public void levelItemShowsItsAttributesAndTakesNewProgress() {
        LevelItem item = new LevelItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.levelTitle, "Verbs")
                .addAttribute(R.attr.levelProgress, "40")
                .addAttribute(R.attr.levelSubtitle, "Present tense").build());
        assertEquals("Verbs", text(item, R.id.mainText));
        assertEquals("Present tense", text(item, R.id.subText));
        assertEquals("40%", text(item, R.id.percent));
        assertTrue(((ImageView) item.findViewById(R.id.progress)).getDrawable() instanceof CircularProgressDrawable);

        item.setProgress(90);
        assertEquals("90%", text(item, R.id.percent));
    }

    @Test
    public void levelItemWithoutSubtitleCentersABiggerTitle() {
        // Only a title is set, so the subtitle is hidden and the title grows to 25 as getTextSize
        // reports it.
        LevelItem item = new LevelItem(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.levelTitle, "Verbs").build());
        assertEquals(View.GONE, item.findViewById(R.id.subText).getVisibility());
        assertEquals(25f, ((TextView) item.findViewById(R.id.mainText)).getTextSize(), 0.01f);
    }

    @Test
    public void menuButtonShowsItsAttributesAndForwardsTaps() {
        MenuButton button = menuButton("true");
        assertEquals("Dictionary", text(button, R.id.mainText));
        assertEquals("Words", text(button, R.id.subText));
        int[] clicks = countClicks(button);

        // Pressing dims the icon to alpha 200, releasing restores 255, and the full tap reaches
        // the listener once.
        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(200, ((ImageView) button.findViewById(R.id.ico)).getImageAlpha());
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(255, ((ImageView) button.findViewById(R.id.ico)).getImageAlpha());
        assertEquals(1, clicks[0]);

        button.setSubText("5 words");
        assertEquals("5 words", text(button, R.id.subText));
    }

    @Test
    public void disabledMenuButtonIsFadedAndSwallowsTaps() {
        // A disabled button is drawn at 0.3 alpha, and the same tap reaches no listener.
        MenuButton button = menuButton("false");
        int[] clicks = countClicks(button);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(0.3f, button.getAlpha(), 0.001f);
        assertEquals(0, clicks[0]);
    }

    @Test
    public void letterBoxChecksIgnoringCaseAndResets() {
        LetterEditText box = new LetterEditText(activity);
        box.setLetter("ñ");
        box.setText("Ñ");
        assertTrue(box.showCorrectLetter());
        assertEquals(green, box.getCurrentTextColor());
        assertFalse(box.isEnabled());

        box.resetState();
        assertEquals("", box.getText().toString());
        // n is a different letter from ñ, not a case variant, so the check fails, turns the text
        // red and replaces the entry with the expected letter.
        box.setText("n");
        assertFalse(box.showCorrectLetter());
        assertEquals(red, box.getCurrentTextColor());
        assertEquals("ñ", box.getText().toString());
    }

    private MenuButton menuButton(String enabled) {
        MenuButton button = new MenuButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.menuIcon, "@drawable/ic_dictionary")
                .addAttribute(R.attr.menuEnabled, enabled)
                .addAttribute(R.attr.menuSubtitle, "Words")
                .addAttribute(R.attr.menuTitle, "Dictionary").build());
        // Attaching to the window and then idling the main looper lets queued layout and setup
        // work finish before the asserts.
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    private static int[] countClicks(MenuButton button) {
        int[] clicks = {0};
        // A one-element array serves as the counter because the lambda may only capture an
        // effectively final local.
        button.setOnClickListener(view -> clicks[0]++);
        return clicks;
    }

    private static void touch(View view, int action) {
        // The touch lands at (1, 1) inside the view, with times of 0 and no meta state. Idling
        // afterwards runs any work the touch handling posted, such as the click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
