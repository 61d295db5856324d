/*
 * Opens the web screens the way the app does and checks them through Robolectric's WebView shadow,
 * which records loaded URLs but renders nothing. Each home shortcut must start PublicWebView with
 * the matching title and load exactly its PATH extra. MyWebView must load the PATH it is given,
 * take the page title from its WebChromeClient and close on its back button.
 */
package com.bravevo.washcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** PublicWebView from the home shortcuts, MyWebView with the page's own title. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Test
	public void shortcutsOpenTheirPages() throws Exception {
		Session.backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] ids = { R.id.item1_ly1, R.id.item1_ly3, R.id.item1_ly4, R.id.item1_ly5 };
		// Titles pair with the ids above by index.
		String[] titles = { "违章查询", "天气查询", "保险理赔", "交通查询" };
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			// getNextStartedActivity also removes the intent, so each pass of the loop sees only
			// the one its own click started.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(PublicWebView.class.getName(), next.getComponent().getClassName());
			PublicWebView page = Robolectric.buildActivity(PublicWebView.class, next).setup().get();
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.public_webview_title)).getText().toString());
			WebView web = page.findViewById(R.id.public_webview_webview);
			assertEquals(next.getStringExtra("PATH"), shadowOf(web).getLastLoadedUrl());
			assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http"));
			page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void myWebViewShowsThePageTitle() throws Exception {
		Backend backend = Session.backend();
		String path = backend.base() + "news?id=1";
		MyWebView page = Robolectric.buildActivity(MyWebView.class,
				new Intent(RuntimeEnvironment.getApplication(), MyWebView.class).putExtra("PATH", path)).setup().get();
		WebView web = page.findViewById(R.id.mywebview_wv);
		assertEquals(path, shadowOf(web).getLastLoadedUrl());
		// The shadow never fetches pages, so the title callback is called by hand on the client
		// the activity installed.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "春季洗车节");
		assertEquals("春季洗车节", ((TextView) page.findViewById(R.id.mywebview_title)).getText().toString());
		page.findViewById(R.id.mywebview_back).performClick();
		assertTrue(page.isFinishing());
	}
}
