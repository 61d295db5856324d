/*
 * Creates, on the first call, one ImageLoader for the whole process and returns that same loader
 * on every later call, ignoring the context passed in. The loader uses the shared Volley request
 * queue and a 4 MB in-memory LRU cache keyed by image URL.
 */
package com.android.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 全局唯一的图片加载器，带一个小的内存缓存。
 */
public class MyImageLoader {

	private static ImageLoader imageLoader;

	public static ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			// 内存缓存 4M
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					// Sizes are counted in bytes, so the limit counts pixel memory: a 200x200
					// bitmap at 4 bytes per pixel has 800 row bytes × 200 rows = 160000 bytes, so
					// about 26 such images fit.
					return value.getRowBytes() * value.getHeight();
				}
			};
			imageLoader = new ImageLoader(MyNetListener.getQueue(context), new ImageLoader.ImageCache() {

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return imageLoader;
	}
}
