package com.quaralia.core.net;

// Stand-in for the maker's framework.
public interface ResponseCallback<T> {
	void onResponse(T data);

	void onFailure(int errorCode, String msg, T data);
}
