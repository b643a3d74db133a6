/*
 * Feeds down and up events in pixels of a 300x600 view with halfWidth 0.5 to TouchInput, and
 * checks the swipe choices and tapped hand slots that result.
 */
package game;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touches in pixels of a 300x600 view become swipes and taps on hand slots. */
@RunWith(RobolectricTestRunner.class)
public class TouchInputTest {
    private final TouchInput input = new TouchInput();

    @Before
    public void view() {
        CardSize.screenWidth = 300;
        CardSize.screenHeight = 600;
        CardSize.halfWidth = 0.5f;
        Geometry.setAspect(0.5f);
        // The statics outlast each test, so leftover drags and any unpolled tap are cleared first.
        TouchInput.dragRight = 0;
        TouchInput.dragLeft = 0;
        TouchInput.pollCardIndex();
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        input.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        input.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void swipesOfAThirdOfTheWidthAnswerThePrompt() {
        // Moving from 100 to 190 px is 0.3 view units, under the 1/3 needed; the next 20 px raise
        // it to about 0.37, which gives 1 and clears the drag.
        drag(100, 300, 190, 300);
        assertEquals(0, TouchInput.pollChoice());
        assertEquals(0.3f, TouchInput.dragRight, 1e-4f);
        drag(190, 300, 210, 300);
        assertEquals(1, TouchInput.pollChoice());
        assertEquals(0, TouchInput.pollChoice());
        drag(250, 100, 50, 100);
        assertEquals(2, TouchInput.pollChoice());
        assertEquals(1 / 3f, TouchInput.startX, 1e-4f);
        assertEquals(2 / 3f, TouchInput.touchY, 1e-4f);
    }

    @Test
    public void tapsOnTheBottomRowPickTheSlotUnderThem() {
        // At 70, 590 px, x is about -0.27 and y about -0.97, below -0.75, so the slot is
        // floor((-3.2+4)/2) = 0.
        drag(70, 590, 70, 590);
        assertEquals(0, TouchInput.pollCardIndex());
        assertEquals(-1, TouchInput.pollCardIndex());
        drag(240, 560, 241, 561);
        assertEquals(3, TouchInput.pollCardIndex());
        // Here y is -0.67, above the hand row; below it x -0.43 gives slot -1; a 50 px move, about
        // 0.17 units, is more than half a card's width, so it is no tap.
        drag(150, 500, 150, 500);
        assertEquals(-1, TouchInput.pollCardIndex());
        drag(20, 590, 20, 590);
        assertEquals(-1, TouchInput.pollCardIndex());
        drag(70, 590, 120, 590);
        assertEquals(-1, TouchInput.pollCardIndex());
    }
}
