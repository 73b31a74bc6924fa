/*
 * Subclass that wires up CreateGroupActivity. In onCreate it swaps in its own view notifier,
 * registers itself, injects the location helper and starts the lookup. It then runs the base
 * onCreate, restores the previous notifier and sets the layout. Every setContentView overload
 * notifies onViewChanged, which looks up the views, attaches the click listeners and calls
 * initViews. IntentBuilder starts this screen from a Context or from either kind of Fragment.
 */
package com.velnero.xl.ui.talk.group;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.velnero.xl.R;
import com.velnero.xl.ui.comm.CheckableImageView;
import com.velnero.xl.ui.view.FlowLayout;
import com.velnero.xl.ui.view.MyActionBar;
import com.velnero.xl.utils.SingletonLocationHelper;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateGroupActivity_ extends CreateGroupActivity
  implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState)
    {
        // The notifier is swapped only around injection and the base onCreate, then restored so
        // other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so applyTheme and the base setup have already
        // run when the views are inflated.
        setContentView(R.layout.a_create_group);
    }

    private void initInjections(Bundle savedInstanceState)
    {
        // Registers with the notifier that is current at this point, which is viewNotifier after
        // the swap above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.uploader = SingletonLocationHelper.getInstance(this);
        // Called here, before the base onCreate, so location lookup begins before any view is
        // inflated.
        initUploader();
    }

    public void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);
        // Calling any overload again re-binds all views and runs initViews once more.
        this.viewNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    /**
     * Several view ids differ from their field names: defaultAvatar is defaultGroupAvatar,
     * userAvatar is userSetGroupAvatar, addImageView is addImage, groupTypeView is chooseGroupType
     * and groupIntroduceInput is groupIntroduce. A view missing from the layout leaves its field
     * null.
     */
    public void onViewChanged(HasViews hasViews)
    {
        this.defaultAvatar = (CheckableImageView)hasViews.findViewById(R.id.defaultGroupAvatar);
        this.imageContainer = (FlowLayout)hasViews.findViewById(R.id.imageContainer);
        this.groupIntroduceInput = (EditText)hasViews.findViewById(R.id.groupIntroduce);
        this.groupCheck = (SwitchButton)hasViews.findViewById(R.id.groupCheck);
        this.groupNameInput = (EditText)hasViews.findViewById(R.id.groupNameInput);
        this.userAvatar = (CheckableImageView)hasViews.findViewById(R.id.userSetGroupAvatar);
        this.addImageView = (ImageView)hasViews.findViewById(R.id.addImage);
        this.groupTypeView = (TextView)hasViews.findViewById(R.id.chooseGroupType);
        this.actionBar = (MyActionBar)hasViews.findViewById(R.id.actionBar);
        // Listeners are attached only to views that were found, so a missing view is skipped
        // rather than causing a crash.
        if (this.addImageView != null)
            this.addImageView.setOnClickListener(new CreateGroupSubmitClickListener(this));
        if (this.groupTypeView != null)
            this.groupTypeView.setOnClickListener(new CreateGroupCancelClickListener(this));
        // initViews runs only after every field above is assigned.
        initViews();
    }

    /**
     * Keeps at most one fragment reference, depending on the constructor used; startForResult
     * checks them in that order.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context)
        {
            super(context, CreateGroupActivity_.class);
        }

        public IntentBuilder(Fragment fragment)
        {
            super(fragment.getActivity(), CreateGroupActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), CreateGroupActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * The support fragment is tried first, then the framework fragment, then an Activity
         * context. Any other Context falls back to startActivity, which has no request code, so no
         * result comes back. Launch options are passed only on SDK 16 and above.
         */
        public void startForResult(int requestCode)
        {
            if (this.supportFragment != null)
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            else if (this.fragment != null)
                if (Build.VERSION.SDK_INT >= 16)
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                else
                    this.fragment.startActivityForResult(this.intent, requestCode);
            else if ((this.context instanceof Activity))
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            else if (Build.VERSION.SDK_INT >= 16)
                this.context.startActivity(this.intent, this.lastOptions);
            else
                this.context.startActivity(this.intent);
        }
    }
}
