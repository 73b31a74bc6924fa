/*
 * Lets the user search groups by keyword and shows the matches as icon rows. search trims the
 * input and rejects a blank keyword with a toast; otherwise it switches to the loading state and
 * calls GroupApi.loadTips with listeners built from this activity. showLoading, showEmpty and
 * showResults each make exactly one of loadingView, emptyView and resultList visible and hide the
 * other two.
 */
package com.velnero.xl.ui.talk.group;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnero.xl.R;
import com.velnero.xl.api.GroupApi;
import com.velnero.xl.theme.PrefsHelper.DevicePrefs;
import com.velnero.xl.domain.Group;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.Icon2LineView;
import com.velnero.xl.ui.view.Icon2LineView_;
import com.velnero.xl.utils.UiUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_query_group)
public class QueryGroupActivity extends BaseActivity {

    @ViewById
    ImageView backButton;

    @ViewById
    EditText queryInput;

    @ViewById
    ImageView queryButton;

    @ViewById
    ListView resultList;

    @ViewById
    View loadingView;

    @ViewById
    View emptyView;

    ResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyTheme runs before super.onCreate and before any content view is set, so the theme
        // is in place when the layout is built.
        applyTheme();
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setupViews() {
        // In color mode 1 the toolbar icons are tinted white
        if (DevicePrefs.getColorMode() == 1) {
            // SRC_IN is set on the original drawable before tintDrawable is called, and the
            // drawable tintDrawable returns is the one put back on the button.
            Drawable backBtnDrawable = backButton.getDrawable();
            DrawableCompat.setTintMode(backBtnDrawable, PorterDuff.Mode.SRC_IN);
            backBtnDrawable = UiUtils.tintDrawable(backBtnDrawable, 0xFFFFFFFF);
            backButton.setImageDrawable(backBtnDrawable);

            Drawable queryBtnDrawable = queryButton.getDrawable();
            DrawableCompat.setTintMode(queryBtnDrawable, PorterDuff.Mode.SRC_IN);
            queryBtnDrawable = UiUtils.tintDrawable(queryBtnDrawable, 0xFFFFFFFF);
            queryButton.setImageDrawable(queryBtnDrawable);
        }

        adapter = new ResultAdapter();
        resultList.setAdapter(adapter);

        resultList.setOnItemClickListener(new QueryGroupItemClickListener(this));
    }

    @Click
    void search() {
        // getKeyword trims the input, so text made only of spaces counts as blank.
        String keyword = getKeyword();
        if (com.f.digest.DigestUtils.isBlank(keyword)) {
            showToast("关键词不能为空");
            return;
        }
        // The previous results stay in the adapter but are hidden until showResults or showEmpty
        // runs.
        showLoading();
        GroupApi.loadTips(keyword, new QueryGroupResponseListener(this), new QueryGroupErrorListener(this, this));
    }

    private void showLoading() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
    }

    final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
    }

    void showResults(ArrayList<Group> items) {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        adapter.setItems(items);
        resultList.setVisibility(View.VISIBLE);
    }

    private String getKeyword() {
        return queryInput.getText().toString().trim();
    }

    /**
     * Builds rows as Icon2LineView, reusing a recycled convertView when one is given; the group's
     * desc is used as the avatar source and introduce as the second line.
     */
    class ResultAdapter extends ItemListAdapter<Group> {

        public ResultAdapter() {
            super(QueryGroupActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Icon2LineView iconView;
            if (convertView == null) {
                iconView = Icon2LineView_.build(QueryGroupActivity.this);
            } else {
                iconView = (Icon2LineView) convertView;
            }
            Group group = getItem(position);
            iconView.setAvatar(group.getDesc());
            iconView.setName(group.getTitle());
            iconView.setIntroduce(group.getIntroduce());
            return iconView;
        }
    }
}
