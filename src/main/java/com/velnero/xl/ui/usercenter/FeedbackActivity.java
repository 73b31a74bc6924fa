/*
 * Feedback form for a signed-in user, made of a text field and a submit button. init reads the
 * stored user, closes the screen when there is none, and applies the action bar mode.
 * submitFeedback checks that the trimmed text is not empty. It then sends the user's id and
 * nickname, a fixed type and the text through UserApi.submitSuggestion behind a loading indicator,
 * with one listener for the response and one for errors.
 */
package com.velnero.xl.ui.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.velnero.xl.R;
import com.velnero.xl.api.UserApi;
import com.velnero.xl.domain.User;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
@EActivity(R.layout.a_feedback)
public class FeedbackActivity extends BaseActivity {

    @ViewById EditText inputView;
    @ViewById MyActionBar actionBar;
    /**
     * Read in init from the stored user prefs. submitFeedback takes its id and nickname from it.
     */
    private User user;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        user = PrefsHelper.UserPrefs.getUser();
        // With no stored user the screen is closed.
        if (user == null) {
            finish();
        }
        applyActionBarMode();
    }

    @Click(R.id.submitBtn)
    void submitFeedback() {
        // Whitespace-only input counts as empty because getInputText trims it. The error is shown
        // on the field and nothing is sent.
        if (TextUtils.isEmpty(getInputText()))
            inputView.setError("请填写反馈内容");
        else {
            Map<String, Object> params = new HashMap<>();
            params.put("id", user.getId());
            params.put("account", user.getNickName());
            params.put("type", "1");
            // Read and trimmed again, so the content matches the text that passed the empty check.
            params.put("content", getInputText());
            // Shown before the request is sent. The submit and error listeners both receive the
            // activity.
            showLoading("提交中...");
            UserApi.submitSuggestion(params, new FeedbackSubmitListener(this), new FeedbackErrorListener(this, this));
        }
    }

    private String getInputText() {
        return inputView.getText().toString().trim();
    }

}
