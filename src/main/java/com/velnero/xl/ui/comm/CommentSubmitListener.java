/*
 * Handles a comment submission from the input view. It hides the keyboard and sends logged-out
 * users to the login screen. It rejects text that DigestUtils.isBlank flags, and otherwise posts
 * the comment while a cancellable progress dialog is shown. The comment text doubles as the
 * request tag, so CommentCancelListener can abort the same request.
 */
package com.velnero.xl.ui.comm;

import com.f.digest.DigestUtils;
import com.velnero.xl.api.CommentApi;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.utils.AppUtils;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.HashMap;
import java.util.Map;

class CommentSubmitListener implements InputCommentView.SubmitListener {
    final WebViewActivity activity;

    CommentSubmitListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String content) {
        AppUtils.hideSoftInput(activity, activity.commentView.getInputView());

        if ( ! PrefsHelper.UserPrefs.isLoggedIn()) {
            LoginActivity_.builder(activity).withCallbackClass(WebViewActivity_.class).start();

        } else {
            // The activity's user is filled lazily from stored prefs, because its nickname and
            // user id are read below.
            if (activity.user == null) {
                activity.user = PrefsHelper.UserPrefs.getUser();
            }

            if (DigestUtils.isBlank(content)) {
                activity.showToast("评论不能为空");

            } else {
                // The dialog is shown before the request is queued, so a cancel always has a
                // tagged request to match.
                activity.showCancellableProgress("提交评论", new CommentCancelListener(this, content));

                Map<String,Object> params = new HashMap<String,Object>();
                params.put("id", activity.type);
                params.put("nickname", activity.user.getNickname());
                params.put("content", content);
                // loadMode 1 posts as "article"; every other mode, including 2, sends "ceshi".
                params.put("type", activity.loadMode == 1 ? "article" : "ceshi");
                params.put("isReply", "0");
                params.put("fromUserId", activity.user.getUserId());

                RequestManager.addRequestWithTag(
                        CommentApi.submitComment(params, new ReloadSuccessListener(this), new ReloadErrorListener(this, activity)), content);
            }
        }
    }
}
