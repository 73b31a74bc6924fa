/*
 * Lists talks loaded by TalkApi.loadTalkMyList and lets each be deleted from a long-press menu.
 * The activity sets its layout, finds the action bar, sets the title and places a TalksFragment in
 * the container. The fragment requests each page through the page state, draws each talk as a
 * TalkCardView and, when the single menu item is chosen, sends a delete for that talk's id.
 * removeTalk takes the matching talk out of the adapter and refreshes the list.
 */
package com.velnero.xl.ui.usercenter;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velnero.xl.R;
import com.velnero.xl.api.TalkApi;
import com.velnero.xl.domain.Talk;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.BaseListFragment;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.talk.TalkCardView;
import com.velnero.xl.ui.talk.TalkCardView_;
import com.velnero.xl.ui.view.MyActionBar;

import java.util.Iterator;

public class MyTalksActivity extends BaseActivity {

    private MyActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_container);
        // The bar must be found before applyActionBarMode, which sets the title through this
        // field.
        actionBar = (MyActionBar) findViewById(R.id.actionBar);
        applyActionBarMode();
        replaceFragment(R.id.container, new TalksFragment());
    }

    @Override
    public MyActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    protected void applyActionBarMode() {
        super.applyActionBarMode();
        actionBar.setTitle("我的说说");
    }

    public static class TalksFragment extends BaseListFragment<Talk> {

        public TalksFragment() {
        }

        @Override
        public void onDataSourceChanged(PageState<Talk> state) {
            // Called with the page state to load; results and failures go to the listener and the
            // handler built around this fragment.
            TalkApi.loadTalkMyList(state, new MyTalksLoadListener(this),
                    new MyTalksErrorHandler(this, getActivity()));
        }

        @Override
        public String getEmptyText() {
            return "还没有发布说说";
        }

        @Override
        public void onItemClicked(Talk talk) {
        }

        @Override
        public void initList() {
            super.initList();
            // The menu is registered on the inner list view, so long-pressing a row opens the
            // delete menu.
            registerForContextMenu(listView.getRefreshableView());
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Item id 1 is the only entry, and onContextItemSelected matches on it.
            menu.add(0, 1, 0, "删除");
        }

        @Override
        public boolean onContextItemSelected(MenuItem item) {
            if (item.getItemId() == 1) {
                // targetView is the long-pressed row. The cast to TalkCardView holds because
                // getView returns only TalkCardView instances.
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                // 删除说说
                TalkCardView tcv = (TalkCardView) info.targetView;
                Talk talk = tcv.getTalk();
                deleteTalk(talk);
                return true;
            }
            return super.onContextItemSelected(item);
        }

        private void deleteTalk(Talk talk) {
            showCancelableProgress("正在删除");
            // The delete is keyed by getId, and removeTalk matches on that same value.
            TalkApi.deleteTalk(talk.getId(), new MyTalkDeleteListener(this, talk),
                    new MyTalkDeleteErrorHandler(this, getActivity()));
        }

        /**
         * Removes at most one talk, the first whose id matches, and refreshes the list only then.
         * With talks of ids 3, 7 and 9 and a talkId of 7, the list becomes 3, 9; an id that is not
         * present changes nothing. The iterator's remove keeps the loop valid while the list
         * shrinks.
         */
        void removeTalk(int talkId) {
            for (Iterator<Talk> it = adapter.getItems().iterator(); it.hasNext();) {
                Talk t = it.next();
                if (t.getId() == talkId) {
                    it.remove();
                    adapter.notifyDataSetChanged();
                    break;
                }
			}
        }

        @Override
        protected ItemListAdapter<Talk> createAdapter() {
            return new TalkAdapter();
        }

        class TalkAdapter extends ItemListAdapter<Talk> {

            final TalksFragment owner = TalksFragment.this;

            public TalkAdapter() {
                super(TalksFragment.this.getActivity());
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TalkCardView tcv;
                // A recycled row is reused as a TalkCardView. Every call binds the talk again and
                // sets a new click listener for the current position, because a reused row may
                // have shown another item.
                if (convertView == null) {
                    tcv = TalkCardView_.build(TalksFragment.this.getActivity());
                } else {
                    tcv = (TalkCardView) convertView;
                }
                tcv.setTalk(getItem(position));
                tcv.setOnClickListener(new MyTalkItemClickListener(this,position));
                tcv.setOnCreateContextMenuListener(null);
                return tcv;
            }
        }
    }
}
