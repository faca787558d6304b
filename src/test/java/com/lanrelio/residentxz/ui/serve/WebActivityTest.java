/*
 * Tests that WebActivity loads the URL from its "url" extra and shows its "title" extra with
 * JavaScript enabled. Its WebViewClient hands tel: and mailto: links to other activities and loads
 * http links in the view itself. No server is needed, so tearDown only resets AppState.
 */
package com.lanrelio.residentxz.ui.serve;

import static com.lanrelio.residentxz.Backend.next;
import static com.lanrelio.residentxz.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web page screen; no page loads under Robolectric, so what it was given is checked. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @After
    public void tearDown() throws Exception {
        AppState.reset();
    }

    @Test
    public void showsItsPageAndHandsPhoneAndMailLinksOver() {
        String url = "http://127.0.0.1:1/page/org/ORG001";
        WebActivity screen = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "护理机构详情")).setup().get();
        assertEquals("护理机构详情", text(screen, R.id.tx_title));
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the view does not load the tel: link itself, and a dial intent with
        // the same URI is started instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:023-61000101"));
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-61000101", dial.getDataString());
        client.shouldOverrideUrlLoading(web, "mailto:care@127.0.0.1");
        // A mailto: link is handed over as ACTION_SENDTO.
        assertEquals(Intent.ACTION_SENDTO, next(screen).getAction());
        client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/page/org/ORG004");
        // An http link is not handed over; it becomes the view's last loaded URL.
        assertEquals("http://127.0.0.1:1/page/org/ORG004", shadowOf(web).getLastLoadedUrl());

        screen.findViewById(R.id.img_back).performClick();
        // The back arrow finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
