/*
 * Reaches the scores and settings screens the way a user does, by clicking a menu button and
 * building the screen from the intent that click started. Finished matches are recorded through
 * AnimationController.startWin, and each of its five arguments appears in a row's five text views
 * in the same order. Rules typed into the settings fields are saved when save_new is clicked. A
 * later splash or game screen must reload them into GameRules' static fields, so the tests zero a
 * field first to prove that the value came from storage.
 */
package tormelor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.theedarkseraph.egybasra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import game.AnimationController;
import game.GameRules;

/** The scores screen lists finished matches; the settings screen edits the rules, which last. */
@RunWith(RobolectricTestRunner.class)
public class ScoresSettingsTest {
    private static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        MenueActivity menu = Robolectric.buildActivity(MenueActivity.class).setup().get();
        menu.findViewById(button).performClick();
        // The screen is built from the started intent, so any extras the menu adds reach it just
        // as they would on a device.
        return Robolectric.buildActivity(screen, Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static String rows(ListView list) {
        // Running the posted work first makes sure a list filled later is complete before the
        // adapter is read.
        ShadowLooper.idleMainLooper();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.pfinal, R.id.efinal, R.id.tscore, R.id.playerwin, R.id.enemywin}) {
                rows.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            rows.append('|');
        }
        return rows.toString();
    }

    @Test
    public void finishedMatchesAreListed() {
        assertEquals("", rows(fromMenu(R.id.btnScore, ScoreActivity.class).listView));
        AnimationController matches = new AnimationController(RuntimeEnvironment.getApplication());
        // The first call gives the row "104 37 100 3 1"; the expected string shows the two matches
        // listed in the order they finished.
        matches.startWin(104, 37, 100, 3, 1);
        matches.startWin(20, 110, 100, 0, 4);
        assertEquals("104 37 100 3 1 |20 110 100 0 4 |", rows(fromMenu(R.id.btnScore, ScoreActivity.class).listView));
    }

    private static void type(Activity settings, String... values) {
        int[] ids = {R.id.target_value, R.id.basra_points, R.id.jack_points, R.id.most_points};
        // values needs at least four entries, one for each field in the order of ids.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) settings.findViewById(ids[i])).setText(values[i]);
        }
        settings.findViewById(R.id.save_new).performClick();
    }

    private static String rules() {
        return GameRules.targetValue + " " + GameRules.basraPoints + " " + GameRules.jackPoints + " " + GameRules.mostPoints;
    }

    @Test
    public void savedRulesLastAcrossARestart() {
        SettingsActivity settings = fromMenu(R.id.btnSettings, SettingsActivity.class);
        settings.findViewById(R.id.defaults).performClick();
        assertEquals("100 10 30 30", settings.targetValue.getText() + " " + settings.basraPoints.getText() + " "
                + settings.jackPoints.getText() + " " + settings.mostPoints.getText());
        type(settings, "50", "5", "15", "20");
        // Zeroing the field means a value of 50 afterwards can only come from storage, read by the
        // splash.
        GameRules.targetValue = 0;
        Robolectric.buildActivity(flashActivity.class).setup();
        assertEquals("50 5 15 20", rules());
        // a bad field stops the parsing there; what came before is saved, the rest unchanged
        type(settings, "70", "x", "99", "99");
        GameRules.targetValue = 0;
        // GameActivity also reloads the rules when it is created.
        Robolectric.buildActivity(GameActivity.class).setup();
        // 70 is saved; basra keeps 5, and the 99s typed after x never reach jack (15) or most
        // (20).
        assertEquals("70 5 15 20", rules());
    }
}
