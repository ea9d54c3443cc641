package com.quaralia.core.net;

import android.content.Context;
import android.os.*;

import com.google.gson.*;

import okhttp3.ResponseBody;
import retrofit2.*;

// Stand-in for the maker's framework.
public class SimpleRequest implements Callback<ResponseBody> {
	private Call<ResponseBody> call;
	private ResponseCallback<JsonObject> callback;

	public SimpleRequest(Context context, Call<ResponseBody> call, ResponseCallback<JsonObject> callback) {
		this.call = call;
		this.callback = callback;
	}

	public void call() {
		call.enqueue(this);
	}

	@Override
	public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
		JsonObject data = null;
		try {
			data = JsonParser.parseString(response.body().string()).getAsJsonObject();
		} catch (Exception e) {
			// an HTTP error, or no JSON object
		}
		post(data);
	}

	@Override
	public void onFailure(Call<ResponseBody> c, Throwable t) {
		post(null);
	}

	private void post(final JsonObject data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (null != data) {
					callback.onResponse(data);
				} else {
					callback.onFailure(-1, "request failed", null);
				}
			}
		});
	}
}
