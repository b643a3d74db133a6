/*
 * Splash screen that goes full-screen, loads GameRules, and checks Play Billing for the "noads"
 * purchase so that the shared "noadp" flag in "prefName" matches what the store reports. After
 * 3000 ms it opens MenueActivity and finishes; the billing check runs asynchronously and may
 * finish after that.
 */
package tormelor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.theedarkseraph.egybasra.R;

import java.util.List;

import game.GameRules;

public class flashActivity extends Activity {
    BillingClient billingClient;
    Handler handler;

    /**
     * Connects a client whose update listener does nothing, then queries in-app purchases once
     * setup returns OK. An empty list clears the flag, and a purchase whose first SKU is "noads"
     * sets it. A non-empty list without "noads" leaves the flag unchanged. Disconnection is not
     * retried, and the purchase state is not checked.
     */
    private void checkPurchases() {
        Log.d("purchase2", "product");
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(
                        (billingResult, list) -> {
                            ignorePurchaseUpdate(billingResult, list);
                        }
                )
                .build();
        final BillingClient client = billingClient;
        client.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {

                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult result) {
                        if (isBillingOk(result)) {
                            billingClient.queryPurchasesAsync(
                                    "inapp", (billingResult, list) -> {
                                        if (list.size() == 0) {
                                            clearNoAds();
                                        } else {
                                            for (Purchase purchase : list) {
                                                // Only the first SKU of each purchase is compared.
                                                if (purchase.getSkus().get(0).equals("noads")) {
                                                    Log.d("purchaseRediscovered", "Purchase name noads");
                                                    saveNoAds();
                                                }
                                            }
                                        }
                                    }
                            );
                        }

                    }
                });
    }

    /**
     * Uses the same preference file and key that MenueActivity reads in setupLayout; any exception
     * is swallowed.
     */
    private void saveNoAds() {
        try {
            SharedPreferences pref = getSharedPreferences("prefName", MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("noadp", true);
            edit.commit();
        } catch (Exception e) {
        }
    }

    /**
     * This screen launches no purchase flow, so updates are discarded.
     */
    private static void ignorePurchaseUpdate(BillingResult billingResult, List list) {
    }

    /**
     * Sets the flag false so ads return when the store reports no in-app purchases.
     */
    private void clearNoAds() {
        SharedPreferences pref = getSharedPreferences("prefName", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("noadp", false);
        edit.commit();
    }

    private boolean isBillingOk(BillingResult billingResult) {
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which comes below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Settings are loaded before the menu or the game can read GameRules.
        GameRules.loadSettings(this.getApplicationContext());

        setContentView(R.layout.flash_screen);
        checkPurchases();

        // The Thread is used only as a Runnable posted to the handler; start is never called, so
        // run executes on the main thread after the delay.
        Thread t = new Thread() {
            public void run() {
                Intent i = new Intent(flashActivity.this, MenueActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(R.layout.fadein, R.layout.fadeout);
            }
        };
        // Created on the main thread, so the delayed Runnable runs there and can be cancelled in
        // onDestroy.
        handler = new Handler();
        handler.postDelayed(t, 3000);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A splash left before its 3 seconds opens no menu.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
