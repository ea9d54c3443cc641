package com.quaralia.app.bean;

// a web card has no nativetag
public class CardBean {
	public String id, title, iconurl, pageurl, heightunit, nativetag;
}
