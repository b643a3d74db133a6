/*
 * Drives the splash, menu, help and credits screens under Robolectric and checks the intents they
 * start, the exit panel, the native and banner ads, and the no-ads purchase. Each test starts from
 * an emptied BillingClient store and from the "prefName" preferences, whose "noadp" flag decides
 * whether the menu shows ads and the no-ads offer. Both the store and the preferences outlive a
 * single activity, so a test seeds them before it builds the screen that reads them. The helpers
 * build a fully set-up menu, click a view, and read the intent that the click started.
 */
package tormelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.theedarkseraph.egybasra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import game.GameRules;

/** The splash, the menu's buttons, the exit panel, the ads and the no-ads purchase. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private SharedPreferences prefs;

    @Before
    public void store() {
        // The store is static, so purchases or a pending next purchase from an earlier test would
        // otherwise carry into this one.
        BillingClient.resetStore();
        // This is the same preferences file the screens read and write, so values put here are
        // seen by activities built later in the test, and values the screens write can be asserted
        // here.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefName", Activity.MODE_PRIVATE);
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call yields the intent
        // started after it, or null if there is none.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static MenueActivity menu() {
        // setup runs create, start, postCreate, resume and visible, so the buttons, ads and
        // billing checks made in those callbacks are all in place on return.
        return Robolectric.buildActivity(MenueActivity.class).setup().get();
    }

    /**
     * The intent is read right after the click, so each assertion sees only that button's own
     * intent.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    @Test
    public void theSplashLoadsTheRulesClearsNoAdsAndOpensTheMenuAfter3s() {
        // 61 is an unusual target, so reading it back proves the splash loaded it from
        // preferences; noadp starts true to show that the splash clears it when the store holds no
        // purchase.
        prefs.edit().putInt("targetValue", 61).putBoolean("noadp", true).commit();
        flashActivity splash = Robolectric.buildActivity(flashActivity.class).setup().get();
        assertEquals(61, GameRules.targetValue);
        assertFalse(prefs.getBoolean("noadp", true));
        // Waiting 2900 ms and then 100 ms brackets a 3000 ms delay: nothing has started at 2.9 s,
        // and the menu has started by 3.0 s.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MenueActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theSplashSetsNoAdsForAnOwnedPurchase() {
        // The store already holds a noads purchase, so the splash's purchase query sets noadp, the
        // opposite of the first test.
        BillingClient.addPurchase(new Purchase("noads", "t1"));
        Robolectric.buildActivity(flashActivity.class).setup();
        assertTrue(prefs.getBoolean("noadp", false));
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MenueActivity menu = menu();
        assertEquals(GameActivity.class.getName(), click(menu, R.id.btn_start).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), click(menu, R.id.btnHelp).getComponent().getClassName());
        assertEquals(ScoreActivity.class.getName(), click(menu, R.id.btnScore).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(menu, R.id.btnSettings).getComponent().getClassName());
        assertEquals(CreditActivity.class.getName(), click(menu, R.id.btnCredit).getComponent().getClassName());
        Intent policy = click(menu, R.id.btnPrivacy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://app.example/policies/asharapolicy.html", policy.getDataString());
        Intent market = click(menu, R.id.mergebuilding_view);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the scheme and path are fixed; the id that follows is not checked.
        assertTrue(market.getDataString().startsWith("market://details?id="));
    }

    @Test
    public void helpAndCreditsShowTheirText() {
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(textOf(help.getWindow().getDecorView()).contains("Basra"));
        Activity credits = Robolectric.buildActivity(CreditActivity.class).setup().get();
        assertFalse(textOf(credits.getWindow().getDecorView()).isEmpty());
    }

    /**
     * Concatenates the text of every TextView under the view, depth first; a leaf that is not a
     * TextView gives an empty string, because the loop condition fails before the cast.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void backAndExitAskFirstAndNoHidesTheQuestion() {
        MenueActivity menu = menu();
        View panel = menu.findViewById(R.id.exit_ad_view);
        // The exit panel starts hidden; the back key and the Exit button both show it, and "No"
        // hides it again.
        assertEquals(View.GONE, panel.getVisibility());
        menu.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        menu.findViewById(R.id.exit_no).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        menu.findViewById(R.id.btnExit).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void theMenuShowsANativeAdUnlessNoAdsIsSet() {
        ViewGroup container = menu().findViewById(R.id.ad_container);
        // The ad loader delivers one ad that has only a headline, so the container holds one
        // inflated ad and each optional asset view in it stays INVISIBLE.
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        for (int id : new int[] {R.id.ad_body_text, R.id.ad_advertiser, R.id.star_rating, R.id.adv_icon, R.id.add_call_to_action}) {
            assertEquals(View.INVISIBLE, ad.findViewById(id).getVisibility());
        }
        // A second menu built after noadp is set gets no ad and hides the no-ads offer.
        prefs.edit().putBoolean("noadp", true).commit();
        MenueActivity menu = menu();
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(View.GONE, menu.findViewById(R.id.noads_view).getVisibility());
    }

    @Test
    public void resumingTheMenuReleasesTheBannerItReplaces() {
        ActivityController<MenueActivity> controller = Robolectric.buildActivity(MenueActivity.class).setup();
        // This banner is the one replaced on resume; a null listener shows that destroy was called
        // on it, while the new ad_view found after resume has a listener set.
        AdView banner = controller.get().findViewById(R.id.ad_view);
        controller.pause().resume();
        assertNull(banner.getAdListener());
        assertNotNull(((AdView) controller.get().findViewById(R.id.ad_view)).getAdListener());
    }

    @Test
    public void buyingNoAdsIsAcknowledgedAndHidesTheOfferAndTheAds() {
        MenueActivity menu = menu();
        // No next purchase is set, so the flow ends with USER_CANCELED and noadp stays false.
        menu.findViewById(R.id.noads_view).performClick();
        assertFalse(prefs.getBoolean("noadp", false));
        Purchase purchase = new Purchase("noads", "t2");
        // The next launchBillingFlow pays with this purchase, and the update path then
        // acknowledges it and sets noadp.
        BillingClient.setNextPurchase(purchase);
        menu.findViewById(R.id.noads_view).performClick();
        assertTrue(purchase.isAcknowledged());
        assertTrue(prefs.getBoolean("noadp", false));
        // A menu built afterwards reads noadp and hides both the offer and the ads.
        MenueActivity after = menu();
        assertEquals(View.GONE, after.findViewById(R.id.noads_view).getVisibility());
        assertEquals(0, ((ViewGroup) after.findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void onlyAPurchaseNotYetAcknowledgedGrantsNoAdsOnResume() {
        Purchase purchase = new Purchase("noads", "t3");
        BillingClient.addPurchase(purchase);
        // The resume finds an unacknowledged held purchase, acknowledges it and grants noadp.
        menu();
        assertTrue(purchase.isAcknowledged());
        assertTrue(prefs.getBoolean("noadp", false));
        prefs.edit().putBoolean("noadp", false).commit();
        // The same purchase is now acknowledged, so after noadp is cleared this resume grants
        // nothing.
        menu();
        assertFalse(prefs.getBoolean("noadp", false));
    }
}
