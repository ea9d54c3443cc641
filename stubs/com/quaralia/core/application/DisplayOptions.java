package com.quaralia.core.application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

// Stand-in for the maker's framework.
public class DisplayOptions {
	public static DisplayImageOptions getImageOptions(int loadingRes, int defaultRes, boolean memoryCache, boolean diskCache) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
				.cacheInMemory(memoryCache).cacheOnDisk(diskCache).build();
	}
}
