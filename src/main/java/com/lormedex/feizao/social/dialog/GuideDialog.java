package com.lormedex.feizao.social.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lormedex.feizao.R;

/**
 * 社交引导 dialog: tells the user that a profile with an avatar is shown to more people nearby.
 */
public class GuideDialog extends AlertDialog {

    public GuideDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.social_guide_dialog));
        setButton(BUTTON_POSITIVE, context.getString(R.string.social_guide_ok), (OnClickListener) null);
    }
}
