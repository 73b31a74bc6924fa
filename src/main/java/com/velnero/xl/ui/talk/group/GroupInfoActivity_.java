/*
 * Extends GroupInfoActivity with view binding, extra injection and a fluent launcher. On creation
 * the editable flag, id, image and name extras are copied into inherited fields before the base
 * onCreate runs. Setting the a_group_info layout then fires onViewChanged, which finds the views,
 * attaches the two click listeners and calls initViews. The per-instance notifier is made current
 * only while super.onCreate runs, so the listener registered in injectFromBundle attaches to it.
 * GroupInfoActivityBuilder writes the same four extra keys that applyEditable reads back.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupInfoActivity_
    extends GroupInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder setters write these four keys and applyEditable reads them; changing the string
     * on one side alone would silently drop that extra.
     */
    public final static String EXTRA_EDITABLE = "editable";
    public final static String EXTRA_ID = "id";
    public final static String EXTRA_IMG = "img";
    public final static String EXTRA_NAME = "name";
    /**
     * Owns the listener registered during onCreate; each setContentView overload asks it to notify
     * once the new content is in place.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the registry that was current so it can be put back after
        // super.onCreate; the registration in injectFromBundle lands on viewHelper only because of
        // this swap.
        OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras are applied before super.onCreate, so the base class already sees editable,
        // groupId, avatarUrl and groupName when it starts.
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousRegistry);
        // Setting the layout here triggers onViewChanged through the overridden setContentView,
        // which is when the view fields are first looked up.
        setContentView(R.layout.a_group_info);
    }

    private void injectFromBundle(Bundle icicle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        applyEditable();
    }

    /**
     * All three overloads call the parent first and notify afterwards, because onViewChanged looks
     * views up in the content just set; calling any of them again rebinds the fields, reattaches
     * the listeners and runs initViews once more.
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

    /**
     * Entry point for launching this screen: chain the setters on the returned builder, then start
     * it.
     */
    public static GroupInfoActivityBuilder intent(Context context) {
        return new GroupInfoActivityBuilder(context);
    }

    public static GroupInfoActivityBuilder intent(Fragment fragment) {
        return new GroupInfoActivityBuilder(fragment);
    }

    public static GroupInfoActivityBuilder intent(android.support.v4.app.Fragment fragment) {
        return new GroupInfoActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // findViewById returns null for an id missing from the layout, so any of these fields can
        // stay null; only the two click targets are checked before use.
        this.groupIdView = (TextView) container.findViewById(R.id.groupNo);
        this.memberCountView = (TextView) container.findViewById(R.id.groupMemberCount);
        this.groupAvatar = (NetworkImageView) container.findViewById(R.id.groupAvatar);
        this.groupIntroduceInput = (EditText) container.findViewById(R.id.groupIntroduce);
        this.groupNameInput = (EditText) container.findViewById(R.id.groupName);
        this.groupTypeView = (TextView) container.findViewById(R.id.groupType);
        this.groupRegionView = (TextView) container.findViewById(R.id.groupAddress);
        this.actionBar = (MyActionBar) container.findViewById(R.id.actionBar);
        this.actionButton = (Button) container.findViewById(R.id.joinGroup);
        this.memberAvatarsLayout = (LinearLayout) container.findViewById(R.id.memberAvatars);
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(new GroupInfoPrimaryClickListener(this));
        }
        {
            View view = container.findViewById(R.id.goMemberList);
            if (view!= null) {
                view.setOnClickListener(new GroupInfoSecondaryClickListener(this));
            }
        }
        // initViews runs last so it can rely on every field above having been looked up.
        initViews();
    }

    /**
     * Each field changes only if its key is present; a missing key, or no extras at all, leaves
     * that field unchanged.
     */
    private void applyEditable() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_EDITABLE)) {
                this.editable = ((boolean) extras_.getBoolean(EXTRA_EDITABLE));
            }
            if (extras_.containsKey(EXTRA_ID)) {
                this.groupId = ((int) extras_.getInt(EXTRA_ID));
            }
            if (extras_.containsKey(EXTRA_IMG)) {
                this.avatarUrl = extras_.getString(EXTRA_IMG);
            }
            if (extras_.containsKey(EXTRA_NAME)) {
                this.groupName = extras_.getString(EXTRA_NAME);
            }
        }
    }

    /**
     * Re-reads the extras whenever a new intent is set; the views are not rebound here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        applyEditable();
    }

    /**
     * Collects extras on an intent aimed at GroupInfoActivity_ and remembers which kind of caller
     * built it, so a result can be routed back to that caller.
     */
    public static class GroupInfoActivityBuilder
        extends ActivityIntentBuilder<GroupInfoActivityBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public GroupInfoActivityBuilder(Context context) {
            super(context, GroupInfoActivity_.class);
        }

        /**
         * The fragment's activity becomes the context, and the fragment is kept so startForResult
         * can start the activity from it.
         */
        public GroupInfoActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), GroupInfoActivity_.class);
            this.fragment = fragment;
        }

        public GroupInfoActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GroupInfoActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Order of preference: support fragment (no options passed), framework fragment (options
         * only from Jelly Bean on), an Activity context via ActivityCompat, and finally a plain
         * context, where requestCode is not used and no result comes back.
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
         * Writes the boolean under EXTRA_EDITABLE, which applyEditable reads back with getBoolean.
         */
        public GroupInfoActivity_.GroupInfoActivityBuilder setEditable(boolean editable) {
            return super.extra(EXTRA_EDITABLE, editable);
        }

        public GroupInfoActivity_.GroupInfoActivityBuilder setId(int id) {
            return super.extra(EXTRA_ID, id);
        }

        public GroupInfoActivity_.GroupInfoActivityBuilder setImg(String img) {
            return super.extra(EXTRA_IMG, img);
        }

        public GroupInfoActivity_.GroupInfoActivityBuilder setName(String name) {
            return super.extra(EXTRA_NAME, name);
        }

    }

}
