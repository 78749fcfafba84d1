/*
 * Wraps the list of offers; the list starts empty and stays empty when the JSON has no items key.
 */
package pl.edu.raldatia.marcinjarzabek.rss;

import java.util.ArrayList;
import java.util.List;

public class Value {

	private List<Item> items = new ArrayList<Item>();

	public List<Item> getItems() {
		return items;
	}
}
