/*
 * Lists a fixed set of nine language names, marks the one saved in the "config" preferences, and
 * saves a tapped entry under the key "language" before closing. Rows show a note chosen by
 * position. On KitKat and later the status bar is made translucent and tinted with the top-bar
 * color.
 */
package com.solrelix.listenlive.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.live.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择语言
 *
 */
public class SelectLanguageActivity extends Activity {

	private ListView lv;
	private ImageView iv;
	private List<String> languageList = new ArrayList<String>();
	private SharedPreferences sp;
	/**
	 * Order matters: getView picks each row's note by index (0–1 none, 2–6 one note, 7–8 another).
	 */
	private String[] language = new String[]{"普通话", "英语", "粤语"
			, "台普", "四川话", "陕西话", "东北话", "河南话", "湖南话"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		applyKitKatTranslucency();
		setContentView(R.layout.activity_select_language);

		init();
	}


	/**
	 * 初始化
	 */
	private void init() {
		lv = (ListView) findViewById(R.id.activity_select_language_lv);
		iv = (ImageView) findViewById(R.id.activity_select_language_iv);
		sp = getSharedPreferences("config", MODE_PRIVATE);

		// Copied into a list so the click handler can read the name by position; the adapter reads
		// the array itself, and both have the same order.
		for (int i = 0; i < language.length; i++) {
			languageList.add(language[i]);
		}
		final LanguageAdapter adapter = new LanguageAdapter();
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// commit writes the preference synchronously, so the choice is stored before the
				// screen closes.
				sp.edit().putString("language", languageList.get(position)).commit();
				adapter.notifyDataSetChanged();
				finish();
			}
		});
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * listView的adapter
	 *
	 */
	private class LanguageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return language.length;
		}

		@Override
		public Object getItem(int position) {
			return language[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused and only filled in again.
			if (null == convertView) {
				convertView = View.inflate(
						getApplicationContext(),
						R.layout.listview_select_language_item, null);
			}
			TextView tv1 = (TextView) convertView
					.findViewById(R.id.listview_select_language_item_tv1);
			TextView tv2 = (TextView) convertView
					.findViewById(R.id.listview_select_language_item_tv2);
			ImageView select_iv = (ImageView) convertView
					.findViewById(R.id.listview_select_language_item_iv);
			//判断是否选中该语言
			if (sp.getString("language", "普通话").equals(language[position])) {
				select_iv.setVisibility(View.VISIBLE);
			} else {
				select_iv.setVisibility(View.INVISIBLE);
			}
			tv1.setText(language[position]);
			// Visibility is set on every path because rows are recycled, and a hidden note could
			// otherwise reappear on a reused view.
			if (position <= 1) {
				tv2.setVisibility(View.INVISIBLE);
			} else if (position <= 6) {
				tv2.setText("（仅支持女声）");
				tv2.setVisibility(View.VISIBLE);
			} else if (position <= 8) {
				tv2.setText("（仅支持男声）");
				tv2.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

	}

	/**
	 * Closes the screen, the same as the close image; it takes a View so it fits the click-handler
	 * signature used by layout attributes.
	 */
	public void back(View v) {
		finish();
	}
	

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void applyKitKatTranslucency() {
		// Runs only on API 19 and later, where the translucent status flag exists; the tint
		// manager then paints a colored band behind the now-transparent bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_bar_normal_bg);
		}
	}
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Sets or clears only the translucent-status bit and leaves the window's other flags as
		// they were.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
