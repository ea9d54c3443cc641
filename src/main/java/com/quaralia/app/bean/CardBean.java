/*
 * Holds the fields of one home card, which Gson fills from the cards.json asset.
 */
package com.quaralia.app.bean;

public class CardBean {
	public String id, title, iconurl, pageurl, heightunit, nativetag;
}
