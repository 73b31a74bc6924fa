/*
 * Static view helpers: margin setters, drawable tinting, theme-dependent background colors,
 * duration text and spans, random palette picks, network checks and the prompt before downloading
 * on mobile data. Color lookups read the color mode from device prefs and resources from the
 * application singleton, so they need no Context argument. checkMobileDataPrompt pairs with
 * MobileDataConfirmListener, which stores the user's consent when they accept.
 */
package com.velnero.xl.utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnero.xl.MyApplication;
import com.velnero.xl.MyApplication_;
import com.velnero.xl.R;
import com.velnero.xl.theme.PrefsHelper;

import java.util.Random;

import hirondelle.date4j.DateTime;

public class UiUtils {

	/**
	 * 只能用于CONTENT_VIEW的LayoutParam（继承了MarginLayoutParams）
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		// The cast throws ClassCastException if the view's params are not MarginLayoutParams; when
		// it has none yet, params of MATCH_PARENT by WRAP_CONTENT are created.
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		if (lp == null) {
			lp = new MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
		}
		lp.setMargins(left, top, right, bottom);
		view.setLayoutParams(lp);
	}
	
	/**
	 * Each single-side setter keeps the other three margins from the current params, so several
	 * can be called one after another.
	 */
	public static void setLeftMargin(View view, int leftMargin) {
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		if (lp == null) {
			lp = new MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
		}
		lp.setMargins(leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
		view.setLayoutParams(lp);
	}
	
	public static void setRightMargin(View view, int rightMargin) {
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		if (lp == null) {
			lp = new MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
		}
		lp.setMargins(lp.leftMargin, lp.topMargin, rightMargin, lp.bottomMargin);
		view.setLayoutParams(lp);
	}
	
	public static void setTopMargin(View view, int topMargin) {
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		if (lp == null) {
			lp = new MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
		}
		lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);
		view.setLayoutParams(lp);
	}
	
	public static void setBottomMargin(View view, int bottomMargin) {
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		if (lp == null) {
			lp = new MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
		}
		lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
		view.setLayoutParams(lp);
	}
	
	public static void setTintedDrawable(ImageView iv, Drawable src, int tintColor) {
		// From Lollipop the drawable's own tint is used; older versions get a SRC_IN color filter
		// for the same look. The drawable passed in is changed in place.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			src.setTintMode(Mode.SRC_IN);
			src.setTint(tintColor);
		} else {
			src.setColorFilter(tintColor, Mode.SRC_IN);
		}
		iv.setImageDrawable(src);
	}
	
	public static void setTintedImage(ImageView iv, @DrawableRes int icon, int tintColor) {
		Drawable src = iv.getResources().getDrawable(icon);
		setTintedDrawable(iv, src, tintColor);
	}

	/**
	 * 卡片的背景色
	 */
	public static int getCardBackgroundColor() {
		// Color mode 0 is day; any other value selects the night color.
		int colorMode = PrefsHelper.DevicePrefs.getColorMode();
		MyApplication app = MyApplication_.getInstance();
		int backgroundColor;
		if (colorMode == 0) {
			backgroundColor = app.getResources().getColor(R.color.app_card_background_day);
		} else {
			backgroundColor = app.getResources().getColor(R.color.app_card_background_night);
		}
		return backgroundColor;

	}

	/**
	 * 背景色
	 */
	public static int getBackgroundColor() {
		int colorMode = PrefsHelper.DevicePrefs.getColorMode();
		MyApplication app = MyApplication_.getInstance();
		int backgroundColor;
		if (colorMode == 0) {
			backgroundColor = app.getResources().getColor(R.color.app_background_day);
		} else {
			backgroundColor = app.getResources().getColor(R.color.app_background_night);
		}
		return backgroundColor;

	}

	/**
	 * 据传入的秒数，计算返回时，分，秒的字符串 <br>
	 * 注：大于10*3600的值当作毫秒处理
	 */
	public static String formatDuration(long millis) {
		// Values above 36000 are taken as milliseconds, so 10800 stays 10800 seconds while
		// 10800000 becomes 10800.
		if (millis > 10 * 3600) {
			millis = millis / 1000;
		}
		long totalSeconds = millis;
		int hour = (int) (totalSeconds / 3600);
		totalSeconds = totalSeconds - 3600 * hour;

		int minute = (int) (totalSeconds / 60);
		totalSeconds = totalSeconds - 60 * minute;

		int second = (int) totalSeconds;

		// The hour part appears only when nonzero, so 3725 s gives "01:02:05" and 125 s gives
		// "02:05".
		DateTime parts = DateTime.forTimeOnly(hour, minute, second, 0);
		String format = hour > 0 ? "hh:mm:ss" : "mm:ss";
		return parts.format(format);
	}

	/**
	 * 将秒数拆分为分和秒
	 * 
	 * @return int[0]是秒 int[1]是分
	 */
	public static int[] splitSeconds(int seconds) {
		// Negative input gives negative parts because Java division truncates toward zero, so -75
		// gives minute -1 and remainder -15.
		int everyMinute = 60;
		int minute = seconds / everyMinute;
		int remain = seconds - minute * everyMinute;
		return new int[] { remain, minute };
	}

	/**
	 * times is the array from splitSeconds, seconds first. The digits are scaled by proportion
	 * while the unit characters keep normal size; {5, 12} gives "12分5秒" with spans over 0 to 2 and
	 * 3 to 4.
	 */
	public static void setDurationText(int[] times, TextView view, float proportion) {
		String seconds = String.valueOf(times[0]);
		String minutes = String.valueOf(times[1]);
		String texts = null;
		if (times[1] == 0) {
			texts = seconds + "秒";// seconds是秒 ,minutes是分钟
			TextSpanUtils.setRelativeSize(view, texts, 0, seconds.length(), proportion);
		} else {
			texts = minutes + "分" + seconds + "秒";
			SpannableString ss = new SpannableString(texts);
			ss.setSpan(new RelativeSizeSpan(proportion), 0, minutes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new RelativeSizeSpan(proportion), minutes.length() + 1, minutes.length() + 1 + seconds.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			view.setText(ss);
		}
	}

	/**
	 * @param count
	 *            the number of color required
	 */
	public static int[] getRandomColors(int count) {
		MyApplication app = MyApplication_.getInstance();
		Random colorgen = new Random();
		Resources res = app.getResources();
		int[] colors = new int[] { res.getColor(R.color.color_1), res.getColor(R.color.color_2), res.getColor(R.color.color_3),
				res.getColor(R.color.color_4), res.getColor(R.color.color_5) };
		// A random start index followed by consecutive palette entries that wrap around, so
		// adjacent entries always differ and repeats begin at the sixth; start 3 with count 4
		// gives colors 4, 5, 1 and 2.
		int position = colorgen.nextInt(5);
		int gap = position;
		int[] backcs = new int[count];
		for (int i = 0; i < backcs.length; i++) {
			backcs[i] = colors[gap % colors.length];
			gap++;
		}
		return backcs;
	}

	/**
	 * Derived from nanoTime, so it is monotonic and unaffected by wall-clock changes, but its zero
	 * point is arbitrary; only differences between two values are meaningful.
	 */
	public static long uptimeMillis() {
		return System.nanoTime() / 1000000L;
	}

	
	/**
	 * Blocks until the thread ends; an interrupt ends the wait early and is swallowed, so the
	 * thread may still be running on return.
	 */
	public static void joinThread(Thread t) {
		if (t != null && t.isAlive()) {
			try {
				t.join();
			} catch (InterruptedException ignore) {
			}
		}
	}

	/**
	 * Posting defers the TouchDelegate setup until the target has been laid out and has a size.
	 */
	public static void expandTouchArea(View target, final View delegate) {
		target.post(new TouchAreaExpander(target, delegate));
	}

	/**
	 * The wrapped drawable is returned, and callers must use it instead of the argument, since the
	 * tint is applied to the wrapper.
	 */
	public static Drawable tintDrawable(Drawable drawable, int color) {
		drawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
		DrawableCompat.setTint(drawable, color);
		return drawable;

	}

	/**
	 * 检查网络是否连接
	 */
	public static boolean isNetworkConnected(Context ctx) {
		// True when either the wifi or the mobile network reports CONNECTED; an error while
		// looking up one type is logged and that type counts as not connected.
		if (ctx != null) {
			ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo.State wifiState = null;
			try {
				NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifi != null) {
					wifiState = wifi.getState();
				}
			} catch (Exception e) {
				Logger.e("wifi network:" + e.getMessage());
			}

			NetworkInfo.State mobileState = null;
			try {
				NetworkInfo mobataNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobataNetInfo != null) {
					mobileState = mobataNetInfo.getState();
				}
			} catch (Exception e) {
				Logger.w("mobile network:" + e.getMessage());
			}
			return NetworkInfo.State.CONNECTED == mobileState || NetworkInfo.State.CONNECTED == wifiState;
		}
		return false;
	}

	/**
	 * 判断wifi是否处于连接状态
	 */
	public static boolean isWifiConnected(Context ctx) {
		if (ctx == null) {
			return false;
		}

		ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is checked, and it is tested with isAvailable rather than
		// isConnected.
		NetworkInfo mWifi = connManager.getActiveNetworkInfo();
		if (mWifi != null && mWifi.isAvailable() && mWifi.getTypeName().equalsIgnoreCase("WIFI")) {
			return true;
		}

		return false;
	}

	/**
	 * 检查是否希望在移动流量上下载(非wifi)
	 */
	public static boolean checkMobileDataPrompt(Activity act) {
		// True means the download may go ahead, on wifi or after mobile data has been allowed.
		// Otherwise the dialog is shown and false is returned at once, so the caller has to try
		// again after the user accepts.
		boolean download3g = PrefsHelper.UserPrefs.isDownload3g();
		if (!isWifiConnected(act) && !download3g) {
			new AlertDialog.Builder(act).setTitle("提示").setMessage("是否解除3G下载限制？\n你可以在设置里再次修改。")
					.setPositiveButton("解除", new MobileDataConfirmListener()).setNegativeButton("取消", null).show();
			return false;
		}
		return true;
	}

}
