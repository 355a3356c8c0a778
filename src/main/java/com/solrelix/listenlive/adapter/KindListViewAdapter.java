/*
 * Feeds a vertical list of category rows built from RadioButtonModle items and highlights one
 * selected row with a different background, text colour and icon URL. Tapping a row empties the
 * shared Dishesbean list and tells the RenovationAdapterInterface callback which category was
 * chosen. It then moves the highlight there through changeSelected, which redraws the list only
 * when the position actually changes.
 */
package com.solrelix.listenlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.model.Dishesbean;
import com.lorvero.live.model.RadioButtonModle;
import com.solrelix.listenlive.interfaces.RenovationAdapterInterface;
import com.solrelix.listenlive.utils.SHLog;
import com.easemob.chatuidemo.DemoApplication;

import java.util.ArrayList;
import java.util.List;

public class KindListViewAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first row is drawn highlighted before any tap.
     */
    private int selectedPosition;
    LayoutInflater inflater;
    Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so clearing it here clears
     * the caller's own list object.
     */
    private List<Dishesbean> mDishesbeans = new ArrayList<Dishesbean>();
    List<RadioButtonModle> mActivityBeans = new ArrayList<RadioButtonModle>();
    RenovationAdapterInterface mRenovationAdapterInterface;

    public KindListViewAdapter(List<RadioButtonModle> objects, Context context, List<Dishesbean> dishesbeanList, RenovationAdapterInterface myRenovationAdapterInterface) {
        this.mActivityBeans= objects;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDishesbeans = dishesbeanList;
        this.mRenovationAdapterInterface = myRenovationAdapterInterface;

    }

    @Override
    public int getCount() {

        // A null category list gives an empty list instead of a NullPointerException.
        return mActivityBeans == null ? 0 : mActivityBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivityBeans.get(position);
    }

    /**
     * 改变选择的位置,刷新数据源
     * @param position
     * @return void
     */
    public void changeSelected(int position){
        // Skipping an equal position avoids a needless full redraw when the highlighted row is
        // tapped again.
        if(position != selectedPosition){
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        final RadioButtonModle activityBean = mActivityBeans.get(position);
        // Recycled rows reuse the Holder stored as the view's tag, so the findViewById lookups run
        // only once per inflated row.
        if(convertView==null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.kind_list_adapetr_view, null);
            holder.chatfrom_icon_kind_list = (ImageView) convertView.findViewById(R.id.chatfrom_icon_kind_list);
            holder.kind_name = (TextView) convertView.findViewById(R.id.kind_name);
            holder.rl_kind_list = (RelativeLayout) convertView.findViewById(R.id.rl_kind_list);
            convertView.setTag(holder);
        }else{

            holder = (Holder) convertView.getTag();
        }

        holder.kind_name.setText(activityBean.type_name);

        // Both branches set background, text colour and icon, so a recycled row never keeps the
        // previous row's highlight; the selected row loads the click-state icon path instead of
        // the normal one.
        if(selectedPosition == position){
            holder.rl_kind_list.setBackgroundColor(mContext.getResources().getColor(R.color.color_eeeeee));
            holder.kind_name.setTextColor(mContext.getResources().getColor(R.color.color_50b6fe));
            DemoApplication.imageLoader.displayImage("http://media.example"+activityBean.expressionClassClickUrl, holder.chatfrom_icon_kind_list, DemoApplication.options);

        }else{
            holder.rl_kind_list.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.kind_name.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            DemoApplication.imageLoader.displayImage("http://media.example"+activityBean.expressionClassUrl, holder.chatfrom_icon_kind_list, DemoApplication.options);
        }
        holder.rl_kind_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category whose type name equals this literal gets the no-argument callback;
                // every other category passes its type_id.
                if(activityBean.type_name.equals("自定义"))
                {
                    mDishesbeans.clear();
                    mRenovationAdapterInterface.renovationListener();

                    // Runs after the callback, so the highlight moves only once the listener has
                    // been told about the new category.
                    changeSelected(position);
                }else{
                    mDishesbeans.clear();
                    mRenovationAdapterInterface.renovationListener(activityBean.type_id);

                    changeSelected(position);
                }
                SHLog.e(" 设置背景图片 ");
            }
        });
        return convertView;
    }

    public static class Holder {
        ImageView chatfrom_icon_kind_list;//表情图片
        TextView kind_name;//表情名字
        RelativeLayout rl_kind_list;//整个的布局
    }
}
