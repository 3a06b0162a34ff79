/*
 * Declares both sides of the mission-setting screen. MissionView is driven by the presenter to
 * show load and page state, the limit text, the two mission lists and the end of publishing.
 * MissionPresenter is called by the view to delete or publish missions.
 */
package com.lormedex.feizao.live.mission.contract;

import com.lormedex.feizao.base.BasePresenter;
import com.lormedex.feizao.base.BaseView;
import com.lormedex.feizao.view.LoadableView;
import com.lormedex.feizao.live.model.LiveMission;

import java.util.List;

public interface MissionContract {

    interface MissionView extends BaseView<MissionPresenter>,LoadableView{

        void setPageState(int state);
        void setLimitText(String text);
        void showMissions(List<LiveMission> missions);
        void setEmptyVisible(boolean isEmpty);
        boolean isAllChecked();
        void showGiftMissions(List<LiveMission> missions);

        void showLoadSuccess();
        void refreshList();
        void showLoading();
        void hideLoading();
        void finishPublish();

    }

    interface MissionPresenter extends BasePresenter{

        /**
         * In MissionPresenterImpl, a type of 1 removes the mission from the normal list, and any
         * other value removes it from the gift list.
         */
        void deleteMission(LiveMission liveMission, int type);
        void publishMissions();


    }

}
