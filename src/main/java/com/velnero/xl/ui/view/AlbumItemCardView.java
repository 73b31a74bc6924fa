/*
 * List card for one album: bind loads a cover image and fills the title, description, audio count,
 * play count and update date. After the views are injected, applyNightTheme recolours the texts
 * and the divider when the stored colour mode is 1. The bound album is kept so callers can read it
 * back with getAlbum.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.velnero.xl.R;
import com.velnero.xl.domain.Album;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.utils.TimeUtils;
import com.velnero.xl.utils.volley.RequestManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.v_album_item_card)
public class AlbumItemCardView extends RelativeLayout {

    @ViewById
    NetworkImageView coverView;
    @ViewById
    TextView titleView;
    @ViewById
    TextView countView;
    @ViewById
    TextView introduceView;
    @ViewById
    TextView timeView;
    @ViewById
    TextView playCountView;
    @ViewById
    View divider;

	private Album album;

    public AlbumItemCardView(Context context) {
        super(context);
    }

    public AlbumItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumItemCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @AfterViews
    void applyNightTheme(){
        // Colour mode 1 switches to the night palette: the title and description take level-1 text
        // colour and the secondary texts take level 3. Any other mode keeps the layout's colours.
        if (PrefsHelper.DevicePrefs.getColorMode() == 1){
            int color1 = getResources().getColor(R.color.text_color_night_lv1);
            int color3 = getResources().getColor(R.color.text_color_night_lv3);
            titleView.setTextColor(color1);
            countView.setTextColor(color3);
            introduceView.setTextColor(color1);
            timeView.setTextColor(color3);
            playCountView.setTextColor(color3);
            divider.setBackgroundColor(getResources().getColor(R.color.divider_night));
        }
    }

	public void bind(Album album) {
		this.album = album;
        // The thumbnail URL is preferred; a null or empty thumbnail falls back to the cover URL.
        String url = TextUtils.isEmpty(album.getThumbnailUrl())?album.getCoverUrl():album.getThumbnailUrl();
        // The default avatar drawable is passed as the fallback image for the cover view.
        RequestManager.loadImageWithDefault(coverView, url, R.drawable.ic_default_avatar);
        titleView.setText(album.getTitle());
        introduceView.setText(album.getDescription());
        // The audio count is joined with a fixed suffix, so a count of 12 shows "12" followed by
        // that suffix.
        countView.setText(album.getAudioCount()+"个音频");
        playCountView.setText(album.getPlayCount());
        // The update time is formatted with the given pattern and placed after a fixed label.
        timeView.setText("更新于"+ TimeUtils.formatDateWithPattern(album.getUpdateTime(), "YYYY年MM月DD日"));
	}

	public Album getAlbum(){
		return album;
	}

	public View getDivider() {
		return divider;
	}

	public void setDivider(View divider) {
		this.divider = divider;
	}
}
