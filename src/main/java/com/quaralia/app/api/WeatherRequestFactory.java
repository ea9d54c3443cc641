/*
 * Builds a Retrofit call for GET weather?city=... against the base URL stored under "weather-url";
 * the caller then enqueues or executes it. Retrofit's builder throws on an empty base URL, so a
 * local fallback address is used when the setting is empty.
 */
package com.quaralia.app.api;

import android.text.TextUtils;

import com.quaralia.core.config.ConfigStore;

import okhttp3.ResponseBody;
import retrofit2.*;
import retrofit2.http.*;

public class WeatherRequestFactory {
	interface WeatherApi {
		@GET("weather")
		Call<ResponseBody> getWeather(@Query("city") String city);
	}

	public static Call<ResponseBody> getWeather(String city) {
		String url = ConfigStore.getConfigValue("weather-url");
		return new Retrofit.Builder().baseUrl(TextUtils.isEmpty(url) ? "http://localhost:1/" : url).build()
				.create(WeatherApi.class).getWeather(city);
	}
}
