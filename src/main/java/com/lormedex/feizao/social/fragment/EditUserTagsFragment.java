/*
 * Lets the user pick up to three interest or personality tags and save them. initWidgets reads the
 * mode from the arguments, builds two wrapping tag lists, shows the stored tags as selected and
 * asks the presenter for recommendations. The presenter answers through showRecommendTags,
 * showLoading, hideLoading and finally finishWithResult. Tapping a recommended tag appends it to
 * the selected list, and deleting a selected tag unflags the equal recommended one, so the two
 * lists are kept in step through Tag.equals.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.contract.EditUserTagsContract;
import com.lormedex.feizao.social.itemviewbinder.DeleteTagViewBinder;
import com.lormedex.feizao.social.itemviewbinder.RecommendTagViewBinder;
import com.lormedex.feizao.social.model.Tag;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class EditUserTagsFragment extends BaseMvpFragment implements EditUserTagsContract.EditUserTagsView {

	@BindView(R.id.top_title)
	TextView mTopTitle;
	@BindView(R.id.top_right_text)
	TextView mTopRightText;

	@BindView(R.id.top_right_text_bg)
	RelativeLayout mTopRight;

	@BindView(R.id.tv_tags_hint)
	TextView mTvTagsHint;

	@BindView(R.id.recyclerView_recommend_tags)
	RecyclerView mRecyclerViewRecommend;
	@BindView(R.id.recyclerView_selected_tags)
	RecyclerView mRecyclerViewSelected;

	@BindView(R.id.tv_selected_count)
	TextView mTvSelectedCount;

	private MultiTypeAdapter selectedTagsAdapter;
	private MultiTypeAdapter recommendTagsAdapter;

	/**
	 * This list is also the selected adapter's item list (set in showSelectedTags), so every add
	 * or remove here must be followed by the matching notify call on selectedTagsAdapter.
	 */
	private List<Tag> selectedTags = new ArrayList<>();
	/**
	 * Shared the same way with recommendTagsAdapter; each Tag's selected flag drives how its row
	 * is drawn.
	 */
	private List<Tag> recommendTags = new ArrayList<>();

	private EditUserTagsContract.EditUserTagsPresenter presenter;
	/**
	 * True for interest tags, false for personality tags. It picks the titles and the
	 * UserInfoConfig field that is read and written, and it is passed to every presenter call.
	 */
	private boolean isInterestMode;

	private AlertDialog progressDialog;

	public static EditUserTagsFragment newInstance(Bundle bundle) {
		EditUserTagsFragment fragment = new EditUserTagsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void setPresenter(EditUserTagsContract.EditUserTagsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public LifecycleOwner getLifecycleOwner() {
		return this;
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_edit_user_tags;
	}

	@Override
	protected void initWidgets() {
		mTopRight.setVisibility(View.VISIBLE);

		// Requires an arguments bundle; a missing "tag_interest" key reads as false and gives
		// personality mode.
		isInterestMode = getArguments().getBoolean("tag_interest");
		if (isInterestMode) {
			mTopTitle.setText(R.string.social_interest_tags_title);
			mTvTagsHint.setText(R.string.social_my_inserest_tags);
		} else {
			mTopTitle.setText(R.string.social_personality_tags_title);
			mTvTagsHint.setText(R.string.social_my_personality_tags);
		}
		mTopRightText.setText(R.string.save);
		// Both adapters must exist before showSelectedTags runs. The selected tags are filled
		// before recommendations are requested so that showRecommendTags can mark them.
		initSelectedTags();
		initRecommendTags();

		showSelectedTags(isInterestMode ? UserInfoConfig.getInstance().interest :
				UserInfoConfig.getInstance().character);
		presenter.loadRecommendTags(isInterestMode);
	}

	private void initSelectedTags() {
		selectedTagsAdapter = new MultiTypeAdapter();
		selectedTagsAdapter.register(Tag.class, new DeleteTagViewBinder(new DeleteTagViewBinder.OnTagDeleteListener() {
			@Override
			public void onDeleteTag(int position) {
				// Ignores a row that has already left the adapter.
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				Tag tag = selectedTags.get(position);

				selectedTags.remove(position);
				selectedTagsAdapter.notifyItemRemoved(position);

				// Searches by equals, because the recommended list may hold a different Tag object
				// for the same tag. Example: deleting A at position 0 of [A, B] leaves [B]; if an
				// equal A sits at index 3 of the recommendations, index 3 is unflagged and
				// redrawn. If no equal tag is recommended, only the selected list changes.
				int index = -1;
				for (int i = 0, size = recommendTags.size(); i < size; i++) {
					Tag item = recommendTags.get(i);
					if (item.equals(tag)) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					recommendTags.get(index).selected = false;
					recommendTagsAdapter.notifyItemChanged(index);
				}
				updateSelectedCount();
			}
		}));
		FlexboxLayoutManager flexboxLayoutManager = createFlexLayoutManager();
		flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

		mRecyclerViewSelected.setAdapter(selectedTagsAdapter);
		mRecyclerViewSelected.setLayoutManager(flexboxLayoutManager);
	}

	private void initRecommendTags() {
		recommendTagsAdapter = new MultiTypeAdapter();
		recommendTagsAdapter.register(Tag.class, new RecommendTagViewBinder(new RecommendTagViewBinder.OnTagSelectListener() {
			@Override
			public void onTagSelect(int position) {
				// The limit of three is enforced only here. With three selected, a tap shows a
				// toast and changes nothing; with two, the tag becomes the third entry and the
				// counter shows three.
				if (selectedTags.size() >= 3) {
					ToastUtils.showResource(R.string.at_most_3_tags);
					return;
				}
				Tag tag = recommendTags.get(position);
				tag.selected = true;
				recommendTagsAdapter.notifyItemChanged(position);

				// The same Tag object now sits in both lists, so its selected flag reads true in
				// both.
				selectedTags.add(tag);
				selectedTagsAdapter.notifyItemInserted(selectedTags.size() - 1);

				updateSelectedCount();
			}
		}));
		FlexboxLayoutManager flexboxLayoutManager = createFlexLayoutManager();
		flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);

		mRecyclerViewRecommend.setAdapter(recommendTagsAdapter);
		mRecyclerViewRecommend.setLayoutManager(flexboxLayoutManager);
	}

	/**
	 * Lays out tags in rows that wrap onto new lines, aligned to the top; each caller sets only
	 * the horizontal spacing.
	 */
	private FlexboxLayoutManager createFlexLayoutManager() {
		FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mActivity);
		flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
		flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
		flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
		return flexboxLayoutManager;
	}

	@OnClick(R.id.top_left)
	public void onBackClick() {
		mActivity.finish();
	}

	@OnClick(R.id.top_right_text_bg)
	public void onSaveTagsClick() {
		presenter.saveTags(isInterestMode, selectedTags);
	}

	@Override
	protected void setEventsListeners() {

	}

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public void showSelectedTags(List<Tag> tags) {
		// Copies into the field list, so later adds and removes never touch the caller's list,
		// such as the one held in UserInfoConfig, until finishWithResult replaces it. A null list
		// shows no tags.
		selectedTags.clear();
		if (tags != null) {
			selectedTags.addAll(tags);

		}
		selectedTagsAdapter.setItems(selectedTags);
		selectedTagsAdapter.notifyDataSetChanged();
		updateSelectedCount();
	}

	@Override
	public void showRecommendTags(List<Tag> tags) {
		// A null result keeps the previous recommendations on screen. Flags are only ever set
		// here, never cleared, so a new batch keeps whatever selected values its Tag objects
		// already carry.
		if (tags != null) {
			recommendTags.clear();
			recommendTags.addAll(tags);

			if (selectedTags.size() > 0) {
				for (Tag tag : recommendTags) {
					if (selectedTags.contains(tag)) {
						tag.selected = true;
					}
				}
			}

			recommendTagsAdapter.setItems(recommendTags);
			recommendTagsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showLoading() {
		// The dialog is built on the first load and reused for later ones.
		if (progressDialog == null) {
			progressDialog = Utils.showProgress(mActivity);
		}
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void updateSelectedCount() {
		mTvSelectedCount.setText(getResources().getString(R.string.selected_tags_count, selectedTags.size()));
	}

	@OnClick(R.id.tv_change_tags)
	public void onChangeTagsClick() {
		// Throttles rapid taps so that one burst asks for one new batch.
		if (!Utils.isFastDoubleClick()) {
			presenter.loadRecommendTags(isInterestMode);
		}
	}

	@Override
	public void finishWithResult(List<Tag> tags, String fullTags) {
		// The saved list replaces the cached list for the current mode, and the combined string is
		// returned to the caller under "extra_full" with RESULT_OK.
		if (isInterestMode) {
			UserInfoConfig.getInstance().interest = tags;
		} else {
			UserInfoConfig.getInstance().character = tags;
		}
		Intent intent = new Intent();
		intent.putExtra("extra_full", fullTags);
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}
}
