/*
 * Answers RongIM's user lookups through MyApplication.fetchUserInfo. That method checks the local
 * database before the network and returns null on any failure.
 */
package com.velnero.xl;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class RongUserInfoProvider implements RongIM.UserInfoProvider {
    final MyApplication application;

    RongUserInfoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public UserInfo getUserInfo(String id) {
        return application.fetchUserInfo(id);
    }
}
