/*
 * Scrolls ChooseCityActivity's city list to the row stored for the letter picked on the alphabet
 * bar, using the activity's letter-to-position map.
 */
package com.velnero.xl.ui.usercenter;

import com.velnero.xl.ui.comm.AlphabetScrollBar;

class CityLetterListener
        implements AlphabetScrollBar.OnLetterSelectedListener {

    final ChooseCityActivity activity;

    CityLetterListener(ChooseCityActivity instance) {
        activity = instance;
    }

    @Override
    public void onLetterSelected(int count, String letter) {
        // Does nothing while the map is still null or when it has no entry for the picked letter,
        // so the list stays where it is.
        if ((activity.letterIndex != null) && (activity.letterIndex.containsKey(letter))) {
            int cursorPosition = activity.letterIndex.get(letter);
            activity.cityListView.setSelection(cursorPosition);
        }
    }

}
