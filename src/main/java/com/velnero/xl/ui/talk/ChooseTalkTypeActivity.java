/*
 * Offers a choice between posting a voice talk and a text talk. Each click handler launches
 * PostTalkActivity with the matching type extra and then finishes, so pressing back from the post
 * screen does not return here. ChooseTalkTypeActivity_ binds the views and triggers setupViews.
 */
package com.velnero.xl.ui.talk;

import android.os.Bundle;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_choose_talk_type)
public class ChooseTalkTypeActivity extends BaseActivity {

    @ViewById
    MyActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyTheme comes before super.onCreate so the theme is set before any view is inflated.
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @AfterViews
    void setupViews() {
        applyActionBarMode();
    }

    @Click
    void onVoiceTalkClicked() {
        PostTalkActivity_.intent(this).setType(PostTalkActivity.TYPE_VOICE).start();
        finish();
    }

    @Click
    void onTextTalkClicked() {
        PostTalkActivity_.intent(this).setType(PostTalkActivity.TYPE_TEXT).start();
        finish();
    }
}
