/*
 * Shows a searchable, paged list of online anchors for starting a PK, and lets the user assign a
 * PK to one of them. The presenter comes in through setPresenter and does all loading; it reports
 * back through showOnlineAnchors, finishRefresh, finishLoadMore, showEmptyState and closePage.
 * Every query uses the current search text. Each edit and each pull-to-refresh passes true, while
 * load-more passes false. Tapping an anchor sends its mid and the room id from the arguments to
 * assignPk. View fields are valid only between the ButterKnife bind in onCreateView and the unbind
 * in onDestroyView.
 */
package com.lormedex.feizao.live.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.SuperBaseFragment;
import com.lormedex.feizao.common.analytics.EventTracker;
import com.lormedex.feizao.live.contract.PkAnchorListContract.PkAnchorListPresenter;
import com.lormedex.feizao.live.contract.PkAnchorListContract.PkAnchorListView;
import com.lormedex.feizao.live.model.OnlineAnchor;
import com.lormedex.feizao.live.ui.PkQuestionDialog;
import com.lormedex.feizao.live.ui.adapter.PkPlayingRoomAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * pk主播列表
 */
public class PkAnchorListFragment extends SuperBaseFragment implements PkAnchorListView {

    /**
     * Comes from the bind in onCreateView and is released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.top_title)
    TextView mTopTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.btn_specified)
    ImageButton mBtnSpecified;
    /**
     * Clear button for the search box, visible only while the search text is non-empty.
     */
    @BindView(R.id.tv_cancel_edit)
    ImageView mTvCancelEdit;

    /**
     * Null until setPresenter runs, so it must be set before initData and before any listener
     * fires, because each of them calls into it.
     */
    private PkAnchorListPresenter presenter;

    private PkPlayingRoomAdapter adapter;

    /**
     * Replaced by a new dialog on every tap of btn_specified; only the latest one is kept.
     */
    PkQuestionDialog questionDialog;

    /**
     * Read from the arguments in initMembers and sent with every assignPk request.
     */
    private String roomId;


    public static PkAnchorListFragment newInstance(String roomId) {
        PkAnchorListFragment fragment = new PkAnchorListFragment();
        Bundle args = new Bundle();
        // in the arguments, so a fragment the system restores keeps its room
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    public PkAnchorListFragment() {
    }

    @Override
    protected void initMembers() {
        super.initMembers();
        // getArguments() is non-null only when the fragment was built through newInstance; a bare
        // constructor call leaves it null and this line throws.
        roomId = getArguments().getString("roomId");
        mTopTitle.setText(R.string.pk_title);
        adapter = new PkPlayingRoomAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // An item tap first records the analytics event, then asks the presenter to assign a PK
        // between that anchor and this room.
        adapter.setListener(anchor -> {
            EventTracker.getInstance().trackEvent("PK_clickAssignPkIcon");
            presenter.assignPk(anchor.mid, roomId);
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change, including the clear done by the cancel button, starts a new search
                // with true, so typing "ab" sends two searches, "a" and then "ab".
                presenter.searchAnchors(mEtSearch.getText().toString(), true);

                if (mEtSearch.getText().toString().isEmpty()) {
                    mTvCancelEdit.setVisibility(View.GONE);
                } else {
                    mTvCancelEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load searches with an empty query.
        presenter.searchAnchors("", true);
    }

    @Override
    public void setPresenter(PkAnchorListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // The fragment itself is handed to the presenter as the lifecycle owner.
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_pkanchorlist;
    }

    @Override
    protected void initWidgets() {
        // Load-more keeps the current query and passes false. Refresh below passes true, the same
        // as a text edit.
        mRefreshLayout.setOnLoadMoreListener(layout -> {//搜索主播列表上拉加载更多
            presenter.searchAnchors(mEtSearch.getText().toString(), false);
        });
        mRefreshLayout.setOnRefreshListener(layout -> {//搜索主播列表下拉刷新
            presenter.searchAnchors(mEtSearch.getText().toString(), true);
        });
    }

    @Override
    protected void setEventsListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, parent, savedInstanceState);
        // Binding runs after the base class has inflated the root view, so the @BindView fields
        // are filled before the view is returned.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners, so any callback that
        // arrives later and touches mEtSearch or mRefreshLayout would find null.
        unbinder.unbind();
    }

    @OnClick({R.id.top_left, R.id.tv_cancel_edit, R.id.btn_specified, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                mActivity.finish();
                break;
            case R.id.tv_cancel_edit:
                // Setting empty text fires afterTextChanged, which runs an empty-query search and
                // hides this button.
                mEtSearch.setText("");
                break;
            case R.id.btn_specified:
                questionDialog = new PkQuestionDialog();
                questionDialog.show(getFragmentManager(), "");
                break;
        }
    }

    @Override
    public void showOnlineAnchors(List<OnlineAnchor> anchors) {
        adapter.setAnchors(anchors);
    }

    @Override
    public void closePage() {
        mActivity.finish();
    }

    @Override
    protected void initLoadingLayout() {
        //do nothing
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void showEmptyState(int i) {
        super.showEmptyState(i);
        if (!mEtSearch.getText().toString().trim().isEmpty()) {
            // mLoadingLayout comes from the base class; initLoadingLayout is left empty here.
            TextView mTvEmptyMsg = ((TextView) mLoadingLayout.findViewById(R.id.tv_empty_page));
            mTvEmptyMsg.setText(Html.fromHtml(getString(R.string.pk_search_empty_msg, "<font color = '#ff0071'>" + TextUtils.htmlEncode(mEtSearch.getText().toString()) + "</font>")));
        }
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Callback type for a tap on one anchor.
     */
    public interface OnAnchorClickListener {
        void onAnchorClick(OnlineAnchor anchor);
    }
}
