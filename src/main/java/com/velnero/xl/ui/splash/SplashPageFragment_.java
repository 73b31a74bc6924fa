/*
 * Concrete page fragment that restores position from its arguments in onCreate and binds views
 * once they exist. onCreateView keeps the root view, onViewCreated fires the notifier, and
 * onViewChanged binds the background and start views, attaches StartClickListener and calls
 * updatePage. The builder writes position into the arguments Bundle, which is how the pager
 * adapter passes the page index.
 */
package com.velnero.xl.ui.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashPageFragment_ extends SplashPageFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by setPosition and readArguments.
     */
    public static final String ARG_POSITION = "position";
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating f_splash_page, not attached to container, when the superclass
        // supplies no view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.f_splash_page, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so findViewById stops returning views from a destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after onCreateView has set rootView, so the lookups in onViewChanged find the
        // page's views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SplashPageFragment_.FragmentBuilder_ builder() {
        return new SplashPageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backgroundView = hasViews.findViewById(R.id.backgroundView);
        startButton = hasViews.findViewById(R.id.startApp);
        if (startButton!= null) {
            startButton.setOnClickListener(new StartClickListener(this));
        }
        updatePage();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments or without the key, position keeps its default of 0 and the first
        // image is shown.
        if (args!= null) {
            if (args.containsKey(ARG_POSITION)) {
                position = args.getInt(ARG_POSITION);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public SplashPageFragment build() {
            SplashPageFragment_ fragment_ = new SplashPageFragment_();
            // Arguments are attached before the fragment is returned, so readArguments finds them
            // in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public SplashPageFragment_.FragmentBuilder_ setPosition(int position) {
            args.putInt(ARG_POSITION, position);
            return this;
        }

    }

}
