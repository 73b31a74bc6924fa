/*
 * Runnable that stamps a play-list item with the current time and stores it through the service's
 * play-list DAO. It inserts the item when its id is new and updates it otherwise.
 */
package com.velnero.xl.service;

import com.velnero.xl.domain.PlayListItem;

import java.sql.SQLException;

class SavePlayItemTask implements Runnable {
    final MusicService service;
    final PlayListItem item;

    SavePlayItemTask(MusicService service, PlayListItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        item.setPlayTime(System.currentTimeMillis());
        try {
            service.playListDao.createOrUpdate(item);
        } catch (SQLException e) {
            //do nothing
        }
    }
}
