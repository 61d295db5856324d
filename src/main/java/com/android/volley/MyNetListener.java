/*
 * Sends every request through one lazily created Volley RequestQueue. getString wraps a
 * StringRequest that leaves out null parameter values and decodes the body as UTF-8. Its success
 * or error goes to a NetListener together with the caller's mark. The mark lets one listener tell
 * its requests apart, as Item3 and Register do with their ONE and TWO constants.
 */
package com.android.volley;

import android.content.Context;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：所有请求放进同一个 RequestQueue，参数按表单发送，返回在主线程回调。
 */
public class MyNetListener {

	private static RequestQueue queue;

	public interface NetListener {
		void success(String response, int mark);

		void error(String message, int mark);
	}

	/**
	 * Uses the application context so that the static queue keeps no reference to the Activity
	 * that first asked for it; MyImageLoader shares this same queue.
	 */
	static RequestQueue getQueue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	/**
	 * method 1 = POST. mark is handed back to the listener unchanged. Null values in params are
	 * not sent.
	 */
	public static void getString(Context context, int method, final NetListener listener, String url, final int mark,
			final Map<String, String> params) {
		StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				listener.success(response, mark);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only the error's message text is passed on, together with the same mark the
				// request was sent with.
				listener.error(error.getMessage(), mark);
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (entry.getValue() != null) {
						map.put(entry.getKey(), entry.getValue());
					}
				}
				return map;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String parsed;
				try {
					// Decodes the body as UTF-8 whatever charset the response headers declare; the
					// platform default is used only if UTF-8 is unsupported.
					parsed = new String(response.data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					parsed = new String(response.data);
				}
				return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// 同一地址的 POST 每次参数不同，不走缓存
		request.setShouldCache(false);
		getQueue(context).add(request);
	}
}
