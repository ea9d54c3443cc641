package com.quaralia.app.bean;

// a home card of cards.json; a web card has no nativetag
public class CardBean {
	public String id, title, iconurl, pageurl, heightunit, nativetag;
}
