/*
 * One offer as parsed from the feed, Serializable so it can travel in Intent extras. Equality and
 * the hash code compare all fifteen text fields, including the nested address and contact, as one
 * list. An offer read back from storage or from an Intent therefore equals the one in the feed.
 */
package pl.edu.raldatia.marcinjarzabek.rss;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One offer. Equal by content, so that a favourite is found again after a save and a load.
 */
public class Item implements Serializable {

	private String author;
	private String description;
	private String thumbnail;
	private String type;
	private String discount;
	private String source;
	private String expDate;
	private Address address;
	private Contact contact;

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getType() {
		return type;
	}

	public String getDiscount() {
		return discount;
	}

	public String getSource() {
		return source;
	}

	public String getExpDate() {
		return expDate;
	}

	public Address getAddress() {
		return address;
	}

	public Contact getContact() {
		return contact;
	}

	/**
	 * Both address and contact must be non-null here. Single elements may be null, because
	 * List.equals and List.hashCode accept null elements.
	 */
	private List<String> content() {
		return Arrays.asList(author, description, thumbnail, type, discount, source, expDate,
				address.getLat(), address.getLng(), address.getCity(), address.getZone(),
				address.getStreet(), contact.getTel(), contact.getE_mail(), contact.getWww());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Item && content().equals(((Item) o).content());
	}

	@Override
	public int hashCode() {
		return content().hashCode();
	}
}
