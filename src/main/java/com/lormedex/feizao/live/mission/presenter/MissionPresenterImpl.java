/*
 * Loads the mission list and the publish limit, then splits the missions into gift missions (type
 * 1), normal missions and active ones (status 1). Publishing validates the checked missions before
 * sending their ids. Each request is bound to the view's lifecycle and disposed at ON_DESTROY, so
 * callbacks do not reach a destroyed view. start has to run first: publishLimit stays 0 until
 * getMissionStatus answers, and until then any publish attempt fails the limit check.
 */
package com.lormedex.feizao.live.mission.presenter;

import android.arch.lifecycle.Lifecycle;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.mission.contract.MissionContract;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.model.LiveMissionStatus;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.network.response.ResponseData;

public class MissionPresenterImpl implements MissionContract.MissionPresenter {

    private MissionContract.MissionView view;
    /**
     * Missions whose type is not 1, shown through showMissions.
     */
    private List<LiveMission> normalMissions;
    /**
     * Missions with type 1, shown through showGiftMissions.
     */
    private List<LiveMission> specialMissions;
    /**
     * Rebuilt on every publish attempt from the checked entries of both lists.
     */
    private List<LiveMission> checkedMissions;
    /**
     * Missions with status 1; these count toward publishLimit together with the checked ones.
     */
    private List<LiveMission> activeMissions;
    /**
     * Written by collectCheckedMissions and read immediately afterwards by publishMissions.
     */
    private boolean hasDuplicateGift;
    private LiveRoomApi repository;

    private int publishLimit;

    public MissionPresenterImpl(MissionContract.MissionView view) {
        this.view = view;
        this.view.setPresenter(this);
        normalMissions = new ArrayList<>();
        specialMissions = new ArrayList<>();
        activeMissions = new ArrayList<>();
        checkedMissions = new ArrayList<>();

        repository = new LiveRoomApi();
    }

    @Override
    public void start() {
        loadMissions();
        loadPublishLimit();
    }

    private void loadMissions() {
        repository.getMissions().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        // The raw value is cast to a mission list without checking the element
                        // type.
                        onHandleSuccess((List) o);
                    }

                    public void onHandleSuccess(List<LiveMission> result) {
                        view.hideLoading();
                        view.showLoadSuccess();
                        view.setPageState(3);
                        applyMissionList(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        super.onError(e);
                        view.setPageState(2);
                    }
                });
    }

    private void loadPublishLimit() {
        repository.getMissionStatus().as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onHandleSuccess((LiveMissionStatus) o);
                    }

                    public void onHandleSuccess(LiveMissionStatus result) {
                        publishLimit = result.publishLimit;
                        view.setLimitText(publishLimit + "");

                    }
                });
    }

    /**
     * Clears and refills all three lists. An active mission is held both here and in one of the
     * type lists, so deleteMission can remove that same object from both.
     */
    private void applyMissionList(List<LiveMission> list) {
        specialMissions.clear();
        normalMissions.clear();
        activeMissions.clear();
        for (LiveMission liveMission : list) {
            if (liveMission.type == 1) {
                specialMissions.add(liveMission);
            } else {
                normalMissions.add(liveMission);
            }
            if(liveMission.status == 1){
                activeMissions.add(liveMission);
            }
        }
        view.showGiftMissions(specialMissions);
        view.showMissions(normalMissions);
    }

    @Override
    public void deleteMission(LiveMission mission, int type) {
        view.showLoading();
        repository.removeMission(mission.id).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver() {
                    @Override
                    public void onNext(Object o) {
                        onHandleSuccess((ResponseData) o);
                    }

                    public void onHandleSuccess(ResponseData response) {
                        view.hideLoading();
                        ToastUtils.showResource(R.string.mission_delete_suc);
                        // Removing the mission from the active list lowers the count used by the
                        // later limit check.
                        activeMissions.remove(mission);
                        // Here 1 selects the normal list, whereas in applyMissionList a mission
                        // type of 1 puts the mission in the gift list.
                        if (type == 1) {
                            normalMissions.remove(mission);
                            view.refreshList();
                        } else {
                            specialMissions.remove(mission);
                            view.setEmptyVisible(specialMissions.isEmpty());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
    }

    /**
     * Collects the checked missions, normal ones first, sets hasDuplicateGift, and returns their
     * ids joined by commas. For example, checked ids 5 and 9 build "5,9," and return "5,9".
     */
    private String collectCheckedMissions() {
        checkedMissions.clear();
        StringBuffer buffer = new StringBuffer();
        hasDuplicateGift = false;
        for (LiveMission mission : normalMissions) {
            if (mission.isChecked) {
                buffer.append(mission.id);
                buffer.append(",");
                checkedMissions.add(mission);
            }
        }
        for (LiveMission mission : specialMissions) {
            if (mission.isChecked) {
                buffer.append(mission.id);
                buffer.append(",");
                checkedMissions.add(mission);
            }
        }

        // Compares every pair of checked missions once. i stops one short of the end because j
        // starts at i+1. The flag check ends the outer loop after the inner loop breaks.
        for (int i = 0; i < checkedMissions.size() - 1; i++) {
            if (hasDuplicateGift) {
                break;
            }
            for (int j = i + 1; j < checkedMissions.size(); j++) {
                //看checkedmissions中是否互相重复
                LiveMission mission = checkedMissions.get(i);
                LiveMission mission1 = checkedMissions.get(j);
                if (mission.giftId == mission1.giftId) {
                    hasDuplicateGift = true;
                    break;
                }
            }
        }

        // A checked mission whose gift matches any active mission's gift also counts as a
        // duplicate. This includes a checked mission that is itself active. The pass is skipped
        // when the first pass already found a match.
        for (int i = 0; i < activeMissions.size(); i++) {
            if (hasDuplicateGift) {
                break;
            }
            for (int j = 0; j < checkedMissions.size(); j++) {
                //看checkedmissions中是否有活跃任务中的重复任务
                LiveMission mission = activeMissions.get(i);
                LiveMission mission1 = checkedMissions.get(j);
                if (mission.giftId == mission1.giftId) {
                    hasDuplicateGift = true;
                    break;
                }
            }
        }
        // The null branch avoids calling substring(0, -1) on an empty buffer.
        return checkedMissions.size() > 0 ? buffer.toString().substring(0, buffer.length() - 1) : null;
    }

    @Override
    public void publishMissions() {
        String ids = collectCheckedMissions();
        // The checks run in order: nothing checked, then a duplicate gift, then the limit. For
        // example, with publishLimit 3, two active missions and two checked ones give 4 > 3, which
        // shows the maximum message.
        if (checkedMissions.size() == 0) {
            ToastUtils.showResource(R.string.mission_publish_empty);
        } else if (hasDuplicateGift) {
            ToastUtils.showResource(R.string.mission_repetation);
        } else if (activeMissions.size()+checkedMissions.size() > publishLimit) {
            ToastUtils.show(FeizaoApp.appContext.getString(R.string.mission_publish_max, publishLimit + ""));
        } else {
            view.showLoading();
            // Only the comma-joined ids are sent. The returned list is ignored, and success closes
            // the screen through finishPublish.
            repository.listMissionsById(ids).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view.getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new ApiObserver() {
                        @Override
                        public void onNext(Object o) {
                            onHandleSuccess((List) o);
                        }

                        public void onHandleSuccess(List<LiveMission> result) {
                            view.hideLoading();
                            ToastUtils.showResource(R.string.mission_publish_suc);
                            view.finishPublish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.hideLoading();
                        }
                    });

        }
    }

}
