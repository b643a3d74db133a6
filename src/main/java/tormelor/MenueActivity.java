/*
 * Runs the main menu: its buttons open the other screens, it shows a banner and a native ad unless
 * the stored "noadp" flag is set, and it sells and acknowledges the in-app product "noads" through
 * Google Play Billing. setupLayout runs from onCreate and again from every onResume, so each visit
 * rebuilds the views, rereads the flag and builds and connects a new BillingClient. Once the
 * connection is up, loadNoAdsPrice binds noAdsView's click to the purchase flow. Purchases from
 * that flow or from queryInAppPurchases pass through handlePurchase, which acknowledges them and
 * then calls onNoAdsPurchased to store the flag and release the ads. The back key first shows an
 * exit panel, and a second back press ends the process.
 */
package tormelor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.theedarkseraph.egybasra.R;

import java.util.ArrayList;
import java.util.List;

public class MenueActivity extends Activity {
    private AdView adView;
    /**
     * Mirrors the "noadp" preference: setupLayout reads it and onNoAdsPurchased sets it true. It
     * decides whether ads are requested, whether the purchase views are hidden, and whether
     * onDestroy releases ads.
     */
    private boolean noAds;
    ImageView noAdsView;
    ImageView mergeView;
    BillingClient billingClient;
    /**
     * Assigned at the end of setupMenuButtons, after the button listeners that use it are
     * registered; they read the field only when clicked, so the later assignment is in place by
     * then.
     */
    MenuActionListener menuListener;
    TextView noAdsPrice;
    private NativeAd nativeAd;
    private SharedPreferences prefs;
    /**
     * Exit confirmation panel; its visibility is the only state onBackPressed checks to choose
     * between showing the panel and quitting.
     */
    LinearLayout exitAdView;

    /**
     * Must run before any back press, because onBackPressed dereferences exitAdView without a null
     * check.
     */
    private void setupExitButtons() {
        exitAdView = (LinearLayout) findViewById(R.id.exit_ad_view);
        Button exit_yes = (Button) findViewById(R.id.exit_yes);
        exit_yes.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Goes through onBackPressed, which quits when exitAdView is visible and otherwise
                // only shows it.
                onBackPressed();
            }
        });
        Button exit_no = (Button) findViewById(R.id.exit_no);
        exit_no.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                exitAdView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each button sends an action code to menuListener, whose switch maps 1 to game, 2 to help, 3
     * to scores, 4 to settings, 5 to back, 14 to credits and 16 to the policy page. This method
     * also looks up noAdsView and mergeView, which setupLayout needs before it attaches their
     * click handlers.
     */
    private void setupMenuButtons() {
        Button newGame = (Button) findViewById(R.id.btn_start);
        newGame.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                menuListener.handleAction(1);
            }

        });
        Button help = (Button) findViewById(R.id.btnHelp);
        help.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                menuListener.handleAction(2);
            }
        });
        Button exit = (Button) findViewById(R.id.btnExit);
        exit.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                menuListener.handleAction(5);
            }
        });
        Button scores = (Button) findViewById(R.id.btnScore);
        scores.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                menuListener.handleAction(3);
            }
        });
        Button settings = (Button) findViewById(R.id.btnSettings);
        settings.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                menuListener.handleAction(4);
            }
        });
        Button credit = (Button) findViewById(R.id.btnCredit);
        credit.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                menuListener.handleAction(14);
            }
        });
        Button privacy = (Button) findViewById(R.id.btnPrivacy);
        privacy.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                menuListener.handleAction(16);
            }
        });
        noAdsView = (ImageView) findViewById(R.id.noads_view);
        mergeView = (ImageView) findViewById(R.id.mergebuilding_view);
        noAdsPrice = (TextView) findViewById(R.id.noads_price);
        Button dummy = (Button) findViewById(R.id.dummy_button);
        // With the purchase recorded, the price and purchase image are hidden and the dummy button
        // is collapsed to zero height; the cast assumes the dummy button's parent is a
        // LinearLayout.
        if (noAds) {
            noAdsView.setVisibility(View.GONE);
            noAdsPrice.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dummy.getLayoutParams();
            params.height = 0;
            dummy.setLayoutParams(params);

        }
        // Codes missing from the switch, such as 6, fall through and do nothing.
        menuListener = new MenuActionListener() {
            public void handleAction(int action) {
                switch (action) {
                    case 1:
                        openGame();
                        break;
                    case 2:
                        openHelp();
                        break;
                    case 3:
                        openScore();
                        break;
                    case 4:
                        openSettings();
                        break;
                    case 5:
                        onBackPressed();
                        break;
                    case 14:
                        openCredit();
                        break;
                    case 16:
                        openPolicy();
                }
            }
        };
    }

    /**
     * Acts only on purchases in the PURCHASED state that are not yet acknowledged, so pending
     * purchases are ignored here. An already-acknowledged "noads" purchase never reaches
     * onNoAdsPurchased through this method.
     */
    private void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (isBillingOk(billingResult)) {
                                    // Only after the acknowledgement returns OK is each SKU of the
                                    // purchase checked. A purchase containing "noads" switches ads
                                    // off; other SKUs are only logged.
                                    for (String name : purchase.getSkus()) {
                                        Log.d("purchased", "name :" + name);
                                        if (name.equals("noads")) {
                                            Log.d("purchaseFinal", "here :" + name);
                                            onNoAdsPurchased();
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * commit writes the flag synchronously before returning, and the in-memory field is set as
     * well. The ad objects are released on the UI thread, but the purchase image stays visible
     * until the next setupLayout hides it.
     */
    private void onNoAdsPurchased() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("noadp", true);
        noAds = true;
        edit.commit();
        runOnUiThread(() -> destroyAdsOnUi());
    }

    /**
     * When setup ends OK, the product details are requested. When the service disconnects, the
     * method calls itself to reconnect, with no delay and no retry limit.
     */
    private void connectBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (isBillingOk(billingResult)) {
                    loadNoAdsPrice();
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                connectBilling();
            }
        });
    }

    /**
     * Called from onResume so that purchases made outside this screen's flow are still picked up.
     * It filters to PURCHASED before calling handlePurchase, which checks the state again.
     */
    private void queryInAppPurchases() {
        Log.d("purchaseQuery", "Async");
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                if (isBillingOk(billingResult)) {
                    // The listener is declared with a raw List, so the elements are cast to
                    // Purchase here.
                    for (Purchase purchase : (List<Purchase>) list) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Log.d("purchaseQuery", "checking query");
                            handlePurchase(purchase);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both fields are nulled after destroy, so repeated calls are no-ops. Any exception thrown
     * while releasing is swallowed.
     */
    private void destroyAds() {
        try {
            if (adView != null) {
                adView.destroy();
                adView = null;
            }

            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new client on every call and replaces the field. Its listener receives the results
     * of launchBillingFlow; a non-OK result or a null list is skipped, and each purchase goes
     * through handlePurchase.
     */
    private void initBilling() {
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult,
                                                   List<Purchase> purchases) {
                        if (isBillingOk(billingResult)) {
                            if (purchases != null) {
                                for (Purchase purchase : purchases) {
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    }
                })
                .enablePendingPurchases()
                .build();
        connectBilling();
    }

    /**
     * Called from onCreate and from every onResume, so the first launch runs it twice. The order
     * matters: the content view and noAdsView must exist before listeners are attached, and the
     * flag must be read before ads are requested.
     */
    private void setupLayout() {
        // The ads of the layout being replaced are released before new ones are loaded.
        destroyAds();
        // Re-inflating the layout replaces every view reference found in earlier passes, which is
        // why the buttons are wired again below.
        setContentView(R.layout.menue_layout);

        prefs = getSharedPreferences("prefName", MODE_PRIVATE);
        // Defaults to false when the key is absent, so ads show until a purchase has been
        // recorded.
        noAds = prefs.getBoolean("noadp", false);
        if (!noAds) {
            adView = (AdView) findViewById(R.id.ad_view);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // All five callbacks are empty, so load failures and clicks have no effect on the
            // screen.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdOpened() {

                }
            });
        }
        setupMenuButtons();
        setupExitButtons();
        // This placeholder only logs; loadNoAdsPrice later replaces it with the real purchase
        // handler once the product details arrive.
        noAdsView.setOnClickListener(view -> showPurchaseHint(view));
        mergeView.setOnClickListener(view -> openMarketPage(view));
        if (!noAds) {
            loadAds();
        }
        // A new BillingClient is built and connected on each pass, replacing the one from the
        // previous pass.
        initBilling();
    }

    private void loadAds() {
        loadNativeAd();

    }

    private void destroyAdsOnUi() {
        destroyAds();
    }

    /**
     * Logs only, and takes no action on the view it receives.
     */
    private static void showPurchaseHint(View v) {
        Log.d("regular", "pressed purchase");
    }

    /**
     * Opens the store page through the market: scheme. If no app handles the intent, the resulting
     * ActivityNotFoundException is swallowed.
     */
    private void openMarketPage(View v) {
        try {

            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.MergeBuilding"));
            startActivity(intent);

        } catch (Exception e) {

        }
    }

    /**
     * Registers each asset view with the NativeAdView and then fills it. Missing optional assets
     * are set INVISIBLE rather than GONE, so the layout keeps their space; setNativeAd comes last,
     * after every asset has been bound.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setBodyView(adView.findViewById(R.id.ad_body_text));
        adView.setStarRatingView(adView.findViewById(R.id.star_rating));
        adView.setMediaView((MediaView) adView.findViewById(R.id.media_view));
        adView.setCallToActionView(adView.findViewById(R.id.add_call_to_action));
        adView.setIconView(adView.findViewById(R.id.adv_icon));
        // The media view has to be registered above before getMediaView returns it for the content
        // to be set.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets that the ad doesn't provide.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            adView.getBodyView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            adView.getCallToActionView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Requests one native ad. A loaded ad is dropped if the activity is destroyed or finishing, or
     * if a configuration change is under way while an ad is already held. Otherwise the previous
     * ad is released and the new one is inflated into ad_container.
     */
    private void loadNativeAd() {
        String nativeAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        AdLoader.Builder builder = new AdLoader.Builder(this, nativeAdUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                boolean isDestroyed = false;
                // isDestroyed exists only from API 17, so older devices treat the activity as not
                // destroyed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { //for new API versions.
                    isDestroyed = isDestroyed();

                }
                // During a configuration change with an ad already held, the new ad is discarded
                // rather than swapped in.
                if (isDestroyed || isFinishing() || (isChangingConfigurations() && nativeAd != null)) {
                    ad.destroy();
                    return;
                }
                // The previous ad is destroyed before the field is replaced, so only one native ad
                // is held at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = ad;

                if (nativeAd == null) return;

                CardView lnCardView = (CardView) findViewById(R.id.ad_container);

                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_native_layout, null);
                populateNativeAd(nativeAd, adView);
                // The card is cleared first, so it always contains at most the one newest ad view.
                lnCardView.removeAllViews();
                lnCardView.addView(adView);
            }
        });
        // Failures are ignored, and ad_container keeps whatever it already showed.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
            }
        };
        AdLoader adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Only BillingResponseCode.OK counts as success; every other code, including a cancelled or
     * already-owned result, is treated as failure by the callers.
     */
    private boolean isBillingOk(BillingResult billingResult) {
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public void openCredit() {
        Intent i = new Intent(this, CreditActivity.class);
        startActivity(i);
    }

    public void openGame() {
        Intent i = new Intent(this, GameActivity.class);
        startActivity(i);
    }

    public void openHelp() {
        Intent i = new Intent(this, HelpActivity.class);
        startActivity(i);
    }

    public void openScore() {
        Intent i = new Intent(this, ScoreActivity.class);
        startActivity(i);
    }

    public void openSettings() {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }

    /**
     * Requests details for the single in-app product "noads" and, when it is returned, rebinds
     * noAdsView's click to start the purchase flow with those details. The noAdsPrice text is not
     * changed here.
     */
    void loadNoAdsPrice() { //this code loads the product
        List skuList = new ArrayList();

        skuList.add("noads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    private void onNoAdsClicked(SkuDetails skuDetails, View v) {
                        Log.d("purchase", "pressed purchase");
                        launchPurchaseFlow(skuDetails);

                    }

                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List list) {
                        if (isBillingOk(billingResult)) {
                            if (list != null) {
                                for (Object obj : (List<SkuDetails>) list) {
                                    SkuDetails skuDetails = (SkuDetails) obj;
                                    if (skuDetails.getSku().equals("noads")) {
                                        // Replaces the logging placeholder from setupLayout; until
                                        // this response arrives, tapping noAdsView only logs.
                                        noAdsView.setOnClickListener(view -> onNoAdsClicked(skuDetails, view));

                                    }
                                }

                            }
                        }
                    }
                });

    }


    /**
     * Opens the policy page with ACTION_VIEW; startActivity is not wrapped in a try block here,
     * unlike in openMarketPage.
     */
    public void openPolicy() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri url = Uri.parse("https://app.example/policies/asharapolicy.html");
        intent.setData(url);
        startActivity(intent);
    }

    /**
     * The outcome does not return here; it arrives in the PurchasesUpdatedListener set up in
     * initBilling.
     */
    void launchPurchaseFlow(SkuDetails skuDetails) {

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();

        // Launch the billing flow
        billingClient.launchBillingFlow(this, billingFlowParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first press only reveals exitAdView. A press while it is visible, including the yes
     * button, finishes the activity and then kills the process and calls System.exit.
     */
    @Override
    public void onBackPressed() {
        if (exitAdView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            exitAdView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * requestWindowFeature must come before setContentView, and setupLayout is where
     * setContentView is first called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(configuration);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setupLayout();
    }

    /**
     * Ads are released here only while noAds is false; after a purchase, onNoAdsPurchased has
     * already released them through destroyAds.
     */
    @Override
    protected void onDestroy() {
        if (!noAds) {
            if (adView != null) {
                adView.destroy();
            }
            adView = null;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = null;
        }
        super.onDestroy();
    }

    /**
     * Rebuilding the layout on each resume picks up a flag changed elsewhere, and the purchase
     * query then re-checks ownership.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupLayout();
        queryInAppPurchases();
        System.gc();
    }

/**
 * The action codes passed to handleAction are the numbers matched in the switch inside
 * setupMenuButtons.
 */
public interface MenuActionListener{
    void handleAction(int action);
}
}
