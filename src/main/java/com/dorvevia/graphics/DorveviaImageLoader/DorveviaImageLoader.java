/*
 * Loads pictures for ImageViews on a shared pool of three daemon threads and hands them back on
 * the main thread. A call shows the default at once and records the path in pending for that view.
 * A worker then decodes the file or downloads the URL, may store the result in the static
 * LruCache, and posts it to the main looper. There the picture is applied only if pending still
 * names the same path. The cache and the pool are shared by every loader, while each loader has
 * its own pending map.
 */
package com.dorvevia.graphics.DorveviaImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.dorvevia.graphics.RoundedImage;
import com.dorvevia.utilities.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Puts pictures from an http(s) URL or a file path into ImageViews, loading them off the main
 * thread and keeping them in a memory cache shared by all loaders.
 */
public class DorveviaImageLoader {

	/**
	 * Sized in bytes at one eighth of the heap limit: a 256 MB limit gives 32 MB, room for eight
	 * 1000 x 1000 ARGB_8888 bitmaps of 4,000,000 bytes each.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "DorveviaImageLoader");
			// Daemon threads do not keep the process alive.
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Context context;
	/**
	 * Delivers finished pictures to the main thread, the only thread that may touch views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The picture each view waits for, so a recycled list row shows only its latest one.
	 */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public DorveviaImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Shows defaultDrawable at once, then the picture at path when it loads; a path that is empty
	 * or fails keeps the default. memoryCache reads and fills the cache, and rounded shows the
	 * picture as a RoundedImage instead of a BitmapDrawable.
	 */
	public void DorveviaImage(final String path, final boolean memoryCache, final ImageView imageView, int defaultDrawable, final boolean rounded) {
		imageView.setImageResource(defaultDrawable);
		// Recorded before the empty and cache checks, so a blank path or a cache hit also stops an
		// earlier load for this view from replacing the picture.
		pending.put(imageView, path);
		if (path == null || path.trim().isEmpty()) {
			return;
		}
		// With memoryCache false the cache is neither read nor filled, so every call loads the
		// picture again.
		Bitmap cached = memoryCache ? cache.get(path) : null;
		if (cached != null) {
			imageView.setImageDrawable(toDrawable(cached, rounded));
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(path);
				// A failed load posts nothing, so the default stays.
				if (bitmap == null) {
					return;
				}
				if (memoryCache) {
					cache.put(path, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A view rebound to another path fails this check and keeps its newer
						// picture; the weak keys let discarded views be collected.
						if (path.equals(pending.get(imageView))) {
							imageView.setImageDrawable(toDrawable(bitmap, rounded));
						}
					}
				});
			}
		});
	}

	private Drawable toDrawable(Bitmap bitmap, boolean rounded) {
		return rounded ? new RoundedImage(bitmap) : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Null when the picture cannot be had or decoded.
	 */
	private static Bitmap load(String path) {
		try {
			if (!path.startsWith("http://") && !path.startsWith("https://")) {
				// Any path without an http or https scheme is read as a local file; decodeFile
				// gives null when it cannot read or decode it.
				return BitmapFactory.decodeFile(path);
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
			// The same timeout bounds both the connect and each read.
			connection.setConnectTimeout(Config.serverConnectTimeout);
			connection.setReadTimeout(Config.serverConnectTimeout);
			try {
				InputStream inputStream = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				return bitmap;
			} finally {
				// Disconnect runs even when reading or decoding throws; the exception is then
				// caught below and the result is null.
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
