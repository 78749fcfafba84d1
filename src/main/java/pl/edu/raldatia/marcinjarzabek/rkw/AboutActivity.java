/*
 * Builds the about screen in code as one padded TextView: the app name, then the version label and
 * the installed versionName, a blank line, then the about text.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's name, version and what it is for.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String version = "";
		try {
			// Looks up this package's own info; if the lookup throws, the version part stays empty
			// and the screen still opens.
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText(getString(R.string.app_name) + "\n" + getString(R.string.version) + " "
				+ version + "\n\n" + getString(R.string.about));
		setContentView(text);
	}
}
