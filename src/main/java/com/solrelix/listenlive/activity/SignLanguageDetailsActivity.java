/*
 * Shows one sign-language sticker pack fetched by its id, lets the user exchange, download and
 * unpack it, and share it. onCreate reads the "title" and "face_id" extras, binds the views,
 * registers a receiver for "playsucess" and starts initData, whose server response is kept in
 * mData and drawn by shouView. A tap on the download button goes either straight to doDownLoadFace
 * or first through conversionFace, whose success also calls doDownLoadFace. The zip is saved under
 * sdpath, then doZipExtractorWork and unzip extract it, set the per-pack "isDownLoad" preference
 * flag, broadcast "action.updateUI" and store a row through insertMy. The progress dialog kept in
 * mAlertDialog is opened by the download and closed by whichever later step ends that chain.
 */
package com.solrelix.listenlive.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lorvero.live.R;
import com.lorvero.live.frame.auth.UserSinaAuth;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.DB.dbmanager.SingleFaceDaoUtils;
import com.solrelix.listenlive.adapter.signlanguage.ArtistIconAdapter;
import com.solrelix.listenlive.adapter.signlanguage.SingleFaceDetailsAdapter;
import com.solrelix.listenlive.bean.SingleArtistBean;
import com.solrelix.listenlive.bean.entity.SingleFaceEntity;
import com.solrelix.listenlive.bean.facestore.SingleFaceArtistBean;
import com.solrelix.listenlive.bean.facestore.SingleGifFaceBean;
import com.solrelix.listenlive.bean.facestore.SingleLanguageFaceBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyGridView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.file.zip.ZipEntry;
import com.file.zip.ZipFile;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sina.weibo.sdk.api.TextObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;

/**
 * 手语表情包详情界面
 */
public class SignLanguageDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Widgets are looked up once in initView, which onCreate runs before initData, so the network
     * callbacks and click handlers can write to them directly.
     */
    private TextView mTv_message_title;
    private ScrollView mSl_scrollView;
    private SimpleDraweeView mSdv_banner_view;
    private SimpleDraweeView mIv_gb_icon;
    private TextView mTv_face_name;
    private TextView mTv_face_type;
    private TextView mTv_face_integral;
    private TextView mTv_face_num;
    private TextView mTv_face_intro;
    private Button mBt_face_down;
    private MyGridView mMy_gv_gridView;
    private MyGridView mMy_icon_gridView;
    private RelativeLayout mRl_arsist_all;
    private SimpleDraweeView mSdv_artist_icon;
    private TextView mTv_artist_name;
    private Button mBt_artist_appreciation;
    private TextView mTv_appreciation_num;
    private TextView mTv_work_statement;
    private TextView mTv_statement;
    private LinearLayout mLl_appreciation_all;
    private LinearLayout mLl_share_face;
    private RelativeLayout mRl_title_all;
    private RelativeLayout mRl_failure_all;
    private Button mBt_refresh;

    /**
     * The activity itself, used as the Context for intents, the DAO and preference lookups.
     */
    private SignLanguageDetailsActivity mContext = this;
    private String mTitle;
    private String mFace_id;   //表情包ID
    /**
     * Latest pack details from the server; null until initData first succeeds, which is why the
     * download branch and showShare check it before use.
     */
    private SingleLanguageFaceBean mData;
    private SingleFaceArtistBean mArtist;
    /**
     * Created in onCreate; insertMy writes through it once an extraction finishes.
     */
    private SingleFaceDaoUtils mSingleFaceDaoUtils;
    /**
     * Opened by doDownLoadFace and dismissed only by the download failure callback, the extraction
     * error paths or the end of unzip, so those steps must run after doDownLoadFace on this same
     * instance.
     */
    private CustomProgress mAlertDialog;
    /**
     * Together with sdpath and fileFile, fixed in onCreate; sdpath is the folder that receives
     * both the downloaded zip and the folder it is extracted into.
     */
    private File sdFile = null;
    private String sdpath;
    private File fileFile;
    /**
     * Weibo sharing helper, used by the custom share entry in showShare and given every new intent
     * in onNewIntent.
     */
    private UserSinaAuth iAuth;
    /**
     * Copied from mData in shouView; true means the server reports the pack as paid for this user,
     * so the download button skips conversionFace.
     */
    private boolean mIsPay;
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_sign_language_details);
        // ShareSDK is initialised here with an app key and again without one inside showShare
        // before each share.
        ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
        // Created before any share can start, so onNewIntent always has it to forward results to.
        iAuth = new UserSinaAuth(this);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        mFace_id = intent.getStringExtra("face_id");
        // The DAO must exist before any click, because a completed download chain ends in
        // insertMy.
        mSingleFaceDaoUtils = new SingleFaceDaoUtils(mContext);
        // Order matters: views are bound and the intent title shown before initData's callback
        // writes into them, and the receiver is registered right after so a "playsucess" broadcast
        // can trigger a refetch.
        initView();
        initBroast();
        initData();

        sdFile = Environment.getExternalStorageDirectory();
        // Zips and their extracted folders live under
        // Environment.getExternalStorageDirectory()/com.lorvero.life/.nomedia, where the board reads them. This path is fixed in onCreate, so it
        // is already set by the time any click can start a download.
        sdpath = sdFile.getPath() + "/" + "com.lorvero.life" + "/.nomedia";
        fileFile = new File(sdpath);
        // mkdirs creates both the package folder and the .nomedia folder in one call when neither
        // exists yet.
        if (!fileFile.exists()) {
            fileFile.mkdirs();
        }
    }

    /***
     * 方法: initBroast<br>
     * 描述: 刷新广播 <br>
     */
    private void initBroast() {
        // Only the "playsucess" action is listened for; the receiver is removed again in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("playsucess");
        registerReceiver(mReceiver, intentFilter);
    }

    //广播接收更新UI
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action is ignored; "playsucess" refetches the pack so price, pay state and
            // button are recomputed from fresh server data.
            if ("playsucess".equals(action)) {
                initData();
            }
        }
    };

    private void initData() {
        // The user number is sent with the pack id, so the reply, including its isIsPay value, is
        // specific to this user.
        String userInfosUunum = UserUtils.getUserInfosUunum(SignLanguageDetailsActivity.this);
        // Modal progress shown before the request; every branch of both callbacks dismisses it.
        final CustomProgress alertDialog = CustomProgress.show(SignLanguageDetailsActivity.this, getResources().getString(com.chad.library.R.string.loading), false, null);
        // The TypeToken passes the full generic type so the reply is parsed into
        // Response<SingleLanguageFaceBean> rather than a raw map.
        DemoApplication.getMyHttp().getSignLanguageFaceSingle(mFace_id, userInfosUunum, new AdapterCallBack<SingleLanguageFaceBean>() {

            @Override
            public void onSuccess(Response<SingleLanguageFaceBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                alertDialog.dismiss();
                // msgCode 0 with data renders the pack; 0 with null data shows the failure panel;
                // any other code only toasts the server message and leaves the current views
                // untouched.
                if (msgCode == 0) {
                    mData = response.getData();
                    if (mData != null) {
                        shouView();
                    } else {
                        mSl_scrollView.setVisibility(View.GONE);
                        mRl_failure_all.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastTool.showNormalShort(msg);
                }
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                alertDialog.dismiss();
                mSl_scrollView.setVisibility(View.GONE);
                mRl_failure_all.setVisibility(View.VISIBLE);
            }
        }, new TypeToken<Response<SingleLanguageFaceBean>>() {
        }.getType());
    }

    private void shouView() {
        // Swapping the panels back is needed when a refresh follows an earlier failure.
        mSl_scrollView.setVisibility(View.VISIBLE);
        mRl_failure_all.setVisibility(View.GONE);
        // The server returns relative paths; each image URI is the fixed host prefix followed by
        // that path.
        Uri uri = Uri.parse("http://listenlive.example" + mData.getExpression_banner());
        mSdv_banner_view.setImageURI(uri);

        // The cover icon shows only when general_state is exactly "0"; null or any other value
        // hides it.
        if ("0".equals(mData.getGeneral_state())) {
            mIv_gb_icon.setVisibility(View.VISIBLE);
            Uri uri1 = Uri.parse("http://listenlive.example" + mData.getCoverUrl());
            mIv_gb_icon.setImageURI(uri1);
        } else {
            mIv_gb_icon.setVisibility(View.GONE);
        }
        mTv_message_title.setText(mData.getExpression_name());
        mTv_face_name.setText(mData.getExpression_name());
        String expression_falg = mData.getExpression_falg();
        mTv_face_type.setText(expression_falg);
        int price = mData.getPrice();
        int credits = mData.getCredits();
        // Credits are checked before price. Example: price 0, credits 50 shows "50积分"; price 6,
        // credits 50 also shows "50积分"; price 6, credits 0 shows "6RMB"; both zero shows the green
        // free label. The button text set in this block is always replaced in the pay-state block
        // below.
        if (price == 0 && credits == 0) {
            mTv_face_integral.setTextColor(getResources().getColorStateList(R.color.color_1AAD16));
            mTv_face_integral.setText("免费");
            mBt_face_down.setText("免费");
        } else {
            if (credits != 0) {
                mTv_face_integral.setTextColor(getResources().getColorStateList(R.color.color_FF8A00));
                mTv_face_integral.setText(credits + "积分");
                mBt_face_down.setText("立即兑换");
            } else if (price != 0) {
                mTv_face_integral.setTextColor(getResources().getColorStateList(R.color.color_FF8A00));
                mTv_face_integral.setText(price + "RMB");
                mBt_face_down.setText("立即兑换");
            }
        }
        mTv_face_num.setText("共" + mData.getExpression_num() + "枚");

        // Paid and flagged "1" locally gives the disabled finished look; paid but not flagged
        // gives an enabled download text; unpaid free packs show download and the rest the
        // exchange text.
        mIsPay = mData.isIsPay();
        if (mIsPay) {
            // The flag lives in preferences under "isDownLoad" plus the pack id, for example
            // "isDownLoad12", and is written only at the end of unzip.
            String isDownLoad = (String) SPUtils.get(SignLanguageDetailsActivity.this, "isDownLoad" + mFace_id, "");
            if ("1".equals(isDownLoad)) {
                mBt_face_down.setText("已下载");
                mBt_face_down.setTextColor(getResources().getColor(R.color.white));
                mBt_face_down.setBackgroundResource(R.drawable.btn_free_bg_color_ok_shape);
                // A disabled button receives no taps; onClick also rechecks the same flag before
                // doing anything.
                mBt_face_down.setEnabled(false);
            } else {
                //可下载
                if (price == 0 && credits == 0) {
                    mBt_face_down.setText("下载");
                } else {
                    if (credits != 0) {
                        mBt_face_down.setText("兑换成功,请下载");
                    } else if (price != 0) {
                        mBt_face_down.setText("兑换成功,请下载");
                    }
                }
                // Re-enabled on every render, so a refresh after an unfinished download makes the
                // button usable again.
                mBt_face_down.setEnabled(true);
            }
        } else {
            if (price == 0 && credits == 0) {
                mBt_face_down.setText("下载");
            } else {
                if (credits != 0) {
                    mBt_face_down.setText("立即兑换");
                } else if (price != 0) {
                    mBt_face_down.setText("立即兑换");
                }
            }
            mBt_face_down.setEnabled(true);
        }
        String reward_on = mData.getReward_on();
        // The reward area shows only when reward_on is exactly "1".
        if("1".equals(reward_on)){
            mLl_appreciation_all.setVisibility(View.VISIBLE);
        }else{
            mLl_appreciation_all.setVisibility(View.GONE);
        }

        mTv_face_intro.setText(mData.getExpression_introduce());
        String copyright = mData.getCopyright();
        mTv_work_statement.setText("Copyright © " + copyright);
        List<SingleGifFaceBean> expImgList = mData.getExpImgList();
        // A new adapter is built on each render, so a refresh replaces the sticker grid contents.
        SingleFaceDetailsAdapter singleFaceDetailsAdapter = new SingleFaceDetailsAdapter(SignLanguageDetailsActivity.this, expImgList);
        mMy_gv_gridView.setAdapter(singleFaceDetailsAdapter);

        mArtist = mData.getArtist();
        // With no artist the row is hidden; onClick's artist branch also checks mArtist before
        // opening the details screen.
        if (mArtist != null) {
            mRl_arsist_all.setVisibility(View.VISIBLE);
            Uri uri2 = Uri.parse("http://listenlive.example" + mArtist.getArtist_icon());
            mSdv_artist_icon.setImageURI(uri2);
            String artist_name = mArtist.getArtist_name();
            mTv_artist_name.setText(artist_name);
        } else {
            mRl_arsist_all.setVisibility(View.GONE);
        }
        String expRewardCount = mData.getExpRewardCount();
        mTv_appreciation_num.setText(expRewardCount);

        List<SingleArtistBean> expRewardList = mData.getExpRewardList();
        // The reward avatar grid gets an adapter only when the list is non-null; otherwise
        // whatever adapter it had stays.
        if (expRewardList != null) {
            ArtistIconAdapter artistIconAdapter = new ArtistIconAdapter(SignLanguageDetailsActivity.this, expRewardList);
            mMy_icon_gridView.setAdapter(artistIconAdapter);
        }
    }

    private void initView() {
        mTv_message_title = (TextView) findViewById(R.id.tv_message_title);
        mSl_scrollView = (ScrollView) findViewById(R.id.sl_scrollView);
        mSdv_banner_view = (SimpleDraweeView) findViewById(R.id.sdv_banner_view);
        mIv_gb_icon = (SimpleDraweeView) findViewById(R.id.iv_gb_icon);
        mTv_face_name = (TextView) findViewById(R.id.tv_face_name);
        mTv_face_type = (TextView) findViewById(R.id.tv_face_type);
        mTv_face_integral = (TextView) findViewById(R.id.tv_face_integral);
        mTv_face_num = (TextView) findViewById(R.id.tv_face_num);
        mTv_face_intro = (TextView) findViewById(R.id.tv_face_intro);
        mBt_face_down = (Button) findViewById(R.id.bt_face_down);
        mMy_gv_gridView = (MyGridView) findViewById(R.id.my_gv_gridView);
        mMy_icon_gridView = (MyGridView) findViewById(R.id.my_icon_gridView);
        mRl_arsist_all = (RelativeLayout) findViewById(R.id.rl_arsist_all);
        mSdv_artist_icon = (SimpleDraweeView) findViewById(R.id.sdv_artist_icon);
        mTv_artist_name = (TextView) findViewById(R.id.tv_artist_name);
        mBt_artist_appreciation = (Button) findViewById(R.id.bt_artist_appreciation);
        mTv_appreciation_num = (TextView) findViewById(R.id.tv_appreciation_num);
        mTv_work_statement = (TextView) findViewById(R.id.tv_work_statement);
        mTv_statement = (TextView) findViewById(R.id.tv_statement);
        mLl_appreciation_all = (LinearLayout) findViewById(R.id.ll_appreciation_all);
        mLl_share_face = (LinearLayout) findViewById(R.id.ll_share_face);
        mRl_title_all = (RelativeLayout) findViewById(R.id.rl_title_all);
        mRl_failure_all = (RelativeLayout) findViewById(R.id.rl_failure_all);
        mBt_refresh = (Button) findViewById(R.id.bt_refresh);
        // Refresh repeats the whole fetch, including its progress dialog.
        mBt_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Every other clickable view is routed to this activity's onClick.
        mBt_face_down.setOnClickListener(this);
        mRl_arsist_all.setOnClickListener(this);
        mBt_artist_appreciation.setOnClickListener(this);
        mTv_statement.setOnClickListener(this);
        mLl_share_face.setOnClickListener(this);
        // The intent title shows at once; shouView later overwrites it with the pack name.
        if (!TextUtils.isEmpty(mTitle)) {
            mTv_message_title.setText(mTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_face_down:
                // The stored flag is reread rather than trusting the button; "1" means the pack
                // was already extracted, so the tap does nothing.
                String isDownLoad = (String) SPUtils.get(SignLanguageDetailsActivity.this, "isDownLoad" + mFace_id, "");
                if ("1".equals(isDownLoad)) {
                    return;
                }

                // Taps before the first successful fetch are ignored because mData is still null.
                if(mData!=null) {
                    // Paid or free packs download directly; any pack with nonzero credits or price
                    // goes through conversionFace first, which downloads only on msgCode 0.
                    // Example: unpaid, price 6, credits 0 calls conversionFace.
                    if(mIsPay){
                        doDownLoadFace();
                    }else{
                        int price = mData.getPrice();
                        int credits = mData.getCredits();
                        if (price == 0 && credits == 0) {
                            doDownLoadFace();
                        } else {
                            if (credits != 0) {
                                conversionFace();
                            } else if (price != 0) {
                                conversionFace();
                            }
                        }
                    }
                }
                break;
            case R.id.rl_arsist_all:   //进入画师详情页面
                if (mArtist != null) {
                    Intent intent = new Intent(mContext, ArtistDetailsActivity.class);
                    // ArtistDetailsActivity receives only the artist id and loads the rest itself.
                    intent.putExtra("artist_id", mArtist.getArtist_id());
                    startActivity(intent);
                }
                break;
            case R.id.bt_artist_appreciation: //奖励
                Intent intent = new Intent(mContext, SingleFaceAppreciationActivity.class);
                // The reward screen receives the banner path and the pack id taken from mData.
                intent.putExtra("img_banner", mData.getExpression_banner());
                intent.putExtra("face_id", mData.getId());
                startActivity(intent);
                break;
            case R.id.tv_statement:   //服务声明
                Intent intent2 = new Intent(mContext, ServiceDeclActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_share_face:  //分享
                showShare();
                break;
        }
    }

    /**
     * 分享页面
     */
    private void showShare() {
        if (mData != null) {
            ShareSDK.initSDK(this);
            OnekeyShare onekeyShare = new OnekeyShare();
            // One share link built from the pack id serves as title URL, URL, site URL and the
            // Weibo action URL.
            final String mWeburl = "http://listenlive.example" + "/listenlives/expression-share.jhtml?id=" + mFace_id;

            Bitmap sinaBm = BitmapFactory.decodeResource(getResources(),R.drawable.ssdk_oks_classic_sinaweibo);
            // This custom Weibo entry sends through iAuth instead of ShareSDK, with the intro as
            // text, the name as title and the share link as action URL.
            onekeyShare.setCustomerLogo(sinaBm,"新浪微博",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextObject textObject = new TextObject();
                    textObject.text = mData.getExpression_introduce();
                    textObject.title = mData.getExpression_name();
                    textObject.actionUrl = mWeburl;
                    iAuth.shareMessage(textObject);
                }
            });

            //关闭sso授权
            onekeyShare.disableSSOWhenAuthorize();

            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
            onekeyShare.setTitle(mData.getExpression_name());
            onekeyShare.setTitleUrl(mWeburl);
            //分享文本
            onekeyShare.setText(mData.getExpression_introduce());
            //分享网络图片地址
            String expression_banner = mData.getExpression_banner();
            // The network banner is preferred; only when it is empty is a local PNG written by
            // imageMethod and shared by path.
            if (!TextUtils.isEmpty(expression_banner)) {
                onekeyShare.setImageUrl("http://listenlive.example" + expression_banner);
            } else {
                String filePath = imageMethod();
                onekeyShare.setImagePath(filePath);
            }
            onekeyShare.setUrl(mWeburl);

            // The site name comes from an app_name string resource.
            onekeyShare.setSite(getString(top.zibin.luban.R.string.app_name));
            onekeyShare.setSiteUrl(mWeburl);
            // 启动分享GUI
            onekeyShare.show(this);
        }
    }

    /*
      * 用默认的图片转成文件的形式拿到文件路径
     */
    private String imageMethod() {
        // 拿到图片的Drawable 再转化为Bitmap
        Drawable defaultCover = getResources().getDrawable(R.drawable.default_avatar);
        // The cast requires default_avatar to resolve to a BitmapDrawable.
        BitmapDrawable bd = (BitmapDrawable) defaultCover;
        Bitmap bm = bd.getBitmap();
        // 将Bitmap 压缩写入文件
        String filePath = getFilesDir() + File.separator
                + "default_avatar" + ".png";
        // The PNG goes to the app's private files folder and is overwritten on each call.
        OutputStream os;
        try {
            os = new FileOutputStream(filePath);
            bm.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            // Write errors are only logged; the path is returned whether or not the file was
            // written.
            LogUtils.e("TAG", e + "");
        }
        return filePath;
    }

    private void conversionFace() {
        // Asks the server to exchange this pack for the current user before any download is
        // allowed.
        String userInfosUunum = UserUtils.getUserInfosUunum(SignLanguageDetailsActivity.this);
        final CustomProgress alertDialog = CustomProgress.show(SignLanguageDetailsActivity.this, "兑换中...", false, null);
        DemoApplication.getMyHttp().getSignLanguageFaceExpression(userInfosUunum, mFace_id, new AdapterCallBack<Object>() {

            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                alertDialog.dismiss();
                // 0 starts the download; 301 and 310 show their own toasts; any other code only
                // closes the dialog.
                if (msgCode == 0) {
                    doDownLoadFace();
                } else if (msgCode == 301) {
                    ToastTool.showToast("表情包不存在");
                } else if (msgCode == 310) {
                    ToastTool.showToast("积分不够");
                }
            }

            @Override
            public void onFailure(Object o) {
                // A network failure closes the dialog and shows the check-network message; nothing
                // is downloaded.
                super.onFailure(o);
                alertDialog.dismiss();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 下载表情包
     */
    private void doDownLoadFace() {
        URL url = null;
        try {
            // The URL is built only to take its last path segment: for id "12", getFile() is
            // "/12", getName() is "12" and the target is sdpath/12.zip.
            url = new URL("http://listenlive.example" + "/" + mFace_id);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        File file = new File(url.getFile());
        String filename = file.getName();
        String targetPath = sdpath + "/" + filename + ".zip";
        // The actual download request carries the user number and pack id as query parameters.
        String expressionUrl = "http://listenlive.example" + "/listenlives/v2/_downloadExp.jhtml?uunum=" + UserUtils.getUserInfosUunum(mContext) + "&id=" + mFace_id;
        HttpUtils httpUtils = new HttpUtils();
        // Stored in a field rather than a local because extraction, not this method, closes it on
        // success.
        mAlertDialog = CustomProgress.show(SignLanguageDetailsActivity.this, "下载中...", false, null);
        httpUtils.download(expressionUrl, targetPath, true, true, new RequestCallBack<File>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Success leaves the dialog open; doZipExtractorWork and unzip close it.
                doZipExtractorWork();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure the flag is not set and the button stays enabled, so the user can tap
                // again.
                mAlertDialog.dismiss();
                ToastTool.showNormalShort("下载失败..请检查当前网络状态..");
            }
        });
    }

    /**
     * 插入数据库
     */
    private void insertMy() {
        // Copies the pack fields from mData into a local entity; price and credits are stored as
        // strings, so 50 becomes "50".
        SingleFaceEntity entity = new SingleFaceEntity();
        entity.setExpression_id(mData.getId());
        entity.setExpression_name(mData.getExpression_name());
        entity.setExpression_falg(mData.getExpression_falg());
        entity.setExpression_introduce(mData.getExpression_introduce());
        entity.setExpression_logo(mData.getExpression_logo());
        entity.setExpression_num(mData.getExpression_num());
        entity.setExpression_market_url(mData.getExpression_market_url());

        entity.setIsPay(mData.isIsPay());
        entity.setPrice(""+mData.getPrice());
        entity.setCredits(""+mData.getCredits());
        // The row is written after the files are extracted and the flag is set, so it exists only
        // for unpacked packs.
        mSingleFaceDaoUtils.insertMeizi(entity);
    }

    public void doZipExtractorWork() {
        URL url = null;
        try {
            // Same derivation as doDownLoadFace, so both agree on the zip name; for id "12" the
            // zip is sdpath/12.zip and the folder sdpath/12.
            url = new URL("http://listenlive.example" + "/" + mFace_id);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mAlertDialog.dismiss();
        }
        File file = new File(url.getFile());
        String filename = file.getName();
        filename = filename.replaceAll(".zip", "");
        // The name of the most recently extracted pack is kept under the "zipName" preference.
        SPUtils.put(SignLanguageDetailsActivity.this, "zipName", filename);
        try {
            unzip(new File(sdpath + "/" + file.getName() + ".zip"), sdpath + "/" + filename);
        } catch (IOException e) {
            e.printStackTrace();
            mAlertDialog.dismiss();
        }
    }

    /**
     * 解压缩一个文件
     *
     * @param zipFile 压缩文件
     * @param folderPath 解压缩的目标目录
     * @throws IOException 当解压缩过程出错时抛出
     */
    @SuppressWarnings("rawtypes")
    public void unzip(File zipFile, String folderPath) throws IOException {
        /* 通过ZipFile的对象的getEntries返回的是一个Enumeration<ZipEntry>对象*/
        ZipFile zfile = new ZipFile(zipFile, "GBK");
        // The try/finally closes zfile whether extraction completes or throws; entry names were
        // decoded as GBK when it was opened.
        try {
        Enumeration zList = zfile.getEntries();
        //定义ZipEntry对象类型；
        ZipEntry ze = null;
        //先得到一个内存缓存，然后next时往里面读入，read的时候则往outputstream写；
        byte[] buf = new byte[1024];
        // basePrefix is the canonical parent of folderPath with a trailing separator; for
        // folderPath sdpath/12 it is the canonical sdpath plus "/".
        File baseDir = new File(folderPath).getAbsoluteFile().getParentFile();
        String basePath = baseDir.getCanonicalPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        //使用while (zlist.hasMoreElements())循环所有的条目（包括目录和文件）；
        while (zList.hasMoreElements()) {
            ze = (ZipEntry) zList.nextElement();
            //在做其他之前最好先判断当前的目录还有没有这个文件或文件夹，没有就创建；
            String name = ze.getName();
            File f = new File(folderPath + ze.getName());
            // Each entry's canonical target must start with basePrefix, or extraction stops with
            // an IOException; entries already written stay on disk and the flag, broadcast and
            // database steps below are skipped.
            if (!f.getCanonicalPath().startsWith(basePrefix)) {
                throw new IOException("Entry is outside of the target dir: " + name);
            }
            if (ze.isDirectory()) {
                if (!f.exists()) {
                    // mkdir creates only the last path level, so the entry's parent folder must
                    // already exist.
                    f.mkdir();
                }
            } else {
                if (!f.exists()) {
                    //如果是文件则判断是否存在，不存在则要创建！
                    f.createNewFile();
                }
                // 得到输入流 用于读取文件
                InputStream in = zfile.getInputStream(ze);
                // The nested finally blocks close the output and input streams even when a read or
                // write throws.
                try {
                // 得到输出流 用于创建文件
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                try {
                // read returns -1 at end of entry, ending the loop; the 1024-byte buffer is reused
                // across entries.
                int readLen = 0;
                // 开始读取
                while ((readLen = in.read(buf)) > 0) {
                    bos.write(buf, 0, readLen);
                }
                bos.flush();
                } finally {
                bos.close();
                }
                } finally {
                    in.close();
                }
            }
        }
        } finally {
            zfile.close();
        }
        // 标记此表情包已下载
        SPUtils.put(SignLanguageDetailsActivity.this, "isDownLoad" + mFace_id, "1");
        //更新界面
        Intent intent = new Intent();
        // Broadcast so other screens listening for "action.updateUI" can refresh their lists.
        intent.setAction("action.updateUI");
        sendBroadcast(intent);
        /**
         * 添加到数据库
         */
        insertMy();

        // Puts the button into the same finished look shouView uses for a paid, flagged pack,
        // without another fetch.
        mBt_face_down.setText("已下载");
        mBt_face_down.setEnabled(false);
        mBt_face_down.setTextColor(getResources().getColor(R.color.white));
        mBt_face_down.setBackgroundResource(R.drawable.btn_free_bg_color_ok_shape);
        // Closed last, after the flag, broadcast and database insert are done.
        mAlertDialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent is passed to the Weibo helper, which reads share results arriving this
        // way.
        if(iAuth!=null) {
            iAuth.doResultIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so the call is wrapped.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
