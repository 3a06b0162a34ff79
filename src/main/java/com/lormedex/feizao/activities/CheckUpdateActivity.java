/*
 * Screen with cancel and update buttons: cancel goes back through onBackPressed, and update is
 * bound to its own click listener.
 */
package com.lormedex.feizao.activities;

import android.view.View;
import android.widget.Button;

import com.lormedex.feizao.R;
import com.sytadex.lib.LZActivity;

public class CheckUpdateActivity extends LZActivity{

	private Button cancelButton;
	private Button updateButton;
	
	@Override
	protected int getLayoutRes() {
		return R.layout.activity_update_news;
	}

	@Override
	protected void initMembers() {
		cancelButton = (Button) findViewById(R.id.update_news_btn_cancel);
		updateButton = (Button) findViewById(R.id.update_news_btn_update);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void initWidgets() {
		
	}

	@Override
	protected void setEventsListeners() {
		// Relies on initMembers having already found both buttons; a null button here would throw.
		cancelButton.setOnClickListener(new CancelClickListener());
		updateButton.setOnClickListener(new UpdateClickListener());
	}
	
	/**
	 * Static, so it holds no reference to the activity.
	 */
	private static class UpdateClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		
		}		
	}

	private class CancelClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			onBackPressed();
		}		
	}
}
