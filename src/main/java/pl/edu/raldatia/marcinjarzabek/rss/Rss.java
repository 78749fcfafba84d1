/*
 * The feed's top-level JSON object: a count and a Value holding the items. One static
 * SharedPreferences is shared by every instance, so setPreferences must run before any load or
 * save.
 */
package pl.edu.raldatia.marcinjarzabek.rss;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The feed as the server sends it. load and save keep it as JSON under a key in the preferences
 * that the application hands in at its start.
 */
public class Rss {

	private static SharedPreferences preferences;

	private Integer count;
	private Value value;

	public static void setPreferences(SharedPreferences preferences) {
		Rss.preferences = preferences;
	}

	/**
	 * Nothing saved under the key leaves the count and the value null.
	 */
	public void load(String key) {
		String json = preferences.getString(key, null);
		// The saved copy is parsed into a separate object and its fields are copied over, so
		// callers keep their own reference to this instance.
		Rss saved = json == null ? new Rss() : new Gson().fromJson(json, Rss.class);
		count = saved.count;
		value = saved.value;
	}

	public void save(String key) {
		preferences.edit().putString(key, new Gson().toJson(this)).commit();
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}
}
