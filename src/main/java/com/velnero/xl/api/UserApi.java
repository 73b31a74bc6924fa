/*
 * Static entry points for account and user endpoints. Each method builds a path or parameter map
 * and queues a request, either through a request class of this package or through RequestFactory
 * or RequestDispatcher; results reach the caller only through the Listener and ErrorHandler passed
 * in. Paged fetches read a caller-owned PageState to build the path from its page number and last
 * item id, and the matching request class later appends parsed items to that same object.
 * parseLoginUser, populateUser and parseFollowUsers are shared JSON mappings that the request
 * classes call back into. Several calls take the current user id or token from
 * PrefsHelper.UserPrefs instead of parameters.
 */
package com.velnero.xl.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response.Listener;
import com.f.digest.DigestUtils;
import com.f.io.FileRecord;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.api.net.RequestDispatcher;
import com.velnero.xl.domain.Album;
import com.velnero.xl.domain.Catalog;
import com.velnero.xl.domain.City;
import com.velnero.xl.domain.User;
import com.velnero.xl.domain.session.PageState;
import com.velnero.xl.domain.session.SessionInfo;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.utils.volley.RequestManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息接口
 */
public class UserApi {

	/**
	 * 登录
	 */
	public static void login(String account, String password, Listener<User> listener,
			ErrorHandler errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		// Only the DigestUtils.md5 result of the password is put into the map, not the typed text.
		params.put("password", DigestUtils.md5(password));
		LoginRequest request = new LoginRequest("http://login.service.example/sso/account/login.json", params,
				listener, errorListener);
		// Tagged with the account string; tokenLogin and register below are queued untagged.
		RequestManager.addRequestWithTag(request, account);
	}

	/**
	 * 登录
	 */
	public static void tokenLogin(Map<String, Object> params, Listener<User> listener,
			ErrorHandler errorListener) {
		// Unlike login, nothing is hashed here: the caller's map is sent as given.
		TokenLoginRequest request = new TokenLoginRequest("http://login.service.example/sso/t/account/login.json",
				params, listener, errorListener);
		RequestManager.addRequest(request);
	}

	/**
	 * 从JsonObject中解析用户信息
	 */
	static User parseLoginUser(JSONObject jobj) throws JSONException {
		// getString throws when access_token is missing, so no User is built from a tokenless
		// response.
		String token = jobj.getString("access_token");
		User user = new User();
		// The access token is kept on the User through setHometown.
		user.setHometown(token);
		JSONObject jsonUser = jobj.optJSONObject("account");
		populateUser(jsonUser, user);
		return user;
	}

	public static void populateUser(JSONObject jsonUser, User user) throws JSONException {
		// id and nickname are required and throw if absent. The other text fields use optString,
		// which yields an empty string for a missing key before nullIfBlank. A missing sex reads
		// as 0 via optInt.
		user.setId(jsonUser.getInt("id"));
		user.setNickName(jsonUser.getString("nickname"));
		user.setAvatar(DigestUtils.nullIfBlank(jsonUser.optString("headImage")));
		user.setMobile(DigestUtils.nullIfBlank(jsonUser.optString("tel")));
		user.setSign(DigestUtils.nullIfBlank(jsonUser.optString("sign")));
		user.setGender(jsonUser.optInt("sex"));
		user.setBirthDay(DigestUtils.nullIfBlank(jsonUser.optString("birthday")));
		user.setAddress(DigestUtils.nullIfBlank(jsonUser.optString("address")));
		user.setJob(DigestUtils.nullIfBlank(jsonUser.optString("job")));
	}

	/**
	 * 获取用户中心信息
	 */
	public static void fetchUserCenter(Listener<User> listener, ErrorHandler errorListener) {
		// The stored user id goes into the path and also serves as the request tag.
		int id = PrefsHelper.UserPrefs.getUserId();
		String url = "http://www.service.example/app/user/UserCenter/" + id + ".json";
		UserCenterRequest r = new UserCenterRequest(url, listener, errorListener);
		RequestManager.addRequestWithTag(r, id);
	}

	/**
	 * 验证手机验证码
	 */
	public static void verifySms(String phone, String code, Listener<Void> listener,
			ErrorHandler errorListener, Object tag) {
		// The code comes before the phone in the path.
		String url = "http://www.service.example/app/sms/verify/" + code + "/" + phone + ".json";
		// Tagged with the caller, so the caller can cancel it.
		RequestManager.addRequestWithTag(new CommonRequest(Request.Method.GET, url, listener, errorListener), tag);
	}

	/**
	 * 忘记密码后重置密码
	 */
	public static void resetPassword(String phone, String code, String password,
			Listener<Void> listener, ErrorHandler errorListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("phone", phone);
		params.put("authCode", code);
		// The new password is hashed like the login password, while phone and authCode go raw. The
		// request is sent as PUT.
		params.put("password", DigestUtils.md5(password));
		RequestFactory.sendPostRequestOfType(Request.Method.PUT,
				"http://www.service.example/app/account/f/password.json", params, listener, errorListener);
	}

	/**
	 * 注册接口
	 */
	public static void register(Map<String, Object> postParams, Listener<User> listener,
			ErrorHandler errorListener) {
		// The response is parsed like a login, so registering yields a User with the access token
		// already set.
		RegisterRequest r = new RegisterRequest("http://www.service.example/app/account/register.json",
				postParams, listener, errorListener);
		RequestManager.addRequest(r);
	}

	/**
	 * 上传文件
	 */
	public static void uploadFile(Context context, File file, Listener listener,
			ErrorHandler errorListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The token comes from preferences, and the file travels as a multipart FileRecord under
		// the key file. With UploadResultParser, the listener receives the url string, or null on
		// a JSON error.
		params.put("access_token", PrefsHelper.UserPrefs.getUserToken());
		FileRecord record = new FileRecord(file.getName(), "multipart/form-data", file);
		params.put("file", record);
		RequestDispatcher.request(context, "http://www.service.example/app/mobile/file.json", params,
				new UploadResultParser(), listener, errorListener);
	}

	/**
	 * 获取用户收藏的专辑
	 */
	public static void fetchAlbumCollections(PageState<Album> albumPage, Listener<PageState<Album>> lsn,
			ErrorHandler errorLsn) {
		// lastId is the last loaded item's id, or 0 for an empty page. For example, page 2 with a
		// last album id of 57 yields path segments album, 2, 57.
		int lastId = albumPage.hasItems() ? albumPage.getLastItem().getId() : 0;
		String url = "http://www.service.example/app/user/Collections/" + PrefsHelper.UserPrefs.getUserId()
				+ "/album/" + albumPage.getPage() + "/" + lastId + ".json";
		RequestManager.addRequest(new AlbumCollectionRequest(url, lsn, errorLsn, albumPage));
	}

	/**
	 * 获取用户收藏的音频
	 */
	public static void fetchAudioCollections(final PageState<Catalog> catalogPage,
			Listener<PageState<Catalog>> listener, ErrorHandler errorListener) {
		// Same paging scheme as fetchAlbumCollections, with the audio segment.
		int lastId = catalogPage.hasItems() ? catalogPage.getLastItem().getId() : 0;
		String url = "http://www.service.example/app/user/Collections/" + PrefsHelper.UserPrefs.getUserId()
				+ "/audio/" + catalogPage.getPage() + "/" + lastId + ".json";
		RequestManager.addRequest(new AudioCollectionRequest(url, listener, errorListener,
				catalogPage));
	}

	/**
	 * 获取用户收藏的文章
	 */
	public static void fetchArticleCollections(final PageState<Catalog> articlePage,
			Listener<PageState<Catalog>> listener, ErrorHandler errorListener) {
		// Same paging scheme, with the article segment.
		int lastId = articlePage.hasItems() ? articlePage.getLastItem().getId() : 0;
		String url = "http://www.service.example/app/user/Collections/" + PrefsHelper.UserPrefs.getUserId()
				+ "/article/" + articlePage.getPage() + "/" + lastId + ".json";
		RequestManager.addRequest(new ArticleCollectionRequest(url, listener, errorListener,
				articlePage));
	}

	/**
	 * 取消收藏
	 */
	public static void deleteCollection(int id, Listener<Void> listener, ErrorHandler errorListener) {
		// The collection id is a path segment, and the request goes through
		// RequestFactory.sendRequest.
		String url = "http://www.service.example/app/user/delCollect/" + id + ".json";
		RequestFactory.sendRequest(url, listener, errorListener);
	}

	/**
	 * 提交用户意见
	 */
	public static void submitSuggestion(Map<String, Object> postParams, Listener<Void> listener,
			ErrorHandler errorListener) {
		RequestFactory.sendPostRequest("http://www.service.example/app/suggest.json", postParams, listener,
				errorListener);
	}

	/**
	 * 更新用户信息
	 */
	public static void updateAccount(final Map<String, Object> params, Listener<User> listener,
			ErrorHandler errorListener) {
		// Sent as PUT with the caller's map unchanged; UserRequest produces the User for the
		// listener.
		RequestManager.addRequest(new UserRequest(Request.Method.PUT, "http://www.service.example/app/account.json",
				params, listener, errorListener));
	}

	/**
	 * 修改用户密码
	 */
	public static void changePassword(String password, String newPassword, Listener<Void> listener,
			ErrorHandler errorListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The user id comes from preferences, and both old and new passwords are hashed before
		// sending.
		params.put("id", PrefsHelper.UserPrefs.getUserId());
		params.put("password", DigestUtils.md5(password));
		params.put("newPassword", DigestUtils.md5(newPassword));
		RequestFactory.sendPostRequestOfType(Request.Method.PUT,
				"http://www.service.example/app/account/password.json", params, listener, errorListener);
	}

	/**
	 * 获取用户信息
	 */
	public static void fetchProfile(int userId, Listener<User> listener, ErrorHandler errorListener) {
		String url = "http://www.service.example/app/user/profile/" + userId + ".json";
		RequestManager.addRequest(new ProfileRequest(url, listener, errorListener));
	}

	/**
	 * 获取用户信息
	 */
	public static void fetchUserInfo(int userId, Listener<SessionInfo> listener,
			ErrorHandler errorListener) {
		String url = "http://www.service.example/app/user/userInfo/" + userId + ".json";
		RequestManager.addRequest(new UserInfoRequest(url, listener, errorListener));
	}

	/**
	 * 关注、取关用户
	 */
	public static void setAttention(int userId, boolean enabled, Listener<Void> listener,
			ErrorHandler errorListener) {
		// true maps to type 1 and false to type 2. For example, user 10 enabling user 42 gives
		// path segments 10, 42, 1.
		int type = enabled ? 1 : 2;
		int current = PrefsHelper.UserPrefs.getUserId();
		String url = "http://www.service.example/app/user/attention/" + current + "/" + userId + "/" + type
				+ ".json";
		RequestFactory.sendRequest(url, listener, errorListener);
	}

	/**
	 * 绑定手机号
	 */
	public static void bindTel(String tel, String code, Listener<Void> listener,
			ErrorHandler errorListener) {
		Map<String, Object> params = new HashMap<String, Object>();
		// code and tel are sent unhashed in a PUT.
		params.put("authCode", code);
		params.put("tel", tel);
		RequestFactory.sendPostRequestOfType(Request.Method.PUT, "http://www.service.example/app/account/tel.json",
				params, listener, errorListener);
	}

	/**
	 * 获取用户关注列表或粉丝列表
	 */
	public static void fetchFollowList(int userId, int type, PageState<User> userPage,
			Listener<PageState<User>> listener, ErrorHandler errorListener) {
		// type 0 selects Ifollowed and any other value selects followers. The same type goes to
		// FollowListRequest to choose the array key, keeping the path and the parse in step.
		String category = type == 0 ? "Ifollowed" : "followers";
		// As with the collection fetches, 0 stands for an empty page.
		int lastId = userPage.hasItems() ? userPage.getLastItem().getId() : 0;
		String url = "http://www.service.example/app/user/" + category + "/" + userId + "/"
				+ userPage.getPage() + "/" + lastId + ".json";
		RequestManager.addRequest(new FollowListRequest(url, listener, errorListener, type, userPage));
	}

	/**
	 * 解析用户列表
	 */
	static void parseFollowUsers(JSONArray jList, PageState<User> userPage) throws JSONException {
		// No users marks the page last and appends nothing.
		if (jList == null || jList.length() == 0) {
			userPage.setLast(true);
			return;
		}
		final int len = jList.length();
		ArrayList<User> userList = new ArrayList<User>(len);
		for (int i = 0; i < len; i++) {
			JSONObject jUser = jList.getJSONObject(i);
			User user = new User();
			// id, nickname and isFollowing are required, so a missing one throws and fails the
			// whole page. isFollowing is stored through setVerified.
			user.setId(jUser.getInt("id"));
			user.setAvatar(DigestUtils.nullIfBlank(jUser.optString("headImage")));
			user.setNickName(jUser.getString("nickname"));
			user.setSign(DigestUtils.nullIfBlank(jUser.optString("sign")));
			user.setVerified(jUser.getBoolean("isFollowing"));
			userList.add(user);
		}
		userPage.appendItems(userList);
	}
	
	/**
	 * 获取城市列表
	 */
	public static void fetchCityList(Listener<ArrayList<City>> listener, ErrorHandler errorListener) {
		CityListRequest req = new CityListRequest("http://www.service.example/app/area/list.json", listener,
				errorListener);
		// A fixed tag, so every city list request shares one tag.
		RequestManager.addRequestWithTag(req, "CITY_LIST");
	}
}
