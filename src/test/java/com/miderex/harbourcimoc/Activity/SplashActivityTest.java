/*
 * Checks the splash screen's consent flow and its two document links under Robolectric. The first
 * test runs a first launch. That launch needs a ticked box before accepting and records consent
 * together with the version code in preferences. A second launch then skips the panel and moves on
 * to the main screen after a delay. The second test follows each link to its page and checks which
 * URL that page's WebView loads.
 */
package com.miderex.harbourcimoc.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.miderex.harbourcimoc.MainActivity;
import com.neko.comic.manga.anime.manhwa.manhua.R;

import app.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void consentIsAskedOnceAVersionThenTheSplashGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before the activity starts, as a user would grant them
        // when asked, so the run is not held up by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.agreement_layout.getVisibility());

        // Accepting with the box unticked only shows a toast; no activity starts.
        first.accept_btn.performClick();
        assertEquals(app.getString(R.string.tick_agreement), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        first.checkBox.setChecked(true);
        first.accept_btn.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // Consent is stored as a flag plus the version code the activity read, which is why a
        // later launch with the same version skips the panel.
        assertEquals(true, AppHelper.getParam(app, "sp_privacy", false));
        assertEquals(first.versionCode, AppHelper.getParam(app, "sp_version_code", 0L));

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, later.agreement_layout.getVisibility());
        // Nothing starts within 2500 ms of the second launch, but by 3000 ms the main screen has
        // started, so the delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(later).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementAndPolicyLinksOpenTheirPages() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.userAgreement.performClick();
        Intent terms = shadowOf(splash).getNextStartedActivity();
        splash.privacyPolicy.performClick();
        Intent policy = shadowOf(splash).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());

        TermsActivity termsPage = Robolectric.buildActivity(TermsActivity.class, terms).setup().get();
        PrivacyPolicyActivity policyPage = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        assertEquals("https://reader.example/terms.html", shadowOf(termsPage.webView).getLastLoadedUrl());
        assertEquals("https://reader.example/policy.html", shadowOf(policyPage.webView).getLastLoadedUrl());
        assertEquals(termsPage.webView, termsPage.root_layout.getChildAt(0));
    }
}
