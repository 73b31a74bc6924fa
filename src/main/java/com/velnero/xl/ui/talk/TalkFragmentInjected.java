/*
 * Binds TalkFragment's views at runtime and wires its clicks. onCreate registers this fragment
 * with its own notifier. Once the root view exists, onViewCreated fires that notifier, and
 * onViewChanged looks the views up by id, attaches the plus and more handlers and calls
 * setupIcons. Instances come from TalkFragmentBuilder, which puts the builder's arguments on a new
 * fragment.
 */
package com.velnero.xl.ui.talk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velnero.xl.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkFragmentInjected extends TalkFragment
    implements HasViews, OnViewChangedListener {

    private View rootView_;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle bundle) {
        // The notifier is swapped only around registration and super.onCreate, so this fragment
        // registers with its own injectionHelper; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectSavedState(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, since lookups go through the
        // stored root view.
        return (rootView_ == null ? null : rootView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating f_talk itself when the base class creates no view.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.f_talk, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root here makes later findViewById calls return null.
        rootView_ = null;
        super.onDestroyView();
    }

    public static TalkFragmentBuilder builder() {
        return new TalkFragmentBuilder();
    }

    private void injectSavedState(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        topView = (TalkTopView) hasViews.findViewById(R.id.topPanel);
        showMoreView = (ImageView) hasViews.findViewById(R.id.showMore);
        plusView = (ImageView) hasViews.findViewById(R.id.plusView);
        container = (FrameLayout) hasViews.findViewById(R.id.innerContainer);
        // Each handler is attached only if its view was found in the layout.
        if (showMoreView != null) {
            showMoreView.setOnClickListener(new ShowMoreClickListener(this));
        }
        if (plusView != null) {
            plusView.setOnClickListener(new PlusClickListener(this));
        }
        // Called after all four fields are assigned, since setupIcons and the switchTab it calls
        // use every one of them.
        setupIcons();
    }

    public static class TalkFragmentBuilder extends FragmentBuilder {

        @Override
        public TalkFragment build() {
            TalkFragmentInjected fragment_ = new TalkFragmentInjected();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
