/*
 * Despite its name, calls hide on the given VoiceView_. this.view refers to the field, which the
 * parameter shadows.
 */
package com.velnero.xl.ui.view;

import android.view.View;

final class VoiceViewStartClickListener implements View.OnClickListener {
    private final VoiceView_ view;

    VoiceViewStartClickListener(VoiceView_ view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.hide();
    }

}
