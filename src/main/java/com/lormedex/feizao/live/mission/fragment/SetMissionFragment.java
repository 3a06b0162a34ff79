/*
 * Shows two mission lists, special and normal, each drawn by a MissionAdapter that holds the list
 * the presenter passes in. The presenter drives loading through setPageState, showMissions and
 * showGiftMissions, and gets back checkbox state through isAllChecked. Deleting and publishing go
 * to the presenter; a successful publish sets RESULT_OK and finishes the host activity. Changing a
 * special mission's gift goes around the presenter: it fetches gifts from LiveRoomApi, shows them
 * in a dialog, writes the choice into the mission and saves it. setPresenter must be called before
 * initData or the retry click, since both call presenter.start().
 */
package com.lormedex.feizao.live.mission.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseFragment;
import com.lormedex.feizao.live.api.LiveRoomApi;
import com.lormedex.feizao.live.mission.adapter.LiveMissionGiftAdapter;
import com.lormedex.feizao.live.mission.contract.MissionContract;
import com.lormedex.feizao.live.model.LiveMission;
import com.lormedex.feizao.live.model.LiveMissionGiftBean;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

import tv.guojiang.core.network.response.ResponseData;

/**
 * 设置任务：特殊任务与普通任务两个列表，勾选后发布，可删除；特殊任务可换礼物。
 */
public class SetMissionFragment extends BaseFragment implements MissionContract.MissionView {

    /** The list a deleted mission is taken from, as MissionPresenterImpl.deleteMission reads it. */
    public static final int LIST_NORMAL = 1;
    /**
     * Also decides the gift button: only the adapter built with this value shows it.
     */
    public static final int LIST_SPECIAL = 2;

    /**
     * Set only through setPresenter; publish, retry, delete and the first load all call it.
     */
    private MissionContract.MissionPresenter presenter;
    /**
     * Filled by showGiftMissions and redrawn by setEmptyVisible and saveGift.
     */
    private MissionAdapter specialAdapter;
    /**
     * Filled by showMissions and redrawn by refreshList.
     */
    private MissionAdapter normalAdapter;
    private TextView limitText;
    private TextView emptyText;
    private TextView failedText;
    private View content;
    private View loading;

    public static SetMissionFragment newInstance() {
        return new SetMissionFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_set_mission;
    }

    @Override
    protected void initMembers() {
        limitText = mRootView.findViewById(R.id.tv_mission_limit);
        emptyText = mRootView.findViewById(R.id.tv_special_empty);
        failedText = mRootView.findViewById(R.id.tv_mission_failed);
        content = mRootView.findViewById(R.id.layout_mission_content);
        loading = mRootView.findViewById(R.id.pb_mission_loading);
        // Each adapter's list type is fixed here and passed on every delete, so the presenter can
        // tell which list the mission came from.
        specialAdapter = new MissionAdapter(LIST_SPECIAL);
        normalAdapter = new MissionAdapter(LIST_NORMAL);
        RecyclerView specialList = mRootView.findViewById(R.id.rv_special_missions);
        specialList.setLayoutManager(new LinearLayoutManager(mContext));
        specialList.setAdapter(specialAdapter);
        RecyclerView normalList = mRootView.findViewById(R.id.rv_normal_missions);
        normalList.setLayoutManager(new LinearLayoutManager(mContext));
        normalList.setAdapter(normalAdapter);
    }

    @Override
    protected void setEventsListeners() {
        mRootView.findViewById(R.id.btn_publish_mission).setOnClickListener(v -> presenter.publishMissions());
        // Retry after a failed load shows the spinner and restarts loading; only hideLoading hides
        // it again.
        failedText.setOnClickListener(v -> {
            showLoading();
            presenter.start();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoading();
        presenter.start();
    }

    @Override
    public void setPresenter(MissionContract.MissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /** 2: failed to load; 3: loaded. */
    @Override
    public void setPageState(int state) {
        // Any state other than 2 or 3 hides both views; for example, 1 leaves only the spinner, if
        // it is showing.
        failedText.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        content.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLimitText(String text) {
        // The presenter's text is placed into the mission_limit format string, not shown bare.
        limitText.setText(getString(R.string.mission_limit, text));
    }

    @Override
    public void showMissions(List<LiveMission> missions) {
        normalAdapter.setMissions(missions);
    }

    @Override
    public void setEmptyVisible(boolean isEmpty) {
        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // Redraws the special list as well, so calling this after the special list changed also
        // refreshes its rows.
        specialAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isAllChecked() {
        // True only when every mission in both lists is checked; an empty list counts as all
        // checked, so two empty lists give true.
        return specialAdapter.allChecked() && normalAdapter.allChecked();
    }

    @Override
    public void showGiftMissions(List<LiveMission> missions) {
        specialAdapter.setMissions(missions);
        // The empty hint follows the size of the list just passed: an empty list shows it, one
        // mission hides it.
        setEmptyVisible(missions.isEmpty());
    }

    @Override
    public void showLoadSuccess() {
        failedText.setVisibility(View.GONE);
    }

    @Override
    public void refreshList() {
        // Redraws only the normal list; the special list is redrawn through setEmptyVisible.
        normalAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void finishPublish() {
        // Closes the whole host activity, not just this fragment, and reports RESULT_OK to the
        // screen that opened it.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    /** Lets the anchor pick another gift for a special mission, and saves it. */
    private void chooseGift(LiveMission mission) {
        // One api instance serves both the gift fetch and the save that follows.
        LiveRoomApi api = new LiveRoomApi();
        // Tied to this fragment's ON_DESTROY, so a reply that arrives after destruction is
        // dropped.
        api.getMissionGifts()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<List<LiveMissionGiftBean>>() {
                    @Override
                    public void onNext(List<LiveMissionGiftBean> gifts) {
                        RecyclerView giftList = new RecyclerView(mContext);
                        giftList.setLayoutManager(new LinearLayoutManager(mContext));
                        // A one-slot array lets the click lambda, created before the dialog
                        // exists, reach it; the slot is filled when the dialog is shown, before
                        // any row can be tapped.
                        AlertDialog[] dialog = new AlertDialog[1];
                        LiveMissionGiftAdapter adapter = new LiveMissionGiftAdapter(mContext, position -> {
                            dialog[0].dismiss();
                            // Writes into the mission object the special list holds, so the redraw
                            // in saveGift shows the new gift without reloading.
                            mission.giftId = gifts.get(position).id;
                            mission.giftIcon = gifts.get(position).img;
                            saveGift(api, mission);
                        });
                        adapter.setGifts(gifts);
                        giftList.setAdapter(adapter);
                        dialog[0] = new AlertDialog.Builder(mActivity).setTitle(R.string.mission_change_gift)
                                .setView(giftList).show();
                    }
                });
    }

    private void saveGift(LiveRoomApi api, LiveMission mission) {
        // The spinner is hidden again in both onNext and onError.
        showLoading();
        api.updateMission(mission)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ApiObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData responseData) {
                        hideLoading();
                        specialAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Keeps ApiObserver's default error handling before hiding the spinner.
                        super.onError(throwable);
                        hideLoading();
                    }
                });
    }

    /** One list of missions: check to select, delete, and (special ones) change the gift. */
    private class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.Holder> {
        private final int listType;
        /**
         * Starts empty so getItemCount is 0 until the first setMissions.
         */
        private List<LiveMission> missions = new ArrayList<>();

        MissionAdapter(int listType) {
            this.listType = listType;
        }

        /** Keeps the presenter's list itself, so its removals show on the next refresh. */
        void setMissions(List<LiveMission> missions) {
            this.missions = missions;
            notifyDataSetChanged();
        }

        boolean allChecked() {
            for (LiveMission mission : missions) {
                // Stops at the first unchecked mission; for example, three missions checked,
                // unchecked, checked return false on the second.
                if (!mission.isChecked) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(mInflater.inflate(R.layout.item_mission, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            LiveMission mission = missions.get(position);
            // Clears the recycled row's old listener first, so setChecked does not write this
            // row's state into the mission the row showed before.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(mission.isChecked);
            holder.check.setText(getString(R.string.mission_item_text, mission.name, mission.giftNum));
            // Checking writes straight into the mission, which allChecked and the presenter read
            // later.
            holder.check.setOnCheckedChangeListener((button, checked) -> mission.isChecked = checked);
            // Passes this adapter's list type along with the mission, LIST_NORMAL or LIST_SPECIAL.
            holder.delete.setOnClickListener(v -> presenter.deleteMission(mission, listType));
            // The gift listener is set on every row, but the button is visible only in the special
            // list.
            holder.gift.setVisibility(listType == LIST_SPECIAL ? View.VISIBLE : View.GONE);
            holder.gift.setOnClickListener(v -> chooseGift(mission));
        }

        @Override
        public int getItemCount() {
            return missions.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final CheckBox check;
            final TextView delete;
            final TextView gift;

            Holder(View itemView) {
                super(itemView);
                check = itemView.findViewById(R.id.cb_mission);
                delete = itemView.findViewById(R.id.tv_mission_delete);
                gift = itemView.findViewById(R.id.tv_mission_gift);
            }
        }
    }
}
