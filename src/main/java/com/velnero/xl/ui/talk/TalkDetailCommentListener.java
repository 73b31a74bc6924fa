/*
 * Handles a comment submission on the detail screen. It hides the keyboard, sends a logged-out
 * user to login with TalkDetailActivity_ as the callback, loads the cached user from prefs when
 * missing, and rejects blank text with a toast before calling submitComment.
 */
package com.velnero.xl.ui.talk;

import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.utils.AppUtils;

class TalkDetailCommentListener
        implements InputCommentView.OnCommentListener {

    final TalkDetailActivity activity;

    TalkDetailCommentListener(final TalkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(final String comment) {
        AppUtils.hideKeyboard(this.activity, this.activity.commentInput.getInputView());
        if (!PrefsHelper.UserPrefs.isLoggedIn()) {
            LoginActivity_.builder(this.activity).
                    withCallbackClass(TalkDetailActivity_.class).start();
            // Returning here means no comment is submitted, and the typed text is not passed to
            // the login screen.
            return;
        }
        // The user is loaded only when the field is still null; later submits reuse it.
        if (this.activity.user == null) {
            this.activity.user = PrefsHelper.UserPrefs.getUser();
        }
        if (com.f.digest.DigestUtils.isBlank(comment)) {
            this.activity.showToast("评论不能为空");
        } else {
            this.activity.submitComment(comment);
        }
    }

}
