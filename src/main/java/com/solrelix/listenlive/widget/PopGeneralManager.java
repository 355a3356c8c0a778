/*
 * Shows a small copy menu next to a view and copies the given text view's text to the clipboard
 * when its row is tapped. Each call builds a fresh popup, wires its dismiss and click handlers,
 * and then shows it anchored to the view. The text is read at tap time, not when the popup opens.
 */
package com.solrelix.listenlive.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.utils.ToastTool;

public class PopGeneralManager {
    public static void  onLongCopyText(final Activity mContext, View view, final TextView tv_comm_content){
        View View_Popwindow = View.inflate(mContext, R.layout.pop_text_copy,null);
        final PopupWindow popupWindow = new PopupWindow(View_Popwindow, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Before showing, the window alpha is set to full opacity and the dim-behind flag is
        // added; the dismiss listener repeats exactly the same settings.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty drawable gives the popup a non-null background, which lets touches outside it
        // dismiss it.
        BitmapDrawable bd = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bd);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(lp);
            }
        });
        LinearLayout ll_text_copy = (LinearLayout) View_Popwindow.findViewById(R.id.ll_text_copy);
        ll_text_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener before the copy and the toast.
                popupWindow.dismiss();
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                cmb.setText(tv_comm_content.getText());
                ToastTool.showToast("已复制");
            }
        });

        // The popup was created in this call and never shown, so isShowing is false here and the
        // else branch always runs. It places the popup 140 px right of the view's bottom-left
        // corner and 40 px above it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // 此处为popwindow 显示的位置。以view为参考系 并有偏移
            popupWindow.showAsDropDown(view,140,-40);
        }
    }
}
