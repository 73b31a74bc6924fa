/*
 * A Robolectric test of the download button on album song cards, with the Backend rule as server
 * and mobile data as the active network. The h1600dp screen is tall enough for the album list to
 * lay out more than three rows. The first tap must only raise the mobile data prompt. After the
 * prompt is accepted, the first song is tapped twice and the second once. Only the second song
 * must end downloaded, in the table and shown as such.
 */
package com.velnero.xl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.velnero.xl.R;
import com.velnero.xl.dao.DatabaseHelper;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.testing.Backend;
import com.velnero.xl.testing.Screens;
import com.velnero.xl.theme.PrefsHelper.UserPrefs;
import com.velnero.xl.ui.album.AlbumDetailActivity_;
import com.velnero.xl.ui.view.MediaStateView;
import com.velnero.xl.ui.view.MusicItemCardView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Song downloads from a song card's download button, with the mobile data prompt; the card shows the state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AudioFileUtilsTest {
    @Rule
    public final Backend backend = new Backend();

    static String audioUrl(int id) {
        return "http://www.service.example/media/a" + id + ".wav";
    }

    @Test
    public void mobileDataPromptGuardsDownloadThenSongDownloadsOrIsCancelled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of mobile type, made the active one, so the app sees mobile data.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE"); // named as on a device
        shadowOf(cm).setActiveNetworkInfo(mobile);
        Activity album = Robolectric.buildActivity(AlbumDetailActivity_.class,
                AlbumDetailActivity_.intentFor(app).withAlbumId(301).get()).setup().get();
        ListView list = album.findViewById(R.id.listView);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 3);
        MusicItemCardView rain = (MusicItemCardView) list.getChildAt(1); // rows below the album's header
        MusicItemCardView waves = (MusicItemCardView) list.getChildAt(2);

        rain.findViewById(R.id.mediaStateView).performClick();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith("是否解除3G下载限制"));
        // The song's extraInt1 stays 0: the prompt came before any download.
        assertEquals(0, rain.getSong().getExtraInt1());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(Duration.ofMillis(100));
        // Accepting the prompt stores the lifted limit in UserPrefs.
        assertTrue(UserPrefs.isDownload3g());

        // The backend holds its answers until both taps on the first song are done.
        synchronized (backend.server()) {
            rain.findViewById(R.id.mediaStateView).performClick();
            rain.findViewById(R.id.mediaStateView).performClick();
            waves.findViewById(R.id.mediaStateView).performClick();
        }
        // Value 3 on the second song marks its finished download; the card's view must report the
        // same state below.
        Screens.waitUntil(() -> waves.getSong().getExtraInt1() == 3);
        Screens.idle(Duration.ofMillis(100));
        Dao<DownloadItem, Integer> downloads = DatabaseHelper.getInstance(app).getDao(DownloadItem.class);
        assertTrue(AudioFileUtils.isDownloaded(audioUrl(202)));
        assertEquals("海浪", downloads.queryForId(202).getTitle());
        // The cancelled song has no file and no download row, and its state is back to 0.
        assertFalse(AudioFileUtils.isDownloaded(audioUrl(201)));
        assertNull(downloads.queryForId(201));
        assertEquals(0, rain.getSong().getExtraInt1());
        assertEquals(3, ((MediaStateView) waves.findViewById(R.id.mediaStateView)).getState());
    }
}
