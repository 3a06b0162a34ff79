/*
 * Lets the user edit an age, prefilled from the caller's "age" string extra, and returns it to the
 * caller. Confirm accepts text of at most two characters, sets RESULT_AGE_OK with that text under
 * "age", and finishes; cancel goes back.
 */
package com.lormedex.feizao.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lormedex.feizao.R;
import com.sytadex.lib.LZActivity;

public class ChoiceAgeActivity extends LZActivity{
	private Button cancelButton;
	private Button determineButton;
	private EditText ageEdit;
	private String age;
	
	public static final int RESULT_AGE_OK = 100;
	public static final int RESULT_OTHER = 101;
	
	@Override
	protected int getLayoutRes() {
		return R.layout.activity_choice_age;
	}

	@Override
	protected void initMembers() {
		cancelButton = (Button) findViewById(R.id.choice_age_bt_cancel);
		determineButton = (Button) findViewById(R.id.choice_age_bt_determine);
		ageEdit = (EditText) findViewById(R.id.choice_age_edt_age);
		// getStringExtra returns null when the caller passed no age.
		age = getIntent().getStringExtra("age");
	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void initWidgets() {
		ageEdit.setText(age);
	}

	@Override
	protected void setEventsListeners() {
		cancelButton.setOnClickListener(new BackClickListener());
		determineButton.setOnClickListener(new DetermineClickListener());
	}
	
	private class DetermineClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			String tempAge = ageEdit.getText().toString();
			// Only the length is checked: "123" is rejected, while "25", "ab" or an empty field
			// all pass.
			if(tempAge.length() > 2){
				showToast("年龄不正确", Toast.LENGTH_SHORT);
			}else{
				Intent intent = new Intent();
				intent.putExtra("age", tempAge);
				// The caller reads the new age from the "age" extra when the result code is
				// RESULT_AGE_OK.
				setResult(RESULT_AGE_OK, intent);
				ChoiceAgeActivity.this.finish();
			}
		}
		
	}
	
	private class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// No setResult call comes before this, so the caller does not receive RESULT_AGE_OK.
			onBackPressed();
		}
	
	}

}
