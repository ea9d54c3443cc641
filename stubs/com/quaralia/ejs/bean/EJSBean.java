package com.quaralia.ejs.bean;

import java.io.Serializable;

// Stand-in for the maker's web container.
public class EJSBean implements Serializable {
	public String pageUrl;

	public EJSBean() {
	}

	public EJSBean(String pageUrl) {
		this.pageUrl = pageUrl;
	}
}
