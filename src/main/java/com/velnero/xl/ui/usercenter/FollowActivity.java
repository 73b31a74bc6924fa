/*
 * Hosts a user's follow or fans list, chosen by the type extra. After views bind, init titles the
 * action bar from type and places a UserListFragment built from userId and type into the
 * container.
 */
package com.velnero.xl.ui.usercenter;

import android.os.Bundle;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 关注与粉丝列表
 */
@EActivity(R.layout.a_container)
public class FollowActivity extends BaseActivity {

    /**
     * Values for the type extra. Any value other than TYPE_FOLLOW, not only TYPE_FANS, gets the
     * fans title.
     */
    public static final int TYPE_FOLLOW = 0;
    public static final int TYPE_FANS = 1;

    @ViewById MyActionBar actionBar;

    @Override
    protected MyActionBar getCustomActionBar() {
        return actionBar;
    }

    /**
     * Filled from the launch intent before the parent's onCreate runs. A missing extra leaves 0,
     * which for type means TYPE_FOLLOW.
     */
    @Extra int userId;
    @Extra int type;

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        if (type == TYPE_FOLLOW) {
            actionBar.setTitle("关注");
        } else {
            actionBar.setTitle("粉丝");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void init() {
        applyActionBarMode();
        // userId and type are passed through unchanged, so the fragment gets the same values the
        // title was chosen from.
        replaceFragment(R.id.container, UserListFragment.newInstance(userId, type));
    }


}
