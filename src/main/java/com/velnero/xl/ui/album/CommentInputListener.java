/*
 * Handles comment submission from the input view, hiding the keyboard first. A logged-out user is
 * sent to login with FloatCommentsActivity_ as the callback class. For a logged-in user it fills
 * the activity's cached user if missing, then submits text that isBlank accepts or shows a toast.
 */
package com.velnero.xl.ui.album;

import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.utils.AppUtils;

class CommentInputListener implements InputCommentView.Callback {
    final FloatCommentsActivity activity;

    CommentInputListener(FloatCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text) {
        AppUtils.hideKeyboard(activity, activity.inputCommentView.getInputView());
        if (!PrefsHelper.UserPrefs.isLoggedIn()) {
            LoginActivity_.builder(activity).withCallbackClass(FloatCommentsActivity_.class).start();
        } else {
            if (activity.user == null) {
                activity.user = PrefsHelper.UserPrefs.getUser();
            }
            if (com.f.digest.DigestUtils.isBlank(text)) {
                activity.showToast("评论不能为空");
            } else {
                activity.submitComment(text);
            }
        }
    }
}
