/*
 * Declares a fragment base bound to the f_page_list layout through the EFragment annotation.
 */
package com.velnero.xl.ui.talk;

import com.velnero.xl.R;
import com.velnero.xl.ui.comm.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.f_page_list)
public class PageListFragmentBase extends BaseFragment {
}
