package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Stand-in for the RongCloud IM SDK: the conversation named by its rong:// URI. With no IM server
 * there are no messages, so the fragment is empty.
 */
public class ConversationFragment extends Fragment {

    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
