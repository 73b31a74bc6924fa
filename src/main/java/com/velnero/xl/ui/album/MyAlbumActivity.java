/*
 * Album screen that, once its views are injected, puts the media state view into state 2 with
 * progress 50.
 */
package com.velnero.xl.ui.album;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseActivity;
import com.velnero.xl.ui.view.MediaStateView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_my_album)
public class MyAlbumActivity extends BaseActivity {
	@ViewById
	MediaStateView stateView;

	@AfterViews
	void onViewsReady() {
		stateView.setState(2);
		stateView.setProgress(50);
	}
}
