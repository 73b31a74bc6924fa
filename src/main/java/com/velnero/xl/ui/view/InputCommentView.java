/*
 * Builds a comment bar in code from a layout, wires the send button, and offers helpers to set,
 * clear and focus the text and to switch between day and night colours. The submit listener lives
 * in submitListener, which stays null until setInputCommentCallback is called.
 */
package com.velnero.xl.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnero.xl.R;

/**
 * Comment bar: an input field and a send button. Send hands the trimmed text to the listener set
 * with setInputCommentCallback (see InputCommentSubmitListener).
 */
public class InputCommentView extends LinearLayout {

	EditText editText;

	SubmitListener submitListener;

	private TextView sendButton;

	public InputCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// The constructor does all setup, so editText and sendButton are usable as soon as the
		// view exists.
		inflate(getContext(), R.layout.v_input_comment, this);
		editText = (EditText) findViewById(R.id.inputText);
		sendButton = (TextView) findViewById(R.id.sendButton);
		sendButton.setOnClickListener(new InputCommentSubmitListener(this));
		// Mode 0 applies the day colours at start.
		setColorMode(0);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	/**
	 * 1 is night; any other value uses day colours.
	 */
	public void setColorMode(int mode) {
		Resources res = getResources();
		boolean night = mode == 1;
		setBackgroundColor(res.getColor(night ? R.color.app_card_background_night : R.color.app_card_background_day));
		editText.setTextColor(res.getColor(night ? R.color.text_color_night_lv1 : R.color.text_color_day_lv1));
		editText.setHintTextColor(res.getColor(night ? R.color.text_color_night_lv3 : R.color.text_color_day_lv3));
	}

	public void setInputCommentCallback(SubmitListener listener) {
		this.submitListener = listener;
	}

	/**
	 * Puts the text in the field with the cursor at its end.
	 */
	public void setInputText(String text) {
		editText.setText(text);
		// Passing the text length moves the cursor past the last character, e.g. to 5 for hello.
		editText.setSelection(editText.length());
	}

	public void focusInput() {
		showSoftInput();
	}

	public void showSoftInput() {
		// Focus is requested first so the keyboard opens for this field; SHOW_IMPLICIT marks the
		// request as not explicitly made by the user.
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public View getInputView() {
		return editText;
	}

	public void clear() {
		editText.setText("");
	}

	public void reset() {
		clear();
	}

	public interface SubmitListener {
		void onSubmit(String text);
	}

	/**
	 * Callback and OnCommentListener add no methods, so any of the three can be passed to
	 * setInputCommentCallback.
	 */
	public interface Callback extends SubmitListener {
	}

	public interface OnCommentListener extends SubmitListener {
	}
}
