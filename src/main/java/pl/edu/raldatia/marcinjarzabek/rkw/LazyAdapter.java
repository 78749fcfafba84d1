/*
 * Binds a list of Items to list_row views for a ListView. Each row gets the author, a discount
 * badge, the description, a thumbnail loaded through ImageLoader, and a type dot. The dot is
 * chosen by comparing the item's type with the spinner option strings.
 */
package pl.edu.raldatia.marcinjarzabek.rkw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pl.edu.raldatia.marcinjarzabek.rss.Item;
import pl.edu.raldatia.marcinjarzabek.utils.ImageLoader;

/**
 * Rows are inflated with a null parent, which lint flags.
 */
@SuppressLint("InflateParams")
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private List<Item> data;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader; 

	public LazyAdapter(List<Item>data, Activity activity) {
		this.data = data;
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the boxed position, not the Item. Callers needing the Item must index the list they
	 * supplied.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as is, and only a null convertView inflates a new row.
		if (convertView == null)
			vi = inflater.inflate(R.layout.list_row, null);
	
		TextView companyName 	= (TextView) vi.findViewById(R.id.companyName);
		TextView discount 		= (TextView) vi.findViewById(R.id.discount);
		TextView description 	= (TextView) vi.findViewById(R.id.descirption);
		ImageView thumb_image 	= (ImageView) vi.findViewById(R.id.list_image);
		ImageView type_image 	= (ImageView) vi.findViewById(R.id.type);

		Item item 				= data.get(position);

		companyName.setText(item.getAuthor());
		
		// A discount such as "20%" shows as "-20%". INVISIBLE rather than GONE keeps the row's
		// layout the same with or without a badge.
		if (!item.getDiscount().equals("") && !item.getDiscount().equals("\"null\"")) {
			discount.setVisibility(View.VISIBLE);	
			discount.setText("-"+item.getDiscount());
		}else
			discount.setVisibility(View.INVISIBLE);
		
		description.setText(item.getDescription());

		imageLoader.DisplayImage(item.getThumbnail(), thumb_image);
		type_image.setImageResource(imageType(item.getType()));

		return vi;
	}

	/**
	 * Returns 0 when the type matches none of the three strings, which leaves the dot image empty.
	 */
	private int imageType(String type) {
		if (type.equals(activity.getResources().getString(R.string.spinner_kw)))
			return R.drawable.ic_dot_kw;
		else if (type.equals(activity.getResources().getString(R.string.spinner_kmw)))
			return R.drawable.ic_dot_kmw;
		else if (type.equals(activity.getResources().getString(R.string.spinner_kmwkw)))
			return R.drawable.ic_dot_km_kmw;

		return 0;
	}
}
