/*
 * Handler base that holds its target through a weak reference and hands each message to onMessage
 * only while the target is still reachable, so queued messages do not keep it alive.
 */
package com.velnero.xl.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
	private final WeakReference<T> referent;
	public WeakHandler(T referent) {
		super();
		this.referent = new WeakReference<T>(referent);
	}
	@Override
	public void handleMessage(Message msg) {
		T o = referent.get();
		if (o != null) {
			onMessage(o, msg);
		}
	}
	
	protected abstract void onMessage(T o, Message msg);
	
}
