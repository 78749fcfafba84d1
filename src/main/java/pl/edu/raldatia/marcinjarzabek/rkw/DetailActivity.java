/*
 * Shows one Item received as the "item" intent extra. A map fragment is added only when the item
 * has coordinates, and each text or button row hides itself when its value is missing. Tapping the
 * phone, email or website row dials, composes a message or opens a browser, and a long press
 * copies the value to the clipboard. The star button adds the item to or removes it from a
 * favourites Rss, which is loaded and saved under the "fav" key. The options menu opens the
 * favourites, info and about screens.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import pl.edu.raldatia.marcinjarzabek.rss.Item;
import pl.edu.raldatia.marcinjarzabek.rss.Rss;
import pl.edu.raldatia.marcinjarzabek.rss.Value;
import pl.edu.raldatia.marcinjarzabek.utils.ImageLoader;

public class DetailActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail_parallax);

		getActionBar().setIcon(R.drawable.ic_launcher);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);

		Bundle extras = getIntent().getExtras();

		// Without extras there is no item to show, so the screen backs out. The return keeps init
		// from running.
		if (extras == null) {
			onBackPressed();
			return;
		}

		// get returns Object, hence the cast. A missing "item" key yields null, which also backs
		// out below.
		item = (Item) extras.get("item");

		if (item != null) {
			init(item);
		} else
			onBackPressed();
	}

	/**
	 * Each optional field counts as missing when it is null, empty, or the literal text "null"
	 * with its quote marks. A missing field has its view set to GONE, so its row takes no space.
	 */
	private void init(final Item item) {
		
		// equals is called straight on getLat and getLng, so both must be non-null here.
		if( !item.getAddress().getLat().equals("") &&
			!item.getAddress().getLat().equals("\"null\"") &&
			!item.getAddress().getLng().equals("") && 
			!item.getAddress().getLng().equals("\"null\"")) { 
			
			 FragmentManager fragmentManager = getSupportFragmentManager();
			 FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();

			 LocationFragment fragment = new LocationFragment();
			 // setItem is called on the class, not on the instance, so the item is handed over at
			 // class level rather than through this fragment's arguments. It is set before commit.
			 LocationFragment.setItem(item);
			 fragmentTransaction.replace(R.id.detail_map, fragment);
			 fragmentTransaction.commit();
		}else{
			  // With no usable coordinates the map container collapses entirely.
			  View mapContainer = findViewById(R.id.detail_map);
			  mapContainer.setVisibility(View.GONE);
		}
			 
		TextView detail_title = (TextView) findViewById(R.id.detail_title);
		ImageView detail_img = (ImageView) findViewById(R.id.detail_img);
		Button detail_tel = (Button) findViewById(R.id.detail_tel);
		Button detail_email = (Button) findViewById(R.id.detail_email);
		Button detail_website = (Button) findViewById(R.id.detail_website);
		TextView detail_offer_date = (TextView) findViewById(R.id.detail_offer_date);
		TextView detail_description = (TextView) findViewById(R.id.detail_description);
		TextView detail_cityZoneStreet = (TextView) findViewById(R.id.detail_cityZoneStreet);
		final ImageButton btn_fav = (ImageButton) findViewById(R.id.btn_fav);
		ImageButton btn_map = (ImageButton) findViewById(R.id.btn_map);

		// add/remove item to favourites list
		fav.load("fav");		
		// A null value after load means nothing was stored yet. A fresh Value gives the click
		// handler something to read.
		if (fav.getValue() == null) {
			fav.setValue(new Value());
		} else {
			// contains and remove match by Item.equals.
			if (fav.getValue().getItems().contains(item))  
				btn_fav.setImageResource(R.drawable.ic_rating_important);
		}
		btn_fav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The star toggles the item. Either branch sets count to the new list size, saves
				// at once under the same key and swaps the icon. For example, adding a third
				// favourite sets count to 3.
				if (!fav.getValue().getItems().contains(item)) {
					fav.getValue().getItems().add(item);
					fav.setCount(fav.getValue().getItems().size());
					fav.save("fav");
					btn_fav.setImageResource(R.drawable.ic_rating_important);
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.addfav),Toast.LENGTH_SHORT).show();
				} else {
					fav.getValue().getItems().remove(item);
					fav.setCount(fav.getValue().getItems().size());
					fav.save("fav");
					btn_fav.setImageResource(R.drawable.ic_rating_not_important);
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.removefav),Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Builds a navigation URI as "lat,lng". For example, lat 50.06 and lng 19.94 give
				// q=50.06,19.94. Any exception from launching, such as no app handling the URI, is
				// swallowed, so the tap just does nothing.
				if (item.getAddress().getLat() != null || item.getAddress().getLng() != null) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse("google.navigation:q="+item.getAddress().getLat()+","+item.getAddress().getLng()));
						startActivity(i);
					} catch (Exception e) {
					}
				}
			}
		});

		// DisplayImage loads the thumbnail URL into detail_img.
		ImageLoader imageLoader = new ImageLoader(getApplicationContext());
		imageLoader.DisplayImage(item.getThumbnail(), detail_img);

		if (item.getAuthor() != null && !item.getAuthor().equals("") && !item.getAuthor().equals("\"null\"")) {
			detail_title.setText(item.getAuthor());
		} else detail_title.setVisibility(View.GONE);

		if (item.getContact().getTel() != null && !item.getContact().getTel().equals("") && !item.getContact().getTel().equals("\"null\"")) {
			detail_tel.setText(item.getContact().getTel());
			detail_tel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// ACTION_DIAL only opens the dialer with the number filled in. It places no
					// call.
					Intent i = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + item.getContact().getTel()));
					startActivity(i);
				}
			});
			
			// Returning true consumes the long press, so the click listener does not also fire.
			detail_tel.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);  
					ClipData clip = ClipData.newPlainText("KW - tel", item.getContact().getTel());
					clipboard.setPrimaryClip(clip);
				    Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy), Toast.LENGTH_LONG).show();   
				    return true;
				}
			});
		} else
			detail_tel.setVisibility(View.GONE);

		if (item.getContact().getE_mail() != null && !item.getContact().getE_mail().equals("") && !item.getContact().getE_mail().equals("\"null\"")) {
			detail_email.setText(item.getContact().getE_mail());
			detail_email.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The message/rfc822 type limits the chooser to mail apps. EXTRA_EMAIL takes
					// an array of addresses, hence the one-element array.
					Intent i = new Intent(Intent.ACTION_SEND);
					i.putExtra(Intent.EXTRA_EMAIL, new String[] {item.getContact().getE_mail() });
					i.setType("message/rfc822");
					startActivity(Intent.createChooser(i, ""));
				}
			});
			
			detail_email.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);  
					ClipData clip = ClipData.newPlainText("KW - email", item.getContact().getE_mail());
					clipboard.setPrimaryClip(clip);
				    Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy), Toast.LENGTH_LONG).show();   
				    return true;
				}
			});
		} else
			detail_email.setVisibility(View.GONE);

		if (item.getContact().getWww() != null && !item.getContact().getWww().equals("") && !item.getContact().getWww().equals("\"null\"")) {
			detail_website.setText(item.getContact().getWww());
			detail_website.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + item.getContact().getWww()));
					startActivity(i);
				}
			});
			
			detail_website.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);  
					ClipData clip = ClipData.newPlainText("KW - www", item.getContact().getWww());
					clipboard.setPrimaryClip(clip);
				    Toast.makeText(getApplicationContext(), getResources().getString(R.string.copy), Toast.LENGTH_LONG).show();   
				    return true;
				}
			});
		} else
			detail_website.setVisibility(View.GONE);

		if (item.getExpDate() != null && !item.getExpDate().equals("") && !item.getExpDate().equals("\"null\"")) {
			// The exp_date label, a space, then the date.
			detail_offer_date.setText(getResources().getString(R.string.exp_date)+ " "+ item.getExpDate());
		} else detail_offer_date.setVisibility(View.GONE);

		if (item.getDescription() != null && !item.getDescription().equals("")&& !item.getDescription().equals("\"null\"")) {
			detail_description.setText(item.getDescription());
		} else detail_description.setVisibility(View.GONE);

		// Only city is tested. Zone and street are printed as stored.
		if (item.getAddress().getCity() != null && !item.getAddress().getCity().equals("") && !item.getAddress().getCity().equals("\"null\"")) {
			// For city "Kraków", zone "Centrum" and street "Długa 1" this gives "Kraków, Centrum"
			// with "Długa 1" on the next line.
			detail_cityZoneStreet.setText(item.getAddress().getCity() + ", "+ item.getAddress().getZone() + "\n"+ item.getAddress().getStreet());
		} else
			detail_cityZoneStreet.setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.detail,menu);
		return true;
	}

	/**
	 * Home acts as back, and the other entries open their screens. Every case still returns
	 * super's result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent mIntent;
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.action_favorites:
			mIntent = new Intent(this, FavouriteActivity.class);
			startActivity(mIntent);
			break;

		case R.id.action_info:
			mIntent = new Intent(this, InfoActivity.class);
			startActivity(mIntent);
			break;

		case R.id.action_about:
			mIntent = new Intent(this, AboutActivity.class);
			startActivity(mIntent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * This Rss instance belongs to this activity and is separate from BaseFragment.fav, though
	 * both use the "fav" key.
	 */
	private Rss   		fav = new Rss();
	/**
	 * Set in onCreate before init. The listeners capture init's final parameter.
	 */
	private Item  		item;
}
