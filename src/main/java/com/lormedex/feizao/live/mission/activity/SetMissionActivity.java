/*
 * Hosts the mission-setting screen: start launches it for a result under REQUEST_CODE,
 * initFragment puts a SetMissionFragment in the container, and initPresenter attaches a
 * MissionPresenterImpl to that fragment. initPresenter relies on fragment already being set, since
 * the presenter constructor calls setPresenter on it.
 */
package com.lormedex.feizao.live.mission.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormedex.feizao.R;
import com.lormedex.feizao.util.fragment.FragmentUtils;
import com.lormedex.feizao.base.BaseMvpActivity;
import com.lormedex.feizao.live.mission.presenter.MissionPresenterImpl;
import com.lormedex.feizao.live.mission.fragment.SetMissionFragment;

public class SetMissionActivity extends BaseMvpActivity {
    public static final int REQUEST_CODE = 201;
    private SetMissionFragment fragment;

    public static void start(Activity activity){
        Intent intent = new Intent(activity, SetMissionActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_set_mission;
    }

    @Override
    protected void initFragment() {
        // Looking in the container first reuses a fragment the manager has restored, rather than
        // adding a second one.
        fragment = (SetMissionFragment) getSupportFragmentManager().findFragmentById(R.id.container_set_mission);
        if (fragment == null) {
            fragment = SetMissionFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.container_set_mission);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter registers itself on the fragment in its constructor, so no field here has
        // to hold it.
        new MissionPresenterImpl(fragment);
    }
}
