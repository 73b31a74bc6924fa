/*
 * Click handler for the start view that forwards each click to startApp on the held page fragment.
 */
package com.velnero.xl.ui.splash;

import android.view.View;

class StartClickListener
    implements View.OnClickListener
{

    final SplashPageFragment_ fragment;

    StartClickListener(SplashPageFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startApp();
    }

}
