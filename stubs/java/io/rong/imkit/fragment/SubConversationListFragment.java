package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

/**
 * Stand-in for the RongCloud IM SDK: the list of conversations of one type. With no IM server
 * there are none, so the fragment is empty.
 */
public class SubConversationListFragment extends Fragment {
}
