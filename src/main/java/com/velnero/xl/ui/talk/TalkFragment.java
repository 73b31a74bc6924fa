/*
 * Hosts the talk screen: a top bar with two tabs, a plus icon, a more icon and a container for the
 * current tab's content. Once views are bound, setupIcons tints the icons for the color mode,
 * subscribes to tab changes and shows tab 0. Every tab change goes through switchTab, which swaps
 * the visible icon and rebuilds the container. The plus icon leads to login or talk creation, and
 * the more icon opens a popup menu, built on first use, whose items open the group screens.
 */
package com.velnero.xl.ui.talk;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.talk.group.CreateGroupActivity_;
import com.velnero.xl.ui.talk.group.GroupListViewImpl;
import com.velnero.xl.ui.talk.group.MyGroupListActivity_;
import com.velnero.xl.ui.talk.group.QueryGroupActivity_;
import com.velnero.xl.utils.UiUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.f_talk)
public class TalkFragment extends BaseFragment {
    @ViewById
    TalkTopView topView;

    @ViewById
    ImageView plusView;

    @ViewById
    ImageView showMoreView;

    @ViewById
    FrameLayout container;

    private PopupMenu moreMenu;

    @AfterViews
    void setupIcons() {
        int color = getResources().getColor(R.color.text_color_day_lv1);
        // night mode uses white icons
        if (PrefsHelper.DevicePrefs.getColorMode() == 1)
            color = -1;
        Drawable plus = UiUtils.tintDrawable(plusView.getDrawable(), color);
        plusView.setImageDrawable(plus);
        Drawable more = UiUtils.tintDrawable(showMoreView.getDrawable(), color);
        showMoreView.setImageDrawable(more);
        topView.setListener(new TalkFragmentTopListener(this));
        // Tab 0, the talk list with the plus icon, is shown first.
        switchTab(0);
    }

    @Click
    void onPlusClicked() {
        // Creating a talk needs a logged-in user; otherwise the login screen opens and the chooser
        // is skipped.
        if (!PrefsHelper.UserPrefs.isLoggedIn()) {
            LoginActivity_.builder(getActivity()).start();
        } else {
            ChooseTalkTypeActivity_.intent(getActivity()).start();
        }
    }

    @Click
    void onMoreClicked() {
        // The menu is built and wired on the first click only, then the same instance is shown on
        // every later click.
        if (moreMenu == null) {
            moreMenu = new PopupMenu(getActivity(), showMoreView);
            moreMenu.inflate(R.menu.menu_talk_more);
            moreMenu.setOnMenuItemClickListener(new TalkMoreMenuListener(this));
        }
        moreMenu.show();
    }

    void openMyGroups() {
        MyGroupListActivity_.intent(this).start();
    }

    final void openFoundGroups() {
        QueryGroupActivity_.intentFor(getActivity()).start();
    }

    final void openCreateGroup() {
        CreateGroupActivity_.intent(getActivity()).start();
    }

    /**
     * Tab 0 shows only the plus icon; any other value shows only the more icon.
     */
    void switchTab(int tab) {
        if (tab == 0) {
            plusView.setVisibility(View.VISIBLE);
            showMoreView.setVisibility(View.GONE);
        } else {
            plusView.setVisibility(View.GONE);
            showMoreView.setVisibility(View.VISIBLE);
        }
        // The container holds a single child: the old content is dropped and a new view is built
        // on every switch, so a tab's list state is not kept across switches.
        container.removeAllViews();
        container.addView(createTabContent(tab));
    }

    private FrameLayout createTabContent(int tab) {
        // Tab 0 maps to the talk list, every other value to the group list.
        return tab == 0 ?
                TalkListInjectedView.create(getActivity()) :
                GroupListViewImpl.create(getActivity());
    }
}
