/*
 * Location of an offer, filled by Gson from the feed. Coordinates are kept as strings and parsed
 * where a map needs them. It is Serializable so that an Item carrying it fits in an Intent extra.
 */
package pl.edu.raldatia.marcinjarzabek.rss;

import java.io.Serializable;

public class Address implements Serializable {

	private String lat;
	private String lng;
	private String city;
	private String zone;
	private String street;

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getCity() {
		return city;
	}

	public String getZone() {
		return zone;
	}

	public String getStreet() {
		return street;
	}
}
