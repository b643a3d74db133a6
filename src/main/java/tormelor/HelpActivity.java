/*
 * Shows a static help screen; on creation the activity only inflates the help_activity layout.
 */
package tormelor;

import android.app.Activity;
import android.os.Bundle;

import com.theedarkseraph.egybasra.R;

public class HelpActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
    }
}
