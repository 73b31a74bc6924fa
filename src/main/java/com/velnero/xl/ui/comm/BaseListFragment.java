/*
 * Shared paged-list fragment. onCreateView inflates the list layout, builds a fresh data source at
 * page 1 and starts the first load. Subclasses do the loading in onDataSourceChanged and report
 * back through showDataResult or onLoadError. showDataResult adopts the result, fills the adapter
 * through showItems and advances the page. errorInfoView serves as the error text, the empty state
 * and the retry button. listView uses pull-from-end while more pages remain; on the last page or
 * when empty it uses pull-from-start or is disabled, depending on pullEnabled.
 */
package com.velnero.xl.ui.comm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.domain.session.PageState;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    protected PullToRefreshListView listView;

    protected TextView errorInfoView;

    protected View loadingView;

    public PageState<T> dataSource;

    public ItemListAdapter<T> adapter;

    /**
     * initList applies this mode, so subclasses must call setRefreshMode before onCreateView.
     */
    protected Mode refreshMode = Mode.DISABLED;

    /**
     * When true, the last page and the empty state still allow pull-from-start; when false,
     * pulling is disabled there.
     */
    private boolean pullEnabled = false;

    protected void setRefreshMode(Mode mode) {
        refreshMode = mode;
    }

    /**
     * Builds a new adapter on every call, so items held by an earlier adapter are dropped.
     */
    public void initList() {
        listView.setMode(refreshMode);

        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));

        adapter = createAdapter();

        listView.setAdapter(adapter);
    }

    protected void onDataLoaded(PageState<T> data) {

    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_page_list, container, false);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);

        errorInfoView = (TextView) rootView.findViewById(R.id.errorInfo);

        errorInfoView.setOnClickListener(new RetryClickListener(this));

        loadingView = rootView.findViewById(R.id.loadingView);

        // The data source must exist before loadInitialData, because refreshView passes it to
        // onDataSourceChanged.
        initDataSource();

        loadInitialData();

        return rootView;
    }

    public void initDataSource() {
        dataSource = createDataSource();

        // Pages count from 1, and onLoadError treats page 1 as the first load.
        dataSource.setPage(1);
    }

    @android.support.annotation.NonNull
    protected PageState<T> createDataSource() {
        return new PageState<T>();
    }

    /**
     * Has no effect before initDataSource runs. A later initDataSource call replaces the source,
     * so the size must then be set again.
     */
    public void setPageSize(int pageSize) {
        if (dataSource != null) {
            dataSource.setPageSize(pageSize);
        }
    }

    public void loadInitialData() {
        loadingView.setVisibility(View.VISIBLE);

        initList();

        refreshView();
    }

    public void resetDataSource() {
        dataSource.reset();
    }

    /**
     * Hides the list, shows the loading view and loads again from a reset source.
     */
    public void retryLoad() {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        resetDataSource();

        refreshView();
    }

    public void showDataResult(PageState<T> dataSourceResult) {
        listView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        // The pull indicator is stopped in both branches below.
        listView.onRefreshComplete();

        // A non-null result replaces the current data source; a null one keeps it.
        if (dataSourceResult == null) {
            // A null result shows the error view with its icon removed, but the text is left as it
            // was set before.
            errorInfoView.setVisibility(View.VISIBLE);

            errorInfoView.setCompoundDrawables(null, null, null, null);
            errorInfoView.setCompoundDrawablePadding(0);
        } else {
            dataSource = dataSourceResult;
            errorInfoView.setVisibility(View.GONE);

            // showItems reads dataSource.isLast, so the assignment above must come first. Example:
            // a result for page 1 is shown, then its page becomes 2 for the next load.
            showItems(dataSourceResult.getItems());

            // Increase current page for next load
            dataSourceResult.setPage(dataSourceResult.getPage() + 1);
        }
    }

    public void onLoadError(int errorCode, String errorInfo) {
        loadingView.setVisibility(View.GONE);

        // An error after the first page keeps the list visible and only stops the refresh
        // indicator.
        if (dataSource.getPage() == 1) {
            errorInfoView.setVisibility(View.VISIBLE);
            errorInfoView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            errorInfoView.setCompoundDrawablePadding(0);
            errorInfoView.setText("加载失败！点击重新加载");
            // Set again because showEmptyState clears the click listener.
            errorInfoView.setOnClickListener(new RetryClickListener(this));
        }

        listView.onRefreshComplete();
    }

    @android.support.annotation.DrawableRes
    protected int getEmptyIconRes() {
        return R.drawable.ic_default_avatar;
    }

    public void showEmptyState() {
        errorInfoView.setVisibility(View.VISIBLE);
        errorInfoView.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(getEmptyIconRes()),
                null, null);
        errorInfoView.setText(getEmptyText());
        errorInfoView.setOnClickListener(null);
        // In the empty state the icon sits above the subclass's text, and clicking does not retry.
        listView.setMode(pullEnabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public void showItems(List<T> items) {
        // A null or empty list goes to the empty state and leaves the adapter's earlier items in
        // place.
        if (items == null || items.isEmpty()) {
            showEmptyState();
        } else {
            // Make empty text gone
            errorInfoView.setVisibility(View.GONE);

            // Enable next load if this isn't last page data
            if (dataSource.isLast())
                listView.setMode(pullEnabled ? Mode.PULL_FROM_START : Mode.DISABLED);
            else
                listView.setMode(Mode.PULL_FROM_END);

            // The new list replaces the adapter's items; it is not appended.
            adapter.setItems(items);
        }
    }

    public void refreshView() {
        // 暂时将errorView隐藏，不然可能出现刷新的时候还是出现错误信息
        errorInfoView.setVisibility(View.GONE);

        // Subclasses start their load here with the current source, and the result comes back
        // through showDataResult or onLoadError.
        onDataSourceChanged(dataSource);
    }

    public abstract void onDataSourceChanged(PageState<T> dataSource);

    public abstract void onItemClicked(T item);

    protected abstract ItemListAdapter<T> createAdapter();

    public abstract String getEmptyText();
}
