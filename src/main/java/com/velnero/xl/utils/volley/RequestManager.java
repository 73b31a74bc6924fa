/*
 * Lazily creates one shared Volley setup: a RequestQueue whose network is a CachingNetwork with a
 * 30 MiB image DiskCache, backed by Volley's DiskBasedCache in a volley cache subdirectory, plus
 * an ImageLoader layered over BitmapCache. Every static method goes through getInstance, so the
 * first call of any of them builds and starts the queue.
 */
package com.velnero.xl.utils.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.MyApplication;
import com.velnero.xl.MyApplication_;
import com.velnero.xl.utils.AppUtils;
import com.velnero.xl.utils.CacheDirUtils;

public class RequestManager {

    private static RequestManager instance; // 单例模式  
    /**
     * Default tag for addRequest; because it is private, cancelDefaultRequests cancels only
     * requests added through addRequest.
     */
    private static final Object lock = new Object();

    private final RequestQueue requestQueue; // Volley消息队列  
    private final ImageLoader imageLoader; // 图片加载接口  

    private RequestManager() {
        MyApplication app = MyApplication_.getInstance();
        HurlStack hurlStack = new HurlStack();
        CachingNetwork network = new CachingNetwork(hurlStack);
        network.setCache(new DiskCache(app, "images", 30 * 1024 * 1024));
        requestQueue = new RequestQueue(
                new DiskBasedCache(CacheDirUtils.getSubDir(app, "volley")), network);

        // Started here so queued requests are dispatched as soon as addRequest is called.
        requestQueue.start();
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    private static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        return getInstance().requestQueue;
    }

    public static ImageLoader getImageLoader() {
        return getInstance().imageLoader;
    }

    public static void addRequest(Request req) {
        addRequestWithTag(req, lock);
    }

    public static void addRequestWithTag(Request req, Object tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public static void cancelDefaultRequests() {
        cancelRequests(lock);
    }

    public static void cancelRequests(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    public static void loadImage(NetworkImageView imageView, String url) {
        Context context = imageView.getContext();
        if (url != null && url.startsWith("drawable://")) {
            String uri = url.substring("drawable://".length(), url.length());
            imageView.setDefaultImageResId(context.getResources().getIdentifier(uri, "drawable", AppUtils.getPackageName(context)));
            imageView.setImageUrl(null, RequestManager.getImageLoader());
        } else {
            imageView.setImageUrl(url, RequestManager.getImageLoader());
        }
    }

    public static void loadImageWithDefault(NetworkImageView imageView, String url, int defaultId) {
        imageView.setDefaultImageResId(defaultId);
        loadImage(imageView, url);
    }
}
