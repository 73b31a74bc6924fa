/*
 * Dialog whose window setContentView(View) configures: cancelable, bottom gravity, a custom
 * animation, and a width read from the display's pixel width. That overload also stores the view
 * for getContentView. Content set through other setContentView overloads is not stored and skips
 * this window setup.
 */
package com.velnero.xl.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnero.xl.R;

public class BottomDialog extends Dialog {

    /**
     * The last view passed to setContentView(View); null until that call.
     */
    private View view;

    public BottomDialog(Context context) {
        // The default theme is R.style.BaseDialog. The two-argument constructor lets callers
        // choose a different one.
        super(context, R.style.BaseDialog);
    }

    public BottomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.view = view;
        // Runs on every setContentView(View), so cancelability is reset to true each time.
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        // Back or a touch outside dismisses it, unless setCancelable(false) follows setContentView.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.CustomDialogAnimation);
        // 设置window的宽度充满屏幕

        DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕分辨率
        Display d = window.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        d.getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的值
        // Gravity.BOTTOM anchors the window to the lower screen edge. The width is the display
        // width in pixels, for example 1080 on a screen 1080 pixels wide.
        p.gravity = Gravity.BOTTOM;
        p.width = dm.widthPixels;
    }

    public View getContentView() {
        return view;
    }


}
