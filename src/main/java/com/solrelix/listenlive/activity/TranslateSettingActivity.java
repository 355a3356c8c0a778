/*
 * Each control is first set from its stored value and only then given a listener, so loading
 * writes nothing back. After that, every change is saved at once, with no separate save step. The
 * language is not edited here: its row opens SelectLanguageActivity, and onResume shows the stored
 * choice again.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.lorvero.live.R;
import com.solrelix.listenlive.network.Contents;
import com.solrelix.listenlive.utils.SPUtils;

/**
 * 交流面板设置：发音人、识别语言（方言）、开始说话前的提示语、字体大小、自动朗读。
 * 保存在SP "config"（字体大小用SPUtils的"text_size"），交流面板从那里读取
 */
public class TranslateSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This fallback prompt is shown while nothing has been stored. Once the field has been edited,
     * even to empty, the stored value replaces it.
     */
    private static final String DEFAULT_WORDS = "您好，我听不见，请对着手机讲话";

    private SharedPreferences sp;
    private RadioGroup rg_voice_sex;
    private TextView tv_setting_language;
    private EditText et_default_words;
    private RadioGroup rg_text_size;
    private CheckBox cb_auto_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_setting);
        // The preferences are opened before initView, which both reads and writes through them.
        sp = getSharedPreferences("config", MODE_PRIVATE);
        initView();
    }

    private void initView() {
        rg_voice_sex = (RadioGroup) findViewById(R.id.rg_voice_sex);
        tv_setting_language = (TextView) findViewById(R.id.tv_setting_language);
        et_default_words = (EditText) findViewById(R.id.et_default_words);
        rg_text_size = (RadioGroup) findViewById(R.id.rg_text_size);
        cb_auto_read = (CheckBox) findViewById(R.id.cb_auto_read);
        findViewById(R.id.ll_setting_language).setOnClickListener(this);

        // 发音人
        rg_voice_sex.check("男声".equals(sp.getString(Contents.SEX, "男声")) ? R.id.rb_voice_male : R.id.rb_voice_female);
        // The voice choice is stored as the label text itself. Any stored value other than the
        // male label selects the female button. commit writes synchronously on the UI thread.
        rg_voice_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                sp.edit().putString(Contents.SEX, checkedId == R.id.rb_voice_male ? "男声" : "女声").commit();
            }
        });

        // 提示语
        et_default_words.setText(sp.getString(Contents.DEFAULT_WORDS, DEFAULT_WORDS));
        // The trimmed text is saved on every keystroke: typing "  hi " stores "hi". Clearing the
        // field stores an empty string instead of going back to the default.
        et_default_words.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sp.edit().putString(Contents.DEFAULT_WORDS, s.toString().trim()).commit();
            }
        });

        // 字体大小
        int textSize = (int) SPUtils.get(this, "text_size", 16);
        // Any stored size maps to a bucket: up to 14 is small, 15 to 16 is middle, 17 to 20 is
        // big, and anything above 20 is huge. A stored 18, for example, shows big.
        if (textSize <= 14) {
            rg_text_size.check(R.id.rb_text_small);
        } else if (textSize <= 16) {
            rg_text_size.check(R.id.rb_text_middle);
        } else if (textSize <= 20) {
            rg_text_size.check(R.id.rb_text_big);
        } else {
            rg_text_size.check(R.id.rb_text_huge);
        }
        rg_text_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The value starts at 16, so the middle button and any id not listed both save 16.
                // The other buttons save 14, 20 or 24, and each of these reads back into its own
                // bucket.
                int size = 16;
                if (checkedId == R.id.rb_text_small) {
                    size = 14;
                } else if (checkedId == R.id.rb_text_big) {
                    size = 20;
                } else if (checkedId == R.id.rb_text_huge) {
                    size = 24;
                }
                SPUtils.put(TranslateSettingActivity.this, "text_size", size);
            }
        });

        // 自动朗读
        cb_auto_read.setChecked(sp.getBoolean(Contents.IS_AUTO_READ_CI, false));
        // Auto-read defaults to off when no value has been stored.
        cb_auto_read.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp.edit().putBoolean(Contents.IS_AUTO_READ_CI, isChecked).commit();
            }
        });
    }

    /**
     * onResume also runs after onCreate, so both the first display and every return from the
     * language screen read the stored language. If none is stored, it falls back to 普通话.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 从选择语言页回来时刷新
        tv_setting_language.setText(sp.getString(Contents.LANGUAGE, "普通话"));
    }

    @Override
    public void onClick(View v) {
        // Only the language row is registered with this listener; the radio groups and the
        // checkbox use their own listeners.
        if (v.getId() == R.id.ll_setting_language) {
            startActivity(new Intent(this, SelectLanguageActivity.class));
        }
    }
}
