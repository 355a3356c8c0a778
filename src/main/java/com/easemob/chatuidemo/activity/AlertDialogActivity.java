/*
 * Shows a message screen driven by three Intent extras and reports the choice through the activity
 * result. ok sets RESULT_OK before finishing. cancel and the back key finish without setting a
 * result, so the caller receives RESULT_CANCELED.
 */
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvero.live.R;

/**
 * 确认对话框: "msg" 为提示内容, "cancel" 为 true 时显示取消按钮, "titleIsCancel" 为 true 时不显示标题;
 * 点确定返回 RESULT_OK
 */
public class AlertDialogActivity extends BaseActivity {

    private TextView mTextView;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        mTextView = (TextView) findViewById(R.id.title);
        mButton = (Button) findViewById(R.id.btn_cancel);
        TextView message = (TextView) findViewById(R.id.alert_message);

        String msg = getIntent().getStringExtra("msg");
        boolean isCanceTitle = getIntent().getBooleanExtra("titleIsCancel", false);
        boolean isCanceShow = getIntent().getBooleanExtra("cancel", false);

        // With no "msg" extra, the text from the layout stays.
        if (msg != null) {
            message.setText(msg);
        }
        if (isCanceTitle) {
            mTextView.setVisibility(View.GONE);
        }
        // The cancel button is shown only on request; otherwise its visibility is whatever the
        // layout sets.
        if (isCanceShow) {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确定, 布局中 onClick="ok"
     */
    public void ok(View view) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 取消, 布局中 onClick="cancel"
     */
    public void cancel(View view) {
        finish();
    }
}
