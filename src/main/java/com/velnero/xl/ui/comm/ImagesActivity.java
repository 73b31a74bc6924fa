/*
 * Full-screen image pager. URLs arrive as an ArrayList extra or a String array extra and end up in
 * one list, which is fed to ImageAdapter wrapped in InfinitePagerAdapter. The indicator counts the
 * real images. A touch that reaches the activity itself and is released closes the screen.
 */
package com.velnero.xl.ui.comm;

import android.view.MotionEvent;

import com.velnero.xl.R;
import com.velnero.xl.ui.city.ImageAdapter;
import com.velnero.xl.ui.comm.viewpager.CirclePageIndicator;
import com.velnero.xl.ui.comm.viewpager.InfinitePagerAdapter;
import com.velnero.xl.ui.comm.viewpager.InfiniteViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_images)
public class ImagesActivity extends BaseActivity{

	@ViewById
	InfiniteViewPager viewPager;
	@ViewById
	CirclePageIndicator indicator;

	@Extra
	ArrayList<String> imageUrls;
	@Extra
	String[] urls;

	@AfterInject
	void initUrls() {
		// The list extra wins; the array is copied only when no list was passed, so a 3-item urls
		// array becomes a 3-item imageUrls list.
		if (urls != null && imageUrls == null) {
			imageUrls = new ArrayList<String>(urls.length);
			imageUrls.addAll(Arrays.asList(urls));
		}
	}

	@AfterViews
	void setupViewPager() {
		if (imageUrls != null) {
			viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
			
			ImageAdapter adapter = new ImageAdapter(this, imageUrls);
			adapter.setListener(new ImageSelectListener(this));
			InfinitePagerAdapter infinitiPagerAdapter = new InfinitePagerAdapter(adapter);
			viewPager.setAdapter(infinitiPagerAdapter);

			// The indicator gets the real image count, not the count of the looping adapter.
			indicator.setPageCount(imageUrls.size());
		}
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		// Claiming the down event is what makes the matching ACTION_UP arrive here.
        		return true;
            case MotionEvent.ACTION_UP:
                finish();
                // fall through
            default:
                return super.onTouchEvent(event);
        }
    }
}
