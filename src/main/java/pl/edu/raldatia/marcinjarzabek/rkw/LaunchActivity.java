/*
 * Routes app start. After loading the shared rss and fav stores, it opens InfoActivity when rss
 * has no count, otherwise MainActivity. It then finishes, so back does not return here.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Main launcher
 */
public class LaunchActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseFragment.rss.load("rss");
		BaseFragment.fav.load("fav");
		
		Intent intent;
		if (BaseFragment.rss.getCount() == null)
			intent = new Intent(this, InfoActivity.class);
		else {
			intent = new Intent(this, MainActivity.class);
		}

		startActivity(intent);
		finish();
	}

}
