/*
 * Hosts the card game on a GLSurfaceView, joining GameCallback, GameRenderer and TouchInput, and
 * shows an interstitial ad between rounds. onCreate reads the ad preference, starts loading an ad
 * unless ads are off, stores screen size in CardSize's static fields, then builds the logic and
 * the renderer. The renderer's state field is shared: a back press in state 15 goes to
 * showInterstitialOrStart, which sets state 16 either at once or once the ad closes or fails to
 * show. onResume loads a new ad whenever none is held.
 */
package tormelor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;

import com.theedarkseraph.egybasra.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import game.CardSize;
import game.GameCallback;
import game.GameRules;
import game.TouchInput;

public class GameActivity extends Activity {

  GLSurfaceView glView = null;
  GameRenderer renderer;
  public GameCallback gameLogic;
  public InterstitialAd interstitialAd;
  private boolean adsDisabled;
  private SharedPreferences prefs;

  public void loadInterstitial() {
    // Loading runs asynchronously and interstitialAd is set only in these callbacks, so it stays
    // null until a load succeeds and becomes null again after a failed load.
    InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
      @Override
      public void onAdFailedToLoad(LoadAdError errAd) {
        interstitialAd = null;
      }
      @Override
      public void onAdLoaded(InterstitialAd ad) {
        interstitialAd = ad;
        if (ad == null) { return; }
        // Both closing paths clear the used ad, unpause gameLogic and set renderer state 16, so
        // play continues either way; onResume loads a fresh ad because the field is then null.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
          @Override
          public void onAdDismissedFullScreenContent(){
            interstitialAd = null;
            gameLogic.setPaused(false);
            renderer.state = 16;
          }

          @Override
          public void onAdFailedToShowFullScreenContent(AdError adError) {
            // An ad that fails to show resumes play as a dismissed one does.
            interstitialAd = null;
            gameLogic.setPaused(false);
            renderer.state = 16;
          }

          @Override
          public void onAdShowedFullScreenContent() {
          }
        });
      }
    });
  }

  public void showInterstitialOrStart() {
    // An ad is shown only when ads are enabled and one has finished loading; otherwise state 16 is
    // set at once, so a missing ad never holds up the game.
    if (!adsDisabled && interstitialAd != null) {
      interstitialAd.show(this);
    } else {
      renderer.state = 16;
    }
  }

  @Override
  public void onBackPressed() {
    // Only state 15 treats back as a move forward; any other state asks whether to leave.
    if (renderer.state == 15) {

      // Reset touch input
      TouchInput.startX = 0;
      TouchInput.touchX = 0;
      TouchInput.touchY = 0;
      TouchInput.startY = 0;
      // The touch fields are static and shared with the touch listener, so they are zeroed before
      // play moves on.
      showInterstitialOrStart();
    } else {
      // Ask before leaving; the dialog closes itself after 4 seconds
      final AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .setTitle(R.string.back_dialog_leave_title)
        .setMessage(R.string.back_dialog_leave_msg);
      builder.setPositiveButton(R.string.back_dialog_leave_confirm, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
          System.gc();
        }
      }).setNegativeButton(R.string.back_dialog_leave_stay, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      final AlertDialog dialog = builder.create();
      dialog.show();

      // The Handler is created on the UI thread that runs onBackPressed, so the timed close also
      // runs there.
      final Handler handler = new Handler();
      final Runnable runnable = new Runnable() {
        @Override
        public void run() {
          if (dialog.isShowing()) {
            dialog.dismiss();
          }
        }
      };
      // Whatever closes the dialog (either button, the timer or the system), the pending close is
      // removed so it cannot fire on a dialog that is already gone.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          handler.removeCallbacks(runnable);
        }
      });
      // The dialog closes itself after 4000 ms unless the user answers first.
      handler.postDelayed(runnable, 4000);
    }

  }
  
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game);
        

        MobileAds.initialize(
      	this, 
      	new OnInitializationCompleteListener() {
	        @Override
	        public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        
        
        
        
        // "noadp" defaults to false, so ads stay on unless that flag was stored as true; it is
        // read only here, so a change made while this activity lives is not seen.
        prefs = getSharedPreferences("prefName", MODE_PRIVATE);
        adsDisabled = prefs.getBoolean("noadp", false);
        if (!adsDisabled) { loadInterstitial(); }
        
        
        
        glView = (GLSurfaceView) findViewById(R.id.gameview);

        GameRules.loadSettings(getApplicationContext());

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // CardSize is filled through static fields before GameCallback and GameRenderer are
        // created; the renderer also receives the pixel size directly.
        CardSize.context = getApplicationContext();
        CardSize.screenWidth = displayMetrics.widthPixels;
        CardSize.screenHeight = displayMetrics.heightPixels;
        CardSize.aspectRatio = CardSize.screenWidth/CardSize.screenHeight;

        gameLogic = new GameCallback(this);
        renderer = new GameRenderer(gameLogic, displayMetrics.widthPixels, displayMetrics.heightPixels);
        
        glView.setRenderer(renderer);
        // A new TouchInput handles touches on the GL view; onBackPressed clears TouchInput's
        // static coordinates.
        glView.setOnTouchListener(new TouchInput());
    }

    @Override
    public void onDestroy() {
        interstitialAd = null;
        super.onDestroy();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // GLSurfaceView must be paused and resumed along with its activity so that its render
        // thread stops and restarts with it.
        glView.onPause();
    }
    
    @Override
    public void onResume() {
        glView.onResume();
        // A new ad is requested only when ads are on and none is held, so a loaded ad that has not
        // been shown is kept.
        if (!adsDisabled) {
          if (interstitialAd == null) {
            loadInterstitial();
          }
        }
        super.onResume();
    }
}
