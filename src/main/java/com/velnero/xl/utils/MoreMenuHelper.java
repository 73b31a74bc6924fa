/*
 * Drives the action bar's overflow button: bindActionBar attaches a click listener that lazily
 * builds a PopupMenu from the default or a custom menu resource, and item clicks lead to share or
 * report actions. setTalkShare and setAlbumShare record the content id, a numeric type code and
 * the share text that those actions later read, so they need to be called before the menu is used.
 * Sharing goes through the Preferences bean and reporting through ReportDialog, and activity
 * results must be forwarded for sharing to complete.
 */
package com.velnero.xl.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;

import com.velnero.xl.R;
import com.velnero.xl.theme.AppConstants;
import com.velnero.xl.ui.view.MyActionBar;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class MoreMenuHelper {
	@Bean
	Preferences shareManager;
	@Bean
	ReportDialog reporter;
	@RootContext
	Activity activity;

	/**
	 * Set through bindActionBar; buildPopupMenu anchors the menu to its more button, so this must
	 * be bound first.
	 */
	MyActionBar actionBar;
	
	/**
	 * Package visible so the button listener can check and show it; null until first built.
	 */
	PopupMenu popupMenu;
	private int menuRes = R.menu.menu_more;
	/**
	 * Also used by dispatchMenuItem, so outside menu events reach the same share and report logic
	 * even when a custom listener drives the popup.
	 */
	private OnMenuItemClickListener itemClickListener = new MoreMenuClickListener(this);
	private OnMenuItemClickListener customClickListener = null;
	/**
	 * Zero means no custom menu, and buildPopupMenu then uses menuRes with itemClickListener.
	 */
	private int customMenuRes = 0;

	private int contentId;
	private int contentType;
	private String shareTitle;
	private String shareText;

	public void bindActionBar(MyActionBar actionBar) {
		this.actionBar = actionBar;
		bindMoreButton();
	}

	/**
	 * 设置谈话分享链接
	 */
	public void setTalkShare(int talkId, String title, String text) {
		this.contentId = talkId;
		this.contentType = 5; // talk
		this.shareTitle = title;
		this.shareText = text;
	}

	/**
	 * 设置专辑分享链接
	 */
	public void setAlbumShare(int albumId, String title, String text) {
		this.contentId = albumId;
		this.contentType = 8; // album
		this.shareTitle = title;
		this.shareText = text;
	}

	/**
	 * 根据contentType返回contentTypeName
	 */
	private String contentTypeName(int contentType) {
		// Any code not listed, including 0 from a helper whose share was never set, yields
		// "article"; for example 8 gives "album".
		String contentTypeName = "";
		switch (contentType) {
		case 4:
			contentTypeName = "audio";
			break;
		case 3:
			contentTypeName = "group";
			break;
		case 8:
			contentTypeName = "album";
			break;
		case 5:
			contentTypeName = "talk";
			break;
		case 7:
			contentTypeName = "ceshi";
			break;
		default:
			contentTypeName = "article";
			break;
		}
		return contentTypeName;
	}

	private void bindMoreButton() {
		actionBar.getMoreBtn().setOnClickListener(new MoreButtonClickListener(this));
	}

	/**
	 * 创建浮动菜单
	 */
	public void buildPopupMenu() {
		// Each build replaces the previous menu, so changes made through findMenuItem are lost
		// when setCustomMenu runs later.
		popupMenu = new PopupMenu(activity, actionBar.getMoreBtn());
		if (customMenuRes == 0) {
			popupMenu.inflate(menuRes);
			popupMenu.setOnMenuItemClickListener(itemClickListener);
		} else {
			popupMenu.inflate(customMenuRes);
			popupMenu.setOnMenuItemClickListener(customClickListener);
		}
	}

	/**
	 * 设置自定义菜单
	 */
	public void setCustomMenu(int customMenu, OnMenuItemClickListener clickListener) {
		this.customMenuRes = customMenu;
		this.customClickListener = clickListener;
		// Needs the action bar already bound, because the menu is anchored to its more button.
		buildPopupMenu();// 及时更新菜单
	}

	final void reportContent() {
		reporter.showReportDialog(contentId, contentType);
	}

	final void shareContent() {
		// Type 5, the talk type, shares a fixed download page; every other type, including an
		// unset 0, builds an album URL from contentId.
		if (contentType == 5) {
			shareManager.share(shareTitle, shareText, "http://m.share.example/manage/user/share/download.html");
		} else {// 其他一律当成专辑
			shareManager.share(shareTitle, shareText, AppConstants.buildShareUrl("album", contentId));
		}
	}

	/**
	 * 如果用户需要使用分享功能，则必须把回调转发过来
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		shareManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 当用户复写Activity的onOptionsItemSelected时，应当有八方法去分发菜单单击事件，Fragment中也是
	 */
	public boolean dispatchMenuItem(MenuItem item) {
		return itemClickListener.onMenuItemClick(item);
	}

	/**
	 * 当用户复写Activity的onCreateOptionsMenu时，有八方法创建并显示菜单项，Activity分为两类： <br>
	 * 1.显示了自己的actionbar(ActionBarActivity) <br>
	 * 2.显示了系统的actionbar(Activity) <br>
	 * 对于前者，使用一下范例代码：
	 * 
	 * <pre>
	 * moreMenuHelper.buildPopupMenu(); // 初始化默认PopupMenu
	 * moreMenuHelper.findMenuItem(R.id.action_share).setIcon(R.drawable.yours); // 根据Id找到特定的MenuItem，调用手段与系统Menu完全一样
	 * 
	 * </pre>
	 * 
	 * 对于后者，使用一下范例代码：
	 * 
	 * <pre>
	 * MenuItem shareItem = menu.add(0, R.id.action_share, 0, &quot;分享&quot;);
	 * MenuItemCompat.setShowAsAction(shareItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
	 * moreMenuHelper.setCustomMenu(R.menu.share, new OnMenuItemClickListener() {
	 *    &#064;Override
	 *    public boolean onMenuItemClick(MenuItem item) {
	 *        if (item.getItemId() == R.id.action_share) {
	 *            return true; 
	 *         // 需要在这里处理点击次shareItem的逻辑，更新其图标、重新添加为shareItem到ActionBar
	 * 
	 *       } else {    // 防止Popup Menu选中时报错，可以不要这部分
	 *           if (dispatchMenuItem(item)) {
	 *               return true;
	 *           }
	 *           return false;
	 *       }
	 *    }
	 * 
	 * });
	 * 
	 * </pre>
	 * 
	 * @return 参数错误时返回null
	 */
	public MenuItem findMenuItem(int itemId) {
		// Builds the menu on demand so items can be looked up before the user first opens it;
		// findItem returns null for an unknown id.
		if (popupMenu == null) {
			buildPopupMenu();
		}
		return popupMenu.getMenu().findItem(itemId);
	}
}
