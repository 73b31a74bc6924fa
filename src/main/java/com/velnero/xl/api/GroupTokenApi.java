/*
 * Requests the group token for the stored user id through GroupTokenTask, tagging the request with
 * this class so Volley can cancel it together with any other request carrying the same tag.
 */
package com.velnero.xl.api;

import com.android.volley.Response;
import com.velnero.xl.api.net.BaseApiRequest;
import com.velnero.xl.api.net.ErrorHandler;
import com.velnero.xl.theme.PrefsHelper;
import com.velnero.xl.utils.volley.RequestManager;

public class GroupTokenApi {

    /** 获取圈子 token */
    public static void loadToken(Response.Listener<String> listener, ErrorHandler error) {
        String url = "http://www.server.example/app/group/getToken/" + PrefsHelper.UserPrefs.getUserId() + ".json";
        BaseApiRequest<String> task = new GroupTokenTask(url, listener, error);
        task.setTag(GroupTokenApi.class);
        RequestManager.addRequest(task);
    }
}
