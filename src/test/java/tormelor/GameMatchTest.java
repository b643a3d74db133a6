/*
 * Drives GameActivity and its GameRenderer by hand under Robolectric: the test calls
 * onSurfaceCreated and onDrawFrame itself with a do-nothing GL10 and sends touches to the GL view.
 * It checks dealing, card counts, round scoring, the saved result, the play-again prompt and the
 * back button's dialog; playToEnd reacts to the renderer's state numbers until state 15.
 */
package tormelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import app.solitaire.Card;
import app.solitaire.GameState;
import game.DatabaseHelper;
import game.GameRules;

/**
 * Two matches from the menu's start button: the test plays the GL host (a GL10 that draws
 * nothing) and the player, who swipes and taps through TouchInput.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMatchTest {
    /**
     * Every GL10 call returns null, so drawing does nothing; a GL10 method with a primitive result
     * would throw on that null.
     */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
    private GameRenderer renderer;
    private View view;

    @Test
    public void matchesPlayThroughToTheirEnd() {
        // A target of 1 keeps matches short, and the distinct bonus values let the checks below
        // tell basra (7), Jack basra (21) and most-cards (13) points apart.
        GameRules.targetValue = 1;
        GameRules.basraPoints = 7;
        GameRules.jackPoints = 21;
        GameRules.mostPoints = 13;
        // Saved as well as set, so a loadSettings call during start-up reads these values back
        // instead of the defaults.
        GameRules.saveSettings(RuntimeEnvironment.getApplication());
        MenueActivity menu = Robolectric.buildActivity(MenueActivity.class).setup().get();
        menu.findViewById(com.theedarkseraph.egybasra.R.id.btn_start).performClick();
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
        renderer = game.renderer;
        view = game.glView;
        // No GL thread runs here, so the surface callback is made by hand before the first frame.
        renderer.onSurfaceCreated(gl, null);

        playToEnd();
        GameState player = renderer.players[0];
        GameState computer = renderer.players[2];
        // The seat with the higher score must be the one reported as the winner, and with a target
        // of 1 the winner must have reached at least 1.
        assertEquals(player.score > computer.score, renderer.playerWon);
        assertTrue(Math.max(player.score, computer.score) >= 1);
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor row = db.rawQuery("SELECT pfinal, efinal, tscore FROM game", null);
        assertTrue(row.moveToFirst());
        assertEquals(player.score, row.getInt(0));
        assertEquals(computer.score, row.getInt(1));
        assertEquals(1, row.getInt(2));
        row.close();
        db.close();

        // the scribble leads through the interstitial to the play-again prompt
        drag(0.05f, 0.5f, 0.95f, 0.5f);
        drag(0.95f, 0.5f, 0.05f, 0.5f);
        drag(0.5f, 0.9f, 0.5f, 0.1f);
        drag(0.5f, 0.1f, 0.5f, 0.9f);
        // All four drags land before this one frame, which must leave the renderer at the
        // play-again prompt, state 16.
        renderer.onDrawFrame(gl);
        assertEquals(16, renderer.state);
        renderer.onDrawFrame(gl);
        // A right swipe, choice 1, answers the prompt; the next frame starts a new match with both
        // scores at zero.
        drag(0.1f, 0.5f, 0.9f, 0.5f);
        renderer.onDrawFrame(gl);
        assertEquals(0, player.score + computer.score);
        assertFalse(renderer.gameOver);

        // back leads there too
        playToEnd();
        // Back at the end of a match also opens the prompt, and a left swipe, choice 2, then ends
        // the screen.
        game.onBackPressed();
        assertEquals(16, renderer.state);
        renderer.onDrawFrame(gl);
        assertFalse(game.isFinishing());
        drag(0.9f, 0.5f, 0.1f, 0.5f);
        renderer.onDrawFrame(gl);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backDuringPlayAsksBeforeLeaving() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Back opens a dialog: its negative button closes it and the game stays; left alone for 4
        // s it is no longer showing; its positive button finishes the game.
        game.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        game.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theAssetCheckEndsTheGameScreen10sAfterItsSurfaceIsCreated() throws InterruptedException {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        long start = System.currentTimeMillis();
        game.renderer.onSurfaceCreated(gl, null);
        // Waits up to 30 s of real time, running posted main-thread tasks every 100 ms so that a
        // finish sent through runOnUiThread can happen; the game must end, and not before 10 s.
        while (!game.isFinishing() && System.currentTimeMillis() - start < 30000) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(game.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 10000);
    }

    /** plays the player's part until a side wins the match, checking each round on the way */
    private void playToEnd() {
        int[] points = new int[3];
        int[] moves = new int[3];
        // The cap of 200000 frames turns a match that never ends into a failure.
        for (int frame = 0; renderer.state != 15; frame++) {
            assertTrue("the match ends", frame < 200000);
            int before = renderer.state;
            if (before == 1 && renderer.currentSeat == 0) {
                // A swipe right over 0.7 of the width, well past the third TouchInput needs, makes
                // pollChoice return 1.
                drag(0.2f, 0.5f, 0.9f, 0.5f);
            }
            if (before == 5 && renderer.currentSeat == 0) {
                // A quarter of the width across and 0.94 down gives x/yScale*6 = -3 when yScale
                // equals halfWidth, and y -0.88, so TouchInput picks hand slot 0.
                drag(0.25f, 0.94f, 0.25f, 0.94f);
            }
            if (before == 13) {
                // Moves and scores of seats 0 and 2 are taken before the frame, so the most-cards
                // bonus can be checked after it.
                for (int seat = 0; seat < 3; seat += 2) {
                    moves[seat] = renderer.players[seat].moves;
                    points[seat] = renderer.players[seat].score;
                }
                assertEquals(52, moves[0] + moves[2]);
            }
            renderer.onDrawFrame(gl);
            // When the state goes from 2 to 4, the table holds four cards and none of them is a
            // Jack or the X.
            if (before == 2 && renderer.state == 4) {
                assertEquals(4, renderer.centerPile.getCards().size());
                for (Card card : renderer.centerPile.getCards()) {
                    assertTrue(card.rank != 11 && card.index != 19);
                }
            }
            if (before == 4 && renderer.state == 5) {
                assertEquals(52, cardCount());
            }
            // Each highlighted card in a seat's stock adds 21 to the expected score if it is a
            // Jack and 7 otherwise.
            if (before == 10 && renderer.state == 11) {
                assertTrue(renderer.centerPile.getCards().isEmpty());
                for (int seat = 0; seat < 3; seat += 2) {
                    points[seat] = renderer.players[seat].score;
                    for (Card card : renderer.players[seat].getStock()) {
                        if (card.highlighted) {
                            points[seat] += card.rank == 11 ? 21 : 7;
                        }
                    }
                }
            }
            if (before == 11 && renderer.state == 12) {
                assertEquals(points[0], renderer.players[0].score);
                assertEquals(points[2], renderer.players[2].score);
            }
            if (before == 13) {
                // Only the seat with more moves gets the 13; on a tie neither seat does.
                assertEquals(points[0] + (moves[0] > moves[2] ? 13 : 0), renderer.players[0].score);
                assertEquals(points[2] + (moves[2] > moves[0] ? 13 : 0), renderer.players[2].score);
            }
        }
    }

    private int cardCount() {
        int count = renderer.drawPile.getCards().size() + renderer.centerPile.getCards().size();
        for (GameState seat : renderer.players) {
            count += seat.getPiles().size() + seat.getStock().size();
        }
        return count;
    }

    /** a touch from one point to another, as fractions of the view's width and height */
    private void drag(float fromX, float fromY, float toX, float toY) {
        float w = game.CardSize.screenWidth;
        float h = game.CardSize.screenHeight;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w, fromY * h, 0));
        // The up counts as a tap only if it ends within half a card's width and height of the
        // down, as for the tap at state 5.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (fromX + toX) / 2 * w, (fromY + toY) / 2 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX * w, toY * h, 0));
    }
}
