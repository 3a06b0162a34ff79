package com.lormedex.feizao.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.toast.ToastUtils;

/**
 * Short messages to the user.
 */
public class DialogUtil {

    public static void showMessage(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Asks the user to allow a device's permission (title, device, permission as strings). */
    public static void showPermissionDialog(Activity activity, int titleRes, int deviceRes, int permissionRes) {
        new AlertDialog.Builder(activity).setTitle(titleRes)
                .setMessage(activity.getString(R.string.permission_dialog_message,
                        activity.getString(deviceRes), activity.getString(permissionRes)))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** A tip with an OK button. */
    public static void showTip(Activity activity, int resId) {
        new AlertDialog.Builder(activity).setMessage(resId).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showSuccessTip(Context context, String text) {
        ToastUtils.show(text);
    }

    public static void showFailTip(Context context, String text) {
        ToastUtils.show(text);
    }

    /** After a follow: tells that the user hears when the anchor goes live. */
    public static void showFollowTip(Activity activity) {
        showTip(activity, R.string.social_follow_tip);
    }
}
