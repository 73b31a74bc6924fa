/*
 * Builds the talk screen's top bar and binds it. Each constructor loads five colors from resources
 * into the base view's fields and registers with its own notifier. onFinishInflate then inflates
 * v_talk_top into this view once and fires the notifier, so onViewChanged can find the two tab
 * labels, attach their click handlers and call initView. The create factories build an instance
 * and run onFinishInflate, for use when the bar is made in code.
 */
package com.velnero.xl.ui.talk;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velnero.xl.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkTopView_ extends TalkTopView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    private void initResources() {
        // Swapping the notifier around registration ties this view to its own injectionHelper and
        // restores the previously active notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getContext().getResources();
        normalLeftBorderTint = resources.getColor(R.color.text_color_day_lv2);
        checkedColor = resources.getColor(R.color.blue);
        normalRightTextColor = resources.getColor(R.color.divider_night);
        normalLeftTextColor = resources.getColor(R.color.text_color_night_lv2);
        normalRightBorderTint = resources.getColor(R.color.divider_day);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public TalkTopView_(Context context) {
        super(context);
        initResources();
    }

    public TalkTopView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public TalkTopView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    /**
     * Each factory pairs with one constructor and runs onFinishInflate itself, since no layout
     * inflater will call it.
     */
    public static TalkTopView create(Context context) {
        TalkTopView_ instance = new TalkTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Keeps the layout from being inflated twice if onFinishInflate runs more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.v_talk_top, this);
            injectionHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static TalkTopView createWithAttributes(Context context, AttributeSet attrs) {
        TalkTopView_ instance = new TalkTopView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TalkTopView createWithStyle(Context context, AttributeSet attrs, int defStyle) {
        TalkTopView_ instance = new TalkTopView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // pageGroup is the right label and pageTalk the left; a click on either selects that side.
        rightTextView = (TextView) hasViews.findViewById(R.id.pageGroup);
        leftTextView = (TextView) hasViews.findViewById(R.id.pageTalk);
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new PageGroupClickListener(this));
        }
        if (leftTextView != null) {
            leftTextView.setOnClickListener(new PageTalkClickListener(this));
        }
        // Runs only after both labels are assigned and wired.
        initView();
    }
}
