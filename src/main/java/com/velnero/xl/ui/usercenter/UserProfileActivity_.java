/*
 * Subclass of UserProfileActivity in AndroidAnnotations style. It reads the profile id from the
 * launching intent, binds the layout's views and click listeners, and offers an IntentBuilder to
 * start the activity. onCreate swaps in its own OnViewChangedNotifier while the parent
 * initialises, then sets the layout. That setContentView call triggers onViewChanged, which fills
 * the view fields and calls setupViews. loadProfile reads userId before the parent's onCreate and
 * again whenever setIntent replaces the intent.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CircleNetWorkImageView;
import com.velnero.xl.ui.view.MyActionBar;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProfileActivity_
        extends UserProfileActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra key for the profile id; withId writes the same "id" string.
     */
    public final static String EXTRA_ID = "id";
    /**
     * Per-activity notifier; each setContentView overload uses it to call onViewChanged with this
     * activity.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper;
        // Makes this activity's notifier the current one, so the registration in injectOnCreate
        // goes to it, and keeps the previous one for restoring afterwards.
        previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate, so userId is already set when the parent's onCreate runs.
        injectOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations elsewhere don't land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // The overridden setContentView notifies viewHelper directly, so binding still happens
        // after the notifier is restored.
        setContentView(R.layout.a_user_profile);
    }

    private void injectOnCreate(Bundle savedInstanceState) {
        // Registers this activity on the notifier installed in onCreate, so a later
        // notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        loadProfile();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after inflating, so the view fields are refilled whichever
        // overload sets the content.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    /**
     * Builder entry points for a Context, a platform Fragment or a support Fragment;
     * startForResult later starts the activity from the given fragment so the result returns
     * there.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews sourceView) {
        // A view missing from the layout leaves its field null and gets no listener.
        this.fansCountView = ((TextView) sourceView.findViewById(R.id.followView));
        this.followButton = ((TextView) sourceView.findViewById(R.id.doFocus));
        this.nameView = ((TextView) sourceView.findViewById(R.id.nicknameView));
        this.chatButton = ((View) sourceView.findViewById(R.id.chatView));
        this.actionBar = ((MyActionBar) sourceView.findViewById(R.id.actionBar));
        this.followingCountView = ((TextView) sourceView.findViewById(R.id.focusView));
        this.avatarView = ((CircleNetWorkImageView) sourceView.findViewById(R.id.avatarView));
        this.albumList = ((ListView) sourceView.findViewById(R.id.listView));
        this.signatureView = ((TextView) sourceView.findViewById(R.id.signView));
        if (followButton != null) {
            followButton.setOnClickListener(new UserProfileFollowClickListener(this));
        }
        if (chatButton != null) {
            chatButton.setOnClickListener(new UserProfileChatClickListener(this));
        }
        if (fansCountView != null) {
            fansCountView.setOnClickListener(new UserProfileFansClickListener(this));
        }
        if (followingCountView != null) {
            followingCountView.setOnClickListener(new UserProfileFollowingClickListener(this));
        }
        // Called last, so setupViews sees every field already assigned.
        setupViews();
    }

    private void loadProfile() {
        // With no extras or no "id" key, userId keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_ID)) {
                userId = ((int) extras_.getInt(EXTRA_ID));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Rereads the id so userId follows the replaced intent.
        super.setIntent(newIntent);
        loadProfile();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        /**
         * The constructor used sets at most one of these; when both are null, the activity starts
         * from a plain Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, UserProfileActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserProfileActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserProfileActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Chooses the launch path in this order: support fragment, platform fragment, Activity
         * context, then any other Context. A non-Activity Context starts the activity without a
         * result, so requestCode is dropped on that path.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
                return ;
            }
            if (fragment!= null) {
                // The Fragment and Context overloads that take the lastOptions Bundle exist only
                // from API 16; older versions launch without the options.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                    return ;
                }
                fragment.startActivityForResult(intent, requestCode);
                return ;
            }
            if (context instanceof Activity) {
                // ActivityCompat passes the options Bundle on to the Activity whatever the API
                // level.
                ActivityCompat.startActivityForResult(((Activity) context),intent,requestCode,  lastOptions);
                return ;
            }
            if (Build.VERSION.SDK_INT >= 16) {
                context.startActivity(intent, lastOptions);
                return ;
            }
            context.startActivity(intent);
        }

        /**
         * Stores the id under "id", the EXTRA_ID key that loadProfile reads.
         */
        public UserProfileActivity_.IntentBuilder withId(int id) {
            return super.extra("id", id);
        }

    }

}
