/*
 * Shows a version screen whose single text view lists the app name with its version name, the
 * phone model from Build.MODEL and the Android release string.
 */
package com.solrelix.listenlive.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.utils.UiUtility;
import com.easemob.chatuidemo.activity.BaseActivity;

public class ShowVersionActivity extends BaseActivity implements View.OnClickListener {

	private TextView mVersionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_version_activity);
		intiView();
	}

	private void intiView() {
		mVersionTextView = (TextView) findViewById(R.id.mVersionTextView);

		mVersionTextView.setGravity(Gravity.LEFT);

		int color=getResources().getColor(R.color.antiquewhite);
		mVersionTextView.setTextColor(color);
		// A plain float size is read in scaled pixels (sp).
		mVersionTextView.setTextSize(20);

		// Lines are separated by blank lines ("\n\n"); the labels are fixed Chinese text, not
		// string resources.
		mVersionTextView
				.setText("当前版本"
						+ " : "
						+ getResources().getString(R.string.app_name)
						+ "("
						+ UiUtility.getAppVersionName(this)
						+ ")"
						+ "\n\n手机型号"
						+ " : "
						+ Build.MODEL
						+ "\n\n手机操作系统版本 : "
						+ Build.VERSION.RELEASE
		);
	}

	@Override
	public void onClick(View v) {

	}

}
