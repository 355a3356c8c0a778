/*
 * Binds featured course videos to rows that show a cover, title, brief, learner count, price and a
 * read-only star rating. Tapping a row opens SignLanguageVideoDetailsALiYun with the item's course
 * id and video id.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.activity.video.SignLanguageVideoDetailsALiYun;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredItemVideoListBean;
import com.solrelix.listenlive.widget.StarBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FeaturedSelectionGeneralRecycleAdapter extends BaseQuickAdapter<SingleFearuredItemVideoListBean,BaseViewHolder>{

    public FeaturedSelectionGeneralRecycleAdapter(List<SingleFearuredItemVideoListBean> data) {
        super(R.layout.item_orv_content_adapter, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final
    SingleFearuredItemVideoListBean item) {
        // The first row hides its dividing line and every other row shows it; both branches are
        // needed because holders are reused.
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.dividing_line,false);
        }else {
            helper.setVisible(R.id.dividing_line,true);
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.sdv_teach_icon);
        Uri uri = Uri.parse("http://files.example"+item.getCover());
        simpleDraweeView.setImageURI(uri);
        helper.setText(R.id.tv_teach_subhead,item.getName());
        helper.setText(R.id.tv_teach_brief,item.getBrief());
        helper.setText(R.id.tv_teach_someone,item.getLearnedNumber()+"人学过");
        String price = item.getPrice();
        // The price string must parse as a number. Zero or below shows the free label; otherwise
        // the raw string follows a yuan sign, so "0.00" reads as free and "12.5" reads "￥ 12.5".
        double aDouble = Double.parseDouble(price);
        if(aDouble<=0){
            helper.setText(R.id.tv_teach_price,"免费");
        }else {
            helper.setText(R.id.tv_teach_price, "￥ " + price);
        }

        StarBar starBar = helper.getView(R.id.starBar);
        String evaluate = item.getEvaluate();
        // The evaluate score is halved into stars, and halves above 0.5 lose a further 0.4. So "9"
        // gives 4.5 and then 4.1 stars, while "1" stays at 0.5.
        float c = Float.parseFloat(evaluate) / 2;
        if (c<=0.5) {
            starBar.setStarMark(Float.parseFloat(evaluate)/2);
        } else {
            double scor = Float.parseFloat(evaluate) / 2;
            starBar.setStarMark((float) (scor-0.4));
        }
        //设置评分不可点击


        starBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });





        // The label shows the unhalved score string, for example "9" followed by the points
        // suffix.
        helper.setText(R.id.tv_score_num,evaluate+"分");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SignLanguageVideoDetailsALiYun.class);
                intent.putExtra("course_id",item.getCourse_id());
                intent.putExtra("tv_id",item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
