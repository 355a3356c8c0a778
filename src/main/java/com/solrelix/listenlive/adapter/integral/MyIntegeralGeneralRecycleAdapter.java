/*
 * Binds each credit history record into a BaseQuickAdapter row showing its description, its signed
 * amount with the 积分 suffix, and its creation time.
 */
package com.solrelix.listenlive.adapter.integral;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.solrelix.listenlive.bean.integral.SingleIntegralDatailsBean;

import java.util.List;

public class MyIntegeralGeneralRecycleAdapter extends BaseQuickAdapter<SingleIntegralDatailsBean, BaseViewHolder> {

    public MyIntegeralGeneralRecycleAdapter(List<SingleIntegralDatailsBean> list) {
        super(R.layout.item_single_integral_adapter,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SingleIntegralDatailsBean item) {
          baseViewHolder.setText(R.id.tv_task_name,item.getDescribe());
        int amount = item.getAmount();
        // Only positive amounts get an explicit "+", since int-to-string already adds "-" to
        // negatives: 5 gives "+5积分", -3 gives "-3积分", and 0 gives "0积分".
        if(amount>0){
            baseViewHolder.setText(R.id.tv_credits_num, "+"+amount+"积分");
        }else{
            baseViewHolder.setText(R.id.tv_credits_num, amount+"积分");
        }
        String create_time = item.getCreate_time();
        baseViewHolder.setText(R.id.tv_credits_time, create_time);
    }
}
