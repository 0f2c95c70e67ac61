/*
 * One test: with the test server stopped before the profile opens, the profile's sign tap must
 * start WebActivity carrying the KEY_SIGN key in the "KEY_WEB_UEL" extra. That activity must then
 * load pages/sign from the server's base URL.
 */
package com.velritia.rrdcustomize.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.main.view.activity.MainActivity;
import com.velritia.rrdcustomize.main.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebActivityTest extends ShopTest {

    private WebActivity open(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String loaded(WebActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void withoutACachedMemberTheSignTapOpensTheSignInPageByKey() {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.txt_sign));
        Intent intent = nextStarted(main);
        // The extra defaults to 0 when absent, so a missing extra passes only if KEY_SIGN is
        // itself 0.
        assertEquals(WebActivity.KEY_SIGN, intent.getIntExtra("KEY_WEB_UEL", 0));
        assertEquals("http://localhost:" + server.getPort() + "/pages/sign", loaded(open(intent)));
    }
}
