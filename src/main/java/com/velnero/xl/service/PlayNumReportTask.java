/*
 * Runnable that sends one blocking GET to report a play of the given catalog id. The response body
 * is not read, and an exception ends the task without a result.
 */
package com.velnero.xl.service;

import com.velnero.xl.api.net.UrlBuilder;

class PlayNumReportTask implements Runnable {

    final MusicService service;
    final int catalogId;

    PlayNumReportTask(MusicService service, int catalogId) {
        this.service = service;
        this.catalogId = catalogId;
    }

    @Override
    public void run() {
        try {
            UrlBuilder.get("http://www.service.example/app/product/playNum/" + catalogId + ".json");
        } catch (Exception e) {
        }
    }
}
