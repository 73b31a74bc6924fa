/*
 * Concrete subclass of CatalogListFragment that reads its fragment arguments, binds its views by
 * id and then runs setupViews once the view exists. onCreate registers the fragment on a private
 * notifier and reads the arguments; onCreateView keeps the root view so findViewById can search
 * it; onViewCreated fires the notifier, which calls onViewChanged to bind the three views and set
 * them up. The nested builder puts the songs and texts into an argument bundle and creates the
 * fragment with it.
 */
package com.velnero.xl.ui.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Catalog;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CatalogListFragmentWithArgs extends CatalogListFragment implements HasViews, OnViewChangedListener
{
    private View rootView;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    public static final String ARG_SONGS = "songs";
    public static final String ARG_EMPTY_TEXT = "emptyText";
    public static final String ARG_ERROR_TEXT = "errorText";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The private notifier is current only while injection is set up and the base onCreate
        // runs; afterwards the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id)
    {
        // Returns null before onCreateView and after onDestroyView, because lookups only search
        // the kept root.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating f_page_list without attaching it, since the fragment manager
        // adds the returned view itself.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.f_page_list, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing the root releases the old views and makes later lookups return null.
        this.rootView = null;
        super.onDestroyView();
    }

    private void initInjection(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read in onCreate, before any view exists, so setupViews later sees the
        // final list and messages.
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after the base hook, when the view tree is complete, so the views can
        // be bound.
        this.injectionHelper.notifyViewChanged(this);
    }

    public static CatalogListFragmentBuilder builder() {
        return new CatalogListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.loadingView = ((ProgressBar) hasViews.findViewById(R.id.loadingView));
        this.listView = ((PullToRefreshListView) hasViews.findViewById(R.id.listView));
        this.errorInfoView = ((TextView) hasViews.findViewById(R.id.errorInfo));
        // setupViews runs every time a view is created, including when the fragment's view is
        // rebuilt.
        setupViews();
    }

    private void readArguments()
    {
        // Only keys present in the bundle replace fields, so a missing key keeps the default: a
        // bundle with only emptyText keeps the default error message.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_SONGS)) {
                this.catalogs = args.getParcelableArrayList(ARG_SONGS);
            }
            if (args.containsKey(ARG_EMPTY_TEXT)) {
                this.emptyMessage = args.getString(ARG_EMPTY_TEXT);
            }
            if (args.containsKey(ARG_ERROR_TEXT))
                this.errorMessage = args.getString(ARG_ERROR_TEXT);
        }
    }

    public static class CatalogListFragmentBuilder extends FragmentBuilder<CatalogListFragmentBuilder, CatalogListFragment>
    {
        @Override
        public CatalogListFragment build() {
            // Always creates the WithArgs subclass, because only it reads the bundle.
            CatalogListFragmentWithArgs fragment = new CatalogListFragmentWithArgs();
            fragment.setArguments(this.args);
            return fragment;
        }

        public CatalogListFragmentBuilder setSongs(ArrayList<Catalog> songs) {
            // This literal key equals ARG_SONGS; if the two differ, readArguments will not find
            // the list.
            this.args.putParcelableArrayList("songs", songs);
            return this;
        }

        public CatalogListFragmentBuilder setEmptyText(String emptyText) {
            this.args.putString("emptyText", emptyText);
            return this;
        }

        public CatalogListFragmentBuilder setErrorText(String errorText) {
            this.args.putString("errorText", errorText);
            return this;
        }
    }
}
