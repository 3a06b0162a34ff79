/*
 * Plays the PK match-success animation over a container view. bindViews must run first: it finds
 * the child views and works out arrow distances from the screen width. playAnimation then builds,
 * once, a set that starts ten animators together and staggers them only by their own start delays.
 * Avatars scale in from 0 to 500 ms, then avatars and big arrows slide from 500 to 1000 ms. Small
 * arrows slide from 1000 to 1333 ms, the bottom text zooms in from 1250 to 1583 ms, and the top
 * text zooms out from 1583 to 1917 ms. The container is shown when the set starts, hidden when it
 * ends, and the caller's listener is then told.
 */
package com.lormedex.feizao.live.pk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;
import com.lormedex.feizao.imageloader.ImageLoader;

/**
 * PK 匹配成功动画
 */

public class PkMatchAnimator {

    private ImageView avatarMe;
    private ImageView avatarOther;
    private ViewGroup container;
    /**
     * This is in raw pixels, because setTranslationX takes pixels, so it is not scaled by screen
     * density.
     */
    private int avatarOffset = 90; // 头像移动距离
    private View arrowMe, arrowOther;
    private View smallArrowMe, smallArrowOther;
    private View matchTop, matchBottom;
    private AnimatorSet animatorSet;

    // bind views
    public void bindViews(ViewGroup container) {
        // computeSizes reads only the display width, so it does not depend on container being set
        // first.
        computeSizes();
        this.container = container;
        avatarMe = (ImageView) container.findViewById(R.id.iv_avatar_me);
        avatarOther = (ImageView) container.findViewById(R.id.iv_avatar_other);
        arrowMe = container.findViewById(R.id.iv_arrow_me);
        arrowOther = container.findViewById(R.id.iv_arrow_other);
        smallArrowMe = container.findViewById(R.id.iv_small_arrow_me);
        smallArrowOther = container.findViewById(R.id.iv_small_arrow_other);
        matchBottom = container.findViewById(R.id.iv_pk_match_bottom);
        matchTop = container.findViewById(R.id.iv_pk_match_top);
    }

    private void computeSizes() {
        int dw = FeizaoApp.appContext.getResources().getDisplayMetrics().widthPixels;
        // 箭头移动距离
        arrowDistance = (int) (dw * 0.387f + 0.5f);
        // 小箭头移动距离
        smallArrowDistance = (int) (dw * 0.022f + 0.5f);
    }

    // 水平缩放的头像
    public ObjectAnimator scaleIn(View view, int distance) {
        // 设置初始值的平移，和可视化
        view.setVisibility(View.VISIBLE);
        // The offset is set at once and not animated, so the avatar grows in place at the shifted
        // spot until slideInFromLeft moves it back to 0.
        view.setTranslationX(distance);
        // 属性动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        );
        animator.setDuration(500);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        return animator;
    }

    // 平移，头像
    public ObjectAnimator slideInFromLeft(View view, int distance) {
        // The start value is -distance, so callers pass the negative of the offset given to
        // scaleIn. For avatarMe, scaleIn sets +90 and this call gets -90, which animates from 90
        // to 0. The 500 ms delay matches scaleIn's duration, so sliding starts once scaling ends.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("translationX", -distance, 0f)
        );
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        return animator;
    }

    // 平移的箭头
    public ObjectAnimator slideInFromRight(View view, int distance) {
        // The view is made visible at once, so it sits at its offset during the 500 ms delay. With
        // a negative distance, as for arrowMe, it starts on the left and moves right despite the
        // method name.
        view.setTranslationX(distance);
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("translationX", +distance, 0f)
        );
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    // 外侧移入的小箭头
    public ObjectAnimator slideInSmallArrow(final View view, int distance) {
        // The offset is set now, but visibility waits for onAnimationStart, so the arrow stays
        // hidden through its 1000 ms delay.
        view.setTranslationX(distance);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("translationX", distance, 0f)
        );
        animator.setDuration(333);
        animator.setStartDelay(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        return animator;
    }

    // 比赛放大提示
    public ObjectAnimator zoomFadeIn(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        );
        // The bottom text starts at 1250 ms and shrinks from double size to normal while fading
        // in, ending at 1583 ms.
        animator.setStartDelay(1250);
        animator.setDuration(333);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    // 比赛放大离开
    public ObjectAnimator zoomFadeOut(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 1.03f, 1.4f),
                PropertyValuesHolder.ofFloat("scaleY", 1.03f, 1.4f),
                PropertyValuesHolder.ofFloat("alpha", 0.2f, 0.5f, 0f)
        );
        // 1583 = 1250 + 333, so the top text starts just as the bottom text finishes and ends at
        // 1917 ms. Its alpha goes 0.2, then 0.5, then 0, so it brightens and then fades out while
        // growing from 1.03 to 1.4.
        animator.setStartDelay(1583);
        animator.setDuration(334);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        return animator;
    }

    /**
     * 播放动画
     *
     * @param listener 播放结束监听
     */
    public void playAnimation(final Animator.AnimatorListener listener) {
        // The set is built once and reused, so it keeps the views bound at the first call. The
        // setTranslationX and VISIBLE calls inside the builder methods run only during this build;
        // later plays rely on each animator's explicit start values.
        if (null == animatorSet) {
            // 头像
            ObjectAnimator scaleMeAnim = scaleIn(this.avatarMe, avatarOffset);
            ObjectAnimator scaleOtherAnim = scaleIn(this.avatarOther, -avatarOffset);
            ObjectAnimator moveMeAnim = slideInFromLeft(this.avatarMe, -avatarOffset);
            ObjectAnimator moveOtherAnim = slideInFromLeft(this.avatarOther, avatarOffset);
            // 大箭头
            ObjectAnimator arrowMeAnim = slideInFromRight(this.arrowMe, -arrowDistance);
            ObjectAnimator arrowOtherAnim = slideInFromRight(this.arrowOther, arrowDistance);
            // 小箭头
            ObjectAnimator smallArrowMeAnim = slideInSmallArrow(this.smallArrowMe, -smallArrowDistance);
            ObjectAnimator smallArrowOtherAnim = slideInSmallArrow(this.smallArrowOther, smallArrowDistance);
            // 匹配文字
            ObjectAnimator matchBottomAnim = zoomFadeIn(this.matchBottom);
            ObjectAnimator matchTopAnim = zoomFadeOut(this.matchTop);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    scaleMeAnim, scaleOtherAnim,
                    moveMeAnim, moveOtherAnim,
                    arrowMeAnim, arrowOtherAnim,
                    smallArrowMeAnim, smallArrowOtherAnim,
                    matchBottomAnim, matchTopAnim
            );
        }
        // Clearing the listeners first means only this call's listener hears the end; otherwise a
        // replay would also notify callers of earlier plays.
        animatorSet.removeAllListeners();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // These views are hidden because their own start listeners reveal them only when
                // their delayed starts begin; after a previous run they would otherwise show from
                // the first frame.
                container.setVisibility(View.VISIBLE);
                smallArrowMe.setVisibility(View.INVISIBLE);
                smallArrowOther.setVisibility(View.INVISIBLE);
                matchTop.setVisibility(View.INVISIBLE);
                matchBottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(View.INVISIBLE);
                if (null != listener) {
                    listener.onAnimationEnd(animation);
                }
                // The listener detaches itself once the set ends, so the set keeps no link to this
                // call's listener.
                animatorSet.removeListener(this);
            }
        });
        animatorSet.start();
    }

    // 加载图片到控件
    public void loadAvatars(String avatarMe, String avatarOther) {
        // The same default drawable bg_user_default is passed for both trailing image arguments.
        ImageLoader.getInstance().loadImage(
                FeizaoApp.appContext,
                this.avatarMe, avatarMe,
                R.drawable.bg_user_default, R.drawable.bg_user_default
        );

        ImageLoader.getInstance().loadImage(
                FeizaoApp.appContext,
                this.avatarOther, avatarOther,
                R.drawable.bg_user_default, R.drawable.bg_user_default
        );
    }

    // 箭头移动的距离
    private int arrowDistance;
    // 小箭头移动的距离
    private int smallArrowDistance;

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        // Cancelling an AnimatorSet also fires onAnimationEnd, so the container is hidden and the
        // caller's listener is still called.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

}
