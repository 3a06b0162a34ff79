/*
 * Shows a spannable message in a long-duration toast with a custom layout, keeping one Toast in a
 * static field that is reused until cancel clears it.
 */
package com.lormedex.feizao.common.toast;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lormedex.feizao.FeizaoApp;
import com.lormedex.feizao.R;

public class BonusToast {
	private static Toast toast;
	
	public static void show(SpannableString str){
		// A new view is inflated on every call, so the reused toast always gets fresh content.
		View toastRoot = LayoutInflater.from(FeizaoApp.appContext).inflate(R.layout.toast_bouns_layout, null);
		((TextView)toastRoot.findViewById(R.id.bonus_toast_content)).setText(str);
		if (toast==null) {
			toast = new Toast(FeizaoApp.appContext);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.setView(toastRoot);
		toast.show();
	}
	
	public static void cancel(){
		if (toast!=null) {
			toast.cancel();
			// Clearing the field makes the next show build a new Toast instead of reusing the
			// cancelled one.
			toast = null;
		}
	}
}
