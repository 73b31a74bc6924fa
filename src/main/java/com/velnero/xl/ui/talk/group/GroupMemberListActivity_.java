/*
 * Adds view binding, extra injection and a launcher to GroupMemberListActivity. onCreate reads the
 * name and id extras into groupName and groupId before the base onCreate runs, then sets the
 * a_container layout. The overridden setContentView notifies viewHelper, whose listener
 * onViewChanged binds actionBar and calls showMemberFragment. Because the fragment later reads
 * groupId from the host, the extras are in place before any member load starts.
 * GroupMemberListActivityBuilder writes the same two keys that injectExtras reads.
 */
package com.velnero.xl.ui.talk.group;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupMemberListActivity_
    extends GroupMemberListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by the builder setters and injectExtras; both sides must use the same string.
     */
    public final static String EXTRA_NAME = "name";
    public final static String EXTRA_ID = "id";
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewHelper the current registry while super.onCreate runs, so the registration in
        // injectFromBundle attaches to it; the previous registry is restored afterwards.
        OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
        // Triggers onViewChanged, and with it the first showMemberFragment.
        setContentView(R.layout.a_container);
    }

    private void injectFromBundle(Bundle icicle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    /**
     * Each overload notifies only after the parent has set the content, so findViewById sees the
     * new layout; every later call replaces the member fragment again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static GroupMemberListActivity_.GroupMemberListActivityBuilder intent(Context context) {
        return new GroupMemberListActivity_.GroupMemberListActivityBuilder(context);
    }

    public static GroupMemberListActivity_.GroupMemberListActivityBuilder intent(Fragment fragment) {
        return new GroupMemberListActivity_.GroupMemberListActivityBuilder(fragment);
    }

    public static GroupMemberListActivity_.GroupMemberListActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new GroupMemberListActivity_.GroupMemberListActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        this.actionBar = (MyActionBar) container.findViewById(R.id.actionBar);
        // Runs only after actionBar is assigned, because showMemberFragment sets its title.
        showMemberFragment();
    }

    /**
     * An absent key leaves its field unchanged; with no extras at all neither field changes and
     * groupId keeps its default of 0.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_NAME)) {
                this.groupName = extras_.getString(EXTRA_NAME);
            }
            if (extras_.containsKey(EXTRA_ID)) {
                this.groupId = ((int) extras_.getInt(EXTRA_ID));
            }
        }
    }

    /**
     * A new intent re-reads both extras; the fragment already shown is not replaced, but any load
     * it starts afterwards reads the current groupId.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class GroupMemberListActivityBuilder
        extends ActivityIntentBuilder<GroupMemberListActivity_.GroupMemberListActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        /**
         * Launch from a plain context; startForResult uses ActivityCompat when that context is an
         * Activity.
         */
        public GroupMemberListActivityBuilder(Context context) {
            super(context, GroupMemberListActivity_.class);
        }

        /**
         * fragment.getActivity() becomes the context, and the fragment is kept so a result can
         * come back to it.
         */
        public GroupMemberListActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), GroupMemberListActivity_.class);
            this.fragment = fragment;
        }

        public GroupMemberListActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupMemberListActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Tries the support fragment, then the framework fragment, then an Activity context; a
         * context that is not an Activity starts with plain startActivity and leaves requestCode
         * unused. No options are passed on the support fragment path.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        /**
         * Stored under the name key and read back into groupName, which becomes the action bar
         * title.
         */
        public GroupMemberListActivity_.GroupMemberListActivityBuilder setName(String name) {
            return super.extra(EXTRA_NAME, name);
        }

        public GroupMemberListActivity_.GroupMemberListActivityBuilder setId(int id) {
            return super.extra(EXTRA_ID, id);
        }

    }

}
