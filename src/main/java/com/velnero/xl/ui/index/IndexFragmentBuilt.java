/*
 * Does the binding that IndexFragment declares through annotations. onCreate injects margin and
 * registers this fragment for view-change callbacks, and onCreateView inflates f_index when the
 * base returns no view. onViewCreated then fires the notifier, so onViewChanged looks up every
 * view field and calls afterViews. rootView is held from onCreateView until onDestroyView, and
 * findViewById reads from it. Instances come from the static builder, which passes along the
 * builder's arguments.
 */
package com.velnero.xl.ui.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.viewpager.AutoScrollViewPager;
import com.velnero.xl.ui.comm.viewpager.CirclePageIndicator;
import com.velnero.xl.ui.comm.viewpager.InfiniteViewPager;
import com.velnero.xl.ui.view.SectionTitleView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IndexFragmentBuilt extends IndexFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier listenerRegistry = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's registry is made the current notifier only while injecting and running
        // super.onCreate, so the registration lands in it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier oldRegistry = OnViewChangedNotifier.replaceNotifier(listenerRegistry);
        injectDimensions(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldRegistry);
    }

    @Override
    public View findViewById(int resId) {
        // Returns null instead of throwing when called before onCreateView or after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.f_index, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super runs, so lookups during teardown return null.
        rootView = null;
        super.onDestroyView();
    }

    private void injectDimensions(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved here in onCreate, where getActivity is available, so margin is set before any
        // render method uses it.
        margin = getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_10);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs only after the base onViewCreated has completed.
        listenerRegistry.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews container) {
        albumsTitle = (SectionTitleView) container.findViewById(R.id.albumsTitle);
        articleCard = container.findViewById(R.id.articleCard);
        articleContainer = (LinearLayout) container.findViewById(R.id.articleContainer);
        psychologicalTitle = (SectionTitleView) container.findViewById(R.id.psychologicalTitle);
        albumsCard = container.findViewById(R.id.albumsCard);
        scrollView = (ScrollView) container.findViewById(R.id.scrollView);
        eightMinutesPagerIndicator = (CirclePageIndicator) container.findViewById(R.id.eightMinutesPagerIndicator);
        albumContainer = (LinearLayout) container.findViewById(R.id.albumContainer);
        activePager = (AutoScrollViewPager) container.findViewById(R.id.activePager);
        activePagerIndicator = (CirclePageIndicator) container.findViewById(R.id.activePagerIndicator);
        articleTitle = (SectionTitleView) container.findViewById(R.id.articleTitle);
        activePlaceHolder = container.findViewById(R.id.activePlaceHolder);
        eightMinutesPager = (InfiniteViewPager) container.findViewById(R.id.eightMinutesPager);
        relaxContainer = (LinearLayout) container.findViewById(R.id.relaxContainer);
        psychologicalCard = container.findViewById(R.id.psychologicalCard);
        psychologicalContainer = (LinearLayout) container.findViewById(R.id.psychologicalContainer);
        // Runs only after all sixteen view fields are assigned, because afterViews touches the
        // pagers, the scroll view and the section containers.
        afterViews();
    }

    /**
     * Creates an instance of {@link IndexFragmentBuilder} whose build method creates the fragment.
     *
     * @return a non-null {@link IndexFragmentBuilder} instance
     */
    public static IndexFragmentBuilder builder() {
        return new IndexFragmentBuilder();
    }

    public static class IndexFragmentBuilder extends FragmentBuilder {

        @Override
        public IndexFragment build() {
            // The concrete subclass is created so that binding happens. args comes from the
            // FragmentBuilder base.
            IndexFragmentBuilt fragment_ = new IndexFragmentBuilt();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
