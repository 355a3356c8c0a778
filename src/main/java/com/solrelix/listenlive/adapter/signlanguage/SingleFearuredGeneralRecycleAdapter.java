/*
 * Binds each course row of a list: a title, a more link, and up to four video cards laid out as
 * two rows of two. Each card shows a cover, a price, a star rating, a score, a learned count and
 * an optional badge image. convert picks how many cards to show from the size of the row's class
 * list, then calls the card fill methods in order, each of which reads one fixed index of that
 * list. Every card and the more link start a new activity through the inherited mContext, passing
 * ids taken from the beans. The badge image URL comes from mCoverUrl, which all rows share and
 * which is set from outside through setGbCoverUrl.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.activity.video.FeaturedSelectionActivity;
import com.solrelix.listenlive.activity.video.SignLanguageVideoDetailsALiYun;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredItemVideoListBean;
import com.solrelix.listenlive.bean.signvideo.SingleFearuredVideoItemBean;
import com.solrelix.listenlive.widget.StarBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SingleFearuredGeneralRecycleAdapter extends BaseQuickAdapter<SingleFearuredVideoItemBean, BaseViewHolder> {

    /**
     * Path appended to the media host for the badge image in showGbImg. It is read at bind time,
     * so it should be set before rows bind, and rows already bound keep their old image until they
     * are bound again. A null value is appended as the text null.
     */
    private String mCoverUrl;

    public SingleFearuredGeneralRecycleAdapter(List<SingleFearuredVideoItemBean> data) {
        // Every row uses this one item layout, which holds all four card containers; convert hides
        // the ones a row does not need.
        super(R.layout.single_fearured_rycle_item, data);
    }

    /**
     * Only stores the value; it does not refresh rows already on screen.
     */
    public void setGbCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    /**
     * Called for each row as it binds, including on recycled holders, so every branch sets the
     * visibility of the containers it relies on instead of assuming the layout defaults.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final SingleFearuredVideoItemBean item) {
        helper.setText(R.id.tv_teach_name, item.getName());
        // The list is passed whole to each card method, and each of those methods indexes into it
        // directly.
        final List<SingleFearuredItemVideoListBean> videoListBeanList = item.getClassList();
        // A null or empty class list hides both card rows, leaving only the title and the more
        // link.
        if (videoListBeanList != null && videoListBeanList.size() > 0) {
            // Sizes 1 to 3 fill that many cards. Size 4 or more fills all four cards with the
            // first four videos.
            switch (videoListBeanList.size()) {
                case 1:
                    // In this adapter library, setGone(id, true) makes a view VISIBLE and false
                    // makes it GONE, while setVisible(id, false) makes it INVISIBLE, so the view
                    // still takes up its space.
                    helper.setGone(R.id.ll_content_one, true);
                    helper.setGone(R.id.ll_content_two, false);
                    helper.setGone(R.id.ll_content_item_one, true);
                    // The unused second card is made INVISIBLE rather than GONE, so the single
                    // card keeps its own slot in the first row.
                    helper.setVisible(R.id.ll_content_item_two, false);
                    showViewOne(helper, videoListBeanList);
                    break;
                case 2:
                    helper.setGone(R.id.ll_content_one, true);
                    helper.setGone(R.id.ll_content_two, false);
                    helper.setGone(R.id.ll_content_item_one, true);
                    helper.setVisible(R.id.ll_content_item_two, true);
                    showViewOne(helper, videoListBeanList);
                    showViewTwo(helper, videoListBeanList);
                    break;
                case 3:
                    helper.setGone(R.id.ll_content_one, true);
                    // Three entries need the second row; the empty fourth slot there is kept as
                    // blank space.
                    helper.setGone(R.id.ll_content_two, true);
                    helper.setGone(R.id.ll_content_item_one, true);
                    helper.setVisible(R.id.ll_content_item_two, true);
                    helper.setGone(R.id.ll_content_item_three, true);
                    helper.setVisible(R.id.ll_content_item_four, false);
                    showViewOne(helper, videoListBeanList);
                    showViewTwo(helper, videoListBeanList);
                    showViewThree(helper, videoListBeanList);
                    break;
                case 4:
                // Sizes above four also land here, and entries past index 3 are never shown.
                default:
                    helper.setGone(R.id.ll_content_one, true);
                    helper.setGone(R.id.ll_content_two, true);
                    helper.setGone(R.id.ll_content_item_one, true);
                    helper.setVisible(R.id.ll_content_item_two, true);
                    helper.setGone(R.id.ll_content_item_three, true);
                    helper.setVisible(R.id.ll_content_item_four, true);
                    showViewOne(helper, videoListBeanList);
                    showViewTwo(helper, videoListBeanList);
                    showViewThree(helper, videoListBeanList);
                    showViewFour(helper, videoListBeanList);
                    break;
            }
        } else {
            helper.setGone(R.id.ll_content_one, false);
            helper.setGone(R.id.ll_content_two, false);
        }

        // The more link is bound for every row, even an empty one. It passes the row's course id
        // under the key category_id, together with the row's name.
        TextView tv_teach_more = helper.getView(R.id.tv_teach_more);
        // A new listener replaces the one from the holder's previous row on each bind, so a click
        // always uses this row's item.
        tv_teach_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeaturedSelectionActivity.class);
                LogUtils.d(item.getCourse_id());
                intent.putExtra("category_id", item.getCourse_id());
                intent.putExtra("teach_name", item.getName());
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Fills the first card from index 0. The other three card methods repeat the same steps with
     * their own view ids and index. A null entry leaves that card's views as they were.
     */
    private void showViewOne(BaseViewHolder helper, List<SingleFearuredItemVideoListBean> videoListBeanList) {
        final SingleFearuredItemVideoListBean singleFearuredItemListBean = videoListBeanList.get(0);
        if (singleFearuredItemListBean != null) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_teach_icon_one);
            // The cover path is appended directly after the host, with no separator added.
            simpleDraweeView.setImageURI(Uri.parse("http://media.example" + singleFearuredItemListBean.getCover()));

            ImageView imageView = helper.getView(R.id.iv_gb_icon_one);
            // The badge depends on the entry's third alternate field, while its image is the
            // shared mCoverUrl, not anything from the entry.
            showGbImg(singleFearuredItemListBean.getAlternateField3(), imageView);
            String teach_price = singleFearuredItemListBean.getPrice();
            // The price is a string and must parse as a double; a null or non-numeric value makes
            // parseDouble throw out of the bind. Zero or a negative price shows the fixed label,
            // and anything else shows the currency sign before the original string, so 19.9 gives
            // ￥ 19.9.
            if (Double.parseDouble(teach_price) <= 0) {
                helper.setText(R.id.tv_teach_price_one, "免费");
            } else {
                helper.setText(R.id.tv_teach_price_one, "￥ " + teach_price);
            }
            helper.setText(R.id.tv_teach_brief_one, singleFearuredItemListBean.getName());

            //设置评分
            StarBar starBarOne = helper.getView(R.id.starBar_one);
            String evaluate = singleFearuredItemListBean.getEvaluate();

            // evaluate is halved into a star mark, then lowered by 0.4 when the half is above 0.5.
            // For example, 9 gives 4.5 and then about 4.1, and 8 gives 4.0 and then 3.6. A value
            // of 1 gives exactly 0.5, which is not above 0.5, so it stays 0.5. evaluate must parse
            // as a float, or parseFloat throws.
            if ((Float.parseFloat(evaluate) / 2) > 0.5) {
                double parseFloat = (Float.parseFloat(evaluate) / 2);
                double v = parseFloat - 0.4;
                starBarOne.setStarMark((float) v);
            } else {
                starBarOne.setStarMark((Float.parseFloat(evaluate) / 2));
            }

            // consume touches so the rating is display-only
            starBarOne.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The score text shows the raw evaluate string, not the adjusted star mark.
            helper.setText(R.id.tv_score_num_one, evaluate + "分");
            // The learned count is concatenated as it comes from the bean, so a null shows as the
            // text null.
            helper.setText(R.id.tv_teach_someone_one, singleFearuredItemListBean.getLearnedNumber() + "人学过");
            // The whole card container is the click target, and its listener is replaced on each
            // bind like the more link's.
            LinearLayout ll_content_item_one = helper.getView(R.id.ll_content_item_one);
            ll_content_item_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(singleFearuredItemListBean);
                }
            });
        }
    }

    /**
     * Same steps as showViewOne, applied to the second card's views with the entry at index 1.
     */
    private void showViewTwo(BaseViewHolder helper, List<SingleFearuredItemVideoListBean> videoListBeanList) {
        // get(1) needs at least two entries; convert only calls this for sizes 2 and above.
        final SingleFearuredItemVideoListBean singleFearuredItemListBean = videoListBeanList.get(1);
        if (singleFearuredItemListBean != null) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_teach_icon_two);
            simpleDraweeView.setImageURI(Uri.parse("http://media.example" + singleFearuredItemListBean.getCover()));

            ImageView imageView = helper.getView(R.id.iv_gb_icon_two);
            showGbImg(singleFearuredItemListBean.getAlternateField3(), imageView);
            String teach_price = singleFearuredItemListBean.getPrice();
            if (Double.parseDouble(teach_price) <= 0) {
                helper.setText(R.id.tv_teach_price_two, "免费");
            } else {
                helper.setText(R.id.tv_teach_price_two, "￥ " + teach_price);
            }
            helper.setText(R.id.tv_teach_brief_two, singleFearuredItemListBean.getName());

            //设置评分
            StarBar starBar = helper.getView(R.id.starBar_two);
            String evaluate = singleFearuredItemListBean.getEvaluate();

            if ((Float.parseFloat(evaluate) / 2) > 0.5) {
                double parseFloat = (Float.parseFloat(evaluate) / 2);
                double v = parseFloat - 0.4;
                starBar.setStarMark((float) v);
            } else {
                starBar.setStarMark((Float.parseFloat(evaluate) / 2));
            }

            starBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            helper.setText(R.id.tv_score_num_two, evaluate + "分");
            helper.setText(R.id.tv_teach_someone_two, singleFearuredItemListBean.getLearnedNumber() + "人学过");
            LinearLayout ll_content_item_two = helper.getView(R.id.ll_content_item_two);
            ll_content_item_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(singleFearuredItemListBean);
                }
            });
        }
    }

    /**
     * Same steps as showViewOne, applied to the third card's views with the entry at index 2.
     */
    private void showViewThree(BaseViewHolder helper, List<SingleFearuredItemVideoListBean> videoListBeanList) {
        // get(2) needs at least three entries; convert only calls this for sizes 3 and above.
        final SingleFearuredItemVideoListBean singleFearuredItemListBean = videoListBeanList.get(2);
        if (singleFearuredItemListBean != null) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_teach_icon_three);
            simpleDraweeView.setImageURI(Uri.parse("http://media.example" + singleFearuredItemListBean.getCover()));

            ImageView imageView = helper.getView(R.id.iv_gb_icon_three);
            showGbImg(singleFearuredItemListBean.getAlternateField3(), imageView);
            String teach_price = singleFearuredItemListBean.getPrice();
            if (Double.parseDouble(teach_price) <= 0) {
                helper.setText(R.id.tv_teach_price_three, "免费");
            } else {
                helper.setText(R.id.tv_teach_price_three, "￥ " + teach_price);
            }
            helper.setText(R.id.tv_teach_brief_three, singleFearuredItemListBean.getName());

            //设置评分
            StarBar starBar = helper.getView(R.id.starBar_three);
            String evaluate = singleFearuredItemListBean.getEvaluate();

            if ((Float.parseFloat(evaluate) / 2) > 0.5) {
                double parseFloat = (Float.parseFloat(evaluate) / 2);
                double v = parseFloat - 0.4;
                starBar.setStarMark((float) v);
            } else {
                starBar.setStarMark((Float.parseFloat(evaluate) / 2));
            }
            starBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });


            helper.setText(R.id.tv_score_num_three, evaluate + "分");
            helper.setText(R.id.tv_teach_someone_three, singleFearuredItemListBean.getLearnedNumber() + "人学过");
            LinearLayout ll_content_item_three = helper.getView(R.id.ll_content_item_three);
            ll_content_item_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(singleFearuredItemListBean);
                }
            });
        }
    }

    /**
     * Same steps as showViewOne, applied to the fourth card's views with the entry at index 3.
     */
    private void showViewFour(BaseViewHolder helper, List<SingleFearuredItemVideoListBean> videoListBeanList) {
        // get(3) needs at least four entries; convert only calls this for sizes 4 and above.
        final SingleFearuredItemVideoListBean singleFearuredItemListBean = videoListBeanList.get(3);
        if (singleFearuredItemListBean != null) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_teach_icon_four);
            simpleDraweeView.setImageURI(Uri.parse("http://media.example" + singleFearuredItemListBean.getCover()));

            ImageView imageView = helper.getView(R.id.iv_gb_icon_four);
            showGbImg(singleFearuredItemListBean.getAlternateField3(), imageView);
            String teach_price = singleFearuredItemListBean.getPrice();
            if (Double.parseDouble(teach_price) <= 0) {
                helper.setText(R.id.tv_teach_price_four, "免费");
            } else {
                helper.setText(R.id.tv_teach_price_four, "￥ " + teach_price);
            }

            helper.setText(R.id.tv_teach_brief_four, singleFearuredItemListBean.getName());
            //设置评分
            StarBar starBar = helper.getView(R.id.starBar_four);
            String evaluate = singleFearuredItemListBean.getEvaluate();

            if ((Float.parseFloat(evaluate) / 2) > 0.5) {
                double parseFloat = (Float.parseFloat(evaluate) / 2);
                double v = parseFloat - 0.4;
                starBar.setStarMark((float) v);
            } else {
                starBar.setStarMark((Float.parseFloat(evaluate) / 2));
            }

            starBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            helper.setText(R.id.tv_score_num_four, evaluate + "分");
            helper.setText(R.id.tv_teach_someone_four, singleFearuredItemListBean.getLearnedNumber() + "人学过");
            LinearLayout ll_content_item_four = helper.getView(R.id.ll_content_item_four);
            ll_content_item_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(singleFearuredItemListBean);
                }
            });
        }
    }

    /**
     * Shows the image only when gbNum is exactly the string 0. A null or any other value, such as
     * 00 or 1, hides the view with GONE. The visibility is set in both branches because the
     * ImageView may come from a recycled row. Every shown badge loads the same URL built from
     * mCoverUrl.
     */
    public void showGbImg(String gbNum, ImageView imageView) {
        if ("0".equals(gbNum)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(Uri.parse("http://media.example" + mCoverUrl));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the video detail screen for one card, passing the bean's course id as course_id and
     * its own id as tv_id.
     */
    private void startActivity(SingleFearuredItemVideoListBean bean) {
        Intent intent = new Intent(mContext, SignLanguageVideoDetailsALiYun.class);
        intent.putExtra("course_id", bean.getCourse_id());
        intent.putExtra("tv_id", bean.getId());
        mContext.startActivity(intent);
    }
}
