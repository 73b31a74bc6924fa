/*
 * Builds a PageListFragmentBase with view lookup and view-change notification. onCreate installs
 * this fragment's notifier around super.onCreate and restores the previous one afterwards, so only
 * registrations made during creation go to it. onCreateView keeps the root view, inflating
 * f_page_list when the superclass returns none, and onViewCreated then notifies listeners.
 * findViewById searches that root and returns null before the view exists or after onDestroyView
 * clears it.
 */
package com.velnero.xl.ui.talk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnero.xl.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkPageListFragment extends com.velnero.xl.ui.talk.PageListFragmentBase implements HasViews {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static TalkPageListFragment.FragmentBuilder_ newBuilder() {
        return new TalkPageListFragment.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so notifiers set elsewhere are
        // not replaced for good.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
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
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.f_page_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void injectExtras(Bundle args) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, PageListFragmentBase> {

        @Override
        public PageListFragmentBase build() {
            TalkPageListFragment fragment_ = new TalkPageListFragment();
            // The arguments collected by the builder become the new fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
