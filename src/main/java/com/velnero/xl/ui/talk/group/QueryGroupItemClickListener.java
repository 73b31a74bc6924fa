/*
 * Opens GroupInfoActivity_ for the tapped result, passing the group's id, title and desc through
 * setId, setName and setImg; a null item from the adapter opens nothing.
 */
package com.velnero.xl.ui.talk.group;

import android.view.View;
import android.widget.AdapterView;

import com.velnero.xl.domain.Group;

class QueryGroupItemClickListener implements AdapterView.OnItemClickListener {

    final QueryGroupActivity activity;

    QueryGroupItemClickListener(QueryGroupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Group group = activity.adapter.getItem(position);
        if (group != null) {
            GroupInfoActivity_.intent(activity)
                    .setId(group.getId())
                    .setName(group.getTitle())
                    .setImg(group.getDesc())
                    .start();
        }
    }
}
