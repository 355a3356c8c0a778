package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.live.R;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * Edits a text passed in as the "intro" extra and hands it back with result code 1.
 */
public class IntroductionActivity extends BaseActivity {

	private TextView ok;
	private TextView tv_upload_product;//已输入字
	private EditText et_upload_product;
	private String intro;
	/**
	 * 输入框监听
	 */
	private TextWatcher watcher = new TextWatcher() {
		private CharSequence temp;
		private int insertStart;
		private int insertCount;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
			insertStart = start;
			insertCount = count;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The counter shows the current length against 100.
			tv_upload_product.setText(temp.length() + "/100");
			// Text just typed or pasted that takes the length past 100 is trimmed, with a toast.
			// Only the inserted text is cut, so an older text longer than 100 can still be shortened.
			int excess = Math.min(temp.length() - 100, insertCount);
			if (excess > 0) {
				Toast.makeText(IntroductionActivity.this, "100字哦！", Toast.LENGTH_SHORT).show();
				// Removes the end of the inserted text, the characters past 100, and puts the
				// cursor where the kept part ends.
				int insertEnd = insertStart + insertCount;
				s.delete(insertEnd - excess, insertEnd);
				int tempSelection = insertEnd - excess;
				// The watcher is detached around setText so resetting the text does not re-enter
				// afterTextChanged.
				et_upload_product.removeTextChangedListener(this);
				et_upload_product.setText(s);
				et_upload_product.addTextChangedListener(this);
				et_upload_product.setSelection(tempSelection);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);
		intiView();
	}

	private void intiView() {
		ok = (TextView) findViewById(R.id.ok);
		tv_upload_product = (TextView) findViewById(R.id.tv_upload_product_tt);
		et_upload_product = (EditText) findViewById(R.id.activity_introdcution_et_tt);
		Intent intent = getIntent();
		intro = intent.getStringExtra("intro");
		// The caller must pass an "intro" extra. An empty string leaves the field blank.
		if(!intro.equals("")){
			et_upload_product.setText(intro);
		}

		et_upload_product.addTextChangedListener(watcher);//监听
		//限制字数
		et_upload_product.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
	}

	/**
	 * 返回
	 * @param view
	 */
	@Override
	public void back(View view) {
		this.finish();
	}

	/**
	 * 完成
	 * @param v
	 */
	public void ok(View v) {
		Intent intent = new Intent();
		intent.putExtra("intro", et_upload_product.getText().toString().trim());
		// Trimmed text comes back with result code 1. back() finishes without setting a result.
		setResult(1, intent);
		finish();
	}
}
