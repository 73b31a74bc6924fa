/*
 * Reports each finished edit of the mobile field to the SMS-code fragment, which updates the send
 * button, saves the number and notifies its callback.
 */
package com.velnero.xl.ui.login;

import android.text.Editable;

import com.velnero.xl.utils.TextWatcherAdapter;

class MobileTextWatcher extends TextWatcherAdapter{

    final RequestSmsCodeBaseFragment fragment;

    MobileTextWatcher(RequestSmsCodeBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onMobileChanged();
    }
}
