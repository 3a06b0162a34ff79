/*
 * Shows short or long text toasts from strings or resource ids through one lazily created, shared
 * Toast, so each new message replaces the text of the same toast. Every show method first checks
 * isMainThread and does nothing when called from another thread. The shared toast keeps the last
 * duration set, so a negative duration reuses whatever duration was applied before.
 */
package com.lormedex.feizao.common.toast;

import android.os.Looper;
import android.widget.Toast;

import com.lormedex.feizao.FeizaoApp;

public class ToastUtils {
	
	private static Toast toast;

	public static boolean isMainThread() {
		// Compares the current thread's id with the id of the main looper's thread.
		return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
	}

	private static void ensureToast() {
		if (toast == null) {
			// Created with empty text; each show method sets the real text before showing.
			toast = Toast.makeText(FeizaoApp.appContext, "", Toast.LENGTH_SHORT);
		}
	}
	
	public static void showResource(int resId) {
		showResourceWithDuration(resId, Toast.LENGTH_SHORT);
	}

	public static void show(String msg) {
		showWithDuration(msg, Toast.LENGTH_SHORT);
	}
	
	public static void showWithDuration(String msg, int duration) {
		if (isMainThread()) {
			ensureToast();
			toast.setText(msg);
			// Toast.LENGTH_SHORT is 0, so zero is applied too.
			if(duration >= 0){
				toast.setDuration(duration);
			}
			toast.show();
		}
	}
	
	public static void showResourceWithDuration(int resId, int duration) {
		if (isMainThread()) {
			ensureToast();
			toast.setText(resId);
			// Example: after showLong sets LENGTH_LONG, showResourceWithDuration(id, -1) skips
			// setDuration and shows with the long duration.
			if(duration >= 0){
				toast.setDuration(duration);
			}
			toast.show();
		}
	}


	public static void showLong(String msg) {
		if (isMainThread()) {
			ensureToast();
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	public static void showLongResource(int resId) {
		if (isMainThread()) {
			ensureToast();
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
	}


}
