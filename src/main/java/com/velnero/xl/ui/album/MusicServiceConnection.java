/*
 * Service connection that takes the music service from its local binder, switches on the service's
 * update suppression and refreshes the catalog unless the activity is finishing.
 */
package com.velnero.xl.ui.album;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velnero.xl.service.MusicService;

class MusicServiceConnection implements ServiceConnection {
    final PlayingActivity activity;

    MusicServiceConnection(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // This cast needs a service bound in the same process, where the binder is a LocalBinder.
        MusicService.LocalBinder binder = (MusicService.LocalBinder) service;
        activity.musicService = binder.getService();
        activity.musicService.setSuppressUpdates(true);
        if (!activity.isFinishing())
            activity.refreshCatalog();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
