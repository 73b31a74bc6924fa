/*
 * Shows the discovery screen's ceshi, article and sdb entries, each hidden until discovery data
 * names its type. Once the views are bound, cached data from device preferences is shown at once.
 * A fresh list is then fetched, and FoundResponseListener passes it to showHomeEntries again.
 * Clicks open the psychology and article list activities, and open SoundBackActivity only for a
 * logged-in user.
 */
package com.velnero.xl.ui.found;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.api.HomeApi;
import com.velnero.xl.domain.DiscoveryItem;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.ui.login.LoginActivity_;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.TextSpanUtils;
import com.velnero.xl.utils.volley.RequestManager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.f_found)
public class FoundFragment extends BaseFragment {
    @ViewById
    NetworkImageView ceshiImage;
    @ViewById
    NetworkImageView articleImage;
    @ViewById
    NetworkImageView sdbImage;
    @ViewById
    TextView ceshiTitle;
    @ViewById
    TextView articleTitle;
    @ViewById
    View ceshiEntry;
    @ViewById
    View articleEntry;
    @ViewById
    View sdbEntry;

    @ViewById
    MyActionBar actionBar;


    /**
     * Hands the base class the action bar taken from this layout.
     */
    @Override
    protected MyActionBar createActionBar() {
        return actionBar;
    }

    /**
     * Runs once the views are injected, so the entry views used below are non-null.
     */
    @AfterViews
    void loadHomeData() {
        setupActionBar();
        showHomeEntries(PrefsHelper.DevicePrefs.getFoundData());

        HomeApi.loadDiscovery(new FoundResponseListener(this),
            new FoundErrorListener(this, getActivity()));
    }

    void showHomeEntries(ArrayList<DiscoveryItem> data) {
        // A null list leaves the entries unchanged, and types other than the three checked are
        // skipped. Entries are only made visible here, never hidden, so a later list that lacks a
        // type leaves that entry as it was.
        if (data != null) {
            for (DiscoveryItem c : data) {
                if (c.getType().equals("ceshi")) {
                    ceshiEntry.setVisibility(View.VISIBLE);
                    RequestManager.loadImageWithDefault(
                        ceshiImage, c.getImageUrl(), R.drawable.ic_home_placeholder);
                    TextSpanUtils.setTextOrHide(ceshiTitle, c.getTitle());
                } else if (c.getType().equals("article")) {
                    articleEntry.setVisibility(View.VISIBLE);
                    RequestManager.loadImageWithDefault(
                        articleImage, c.getImageUrl(), R.drawable.ic_home_placeholder);
                    TextSpanUtils.setTextOrHide(articleTitle, c.getTitle());
                } else if (c.getType().equals("sdb")) {
                    // The sdb entry gets only an image, with no title.
                    sdbEntry.setVisibility(View.VISIBLE);
                    RequestManager.loadImageWithDefault(
                        sdbImage, c.getImageUrl(), R.drawable.ic_home_placeholder);
                }
            }
        }
    }

    @Click
    void openPsychologyList() {
        startActivity(new Intent(getActivity(), PsychologyListActivity.class));
    }

    @Click
    void openArticleList() {
        startActivity(new Intent(getActivity(), ArticleListActivity.class));
    }

    @Click
    void openSoundBack() {
        // Without a login, the login screen opens in place of the sound-back screen.
        if (!PrefsHelper.UserPrefs.isLoggedIn()) {
            LoginActivity_.builder(getActivity()).start();
        } else {
            SoundBackActivity_.builder(getActivity()).start();
        }
    }
}
