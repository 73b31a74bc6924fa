/*
 * onCreate registers the fragment as its own view listener, using a notifier that is swapped in
 * only for that call. onCreateView then uses the superclass view, or inflates f_found if there is
 * none. onViewCreated fires the notifier, and onViewChanged binds the fields, attaches one shared
 * entry listener and loads the home data. Lookups go through findViewById, which reads rootView
 * and returns null once onDestroyView has cleared it.
 */
package com.velnero.xl.ui.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates f_found and binds FoundFragment's views and entry clicks. Create it through builder().
 */
public final class FoundFragmentBuilt extends FoundFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier listenerRegistry = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own registry is active only while it registers itself and super.onCreate
        // runs. Putting the old one back keeps later registrations out of this fragment.
        OnViewChangedNotifier oldRegistry = OnViewChangedNotifier.replaceNotifier(listenerRegistry);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldRegistry);
    }

    @Override
    public View findViewById(int resId) {
        // No view exists before onCreateView or after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass gives no view, and it is not attached
        // here because the fragment manager adds the returned view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.f_found, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call, so findViewById returns null from here on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and passes this fragment as the view finder, so every
        // lookup in onViewChanged reads rootView.
        listenerRegistry.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews container) {
        ceshiImage = (NetworkImageView) container.findViewById(R.id.ceshiImage);
        articleImage = (NetworkImageView) container.findViewById(R.id.articleImage);
        sdbImage = (NetworkImageView) container.findViewById(R.id.sdbImage);
        ceshiTitle = (TextView) container.findViewById(R.id.ceshiTitle);
        articleTitle = (TextView) container.findViewById(R.id.articleTitle);
        ceshiEntry = container.findViewById(R.id.ceshiEntry);
        articleEntry = container.findViewById(R.id.articleEntry);
        sdbEntry = container.findViewById(R.id.sdbEntry);
        actionBar = (MyActionBar) container.findViewById(R.id.actionBar);
        // One listener serves all three entries, and entries missing from the layout are skipped
        // by the null check.
        View.OnClickListener entryClickListener = new FoundEntryClickListener(this);
        for (View entry : new View[] { ceshiEntry, articleEntry, sdbEntry }) {
            if (entry != null) {
                entry.setOnClickListener(entryClickListener);
            }
        }
        // Runs last, since it uses every view bound above.
        loadHomeData();
    }

    public static FoundFragmentBuilder builder() {
        return new FoundFragmentBuilder();
    }

    public static class FoundFragmentBuilder extends FragmentBuilder {

        @Override
        public FoundFragment build() {
            FoundFragmentBuilt fragment_ = new FoundFragmentBuilt();
            // The arguments gathered by the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
