/*
 * Wires ChooseTalkTypeActivity at runtime. onCreate registers this class as a view-change
 * listener, then setContentView notifies it, and onViewChanged binds actionBar, attaches the two
 * click listeners and calls setupViews. The order matters: the listener must be registered before
 * the layout is set, or onViewChanged never fires. The nested builder creates intents that start
 * this screen from a Context, a framework Fragment or a support Fragment.
 */
package com.velnero.xl.ui.talk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class ChooseTalkTypeActivity_
    extends ChooseTalkTypeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while super.onCreate runs, so registrations made
        // during it land here. The previous notifier is restored right after, so other screens are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the overridden setContentView
        // then calls notifyViewChanged on this activity's own notifier.
        setContentView(R.layout.a_choose_talk_type);
    }

    private void registerNotifier(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so views are rebound whichever one a caller
        // uses.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        super.setContentView(view, p);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static ChooseTalkTypeIntentBuilder intent(Context context) {
        return new ChooseTalkTypeIntentBuilder(context);
    }

    public static ChooseTalkTypeIntentBuilder intent(Fragment fragment) {
        return new ChooseTalkTypeIntentBuilder(fragment);
    }

    public static ChooseTalkTypeIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new ChooseTalkTypeIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // actionBar is assigned before setupViews runs at the end, since getCustomActionBar
        // returns this field.
        actionBar = ((MyActionBar) hasViews.findViewById(R.id.actionBar));
        View view = hasViews.findViewById(R.id.postTextTalk);
        // The null checks let a layout without these ids skip the listener instead of crashing.
        if (view!= null) {
            view.setOnClickListener(new ChooseTalkTypeClickListener(this));
        }
        View view0 = hasViews.findViewById(R.id.postVoiceTalk);
        if (view0 != null) {
            view0.setOnClickListener(new ChooseTalkTypeVoiceClickListener(this));
        }
        setupViews();
    }

    public static class ChooseTalkTypeIntentBuilder
        extends ActivityIntentBuilder<ChooseTalkTypeIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ChooseTalkTypeIntentBuilder(Context context) {
            super(context, ChooseTalkTypeActivity_.class);
        }

        public ChooseTalkTypeIntentBuilder(Fragment fragment) {
            // getActivity is null on a fragment that is not yet attached, so build only from
            // attached fragments.
            super(fragment.getActivity(), ChooseTalkTypeActivity_.class);
            this.fragment = fragment;
        }

        public ChooseTalkTypeIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChooseTalkTypeActivity_.class);
            supportFragment = fragment;
        }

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

    }

}
