package com.quaralia.core.receiver;

import java.util.Map;

// Stand-in for the maker's framework.
public class EventMessage {
	public int type;
	public Map<String, Object> data;

	public EventMessage(int type, Map<String, Object> data) {
		this.type = type;
		this.data = data;
	}
}
