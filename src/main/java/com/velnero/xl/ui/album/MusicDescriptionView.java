/*
 * Fragment that shows a music description. setDescription passes text to
 * TextSpanUtils.setTextOrHide for descriptionText, a view AndroidAnnotations binds from the
 * f_music_desc layout, so the call must come after views are bound.
 */
package com.velnero.xl.ui.album;

import android.widget.TextView;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseFragment;
import com.velnero.xl.utils.TextSpanUtils;

import org.androidannotations.annotations.ViewById;

@org.androidannotations.annotations.EFragment(R.layout.f_music_desc)
public class MusicDescriptionView extends BaseFragment {
    @ViewById
    TextView descriptionText;

    private String description;

    public void setDescription(String desc) {
        TextSpanUtils.setTextOrHide(descriptionText, desc);
    }
}
