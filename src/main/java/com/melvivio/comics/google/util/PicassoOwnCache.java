/*
 * Keeps one process-wide Picasso instance backed by an LRU memory cache sized from the app's
 * memory class. Whichever with overload runs first builds both the cache and the Picasso; later
 * calls return that same instance and ignore any size they pass. clearCache, getCacheSize and
 * getCacheSizeMB work on that shared cache and treat a cache not yet built as empty.
 */
package com.melvivio.comics.google.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class PicassoOwnCache {
	/**
	 * Both fields are set together by the first with call and stay null until then.
	 */
	static Picasso singleton = null;
	static Cache cache = null;
	
	/**
	 * cacheSize is in bytes and is capped at calculateMemoryCacheSize; on a 128 MB memory class
	 * the cap is 13,421,772, so a request for 50 MB is cut to that.
	 */
	public static Picasso with(int cacheSize, Context context) {
		if (singleton == null) {
			int maxSize = calculateMemoryCacheSize(context);
			int useSize = cacheSize;
			
			if(cacheSize > maxSize) {
				useSize = maxSize;
			}
			
	        cache = new LruCache(useSize);
	        singleton = new Picasso.Builder(context).memoryCache(cache).build();
	    }
	    return singleton;
	}
	
	public static Picasso with(Context context) {
	    if (singleton == null) {
	    	cache = new LruCache(calculateMemoryCacheSize(context));
	        singleton = new Picasso.Builder(context).memoryCache(cache).build();
	    }
	    return singleton;
	}
	
	/**
	 * Returns a tenth of the memory class in bytes, multiplying before dividing: a class of 64
	 * gives 67,108,864 / 10 = 6,710,886.
	 */
	static int calculateMemoryCacheSize(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
		int memoryClass = am.getMemoryClass();
		 
		// The larger class is used only when the manifest asks for a large heap and the API level
		// is at least Honeycomb, where getLargeMemoryClass exists.
		if(largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			memoryClass = ActivityManagerHoneycomb.getLargeMemoryClass(am);
		
		return 1024 * 1024 * memoryClass / 10;
	}
	
	/**
	 * Keeps the Honeycomb-only call in its own class, reached only behind the SDK check in
	 * calculateMemoryCacheSize.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static class ActivityManagerHoneycomb {
		
		static int getLargeMemoryClass(ActivityManager activityManager) {
			return activityManager.getLargeMemoryClass(); 
		}
	}
	
	public static void clearCache() {
		if(cache != null) {
			cache.clear();
		}
	}
	
	/**
	 * Returns the bytes the cache holds now, or 0 before the first with call.
	 */
	public static int getCacheSize() {
		int cacheSize = 0;
		
		if(cache != null) {
			cacheSize = cache.size();
		}
		
		return cacheSize;
	}
	
	public static String getCacheSizeMB() {
		String sizeText = "";
		int cacheSize = 0;
		
		if(cache != null) {
			cacheSize = cache.size();
		}
		
		// Returns "0" both when nothing is cached and before the cache exists; otherwise the
		// pattern keeps at most one decimal, so 1,572,864 bytes gives "1.5".
		if(cacheSize == 0) {
			sizeText = "0";
		} else {
			// Divides by 1024 squared, so the number is in megabytes, and prints no unit: 500
			// gives "0"; 3,145,728 gives "3".
			int digitGroups = 2;
			sizeText = new DecimalFormat("#,##0.#").format(cacheSize/Math.pow(1024, digitGroups));
		}
		
		return sizeText;
	}

}
