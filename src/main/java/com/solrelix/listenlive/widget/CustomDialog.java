/*
 * Builds a themed alert with title, message and up to two buttons from one fixed layout. Callers
 * set texts and listeners on the Builder, then call create(), which inflates the layout, fills or
 * hides each part and wires the buttons. The returned dialog is not shown yet; the caller must
 * call show(). Button clicks only forward to the given listener and do not dismiss the dialog by
 * themselves.
 */
package com.solrelix.listenlive.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvero.live.R;

/**
 * 提示对话框: 标题、内容、左右两个按钮, 由 Builder 创建
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects the dialog's content; each setter returns the builder for chaining, and calling a
     * setter again replaces the earlier value.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            // The click listeners below capture this final reference so they can pass the dialog
            // itself to the DialogInterface callbacks.
            final CustomDialog dialog = new CustomDialog(context, R.style.DialogTheme);
            View layout = View.inflate(context, R.layout.core_custom_dialog, null);
            dialog.setContentView(layout);

            TextView titleView = (TextView) layout.findViewById(R.id.core_dialog_title);
            TextView messageView = (TextView) layout.findViewById(R.id.core_dialog_message);
            Button positive = (Button) layout.findViewById(R.id.core_dialog_positive);
            Button negative = (Button) layout.findViewById(R.id.core_dialog_negative);

            // Any part left null is hidden with GONE so its space collapses; for example, a
            // builder given only a message and a positive button shows no title and one button.
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
            // A button is shown whenever its text is set, even with a null listener, in which case
            // clicking it does nothing.
            if (positiveButtonText != null) {
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            // The which argument is BUTTON_POSITIVE here and BUTTON_NEGATIVE
                            // below, so a listener used for both buttons can tell them apart.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
