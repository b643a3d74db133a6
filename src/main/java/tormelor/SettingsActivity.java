/*
 * Edits four game-rule values held as static fields in GameRules. Save parses the four text fields
 * into those fields and then persists them with GameRules.saveSettings. Defaults only refill the
 * text boxes, so nothing is stored until save is pressed. A tap on the scroll container hides the
 * keyboard.
 */
package tormelor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.theedarkseraph.egybasra.R;

import game.GameRules;

public class SettingsActivity extends Activity {
    EditText targetValue;
    EditText basraPoints;
    EditText jackPoints;
    EditText mostPoints;
    SettingsActionListener listener;

    private void setupViews() {
        setContentView(R.layout.settings);
        targetValue = (EditText) findViewById(R.id.target_value);
        basraPoints = (EditText) findViewById(R.id.basra_points);
        jackPoints = (EditText) findViewById(R.id.jack_points);
        mostPoints = (EditText) findViewById(R.id.most_points);
        // Code 9 resets the text boxes and code 10 saves; any other code is ignored.
        listener = new SettingsActionListener() {
            @Override
            public void handleAction(int action) {
                switch (action) {
                    case 9:
                        resetDefaults();
                        break;
                    case 10:
                        GameRules.saveSettings(getApplicationContext());
                }
            }
        };
        Button setting = (Button) findViewById(R.id.defaults);
        setting.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                listener.handleAction(9);
            }
        });
        Button saveNew = (Button) findViewById(R.id.save_new);
        saveNew.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // The fields are parsed in order and the first failure stops the rest, but save
                // still runs. For example, with target "120" and basra "x", targetValue becomes
                // 120 while basraPoints, jackPoints and mostPoints keep their old values.
                try {
                    GameRules.targetValue = Integer.parseInt(targetValue.getText().toString().trim());
                    GameRules.basraPoints = Integer.parseInt(basraPoints.getText().toString().trim());
                    GameRules.jackPoints = Integer.parseInt(jackPoints.getText().toString().trim());
                    GameRules.mostPoints = Integer.parseInt(mostPoints.getText().toString().trim());
                } catch (Exception e) {
                }
                listener.handleAction(10);
            }
        });
    }

    private void initialize() {
        setupViews();
        // A tap outside the edit fields on this container hides the soft keyboard.
        View settingsView = findViewById(R.id.settingSV);
        settingsView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                hideKeyboard();
            }
        });
    }

    /**
     * Only the text boxes change; GameRules is not updated until save parses them.
     */
    public void resetDefaults() {
        targetValue.setText("100");
        basraPoints.setText("10");
        jackPoints.setText("30");
        mostPoints.setText("30");
    }

    /**
     * The window token comes from the focused view, so nothing happens when no view has focus.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null && this.getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initialize();
    }

    public interface SettingsActionListener {
        void handleAction(int action);

    }
}
