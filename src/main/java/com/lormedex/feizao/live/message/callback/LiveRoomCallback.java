package com.lormedex.feizao.live.message.callback;

import com.lormedex.feizao.fansmedal.model.FansMedalBean;
import com.lormedex.feizao.fansmedal.model.FansMedalListBean;
import com.lormedex.feizao.live.model.LiveMission;

import java.util.List;

/**
 * The room's side of LiveMessageHandler's requests and of the chest command copy.
 */
public interface LiveRoomCallback {

    void onChestCopy(String command);

    void onLiveMissionsLoaded(List<LiveMission> missions);

    void onFansMedalListLoaded(FansMedalListBean data);

    void onFansMedalUpdated(FansMedalBean medal, int status);
}
