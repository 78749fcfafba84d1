/*
 * Contact fields of an offer, filled by Gson; e_mail matches its JSON key by field name.
 */
package pl.edu.raldatia.marcinjarzabek.rss;

import java.io.Serializable;

public class Contact implements Serializable {

	private String tel;
	private String e_mail;
	private String www;

	public String getTel() {
		return tel;
	}

	public String getE_mail() {
		return e_mail;
	}

	public String getWww() {
		return www;
	}
}
