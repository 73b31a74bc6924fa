/*
 * Starts the psychology list screen from the psychology section's "more" control, using the owning
 * fragment's activity as the intent context.
 */
package com.velnero.xl.ui.index;

import android.content.Intent;
import android.view.View;

import com.velnero.xl.ui.found.PsychologyListActivity;

class PsychologyListClickListener implements View.OnClickListener {
    final IndexFragment owner;

    PsychologyListClickListener(IndexFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), PsychologyListActivity.class);
        owner.startActivity(intent);
    }
}
