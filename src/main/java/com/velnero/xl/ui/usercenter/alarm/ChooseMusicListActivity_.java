/*
 * Subclass that AndroidAnnotations uses to wire ChooseMusicListActivity. onCreate registers this
 * activity with its notifier and reads the musicId extra into selectedMusicId before the parent's
 * onCreate, then inflates a_choose_music_list, which binds the views and calls initList through
 * onViewChanged. loadSongsFromDb is overridden to run a ChooseMusicListBackgroundTask through
 * BackgroundExecutor. showSongs posts a ChooseMusicListUpdateRunnable to the main-thread handler.
 * Those helpers reach the parent's real bodies through superLoadSongsFromDb and superShowSongs.
 * The nested builder sets the musicId extra and starts the activity from a context or a fragment.
 */
package com.velnero.xl.ui.usercenter.alarm;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.ui.view.MyActionBar;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseMusicListActivity_ extends ChooseMusicListActivity implements HasViews, OnViewChangedListener {

    /**
     * Intent extra key that readExtras copies into selectedMusicId and that the builder's musicId
     * method writes.
     */
    public static final String EXTRA_MUSIC_ID = "musicId";

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted by showSongs run on the UI thread whichever
     * thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewRegistry_ = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewRegistry_);
        setContentView(R.layout.a_choose_music_list);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so selectedMusicId is set before initList and the
        // later preselection use it.
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static ChooseMusicListActivityIntentBuilder intentBuilder(Context context) {
        return new ChooseMusicListActivityIntentBuilder(context);
    }

    public static ChooseMusicListActivityIntentBuilder intentBuilder(Fragment fragment) {
        return new ChooseMusicListActivityIntentBuilder(fragment);
    }

    public static ChooseMusicListActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new ChooseMusicListActivityIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, a first back key press is sent to onBackPressed by hand; the
        // key event still goes to the parent as well.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews view) {
        loadingView = ((View) view.findViewById(R.id.loadingView));
        emptyInfo = ((TextView) view.findViewById(R.id.emptyInfo));
        listView = ((ListView) view.findViewById(R.id.listView));
        actionBar = ((MyActionBar) view.findViewById(R.id.actionBar));
        // initList runs only after all four view fields are assigned, since it uses them right
        // away.
        initList();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // If the key is missing, selectedMusicId keeps its field default of 0.
            if (extras_.containsKey(EXTRA_MUSIC_ID)) {
                selectedMusicId = extras_.getInt(EXTRA_MUSIC_ID);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent replaces selectedMusicId; the list already shown is not reloaded here.
        readExtras();
    }

    @Override
    public void showSongs(final ArrayList<DownloadItem> songs) {
        // The parent body is not run here; the runnable posted to the main thread is what reaches
        // it.
        handler.post(new ChooseMusicListUpdateRunnable(this, songs));
    }

    @Override
    public void loadSongsFromDb() {
        // The query leaves the calling thread, which is the UI thread when initList triggers it.
        BackgroundExecutor.execute(new ChooseMusicListBackgroundTask(this, "", 0, ""));
    }

    // Let the posted runnable and the background task reach the parent's bodies.
    void superLoadSongsFromDb() {
        super.loadSongsFromDb();
    }

    /**
     * Called by the posted runnable so it can run the parent's showSongs body on the main thread.
     */
    void superShowSongs(ArrayList<DownloadItem> songs) {
        super.showSongs(songs);
    }

    public static class ChooseMusicListActivityIntentBuilder
        extends ActivityIntentBuilder<ChooseMusicListActivity_.ChooseMusicListActivityIntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ChooseMusicListActivityIntentBuilder(Context context) {
            super(context, ChooseMusicListActivity_.class);
        }

        public ChooseMusicListActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ChooseMusicListActivity_.class);
            this.fragment = fragment;
        }

        public ChooseMusicListActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChooseMusicListActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then the context, so
            // the result goes back to whichever started it.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A non-Activity context cannot receive results, so the activity is started
                    // plainly and requestCode is lost.
                    if (context instanceof Activity) {
                            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Writes the id under EXTRA_MUSIC_ID, where readExtras finds it when the activity starts.
         */
        public ChooseMusicListActivityIntentBuilder musicId(int musicId) {
            return super.extra(EXTRA_MUSIC_ID, musicId);
        }

    }

}
