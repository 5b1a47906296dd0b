/*
 * Hosts a search-area fragment under a text field and forwards the field's full text to it as the
 * keyword after every edit. The fragment is added by a transaction on first creation and fetched
 * back from the fragment manager on recreation, so only one instance sits in the container. The
 * soft keyboard is requested once, one second after creation.
 */
package com.app.ui.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.search.JmjsSearchAreaFragment;
import com.runjia.dingdang.R;

public class JmjsSearchAreaActivity extends BaseActivity<String> implements TextWatcher {
    private JmjsSearchAreaFragment mJmjsSearchAreaFragment;
    private EditText mSearch;

    @Override
    protected int getActivitylayout() {
        return R.layout.user_area_select_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "添加位置";
    }

    private void initFragment() {
        mJmjsSearchAreaFragment = new JmjsSearchAreaFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.area_select_fg_id, mJmjsSearchAreaFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // add can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The fragment is created (or, after recreation, looked up) before the listener is
        // attached, so afterTextChanged always finds it set.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            mJmjsSearchAreaFragment = (JmjsSearchAreaFragment) getSupportFragmentManager().findFragmentById(R.id.area_select_fg_id);
        }
        mSearch = findView(R.id.area_select_edit_id);
        mSearch.addTextChangedListener(this);
        // showInputMethod runs once, 1000 ms later, on the thread that created this Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod();
            }
        }, 1000);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit sends the whole current text, so clearing the field passes an empty string to
        // the fragment.
        String keyword = s.toString();
        if (mJmjsSearchAreaFragment != null)
            mJmjsSearchAreaFragment.setSearchKeyword(keyword);

    }
}
