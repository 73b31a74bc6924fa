/*
 * User-center fragment that binds the layout's views to UserCenterFragment's fields and wires each
 * clickable view to its handler. onCreate swaps in this instance's OnViewChangedNotifier while it
 * registers itself, so the later notifyViewChanged in onViewCreated reaches onViewChanged on this
 * object. onViewChanged then looks up every view through the stored root view, attaches the click
 * listeners and calls initView last. Builder creates instances that carry the arguments collected
 * by FragmentBuilder.
 */
package com.velnero.xl.ui.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.view.JumpView;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedUserCenterFragment extends UserCenterFragment implements HasViews, OnViewChangedListener {

    /**
     * Root of the inflated layout. It is null before onCreateView and again after onDestroyView,
     * and findViewById depends on it.
     */
    private View rootView;
    /**
     * Holds the listeners registered during onCreate, which here is only this fragment.
     */
    private final OnViewChangedNotifier viewCallbacks = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewCallbacks the static current notifier and returns the previous
        // one, so the registration inside injectBundle lands in this instance's list. Restoring
        // the old notifier afterwards keeps other objects from registering into this fragment's
        // list.
        OnViewChangedNotifier viewRegistryOld = OnViewChangedNotifier.replaceNotifier(viewCallbacks);
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewRegistryOld);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go through the fragment's own root view and return null while no view exists, so
        // every binding in onViewChanged checks for null.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view. Only when it returns null is
        // f_usercenter inflated, with attachToRoot false because the fragment manager adds the
        // view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.f_usercenter, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference lets the destroyed view tree be collected and makes later lookups
        // return null.
        rootView = null;
        super.onDestroyView();
    }

    private void injectBundle(Bundle savedInstanceState) {
        // Runs while viewCallbacks is the current notifier, so this fragment is added to it; the
        // bundle is not read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is already set by onCreateView at this point, which onViewChanged needs because
        // it finds children through findViewById.
        viewCallbacks.notifyViewChanged(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Field names and layout ids differ, for example focusText comes from R.id.focus and
        // loginText from R.id.login. An id missing from the layout leaves its field null.
        focusText = (TextView) container.findViewById(R.id.focus);
        albumsText = (TextView) container.findViewById(R.id.albums);
        loginText = (TextView) container.findViewById(R.id.login);
        avatarView = (CircleNetWorkImageView) container.findViewById(R.id.avatarView);
        // The night-mode switch gets no click listener here; initView gives it a checked-change
        // listener instead.
        nightModeSwitch = (SwitchButton) container.findViewById(R.id.nightMode);
        pointsText = (TextView) container.findViewById(R.id.points);
        actionBar = (MyActionBar) container.findViewById(R.id.actionBar);
        messagesView = (JumpView) container.findViewById(R.id.myMessages);
        fansText = (TextView) container.findViewById(R.id.fans);

        if (loginText != null) {
            loginText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    requireLogin();
                }
            });
        }
        // One local is reused for each clickable row that has no field, and a row absent from the
        // layout gets no listener.
        View view;
        if ((view = container.findViewById( R.id.goCollection)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openCollection();
                }
            });
        }
        if (pointsText != null) {
            pointsText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openIntegral();
                }
            });
        }
        if ((view = container.findViewById( R.id.playHistory)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openPlayHistory();
                }
            });
        }
        if ((view = container.findViewById( R.id.aboutUs)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openAbout();
                }
            });
        }
        if ((view = container.findViewById( R.id.myDiscounts)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openCoupons();
                }
            });
        }
        if (focusText != null) {
            focusText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openFollowing();
                }
            });
        }
        if (fansText != null) {
            fansText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openFollowers();
                }
            });
        }
        if ((view = container.findViewById( R.id.modifyUserInfo)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    modifyUserInfo();
                }
            });
        }
        if (messagesView != null) {
            messagesView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openMessages();
                }
            });
        }
        if ((view = container.findViewById( R.id.setting)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openSettings();
                }
            });
        }
        if ((view = container.findViewById( R.id.myTalks)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openTalks();
                }
            });
        }
        // Ids and handler names don't always match: goDownload leads to openDownloads and
        // myDiscounts to openCoupons, so renaming a layout id means changing the matching lookup
        // here.
        if ((view = container.findViewById( R.id.goDownload)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openDownloads();
                }
            });
        }
        if (albumsText != null) {
            albumsText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onAlbumsClick();
                }
            });
        }
        if ((view = container.findViewById( R.id.feedback)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openFeedback();
                }
            });
        }
        if ((view = container.findViewById( R.id.timelyClose)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    openTimelyClose();
                }
            });
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    editProfile();
                }
            });
        }

        // initView runs only after every field is bound, because it calls methods on
        // nightModeSwitch and on the text views.
        initView();
    }

    /**
     * build returns a new fragment on each call, carrying the argument bundle gathered by the
     * earlier builder calls.
     */
    public static class Builder extends FragmentBuilder<Builder, UserCenterFragment> {

        @Override
        public UserCenterFragment build() {
            GeneratedUserCenterFragment fragment_ = new GeneratedUserCenterFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
