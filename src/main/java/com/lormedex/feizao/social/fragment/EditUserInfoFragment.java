/*
 * A screen that shows the cached profile in UserInfoConfig and edits it one field at a time. Every
 * request passes through bind, so its callbacks stop at ON_DESTROY. A change is written to
 * UserInfoConfig only after the server accepts it, and showInfo then redraws all the rows from
 * that cache. Tag and ideal-type edits come back through onActivityResult. Picked images are
 * copied into the cache directory before upload. The gallery list is the adapter's backing list
 * and is changed in place.
 */
package com.lormedex.feizao.social.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormedex.feizao.R;
import com.lormedex.feizao.base.BaseMvpFragment;
import com.lormedex.feizao.common.toast.ToastUtils;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.imageloader.ImageLoader;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.model.AlbumBean;
import com.lormedex.feizao.social.activity.EditIdealTypeActivity;
import com.lormedex.feizao.social.activity.EditUserTagsActivity;
import com.lormedex.feizao.social.api.SocialApi;
import com.lormedex.feizao.social.itemviewbinder.OthersGalleryPreviewBinder;
import com.lormedex.feizao.social.model.SocialEditResult;
import com.lormedex.feizao.social.model.Tag;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.user.api.UserApi;
import com.sytadex.lib.network.ApiObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import me.drakeet.multitype.MultiTypeAdapter;
import tv.guojiang.core.network.response.ResponseData;

/**
 * 编辑个人资料: shows my info row by row (UserInfoConfig); each row opens its editor (tags, ideal
 * type: their screens; gender: a sheet; nickname, bio: an input; birthday: a date picker; avatar,
 * gallery: an image pick) and saves through SocialApi.editInfo/editTags or UserApi.
 */
public class EditUserInfoFragment extends BaseMvpFragment {

    /**
     * Request codes for startActivityForResult. Codes 1 and 2 carry a picked image; codes 3 to 5
     * fall into the default branch of onActivityResult.
     */
    static final int REQUEST_AVATAR = 1;
    static final int REQUEST_GALLERY = 2;
    static final int REQUEST_PERSONALITY_TAGS = 3;
    static final int REQUEST_INTEREST_TAGS = 4;
    static final int REQUEST_IDEAL_TYPE = 5;

    TextView mTopTitle;
    TextView mTvShowPremise;
    RecyclerView mRecyclerViewGallery;
    ImageView mIvAvatar;
    TextView mTvNickname;
    TextView mTvGender;
    TextView mTvBirthday;
    TextView mTvBio;
    TextView mTvIdealType;
    TextView mTvConstellation;
    FlexboxLayout mFlInterestTags;
    FlexboxLayout mFlPersonalityTags;
    ImageView mIvArrowGallery;
    ImageView mIvAddPhoto;

    private final SocialApi socialApi = new SocialApi();
    private final UserApi userApi = new UserApi();
    /**
     * The adapter is given this same list instance, so the code changes it in place and calls
     * notifyDataSetChanged rather than replacing it.
     */
    private final List<AlbumBean> gallery = new ArrayList<>();
    private MultiTypeAdapter galleryAdapter;

    public static EditUserInfoFragment newInstance() {
        return new EditUserInfoFragment();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_edit_user_info;
    }

    @Override
    protected void initWidgets() {
        mTopTitle.setText(R.string.social_edit_info_title);
        mTvShowPremise.setText(R.string.social_show_premise);
        // The gallery is drawn as a 4-column grid of previews backed by gallery. Rows are filled
        // from the cache at once, before the album request returns.
        galleryAdapter = new MultiTypeAdapter();
        galleryAdapter.register(AlbumBean.class, new OthersGalleryPreviewBinder(mActivity));
        galleryAdapter.setItems(gallery);
        mRecyclerViewGallery.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRecyclerViewGallery.setAdapter(galleryAdapter);
        showInfo();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fetches the current user's album and replaces the whole gallery with it; on failure the
        // gallery stays empty.
        bind(userApi.getAlbumList(UserInfoConfig.getInstance().id)).subscribe(new ApiObserver<List<AlbumBean>>() {
            @Override
            public void onNext(List<AlbumBean> list) {
                gallery.clear();
                gallery.addAll(list);
                showGallery();
            }
        });
    }

    /**
     * Ties a request to this fragment's lifecycle so that it is disposed at ON_DESTROY and its
     * onNext never touches views that are gone.
     */
    private <T> ObservableSubscribeProxy<T> bind(Observable<T> observable) {
        return observable.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)));
    }

    private void showInfo() {
        UserInfoConfig info = UserInfoConfig.getInstance();
        // sex 2 picks the female placeholder; any other value, including unset, picks the male
        // one.
        int avatarRes = info.sex == 2 ? R.drawable.bg_head_woman_small : R.drawable.bg_head_man_small;
        String headPic = info.headPic;
        if (!TextUtils.isEmpty(headPic) && !headPic.contains("://")) {
            headPic = "file://" + headPic;
        }
        ImageLoader.getInstance().loadImage(mActivity, mIvAvatar, headPic, avatarRes, avatarRes);
        mTvNickname.setText(info.nickname);
        // 2 is female, 1 is male, and anything else shows as unset.
        mTvGender.setText(info.sex == 2 ? R.string.social_female : info.sex == 1 ? R.string.social_male : R.string.social_unset);
        mTvBirthday.setText(info.birthday);
        // The birthday is read as year-month-day. For example "1995-03-21" gives month 3 and day
        // 21 for getConstellation. Any other shape, or null, leaves the sign blank; each part must
        // parse as an integer.
        String[] parts = info.birthday == null ? new String[0] : info.birthday.split("-");
        if (parts.length == 3) {
            mTvConstellation.setText(DateUtils.getConstellation(Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
        } else {
            mTvConstellation.setText("");
        }
        mTvBio.setText(info.signature);
        mTvIdealType.setText(info.partner);
        showTags(mFlPersonalityTags, info.character);
        showTags(mFlInterestTags, info.interest);
    }

    private void showTags(FlexboxLayout layout, List<Tag> tags) {
        // The old tag views are cleared first, so repeated showInfo calls do not stack duplicates;
        // a null list leaves the row empty.
        layout.removeAllViews();
        if (tags == null) {
            return;
        }
        for (Tag tag : tags) {
            TextView view = (TextView) mInflater.inflate(R.layout.item_personality_tag, layout, false);
            view.setBackgroundResource(R.drawable.bg_tag_1);
            view.setText(tag.name);
            layout.addView(view);
        }
    }

    private void showGallery() {
        // With no photos, only the add button shows; once there is at least one photo, the arrow
        // replaces it.
        boolean empty = gallery.isEmpty();
        mIvAddPhoto.setVisibility(empty ? View.VISIBLE : View.GONE);
        mIvArrowGallery.setVisibility(empty ? View.GONE : View.VISIBLE);
        galleryAdapter.notifyDataSetChanged();
    }

    public void onBackClick() {
        // RESULT_OK is returned whether or not anything was edited.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    public void onClickAvatar() {
        pickImage(REQUEST_AVATAR);
    }

    public void onAddImageClick() {
        pickImage(REQUEST_GALLERY);
    }

    private void pickImage(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    public void onClickGender() {
        // The sheet offers only male (1) and female (2); the user cannot choose unset again.
        new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.social_male), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                saveGender(1);
                            }
                        })
                .addSheetItem(getString(R.string.social_female), ActionSheetDialog.SheetItemColor.BLACK,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                saveGender(2);
                            }
                        }).show();
    }

    private void saveGender(final int sex) {
        // Gender is the first argument of editInfo, sent as text such as "2". The cache changes
        // only on success.
        bind(socialApi.editInfo(String.valueOf(sex), null, null)).subscribe(new ApiObserver<ResponseData>() {
            @Override
            public void onNext(ResponseData data) {
                UserInfoConfig.getInstance().sex = sex;
                showInfo();
            }
        });
    }

    public void onNicknameClick() {
        showInput(mActivity, R.string.social_nickname, UserInfoConfig.getInstance().nickname, new InputListener() {
            @Override
            public void onInput(final String text) {
                UserInfoConfig info = UserInfoConfig.getInstance();
                // modifyUserInfo takes the full set: the new nickname is sent together with the
                // cached sex, signature and birthday, so that those fields are resent unchanged.
                bind(userApi.modifyUserInfo(text, info.sex, info.signature, info.birthday, null))
                        .subscribe(new ApiObserver<SocialEditResult>() {
                            @Override
                            public void onNext(SocialEditResult result) {
                                UserInfoConfig.getInstance().nickname = text;
                                showInfo();
                            }
                        });
            }
        });
    }

    public void onBirthdayClick() {
        Calendar calendar = Calendar.getInstance();
        // Preselects the stored birthday, otherwise today. Calendar months start at 0, so
        // "1995-03-21" sets (1995, 2, 21).
        String[] parts = UserInfoConfig.getInstance().birthday == null ? new String[0]
                : UserInfoConfig.getInstance().birthday.split("-");
        if (parts.length == 3) {
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's 0-based month is shifted back and zero-padded in ASCII digits. For
                // example year 1995, month 2, day 5 gives "1995-03-05", the shape that showInfo
                // splits.
                final String birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                bind(socialApi.editInfo(null, birthday, null)).subscribe(new ApiObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData data) {
                        UserInfoConfig.getInstance().birthday = birthday;
                        showInfo();
                    }
                });
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onPersonalityTagsClick() {
        // false opens personality tags and true opens interest tags. The two request codes keep
        // the results apart.
        EditUserTagsActivity.start(this, false, REQUEST_PERSONALITY_TAGS);
    }

    public void onInterestTagsClick() {
        EditUserTagsActivity.start(this, true, REQUEST_INTEREST_TAGS);
    }

    public void onBioClick() {
        showInput(mActivity, R.string.social_bio, UserInfoConfig.getInstance().signature, new InputListener() {
            @Override
            public void onInput(final String text) {
                // The bio goes out as the first argument of editTags; on success the cache's
                // signature is updated and the rows are redrawn.
                bind(socialApi.editTags(text, null, null, null)).subscribe(new ApiObserver<SocialEditResult>() {
                    @Override
                    public void onNext(SocialEditResult result) {
                        UserInfoConfig.getInstance().signature = text;
                        showInfo();
                    }
                });
            }
        });
    }

    public void onIdeaTypeClick() {
        EditIdealTypeActivity.start(this, REQUEST_IDEAL_TYPE);
    }

    /**
     * Receives only trimmed, non-empty text.
     */
    public interface InputListener {
        void onInput(String text);
    }

    /** An input dialog; blank text is refused. The Nearby tab's bio guide asks with it too. */
    public static void showInput(Activity activity, int titleId, String current, final InputListener listener) {
        final EditText input = new EditText(activity);
        input.setText(current);
        new AlertDialog.Builder(activity).setTitle(titleId).setView(input)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed. An empty result shows a toast and is not
                        // passed on, but the dialog still closes, because AlertDialog buttons
                        // dismiss it after their listener runs.
                        String text = input.getText().toString().trim();
                        if (text.isEmpty()) {
                            ToastUtils.showResource(R.string.social_input_content_first);
                            return;
                        }
                        listener.onInput(text);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The editors' results: tags and ideal type are already in UserInfoConfig; a picked image is
     * uploaded as the avatar or into the gallery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed editor or picker changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_AVATAR:
                // copyPicked may return null; both upload methods then return without sending
                // anything.
                uploadAvatar(copyPicked(mActivity, data));
                break;
            case REQUEST_GALLERY:
                uploadPhoto(copyPicked(mActivity, data));
                break;
            default:
                // Tag and ideal-type editors end here, and the rows are redrawn from the cache.
                showInfo();
                break;
        }
    }

    /** Copies the picked image into the cache; null when there is none. The avatar guide uses it too. */
    public static File copyPicked(Activity activity, Intent data) {
        // A null intent or an intent with no URI yields null.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        // The current time in milliseconds makes the name unique per pick, so an earlier copy is
        // not overwritten. The .jpg suffix is used whatever the image type.
        File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes both streams on success and on failure.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read signals the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            // Any failure to open, read or write shows a toast and yields null, so no upload
            // follows.
            ToastUtils.showResource(R.string.social_pick_failed);
            return null;
        }
    }

    private void uploadAvatar(final File file) {
        if (file == null) {
            return;
        }
        bind(socialApi.editInfo(null, null, file)).subscribe(new ApiObserver<ResponseData>() {
            @Override
            public void onNext(ResponseData data) {
                UserInfoConfig.getInstance().headPic = file.getAbsolutePath();
                showInfo();
            }
        });
    }

    private void uploadPhoto(File file) {
        if (file == null) {
            return;
        }
        bind(userApi.uploadAlbumPhoto(file)).subscribe(new ApiObserver<AlbumBean>() {
            @Override
            public void onNext(AlbumBean photo) {
                // The server's AlbumBean for the new photo is appended to the end of the gallery
                // without reloading the album.
                gallery.add(photo);
                showGallery();
            }
        });
    }
}
