/*
 * Answers RongIM's group lookups by delegating to MyApplication.fetchGroup. The id must be a
 * decimal integer; otherwise Integer.parseInt throws NumberFormatException out of getGroupInfo
 * instead of returning null.
 */
package com.velnero.xl;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class RongGroupInfoProvider implements RongIM.GroupInfoProvider {
    final MyApplication application;

    RongGroupInfoProvider(MyApplication application) {
        this.application = application;
    }

    @Override
    public Group getGroupInfo(String groupId) {
        return application.fetchGroup(Integer.parseInt(groupId));
    }
}
