/*
 * Subclass that binds the view fields by id, attaches the click handlers, calls init, and offers a
 * builder for starting this screen. In onCreate the notifier swap makes restoreState register this
 * activity with viewHelper. The parent onCreate then runs the theme and EventBus setup, the old
 * notifier is put back, and only after that does setContentView set the layout. Every
 * setContentView overload notifies viewHelper, which calls onViewChanged, so fields are bound and
 * init runs right after a layout is set.
 */
package com.velnero.xl.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velnero.xl.R;
import com.velnero.xl.ui.view.JumpView;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyUserInfoActivity_ extends ModifyUserInfoActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered during onCreate; notifyViewChanged hands this activity to
     * them once a layout is set.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. It is restored after
        // super.onCreate, so registrations made outside this activity's creation do not go to
        // viewHelper.
        OnViewChangedNotifier oldRegisterView = OnViewChangedNotifier.replaceNotifier(viewHelper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldRegisterView);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // this activity is already registered with viewHelper.
        setContentView(R.layout.a_modify_userinfo);

    }

    private void restoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * A call at any time, a later one included, binds all fields again and runs init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    /**
     * Same notification for the view-based overloads.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    /**
     * Three entry points: a plain context, a platform fragment or a support fragment. The fragment
     * forms let startForResult deliver the result to that fragment.
     */
    public static ModifyUserInfoActivityBuilder builder(Context context) {
        return new ModifyUserInfoActivityBuilder(context);
    }

    public static ModifyUserInfoActivityBuilder builder(android.app.Fragment fragment) {
        return new ModifyUserInfoActivityBuilder(fragment);
    }

    public static ModifyUserInfoActivityBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new ModifyUserInfoActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Each field is looked up in the new layout. A missing id leaves the field null, and the
        // checks below then skip its click handler.
        this.cityView = ((JumpView) container.findViewById(R.id.cityView));
        this.mobileView = ((JumpView) container.findViewById(R.id.mobileView));
        this.genderView = ((JumpView) container.findViewById(R.id.genderView));
        this.nicknameInput = ((EditText) container.findViewById(R.id.nicknameInput));
        this.signInput = ((EditText) container.findViewById(R.id.signInput));
        this.idView = ((JumpView) container.findViewById(R.id.idView));
        this.avatarView = ((ImageView) container.findViewById(R.id.avatarView));
        this.birthdayView = ((JumpView) container.findViewById(R.id.birthdayView));
        this.actionBar = ((MyActionBar) container.findViewById(R.id.actionBar));
        this.jobView = ((JumpView) container.findViewById(R.id.jobView));

        if (jobView != null) {
            jobView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyUserInfoActivity_.this.showJobDialog();
                }
            });
        }
        if (genderView != null) {
            genderView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyUserInfoActivity_.this.showGenderDialog();
                }
            });
        }
        if (mobileView != null) {
            mobileView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyUserInfoActivity_.this.onMobileClicked();
                }
            });
        }
        if (cityView != null) {
            cityView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyUserInfoActivity_.this.onCityClicked();
                }
            });
        }
        if (birthdayView != null) {
            birthdayView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyUserInfoActivity_.this.showBirthdayDialog();
                }
            });
        }
        // The avatar click comes from the modifyAvatar view, not from avatarView itself.
        View view_modifyAvatar = container.findViewById(R.id.modifyAvatar);
        if (view_modifyAvatar != null) {
            view_modifyAvatar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ModifyUserInfoActivity_.this.onAvatarClicked();
                }
            });
        }

        // init runs last, after every field and click handler is set, because applyActionBarMode
        // and bindUser use those fields.
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handler runs first and handles the photo, gallery and crop requests; the city
        // request is then sent to onCityResult here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_CITY_REQUEST:
                onCityResult(resultCode, data);
                break;
        }
    }

    /**
     * Builds the intent for ModifyUserInfoActivity_ and starts it through the host it was created
     * with.
     */
    public static class ModifyUserInfoActivityBuilder
            extends ActivityIntentBuilder<ModifyUserInfoActivityBuilder> {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ModifyUserInfoActivityBuilder(Context context) {
            super(context, ModifyUserInfoActivity_.class);
        }

        public ModifyUserInfoActivityBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), ModifyUserInfoActivity_.class);
            this.fragment = fragment;
        }

        public ModifyUserInfoActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ModifyUserInfoActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}
