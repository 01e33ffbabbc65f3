/*
 * Loads pictures into image views with a per-view guard against stale results. DisplayImage
 * records the URL wanted for the view and serves a cached bitmap at once; otherwise it queues a
 * download on a pool thread, then posts the result to the main thread. There the bitmap is set
 * only if the view still wants that URL. onLoadStarted and onLoadFinished bracket each uncached
 * load for subclasses.
 */
package com.waycreon.facebook_chat.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads pictures off the main thread, keeps them in memory and sets each on its view, unless
 * the view (a recycled grid row) has since been given another URL.
 */
public class ImageLoader {
	/**
	 * Static, so every loader shares one cache: a picture fetched for the grid is served from
	 * memory to any later loader.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let views that the UI drops leave the map; each value is the latest URL asked for
	 * that view.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the cache check, so a slower download for an earlier URL cannot later
		// overwrite this view.
		imageViews.put(imageView, url);
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// Called only on a cache miss, and matched by exactly one onLoadFinished on the main
		// thread, even when the download fails.
		onLoadStarted();
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onLoadFinished();
						// Example: a view asked for A, then for B; when A finishes later, the map
						// holds B, so A's bitmap is not set.
						if (bitmap != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap != null) {
					// Only decoded bitmaps are cached, so a failed URL is fetched again on its
					// next request.
					memoryCache.put(url, bitmap);
				}
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("ImageLoader", "could not load " + url, e);
			return null;
		}
	}

	protected void onLoadStarted() {
	}

	protected void onLoadFinished() {
	}
}
