/*
 * Shows the reasons in a list dialog; tapping one sends contentId, contentType, the reason text
 * and the current user id through RequestFactory.sendReport. Success shows a toast, and errors go
 * to ErrorHandler.
 */
package com.velnero.xl.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.volley.Response;
import com.velnero.xl.api.RequestFactory;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.theme.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for a reason and reports the content to the server (POST report.json). Content types are
 * those of MoreMenuHelper: 3 group, 4 audio, 5 talk, 7 test, 8 album.
 */
public class ReportDialog {
	/**
	 * The order matters: the tapped item's index is used to read the reason text back out of this
	 * array.
	 */
	static final String[] REASONS = { "色情低俗", "广告骚扰", "政治敏感", "其他" };

	final Context context;

	ReportDialog(Context context) {
		this.context = context;
	}

	public void showReportDialog(int contentId, int contentType) {
		new AlertDialog.Builder(context).setTitle("举报")
				.setItems(REASONS, new ReasonClickListener(this, contentId, contentType))
				.setNegativeButton("取消", null).show();
	}

	public void report(int contentId, int contentType) {
		showReportDialog(contentId, contentType);
	}

	final void sendReport(int contentId, int contentType, String reason) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("contentId", contentId);
		params.put("contentType", contentType);
		params.put("reason", reason);
		// The reporter is taken from the stored user prefs, not from a parameter.
		params.put("userId", PrefsHelper.UserPrefs.getUserId());
		RequestFactory.sendReport(params, new ReportSentListener(context), new ErrorHandler(context));
	}

	static class ReasonClickListener implements DialogInterface.OnClickListener {
		final ReportDialog owner;
		final int contentId;
		final int contentType;

		ReasonClickListener(ReportDialog owner, int contentId, int contentType) {
			this.owner = owner;
			this.contentId = contentId;
			this.contentType = contentType;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the index of the tapped list item in REASONS; the cancel button has a null
			// listener and only dismisses.
			owner.sendReport(contentId, contentType, REASONS[which]);
		}
	}

	static class ReportSentListener implements Response.Listener<Void> {
		final Context context;

		ReportSentListener(Context context) {
			this.context = context;
		}

		@Override
		public void onResponse(Void response) {
			Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
		}
	}
}
