/*
 * Shows a list of songs that is either fetched as recommendations for a catalog id or taken from
 * the shared play queue, depending on the queue's play source. init hides the comment input,
 * disables pulling, attaches SongAdapter and calls loadSongs. Rows are MusicItemCardView instances
 * reused by the list. A long leftward swipe anywhere on the page closes it through onBackPressed.
 */
package com.velnero.xl.ui.album;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnero.xl.R;
import com.velnero.xl.api.RequestFactory;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.comm.ItemListAdapter;
import com.velnero.xl.ui.view.InputCommentView;
import com.velnero.xl.ui.view.MusicItemCardView;
import com.velnero.xl.ui.view.MusicItemCardView_;
import com.velnero.xl.utils.audio.PlayQueue;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_float_list)
public class FloatSongListActivity extends BaseActivity
{

	@ViewById
	TextView titleView;
	@ViewById
	PullToRefreshListView listView;
	@ViewById
	InputCommentView inputCommentView;
	
	@Extra
	int catalogId;
	/**
	 * Play queue instance that decides the list source and supplies the current play list.
	 */
	@Bean
	PlayQueue audioPlayer;
	
	private int touchSlop;
	private float touchDownX;
	SongAdapter adapter;
	
	@AfterViews
	void init()
	{
		// The threshold is twenty times the system slop: with 8 px, a leftward swipe must exceed
		// 160 px.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop() * 20;
		inputCommentView.setVisibility(View.GONE);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new SongAdapter();
		listView.setAdapter(adapter);
		
		loadSongs();
	}
	
	private void loadSongs()
	{
		// Play source 0 triggers a network request for recommendations of catalogId. Any other
		// source reuses the queue's own list and title without a request.
		if(audioPlayer.getPlaySource()==0)
		{
			titleView.setText("相关推荐");
			RequestFactory.loadRecommendAudioList(catalogId, "audio", new FloatSongListResponseListener(this), new FloatSongListErrorListener(this, this));
		}
		else
		{
			titleView.setText(audioPlayer.getPlaySourceTitle());
			adapter.setItems(audioPlayer.getPlayList());
		}
	}
	
	// a swipe to the left closes the page
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			touchDownX = event.getX();
		}
		if (action == MotionEvent.ACTION_UP)
		{
			float touchUpX = event.getX();
			float xDiff = Math.abs(touchUpX - touchDownX);
			// Only a release to the left of the touch-down point, beyond touchSlop, closes the
			// page and consumes the event; other movements pass through.
			if (touchUpX < touchDownX && xDiff > touchSlop)
			{
				onBackPressed();
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Click
	void onCloseClicked()
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		finish();
		overridePendingTransition(0, R.anim.slide_out_left);
	}
	
	class SongAdapter extends ItemListAdapter<Catalog>
	{
		/**
		 * Lets code holding the adapter reach the enclosing activity.
		 */
		FloatSongListActivity getActivity()
		{
			return FloatSongListActivity.this;
		}

		View.OnClickListener itemClickListener = new FloatSongItemClickListener(this);
		
		public SongAdapter()
		{
			super(FloatSongListActivity.this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			MusicItemCardView itemView = null;
			if (convertView == null)
			{
				itemView = MusicItemCardView_.build(FloatSongListActivity.this);
			}
			else
			{
				itemView = (MusicItemCardView) convertView;
			}
			// Hides the divider on the last row and restores it on all other rows, since a
			// recycled view may carry either state.
			if (position == getCount() - 1)
			{
				itemView.getDivider().setVisibility(View.GONE);
			}
			else
			{
				itemView.getDivider().setVisibility(View.VISIBLE);
			}
			itemView.setColorMode(1);
			itemView.bind(getItem(position));
			itemView.setPosition(position);
			itemView.setOnClickListener(itemClickListener);
			// Clears the row background on every bind, including for reused views.
			itemView.getRootView().setBackgroundDrawable(null);
			return itemView;
		}
	}

}
