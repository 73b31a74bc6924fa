/*
 * A Robolectric test of the more button on a talk detail screen, logged in, with the Backend rule
 * as server. Talk 701 is loaded through TalkApi and the screen is built around it. The popup's
 * share item must start a chooser around a send intent. Its report item, once a reason is picked,
 * must store one report at the backend.
 */
package com.velnero.xl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.velnero.xl.R;
import com.velnero.xl.api.TalkApi;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.testing.App;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.ui.talk.TalkDetailActivity_;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The more button's popup on a talk's action bar: share and report. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuHelperTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void sharesTalkThroughChooserAndReportReachesBackend() throws Exception {
        App.logIn("13800000001");
        // The API answers through a callback, so the talk is carried out in an AtomicReference and
        // polled.
        AtomicReference<Talk> talk = new AtomicReference<>();
        TalkApi.loadTalk(701, talk::set, new ErrorHandler(RuntimeEnvironment.getApplication()));
        Screens.waitUntil(() -> talk.get() != null);
        Activity detail = Robolectric.buildActivity(TalkDetailActivity_.class,
                TalkDetailActivity_.builder(RuntimeEnvironment.getApplication()).talk(talk.get()).get()).setup().get();

        assertTrue(detail.findViewById(R.id.moreBtn).isShown());
        detail.findViewById(R.id.moreBtn).performClick();
        Screens.tapPopupItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must hold the talk's content and the download page link; the text itself
        // is the failure message.
        assertTrue(text, text.contains("今天终于睡了个好觉") && text.contains("http://m.share.example/manage/user/share/download.html"));

        Screens.tapPopupItem(R.id.action_report);
        // Item 1 of the reason dialog is 广告骚扰, the reason the backend must receive.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Screens.waitUntil(() -> backend.stored("reports").size() == 1);
        Map<String, String> report = backend.stored("reports").get(0);
        // The backend stores report fields as strings: the talk id 701 and content type 5.
        assertEquals("701", report.get("contentId"));
        assertEquals("5", report.get("contentType"));
        assertEquals("广告骚扰", report.get("reason"));
    }
}
