/*
 * Shared base for the app's fragments. The static rss, fav, spinnerOption and refreshing fields
 * are one copy shared by every subclass, and LaunchActivity loads rss and fav into them. The
 * refresh hooks do nothing unless a subclass overrides them.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.edu.raldatia.marcinjarzabek.rss.Item;
import pl.edu.raldatia.marcinjarzabek.rss.Rss;

public abstract class BaseFragment extends Fragment{
	
	protected static String spinnerOption;
	protected static Rss  rss    = new Rss();
	protected static Rss  fav    = new Rss();
	protected static Boolean refreshing = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return container;
	}
	
	public void refreshCompleteOffer(){}
	
	public void refreshFragment(){}
	
	public void refreshFragment(Boolean spinner){}
	
    /**
     * The "item" key must match the key DetailActivity.onCreate reads. The putExtra call compiles
     * only because Item is Serializable or Parcelable.
     */
    public void startOfferActivity(Item item) {
     	Intent mIntent = new Intent(getActivity(), DetailActivity.class);
    	mIntent.putExtra("item", item);
        startActivity(mIntent);
    }
	
}
