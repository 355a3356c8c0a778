/*
 * Feeds a ListView of translation messages, one TranslateActivityModel per row, and for each row
 * shows a spoken-text bubble, a written-text bubble or a GIF image depending on the model's
 * isWrite flag and text. Every row reuses one layout whose views are cached in a Holder stored as
 * the view's tag. Both bubbles get the model text with emoticons turned into spans at the current
 * textSize. A long press on either bubble calls copyText, which opens a small popup that puts that
 * bubble's text on the clipboard.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.model.TranslateActivityModel;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.SHLog;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.utils.SmileUtils;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TranslateActivityAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument; getCount treats a null list as empty.
     */
    private List<TranslateActivityModel> mActivityBeans = new ArrayList<TranslateActivityModel>();
    private LayoutInflater inflater;
    private Activity mContext;

    /**
     * Size in sp applied to both bubbles at bind time, so setTextSize only shows on rows bound
     * afterwards unless the list is redrawn.
     */
    private int textSize = 16;

    public TranslateActivityAdapter(List<TranslateActivityModel> activityBeans, Activity activity) {
        this.mActivityBeans = activityBeans;
        this.inflater = LayoutInflater.from(activity);
        this.mContext = activity;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    @Override
    public int getCount() {
        return null == mActivityBeans ? 0 : mActivityBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivityBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        TranslateActivityModel activityModel = mActivityBeans.get(position);
        if (null == convertView) {
            holder = new Holder();
            // Inflated with a null parent, and the child views are looked up only once, then
            // cached in the Holder tag.
            convertView = inflater.inflate(R.layout.translate_activity_adapter_left, null);
            holder.chatfrom_icon = (ImageView) convertView.findViewById(R.id.chatfrom_icon);
            holder.chatto_icon = (ImageView) convertView.findViewById(R.id.chatto_icon);
            holder.chatfrom_content_say = (TextView) convertView.findViewById(R.id.chatfrom_content_say);
            holder.chatfrom_content_write = (TextView) convertView.findViewById(R.id.chatfrom_content_write);
            holder.gif_view_trans = (GifImageView) convertView.findViewById(R.id.gif_view_trans);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        SHLog.e(activityModel.mString + "\n" + activityModel.sdGiftString);
        // "0" shows the written bubble with chatto_icon and "1" the spoken bubble with
        // chatfrom_icon; any other value keeps the visibility the recycled view had before.
        if (activityModel.isWrite.equals("0")) {
            holder.chatfrom_content_say.setVisibility(View.GONE);
            holder.chatfrom_icon.setVisibility(View.GONE);
            holder.chatfrom_content_write.setVisibility(View.VISIBLE);
            holder.chatto_icon.setVisibility(View.VISIBLE);
            holder.gif_view_trans.setVisibility(View.GONE);
            // Empty text marks an image row: sdGiftString is parsed as a URI for the GIF view and
            // the written bubble is hidden.
            if (activityModel.mString.equals("")) {
                PublicUtils.image2byte(activityModel.sdGiftString);
                Uri uri = Uri.parse(activityModel.sdGiftString);
                holder.gif_view_trans.setImageURI(uri);
                holder.gif_view_trans.setVisibility(View.VISIBLE);
                holder.chatfrom_content_say.setVisibility(View.GONE);
                holder.chatto_icon.setVisibility(View.VISIBLE);
                holder.chatfrom_content_write.setVisibility(View.GONE);
            }
        } else if (activityModel.isWrite.equals("1")) {
            holder.chatfrom_content_say.setVisibility(View.VISIBLE);
            holder.chatfrom_content_write.setVisibility(View.GONE);
            holder.chatto_icon.setVisibility(View.GONE);
            holder.chatfrom_icon.setVisibility(View.VISIBLE);
            holder.gif_view_trans.setVisibility(View.GONE);
        }


        // The plain text is set first, then replaced by the spanned version from SmileUtils; both
        // bubbles get the same text whichever one is visible.
        holder.chatfrom_content_say.setText(activityModel.mString);
        Spannable span = SmileUtils.getSmiledText(mContext, activityModel.mString);
        // 设置spannable文本view
        holder.chatfrom_content_say.setText(span, TextView.BufferType.SPANNABLE);

        holder.chatfrom_content_write.setText(activityModel.mString);
        Spannable span1 = SmileUtils.getSmiledText(mContext, activityModel.mString);

        // 设置spannable文本view
        holder.chatfrom_content_write.setText(span1, TextView.BufferType.SPANNABLE);
        holder.chatfrom_content_say.setTextSize(textSize);
        holder.chatfrom_content_write.setTextSize(textSize);
        // A final copy is needed so the anonymous listeners can reach this row's views.
        final Holder finalHolder = holder;
        holder.chatfrom_content_say.setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View v) {
                copyText(v, finalHolder.chatfrom_content_say);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.chatfrom_content_write.setOnLongClickListener(new View.OnLongClickListener() {


            @Override
            public boolean onLongClick(View v) {
                copyText(v, finalHolder.chatfrom_content_write);
                return false;
            }
        });

        return convertView;
    }


    /**
     * Builds a new PopupWindow on every call, anchored under the pressed view; tapping its
     * ll_text_copy area dismisses it, copies the TextView's current text to the clipboard and
     * shows a toast.
     */
    private void copyText(View view, final TextView textView) {
        View contentView = View.inflate(mContext, R.layout.pop_text_copy, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On open, the activity window gets alpha 1.0 and FLAG_DIM_BEHIND; the dismiss listener
        // applies the same settings again.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //弹窗消失监听器
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(lp);
            }
        });

        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_text_copy);


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ClipboardManager mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboard.setText(textView.getText());
                ToastTool.showToast("已复制");
            }
        });

        // The popup was just created, so it is not showing and the else branch runs, placing it at
        // the anchor's left edge and 40 px up from just below the anchor.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view, 0, -40);
        }
    }

    /**
     * View cache kept as each row's tag; the fields are package-private so getView can set and
     * read them directly.
     */
    public static class Holder {
        ImageView chatfrom_icon;
        ImageView chatto_icon;
        TextView chatfrom_content_say;
        TextView chatfrom_content_write;
        GifImageView gif_view_trans;
    }
}
