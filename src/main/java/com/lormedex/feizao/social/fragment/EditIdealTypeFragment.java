/*
 * Lets the user edit the stored partner description, shows a live character count against 40, and
 * submits the text through the presenter. The starting value is read from the shared
 * UserInfoConfig singleton. Pressing save sends the text to the presenter, which reports back
 * through showLoading, hideLoading and onSaveSuccess. On success the fragment writes the value
 * back into UserInfoConfig, returns the presenter's full string to the activity and finishes it.
 * setPresenter must run before the save button is pressed.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.social.contract.idealtype.IdealTypePresenter;
import com.lormedex.feizao.social.contract.idealtype.IdealTypeView;

/**
 * Edits the user's ideal-type text and hands the saved result back to the hosting activity.
 */
public class EditIdealTypeFragment extends BaseMvpFragment implements IdealTypeView {
    @BindView(R.id.tv_count_tip)
    TextView mTvCountTip;
    @BindView(R.id.et_ideal_type)
    EditText mEtInput;
    @BindView(R.id.top_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.top_title)
    TextView mTvTitle;
    @BindView(R.id.top_right_text)
    TextView mTopRightText;
    @BindView(R.id.top_right_text_bg)
    RelativeLayout mTopRight;

    /**
     * Assigned only by setPresenter; onSaveIdealType calls it without a null check.
     */
    private IdealTypePresenter presenter;
    /**
     * Created on the first showLoading call and reused for every later call.
     */
    private AlertDialog progressDialog;

    public static EditIdealTypeFragment newInstance() {
        return new EditIdealTypeFragment();
    }

    @Override
    public void setPresenter(IdealTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_edit_ideal_type;
    }

    @Override
    protected void initWidgets() {
        mTvTitle.setText(R.string.describe_ideal_type);
        mTopRightText.setText(R.string.save);
        mTopRight.setVisibility(View.VISIBLE);

        // May be null, and then the count below shows 0.
        String idealType = UserInfoConfig.getInstance().partner;
        mEtInput.setText(idealType);

        // Fills the count template with the current length and the limit 40, for example 3 and 40
        // when the stored text is "abc".
        String content = getResources().getString(R.string.text_count,
                idealType == null ? 0 : idealType.length(),
                40);
        mTvCountTip.setText(content);
    }

    @Override
    protected void setEventsListeners() {
        mEtInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole field on every change, so pasted or deleted blocks are
                // counted correctly.
                mTvCountTip.setText(getResources().getString(R.string.text_count,
                        mEtInput.getText().toString().length(),
                        40));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes key events carrying Enter. Editor actions with a null
                // event return false and get the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.top_left)
    public void onBackClick() {
        mActivity.finish();
    }

    @OnClick(R.id.top_right_text_bg)
    public void onSaveIdealType() {
        String input = mEtInput.getText().toString();
        // Rejects text that is non-empty but only whitespace, for example "  " (length 2, trims to
        // ""), and shows a toast. An empty string skips this check and is still sent to the
        // presenter.
        if (input.length() > 0 && TextUtils.isEmpty(input.trim())) {
            ToastUtils.showResource(R.string.social_input_content_first);
            return;
        }

        presenter.saveIdealType(input);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void showLoading() {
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

    @Override
    public void onSaveSuccess(String idealType, String full) {
        // Updates the cached value, so a fresh initWidgets shows what was just saved.
        UserInfoConfig.getInstance().partner = idealType;

        Intent intent = new Intent();
        // The caller reads the presenter-supplied string under the key "extra_full", together with
        // RESULT_OK.
        intent.putExtra("extra_full", full);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
