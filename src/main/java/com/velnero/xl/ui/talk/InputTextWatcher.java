/*
 * Holds the activity and sends each afterTextChanged to its updateTextCount; the other watcher
 * callbacks come from TextWatcherAdapter.
 */
package com.velnero.xl.ui.talk;

import android.text.Editable;

import com.velnero.xl.utils.TextWatcherAdapter;

/**
 * Wires @AfterTextChange(R.id.userInput): every edit recounts the characters left.
 */
class InputTextWatcher extends TextWatcherAdapter {

    final PostTalkActivity_ activity;

    InputTextWatcher(PostTalkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.updateTextCount();
    }
}
