/*
 * Runs a conversation screen where typed text, built-in emoji, local sticker packs and server
 * phrases become messages in a ListView, and where the synthesizer speaks what is sent and the
 * recognizer adds what it hears. In onCreate the DAO is set up and the steps run queryMy,
 * initData, intiView, setGridView, intiVoice, initVoice in that order, because each later step
 * reads fields the earlier ones assign. mTranslateActivityModels is shared by the list adapter,
 * the phrase adapter and the recognizer callbacks. It is restored from the "cachelocationbean"
 * preference before the adapter is built and written back as JSON in onDestroy. Phrase categories
 * and phrases arrive from server POST requests and fill mRadioGroup and mGridView. Sticker packs
 * come from the local DAO, and their files are listed from external storage.
 */
package com.solrelix.listenlive.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvero.live.R;
import com.lorvero.live.model.Dishesbean;
import com.lorvero.live.model.RadioButtonModle;
import com.lorvero.live.model.TranslateActivityModel;
import com.lorvero.live.utils.JsonParser;
import com.lorvero.live.utils.LogUtils;
import com.lorvero.live.utils.Utility;
import com.solrelix.listenlive.DB.dbmanager.SingleFaceDaoUtils;
import com.solrelix.listenlive.adapter.ChannelInfoBean;
import com.solrelix.listenlive.adapter.GridViewGallery;
import com.solrelix.listenlive.adapter.KindListViewAdapter;
import com.solrelix.listenlive.adapter.TranslateActivityAdapter;
import com.solrelix.listenlive.adapter.TranslateActivitySaySthAdapter;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.CacheTranslateWrapBean;
import com.solrelix.listenlive.bean.entity.SingleFaceEntity;
import com.solrelix.listenlive.interfaces.RenovationAdapterInterface;
import com.solrelix.listenlive.utils.KeyboardUtils;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.SHLog;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyPopWindow;
import com.solrelix.listenlive.widget.ProgressBarUtils;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.luck.picture.lib.permissions.RxPermissions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * One instance handles the clicks of every toolbar and panel button through onClick, and touches
 * on the message list through onTouch. It implements RenovationAdapterInterface so that adapters
 * can ask it to reload phrases through the two renovationListener overloads.
 */
public class TranslateActivity extends BaseActivity implements OnClickListener, OnTouchListener, RenovationAdapterInterface {
    public static final String FILE_TYPE = "image/*";
    private RxPermissions rxPermissions;
    /**
     * Holds the file names found in the pack's thumb directory, and allFiles22 holds the names
     * from its main directory. Every call to getData or getDataPng overwrites both arrays, and
     * either one is null when its directory cannot be listed.
     */
    private String[] allFiles;
    private String[] allFiles22;
    private ImageView iv_left04, iv_left03, iv_left02, iv_left01, iv_right04, iv_right03, iv_right02, iv_right01;
    private ListView mListView;
    private MediaScannerConnection conn;
    private MyPopWindow menuWindow;//安卓翻译机图文的主体；
    /**
     * A new instance replaces this popup each time a message or sticker is sent. initAdapter
     * passes the current value into the phrase adapter, so that adapter keeps whichever popup
     * existed when it was built, and this is null if nothing has been sent yet.
     */
    private com.solrelix.listenlive.utils.MyPopWindow menuWindow2;//安卓聊天窗口的图文主体；
    private TranslateActivityAdapter mTranslateActivityAdapter;
    private GridViewAdapter mGridViewAdapter;
    private LinearLayout.LayoutParams params;
    private TranslateActivitySaySthAdapter mTranslateActivitySaySthAdapter;
    private List<ChannelInfoBean> listChannelInfoBeans;
    private String TAG = "TranslateActivity";
    private GifImageView mGifImageView;
    /**
     * listpathMain gets the full path of every file in the selected pack's main directory, in
     * listing order. The sticker click listeners index it by the clicked position, so the main
     * listing and the thumb listing are expected to line up.
     */
    private List<Object> listpath, listpathMain;
    private LinearLayout mLayoutMX;
    private GridViewGallery mGalleryMX;
    private RadioGroup mRadioGroup;
    private GridView gv_chatactivity_face_gridview;
    /**
     * This string flag takes one of two values. "isAdd" means the built-in emoji pager is the
     * active tab and no pack is highlighted. "NO" means a sticker pack has been opened.
     * GridViewAdapter.setList and getView both decide what to do from it.
     */
    private String isAdd = "isAdd";
    /**
     * showSpeechDialog reads this flag. On the first call it speaks the stored default words and
     * posts a notice message, then sets the flag to false. Every later call speaks only a short
     * prompt.
     */
    private boolean isFirst = true;
    private StringBuilder sb = new StringBuilder();
    private List<RadioButtonModle> radioButtonModles = new ArrayList<>();
    private List<Dishesbean> mDishesbeans = new ArrayList<>();
    private HttpUtils mHttpUtils = new HttpUtils();
    private List<TranslateActivityModel> mTranslateActivityModels = new ArrayList<>();
    private LinearLayout ll_trans_face_baoguo, ll_trans_three_image, ll_mageView_speak_l, ll_mageView_speak_r, ll_trans_face_container;
    private SharedPreferences sp;
    private Context mContext = this;
    private GridView mGridView;
    private ImageView imageView_setting, imageView_speak_zt, imageView_speak;
    private KindListViewAdapter myKindListViewAdapter;
    private Button btn_more_trans;
    private Button btn_set_mode_voice_trans;
    private View buttonSetModeKeyboard;
    private PasteEditText mEditTextContent;
    private ViewPager expressionViewpager;
    private List<String> reslist;
    /**
     * Any phrase request sets this flag to false. myRequest loads the first category's phrases
     * automatically only while it is still true, so once any phrase request has been started, a
     * late category response does not start a load of the first category.
     */
    public boolean isFirstRequest = true;
    /**
     * Holds the time of the previous recognizer result, which starts at 0. onResult compares
     * against it: a result arriving less than 5000 ms after the previous one is joined to the last
     * message, and a later one starts a new message.
     */
    private long snapTime;
    private SpeechRecognizer recognizer;
    private UpdateUIBroadcastReceiver updateUIBroadcastReceiver;
    private LinearLayout points;
    private RelativeLayout rl_delete_icon, rl_mianban, rl_back_btn_icon;
    private ImageView iv_emoticons_normal_trans, iv_emoticons_checked_trans;
    private RelativeLayout edittext_layout;
    private ImageView imageView_write;
    private Button button_face_add;
    /**
     * A view holder that GridViewAdapter.getView stores as the row tag, so a recycled row skips
     * the findViewById lookups.
     */
    public static class Holder {
        public LinearLayout ll_face_gaiban;

        public SimpleDraweeView mSimpleDraweeView;
    }
    /**
     * Index of the highlighted sticker pack, shared by the outer class and GridViewAdapter. It
     * stays at 0 until the user picks a pack.
     */
    private int selectedPosition;
    public  String scanpath22;
    public  String scanpath2;
    private ImageView button_face_addddd;
    /**
     * mListFaceEntity is the same list instance that GridViewAdapter keeps as mList. Refilling it
     * in place through queryMy changes what the adapter shows without handing it a new list.
     */
    private SingleFaceDaoUtils mSingleFaceDaoUtils;
    private List<SingleFaceEntity> mListFaceEntity = new ArrayList<>();
    /**
     * Reloads every pack row from the DAO into the existing list instead of replacing it, because
     * the grid adapter holds this very list object. The field is assigned when declared, so the
     * null check always passes.
     */
    public void queryMy() {
        if(mListFaceEntity != null){
            mListFaceEntity.clear();
        }
        List<SingleFaceEntity> singleFaceEntities = mSingleFaceDaoUtils.queryAllMeizi();
        mListFaceEntity.addAll(singleFaceEntities);

    }
    private LinearLayout ll_my_word;
    /**
     * Rebuilds the page dots for a pager of the given size. Each page gets a 16x16 px view with 3
     * px of margin on each side, and the first dot is drawn as selected. A size of 0 or 1 leaves
     * the container empty. intiFinalFace calls it with 3 pages, which produces three dots.
     */
    private void drawEmotionPoint(int size){// 画点
        if(points.getChildCount()>0){
            points.removeAllViews();
        }
        if(size>1) {// 超过1页时，界面显示圆点
            for (int i = 0; i < size; i++) {
                View v = new View(this);// 点对象
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
                lp.setMargins(3, 0, 3, 0);
                v.setLayoutParams(lp);
                if (i == 0) {
                    v.setBackgroundResource(R.drawable.online_dotsselect);
                } else {
                    v.setBackgroundResource(R.drawable.online_dotsunselect);
                }
                points.addView(v);
            }
        }
    }
    /**
     * Controls whether listening continues. While it is true, resetRecord starts the recognizer
     * again after each session ends. sayStart sets it to true, and the pause button sets it to
     * false.
     */
    private boolean mIsPlay = true;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.translate_activity);
        mSingleFaceDaoUtils = new SingleFaceDaoUtils(mContext);
        // Keeps the display on for as long as this window is showing, so the screen stays lit
        // during a spoken exchange.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        queryMy();
        initData();
        intiView();
        setGridView();
        intiVoice();
        initVoice();
        mDialog.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onStart() {
        super.onStart();
        queryMy();
        initParams();
        mGridViewAdapter.setList(mListFaceEntity);
        int text_size = (int) SPUtils.get(this, "text_size", 16);
        mTranslateActivityAdapter.setTextSize(text_size);
        mTranslateActivityAdapter.notifyDataSetChanged();
    }
    /**
     * Replaces the empty list only when a cached JSON string exists, so on first launch or after
     * the panel is cleared the list stays empty. This must run before intiView, because swapping
     * the list reference after the adapter is built would leave the adapter on the old list.
     */
    private void initData() {
        String cacheString = (String) SPUtils.get(this, "cachelocationbean", "");
        if (!TextUtils.isEmpty(cacheString)) {
            CacheTranslateWrapBean cacheTranslateWrapBean = new Gson().fromJson(cacheString, CacheTranslateWrapBean.class);
            mTranslateActivityModels = cacheTranslateWrapBean.getList();
        }
    }

    /**
     * Creates the synthesizer, with mTtsInitListener to report its init result, and creates the
     * recognizer with no init listener. It also loads the "config" preferences that initVoice
     * reads next.
     */
    private void intiVoice() {
        sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        //语音
        // 1.创建SpeechSynthesizer对象, 第二个参数：本地合成时传InitListener
        this.mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        recognizer = SpeechRecognizer.createRecognizer(mContext, null);
    }

    /**
     * Fixes speed at 60, volume at 100, the cloud engine, and recognition of zh_cn with the
     * silence limits before and after speech set to 4000 and 1800 ms. The language and sex
     * preferences then choose the voice and accent. For example, "英语" with "女声" gives voice
     * "Catherine" and recognition language en_us. For the dialect entries the same voice is used
     * for both sexes. An unknown language sets no voice and no accent. This runs only from
     * onCreate, so preference changes take effect when the activity is next created.
     */
    private void initVoice() {
        String sex = sp.getString("sex", "男声");
        String language = sp.getString("language", "普通话");
        mSpeechSynthesizer.setParameter(SpeechConstant.SPEED, "60");//设置语速
        mSpeechSynthesizer.setParameter(SpeechConstant.VOLUME, "100");//设置音量
        mSpeechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");//识别语种
        recognizer.setParameter(SpeechConstant.DOMAIN, "iat");
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        recognizer.setParameter(SpeechConstant.VAD_EOS, "1800");
        if ("普通话".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "xiaoyu" : "xiaoyan");
            recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        } else if ("英语".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "henry" : "Catherine");//设置发音人
            recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");//识别语种
        } else if ("粤语".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "vixm" : "vixm");//设置发音人
            recognizer.setParameter(SpeechConstant.ACCENT, "cantonese");
        } else if ("台普".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "vixl" : "vixl");//设置发音人
            recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        } else if ("四川话".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "vixr" : "vixr");//设置发音人
            recognizer.setParameter(SpeechConstant.ACCENT, "lmz");
        } else if ("东北话".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "vixyun" : "vixyun");//设置发音人
            recognizer.setParameter(SpeechConstant.ACCENT, "dongbeiese");
        } else if ("河南话".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "vixk" : "vixk");//设置发音人
            recognizer.setParameter(SpeechConstant.ACCENT, "henanese");
        } else if ("湖南话".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "vixqa" : "vixqa");//设置发音人
            recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        } else if ("陕西话".equals(language)) {
            mSpeechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "男声".equals(sex) ? "vixying" : "vixying");//设置发音人
            recognizer.setParameter(SpeechConstant.ACCENT, "shanxinese");
        }
    }

    private InputMethodManager manager;
    private ProgressBar mDialog;

    /**
     * Registers the receiver and creates the progress bar. It then starts the category request,
     * looks up every view and attaches the message adapter to the shared list. The views start
     * collapsed: the level bars are invisible and the face, phrase and emoji panels are gone.
     */
    private void intiView() {
        IntentFilter i = new IntentFilter();
        i.addAction("action.updateUI");
        updateUIBroadcastReceiver = new UpdateUIBroadcastReceiver();
        registerReceiver(updateUIBroadcastReceiver, i);
        mDialog= ProgressBarUtils.createProgressBar(this, null);
        myRequest();
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listpath = new ArrayList<Object>();
        listpathMain = new ArrayList<Object>();
        listChannelInfoBeans = new ArrayList<ChannelInfoBean>();
        iv_right01 = (ImageView) findViewById(R.id.iv_right01);
        iv_right02 = (ImageView) findViewById(R.id.iv_right02);
        iv_right03 = (ImageView) findViewById(R.id.iv_right03);
        iv_right04 = (ImageView) findViewById(R.id.iv_right04);
        iv_left04 = (ImageView) findViewById(R.id.iv_left04);
        iv_left03 = (ImageView) findViewById(R.id.iv_left03);
        iv_left02 = (ImageView) findViewById(R.id.iv_left02);
        iv_left01 = (ImageView) findViewById(R.id.iv_left01);
        gv_chatactivity_face_gridview = (GridView) findViewById(R.id.gv_chatactivity_face_gridview_translate);
        mRadioGroup = (RadioGroup) findViewById(R.id.order_rg);
        buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        points = (LinearLayout) findViewById(R.id.points);
        ll_my_word = (LinearLayout) findViewById(R.id.ll_my_word);
        mLayoutMX = (LinearLayout) findViewById(R.id.ll_gallery_mx);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage_trans);
        iv_emoticons_normal_trans = (ImageView) findViewById(R.id.iv_emoticons_normal_trans);
        iv_emoticons_checked_trans = (ImageView) findViewById(R.id.iv_emoticons_checked_trans);

        btn_more_trans = (Button) findViewById(R.id.btn_more_trans);
        btn_set_mode_voice_trans = (Button) findViewById(R.id.btn_set_mode_voice_trans);
        ll_trans_face_baoguo = (LinearLayout) findViewById(R.id.ll_trans_face_baoguo);
        ll_trans_three_image = (LinearLayout) findViewById(R.id.ll_trans_three_image);
        ll_mageView_speak_r = (LinearLayout) findViewById(R.id.ll_mageView_speak_r);
        ll_mageView_speak_l = (LinearLayout) findViewById(R.id.ll_mageView_speak_l);
        ll_trans_face_container = (LinearLayout) findViewById(R.id.ll_trans_face_container);
        imageView_setting = (ImageView) findViewById(R.id.imageView_setting);
        imageView_speak_zt = (ImageView) findViewById(R.id.imageView_speak_zt);
        imageView_speak = (ImageView) findViewById(R.id.imageView_speak);
        imageView_write = (ImageView) findViewById(R.id.imageView_write);
        rl_delete_icon = (RelativeLayout) findViewById(R.id.rl_delete_icon);
        rl_mianban = (RelativeLayout) findViewById(R.id.rl_mianban);
        rl_back_btn_icon= (RelativeLayout) findViewById(R.id.rl_back_btn_icon);
        button_face_add = (Button) findViewById(R.id.button_face_add);
        button_face_addddd = (ImageView) findViewById(R.id.button_face_ad);
        mListView = (ListView) findViewById(R.id.listView_translate);
        mTranslateActivityAdapter = new TranslateActivityAdapter(mTranslateActivityModels, this);
        mListView.setAdapter(mTranslateActivityAdapter);
        lv_kind_listview = (ListView) findViewById(R.id.lv_kind_listview);
        // 左侧的列表
        myKindListViewAdapter = new KindListViewAdapter(radioButtonModles, this, mDishesbeans, this);
        lv_kind_listview.setAdapter(myKindListViewAdapter);
        lv_kind_listview.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                myKindListViewAdapter.changeSelected(position);
            }
        });
        lv_kind_listview.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {
                myKindListViewAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        mGridView = (GridView) findViewById(R.id.order_grid_list);
        intiFinalFace();
        mListView.setOnTouchListener(this);
        // Scrolls to the newest restored message. When nothing was restored this passes -1.
        mListView.setSelection(mTranslateActivityAdapter.getCount() - 1);
        iv_emoticons_checked_trans.setOnClickListener(this);
        mEditTextContent.setOnClickListener(this);
        rl_delete_icon.setOnClickListener(this);
        rl_mianban.setOnClickListener(this);
        rl_back_btn_icon.setOnClickListener(this);
        imageView_setting.setOnClickListener(this);
        imageView_speak_zt.setOnClickListener(this);
        imageView_speak.setOnClickListener(this);
        imageView_write.setOnClickListener(this);
        iv_emoticons_normal_trans.setOnClickListener(this);
        btn_set_mode_voice_trans.setOnClickListener(this);
        btn_more_trans.setOnClickListener(this);
        button_face_add.setOnClickListener(this);
        button_face_addddd.setOnClickListener(this);
        edittext_layout.setOnClickListener(this);
        ll_mageView_speak_r.setVisibility(View.INVISIBLE);
        ll_mageView_speak_l.setVisibility(View.INVISIBLE);
        ll_trans_face_container.setVisibility(View.GONE);
        ll_trans_face_baoguo.setVisibility(View.GONE);
        ll_my_word.setVisibility(View.GONE);
        // A grey background on this button marks the built-in emoji tab as the active one. Opening
        // a pack turns it white again.
        button_face_addddd.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
    }


    /**
     * Only logs the init result of the synthesizer. A failed init does not disable the speak calls
     * made later.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.d(TAG, "----------------Synthesizer: 初始化失败,错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            } else {
                Log.d(TAG, "-----------------------Synthesizer: 初始化成功");
            }
        }
    };

    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Used when typed text or a sticker name is spoken. Apart from onCompleted, its callbacks only
     * log, and onEvent logs the session id and the size of each audio buffer.
     */
    private SynthesizerListener mListener = new SynthesizerListener() {
        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
            LogUtils.d(TAG, "onEvent>>>arg0 = " + arg0 + "arg1 = " + arg1 + "arg2 = " + arg2 + "arg3 = " + arg3);
            // 获取与云端的会话id
            if (SpeechEvent.EVENT_SESSION_ID == arg0) {
                String sid = arg3.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d("****************" + TAG, "session id =" + sid);
            }
            if (SpeechEvent.EVENT_TTS_BUFFER == arg0) {
                byte[] buf = arg3.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("******************************MscSpeechLog_", "bufis =" + buf.length);
            }
        }

        @Override
        public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
            LogUtils.d(TAG, "onBufferProgress>>>arg0 = " + arg0 + "arg1 = " + arg1 + "arg2 = " + arg2 + "arg3 = " + arg3);
        }

        @Override
        public void onCompleted(SpeechError arg0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 完成时弹框提示；
            if (Utility.isNetworkAvailable(mContext)) {
                ToastTool.showNormalShort("讲话结束了..");
                //获取系统震动服务，震动500毫秒
                Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(500);
            } else {
                ToastTool.showNormalShort("无网络，请稍后再试");
            }
        }

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakProgress(int arg0, int arg1, int arg2) {
            LogUtils.d("****************" + TAG + "*************", "onSpeakProgress>>>arg0 = " + arg0 + "arg1 = " + arg1 + "arg2 = " + arg2);
        }

        @Override
        public void onSpeakResumed() {
        }
    };

    /**
     * Builds 51 names, ee_1 to ee_51, and spreads them over three pager pages of 20, 20 and 11
     * icons, each page with a delete key appended. The page listener highlights the dot whose
     * index equals the selected page.
     */
    private void intiFinalFace() {
        reslist = getExpressionRes(51);
        // 表情下面的点
        List<View> lv = new ArrayList<View>();
        View v1 = getGridChildView(1);
        View v2 = getGridChildView(2);
        View v3 = getGridChildView(3);
        lv.add(v1);
        lv.add(v2);
        lv.add(v3);
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(lv));
        drawEmotionPoint(lv.size());
        expressionViewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 改变点背景
                for(int i=0;i<points.getChildCount();i++){
                    View v = points.getChildAt(i);
                    if(i==position){
                        v.setBackgroundResource(R.drawable.online_dotsselect);
                    }else{
                        v.setBackgroundResource(R.drawable.online_dotsunselect);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        // A model is created on every click, but only the send branch fills it and adds it to the
        // list.
        TranslateActivityModel mTranslateActivityModel = new TranslateActivityModel();
        switch (v.getId()) {
            // An empty text only shows a hint. Otherwise the text is added as an outgoing message
            // with isWrite "0", spoken aloud, and shown in a new popup; the input is then cleared
            // and the keyboard hidden.
            case R.id.btn_more_trans://发送按钮
                String sSendContent = mEditTextContent.getText().toString();
                if (sSendContent == null || "".equals(sSendContent)) {
                    PublicUtils.showMessage(getApplicationContext(), "请先键入文本内容", Toast.LENGTH_SHORT);
                } else {
                    mTranslateActivityModel.mString = sSendContent;
                    mTranslateActivityModel.isWrite = "0";
                    mTranslateActivityModels.add(mTranslateActivityModel);
                    mTranslateActivityAdapter.notifyDataSetChanged();
                    mSpeechSynthesizer.startSpeaking(sSendContent, mListener);
                    mEditTextContent.getText().clear();
                    KeyboardUtils.hideSoftInput(TranslateActivity.this);
                    //弹出详情图片列表框
                    menuWindow2 = new com.solrelix.listenlive.utils.MyPopWindow(mContext, null, sSendContent,mSpeechSynthesizer);
                    menuWindow2.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
                }
                break;
            // Returns to the built-in emoji tab. Setting isAdd back to "isAdd" makes
            // GridViewAdapter draw every pack unhighlighted on the refresh that follows, and the
            // pack gallery is hidden while the pager and its dots are shown.
            case R.id.button_face_ad://动图按钮
                ll_my_word.setVisibility(View.GONE);
                expressionViewpager.setVisibility(View.VISIBLE);
                mLayoutMX.setVisibility(View.GONE);
                points.setVisibility(View.VISIBLE);
                isAdd = "isAdd";
                mGridViewAdapter.notifyDataSetChanged();
                button_face_addddd.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                break;
            // Opens FingerLanguageActivity with request code 9527. When this screen comes back,
            // onStart reloads the pack list.
            case R.id.button_face_add://新建按钮
                Intent intent_mall01 = new Intent(getApplicationContext(), FingerLanguageActivity.class);
                startActivityForResult(intent_mall01,9527);
                break;
            case R.id.rl_delete_icon://清除按钮
                // Asks for confirmation before the whole message list and its cache are cleared.
                showAddDialog();
                break;
            case R.id.rl_mianban://面板
                Intent intent = new Intent(mContext, PaintActivty.class);
                startActivity(intent);
                break;
            case R.id.edittext_layout:
                ll_trans_face_baoguo.setVisibility(View.GONE);//文本输入kj下方最下方的表情主体部分；
                ll_my_word.setVisibility(View.GONE);
                break;
            case R.id.et_sendmessage_trans:
                ll_trans_face_baoguo.setVisibility(View.GONE);
                ll_my_word.setVisibility(View.GONE);
                break;
            // Only stops recognition and hides the left level bars. No panel visibility changes
            // here.
            case R.id.iv_emoticons_checked_trans://文字键盘和表情的切换；end
                stopRecord();
                break;
            // Hides the soft keyboard and toggles the emoji panel. The phrase panel is closed
            // first, so the two panels are never open together from this button.
            case R.id.iv_emoticons_normal_trans://文字键盘和表情的切换；start
                ll_my_word.setVisibility(View.GONE);
                hideKeyBoard();
                if (ll_trans_face_baoguo.getVisibility() == View.GONE) {
                    ll_trans_face_baoguo.setVisibility(View.VISIBLE);
                } else {
                    ll_trans_face_baoguo.setVisibility(View.GONE);
                }
                break;
            // Toggles the phrase panel after closing the emoji panel and the keyboard.
            case R.id.btn_set_mode_voice_trans://文字键盘与按住说话切换：
                ll_trans_face_baoguo.setVisibility(View.GONE);
                //隐藏键盘
                KeyboardUtils.hideSoftInput(TranslateActivity.this);
                if(ll_my_word.getVisibility() == View.GONE){
                    ll_my_word.setVisibility(View.VISIBLE);//常用表情主体
                }else{
                    ll_my_word.setVisibility(View.GONE);//常用表情主体
                }
                break;
            case R.id.rl_back_btn_icon://返回按钮

                startMainActivity();
                finish();
                break;
            case R.id.imageView_setting://设置按钮
                Intent intent_setting = new Intent(mContext, TranslateSettingActivity.class);
                startActivity(intent_setting);
                break;
            // Sets mIsPlay to false first, so that resetRecord will not start listening again. If
            // the pause icon was showing, it is swapped for the speak icon and the level panels
            // end up invisible; otherwise the pause icon is shown. Either way recognition stops.
            case R.id.imageView_speak_zt://说话暂停按钮
                mIsPlay = false;
                if (imageView_speak_zt.getVisibility() == View.VISIBLE) {
                    //播放状态
                    imageView_speak.setVisibility(View.VISIBLE);
                    imageView_speak_zt.setVisibility(View.GONE);
                    ll_mageView_speak_r.setVisibility(View.VISIBLE);
                    ll_mageView_speak_l.setVisibility(View.VISIBLE);//right、left同时显示或不显示不显示；暂停后都不显示；
                    ll_mageView_speak_r.setVisibility(View.INVISIBLE);
                    ll_mageView_speak_l.setVisibility(View.INVISIBLE);
                } else {
                    imageView_speak.setVisibility(View.INVISIBLE);
                    imageView_speak_zt.setVisibility(View.VISIBLE);
                }
                stopRecord();//结束说话  接收说话的方式；
                break;
            // The speak icon is the only control that starts listening, and it does so through the
            // permission check in sayStart.
            case R.id.imageView_speak://说话动画的图片的放大缩小**********只能通过这个来触发麦克风事件；
                sayStart();
                break;
            // Hides the bar with the three buttons and toggles the face container. Recognition
            // stops whenever the user switches to writing.
            case R.id.imageView_write://底下三个图片的显示隐藏：
                ll_trans_three_image.setVisibility(View.GONE);
                if (ll_trans_face_container.getVisibility() == View.GONE) {
                    ll_trans_face_container.setVisibility(View.VISIBLE);
                } else {
                    ll_trans_face_container.setVisibility(View.GONE);
                }
                stopRecord();//结束说话  接收说话的方式；
                break;
            default:
                break;
        }
    }
   /**
    * Creates the permission helper on first use and asks for microphone access. When it is
    * granted, the speak and pause icons are swapped, continuous listening is turned on, and the
    * spoken prompt starts, which in turn starts the recognizer. When it is refused, a toast is
    * shown. An error in the permission stream is ignored.
    */
   private void  sayStart (){
        if(rxPermissions==null){
            rxPermissions = new RxPermissions(TranslateActivity.this);
        }
       rxPermissions.request(Manifest.permission.RECORD_AUDIO)
               .subscribe(new Observer<Boolean>() {
                   @Override
                   public void onSubscribe(Disposable d) {

                   }

                   @Override
                   public void onNext(Boolean aBoolean) {
                       if(aBoolean){
                           if (imageView_speak.getVisibility() == View.VISIBLE) {
                               imageView_speak.setVisibility(View.GONE);
                               imageView_speak_zt.setVisibility(View.VISIBLE);
                               ll_mageView_speak_r.setVisibility(View.VISIBLE);
                               ll_mageView_speak_l.setVisibility(View.VISIBLE);
                           } else {
                               imageView_speak.setVisibility(View.VISIBLE);
                               imageView_speak_zt.setVisibility(View.GONE);
                           }
                           mIsPlay = true;
                           showSpeechDialog(); //显示识别语音
                       }else{
                           ToastTool.showNormalShort("应用访问麦克风权限被拒绝..");
                       }
                   }

                   @Override
                   public void onError(Throwable e) {

                   }

                   @Override
                   public void onComplete() {

                   }
               });
   }




    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                KeyboardUtils.hideSoftInput(TranslateActivity.this);
                break;
            case MotionEvent.ACTION_UP:
                KeyboardUtils.hideSoftInput(TranslateActivity.this);
                ll_my_word.setVisibility(View.GONE);
                ll_trans_face_container.setVisibility(View.GONE);

                imageView_speak.setVisibility(View.VISIBLE);
                imageView_speak_zt.setVisibility(View.GONE);
                ll_mageView_speak_r.setVisibility(View.INVISIBLE);
                ll_mageView_speak_l.setVisibility(View.INVISIBLE);

                ll_trans_three_image.setVisibility(View.VISIBLE);
                //结束录音+听写
                stopRecord();
                SHLog.e("MotionEvent.ACTION_UP>>>");
            case MotionEvent.ACTION_CANCEL:
                SHLog.e("MotionEvent.ACTION_CANCEL>>>");
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Hides the soft keyboard through the input method service, using the window token of the
     * message input field.
     */
    private void hideKeyBoard() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
    }

    private ListView lv_kind_listview;

    /**
     * 读取表情包目录，获取表情的路径；
     */
    public List<ChannelInfoBean> getData(String themePackPath) {
        listpath.clear();
        listpathMain.clear();
        File sdCardDir = Environment.getExternalStorageDirectory();
        String Thumb = sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath.replace("main", "thumb");
        String Main = sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath;
        File file = new File(Thumb);
        File file00 = new File(Main);
        allFiles = file.list();
        allFiles22 = file00.list();
        if (allFiles22 != null) {
            for (int i = 0; i < allFiles22.length; i++) {
                scanpath22 =sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath + allFiles22[i];
                listpathMain.add(scanpath22);
            }
        }
        if (allFiles != null) {
            for (int i = 0; i < allFiles.length; i++) {
                ChannelInfoBean maininfoBean = new ChannelInfoBean();
                scanpath2 =sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath.replace("main", "thumb")+ allFiles[i];
                String gif_path =sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath + allFiles[i].replace("png", "gif");
                maininfoBean.setIconUrl(scanpath2);
                maininfoBean.setGifUrl(gif_path);
                String name = allFiles[i].replace(".png", "");
                maininfoBean.setName(name);
                listChannelInfoBeans.add(maininfoBean);
                // A tap adds a message with empty text and the GIF's file URI, shows that URI in a
                // new popup, and speaks the sticker name through mListener.
                maininfoBean.setOnClickListener(new ChannelInfoBean.onGridViewItemClickListener() {
                    @Override
                    public void ongvItemClickListener(int thumblistpath) {
                        String pathposition = listpathMain.get(thumblistpath).toString();
                        Uri uri = Uri.fromFile(new File(maininfoBean.getGifUrl()));
                        TranslateActivityModel mTranslateActivityModel = new TranslateActivityModel();
                        mTranslateActivityModel.mString = "";
                        mTranslateActivityModel.isWrite = "0";
                        mTranslateActivityModel.sdGiftString = uri + "";
                        mTranslateActivityModels.add(mTranslateActivityModel);
                        mTranslateActivityAdapter.notifyDataSetChanged();
                        menuWindow2 = new com.solrelix.listenlive.utils.MyPopWindow(mContext, null, mTranslateActivityModel.sdGiftString, mSpeechSynthesizer);
                        menuWindow2.showAtLocation((View) findViewById(R.id.main_trans), Gravity.CENTER_VERTICAL, 0, 0);
                        mSpeechSynthesizer.startSpeaking(maininfoBean.getName(), mListener);
                    }
                });
                // A long press opens a preview popup that resizes with the soft keyboard and plays
                // this sticker's GIF in the popup's GifImageView. The gifUrl string built here is
                // used only in the log line.
                maininfoBean.setOnLongClickListener(new ChannelInfoBean.onGridViewItemLongClickListener() {
                    @Override
                    public void ongvItemLongClickListener(View v, int thumblistpath) {
                        menuWindow = new MyPopWindow(TranslateActivity.this, null);
                        menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        menuWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
                        getWindowManager().getDefaultDisplay();
                        mGifImageView = menuWindow.mGifImageViewpop;
                        String gifUrl = maininfoBean.getIconUrl().replaceAll("thumb", "main").replace(".png", ".gif");
                        String imageurl = maininfoBean.getGifUrl();
                        Uri uri = Uri.fromFile(new File(imageurl));
                        mGifImageView.setImageURI(uri);
                        SHLog.e(gifUrl + "\n" + maininfoBean.getGifUrl() + "\n" + maininfoBean.getIconUrl());
                    }
                });
                // Closes the preview when the finger lifts. It also closes it on a move whose
                // reported x is above 100 and y above 500, and on any action other than down, move
                // and up.
                maininfoBean.setOnTouchClickListener(new ChannelInfoBean.onGridViewItemOnTouchClickListener() {
                    @Override
                    public void ongvItemOnTouchClickListener(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_UP:
                                if (menuWindow != null) {
                                    menuWindow.dismiss();
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                SHLog.e(event.getY()+"");
                                if(menuWindow!= null
                                        &&event.getX()>100
                                        &&event.getY()>500){
                                 menuWindow.dismiss();
                                }
                                break;
                            default:
                                if (menuWindow != null) {
                                    menuWindow.dismiss();
                                }
                                break;
                        }
                    }
                });
            }
        }
        return listChannelInfoBeans;
    }



    /**
     * Works like getData with two differences. The main path keeps the thumbnail's file name
     * unchanged instead of swapping png for gif, and the preview popup gets no soft-input mode.
     * When the thumb directory cannot be listed it returns the list early, unchanged.
     */
    public List<ChannelInfoBean> getDataPng(String themePackPath) {
        listpath.clear();
        listpathMain.clear();
        File sdCardDir = Environment.getExternalStorageDirectory();
        String Thumb = sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath.replace("main", "thumb");
        String Main = sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath;
        File file = new File(Thumb);
        File file00 = new File(Main);
        allFiles = file.list();
        allFiles22 = file00.list();
        // 目录不存在时 list() 返回 null
        if (allFiles22 != null) {
            for (int i = 0; i < allFiles22.length; i++) {
                scanpath22 = sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath + allFiles22[i];
                listpathMain.add(scanpath22);
            }
        }
        if (allFiles == null) {
            return listChannelInfoBeans;
        }
        for (int i = 0; i < allFiles.length; i++) {
            ChannelInfoBean maininfoBean = new ChannelInfoBean();
            scanpath2 = sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath.replace("main", "thumb") + allFiles[i];
            String gif_path = sdCardDir.getPath() + "/com.lorvero.life/.nomedia" + themePackPath + allFiles[i];
            maininfoBean.setIconUrl(scanpath2);
            maininfoBean.setGifUrl(gif_path);
            String name = allFiles[i].replace(".png", "");
            maininfoBean.setName(name);
            listChannelInfoBeans.add(maininfoBean);
            maininfoBean.setOnClickListener(new ChannelInfoBean.onGridViewItemClickListener() {
                @Override
                public void ongvItemClickListener(int thumblistpath) {
                    String pathposition = listpathMain.get(thumblistpath).toString();
                    Uri uri = Uri.fromFile(new File(maininfoBean.getGifUrl()));
                    TranslateActivityModel mTranslateActivityModel = new TranslateActivityModel();
                    mTranslateActivityModel.mString = "";
                    mTranslateActivityModel.isWrite = "0";
                    mTranslateActivityModel.sdGiftString = uri + "";
                    mTranslateActivityModels.add(mTranslateActivityModel);
                    mTranslateActivityAdapter.notifyDataSetChanged();
                    menuWindow2 = new com.solrelix.listenlive.utils.MyPopWindow(mContext, null, mTranslateActivityModel.sdGiftString, mSpeechSynthesizer);
                    menuWindow2.showAtLocation((View) findViewById(R.id.main_trans), Gravity.CENTER_VERTICAL, 0, 0);
                    mSpeechSynthesizer.startSpeaking(maininfoBean.getName(), mListener);
                }
            });
            maininfoBean.setOnLongClickListener(new ChannelInfoBean.onGridViewItemLongClickListener() {
                @Override
                public void ongvItemLongClickListener(View v, int thumblistpath) {
                    menuWindow = new MyPopWindow(TranslateActivity.this, null);
                    menuWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
                    getWindowManager().getDefaultDisplay();
                    mGifImageView = menuWindow.mGifImageViewpop;
                    String gifUrl = maininfoBean.getIconUrl().replaceAll("thumb", "main").replace(".png", ".gif");
                    String imageurl = maininfoBean.getGifUrl();
                    Uri uri = Uri.fromFile(new File(imageurl));
                    mGifImageView.setImageURI(uri);
                    SHLog.e(gifUrl + "\n" + maininfoBean.getGifUrl() + "\n" + maininfoBean.getIconUrl());
                }
            });
            maininfoBean.setOnTouchClickListener(new ChannelInfoBean.onGridViewItemOnTouchClickListener() {
                @Override
                public void ongvItemOnTouchClickListener(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            SHLog.e("MotionEvent.ACTION_UP");
                            if(menuWindow != null){
                            menuWindow.dismiss();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            SHLog.e(event.getY()+"");
                            if(menuWindow!= null
                                    &&event.getX()>100
                                    &&event.getY()>500){
                                menuWindow.dismiss();
                            }
                            SHLog.e("ACTION_MOVE");
                            break;
                        default:
                            if(menuWindow != null){
                            menuWindow.dismiss();
                            }
                            break;
                    }
                }
            });
        }
        return listChannelInfoBeans;
    }



    /**
     * Fills pager page 1, 2 or 3 with the names in positions 0–19, 20–39 and 40 to the end. Any
     * other page number gets only the delete key. Pages 1 and 2 need at least 40 names in reslist.
     * The delete key is always the last cell.
     */
    private View getGridChildView(int i) {
        View convertView01;
        convertView01 = View.inflate(this, R.layout.expression_gview_kaka, null);
        ExpandGridView gv = (ExpandGridView) convertView01.findViewById(R.id.gridviewkaka);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = reslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(reslist.subList(20, 40));
        } else if (i == 3) {
            list.addAll(reslist.subList(40, reslist.size()));
        }
        list.add("delete_expression");
        //表情 adapter
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Input is accepted only while buttonSetModeKeyboard is not visible. An emoji name
                // is resolved by reflection to a static String field of SmileUtils, and the
                // rendered text is appended. Any exception, such as an unknown field, is
                // swallowed, so nothing is inserted.
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    // 文字输入框可见时，才可输入表情
                    // 按住说话可见，不让输入表情
                    if (buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {
                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class clz = Class.forName("com.easemob.chatuidemo.utils.SmileUtils");
                            Field field = clz.getField(filename);
                            mEditTextContent.append(SmileUtils.getSmiledText(TranslateActivity.this, (String) field.get(null)));
                        } else { // 删除文字或者表情
                            // The delete key works back from the cursor. If the text from the last
                            // "[" up to the cursor is a known smiley key, that whole token is
                            // removed; otherwise one character is removed. For example, with
                            // "ab[k]", the cursor at 5 and "[k]" a key, the result is "ab"; if
                            // "[k]" is not a key, only "]" goes. At position 0 nothing is deleted.
                            if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                                int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                                if (selectionStart > 0) {
                                    String body = mEditTextContent.getText().toString();
                                    String tempStr = body.substring(0, selectionStart);
                                    int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (i != -1) {
                                        CharSequence cs = tempStr.substring(i, selectionStart);
                                        if (SmileUtils.containsKey(cs.toString())) {
                                            mEditTextContent.getEditableText().delete(i, selectionStart);
                                        } else {
                                            mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                        }
                                    } else {
                                        mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return convertView01;
    }


    /**
     * 生成表情资源名 ee_1 ... ee_getSum
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int i = 1; i <= getSum; i++) {
            reslist.add("ee_" + i);
        }
        return reslist;

    }

    /**
     * Loads the phrase categories. On a response with success true, each entry becomes a
     * RadioButtonModle and a RadioButton of 100x65 dp, and the first button is checked. Clicking a
     * button clears the phrases, then loads the custom list when the name is "自定义" and that
     * category's phrases otherwise. On failure, or when success is false, the progress bar stays
     * visible. A missing key raises a JSONException, which is caught and printed.
     */
    public void myRequest() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("start", "-1");
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/listenlives/selectTranslationExpressionClassForApp.jhtml", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SHLog.e(arg0.result.toString());
                try {
                    JSONObject mJSONObject = new JSONObject(arg0.result);
                    if (mJSONObject.getBoolean("success")) {
                        JSONArray jsonArray = mJSONObject.getJSONArray("translationExpressionList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String express_id = object.optString("expressionClassId");
                            String type_name = object.optString("expressionClassName");
                            String expressionClassOrder =object.optString("expressionClassOrder");
                            String imgUrl = object.optString("expressionClassUrl");
                            String expressionClassClickUrl  = object.optString("expressionClassClickUrl");
                            RadioButton radioButton_01 = new RadioButton(mContext);
                            RadioButtonModle radioButtonModle = new RadioButtonModle(express_id, type_name, imgUrl,expressionClassClickUrl );
                            radioButtonModles.add(radioButtonModle);
                            radioButton_01.setBackgroundResource(R.drawable.rg_bg_selector);
                            radioButton_01.setButtonDrawable(android.R.color.transparent);
                            radioButton_01.setText(radioButtonModle.type_name);
                            radioButton_01.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(top.zibin.luban.R.drawable.abc_btn_radio_to_on_mtrl_000), null, null, null);
                            mRadioGroup.addView(radioButton_01, PublicUtils.dip2px(mContext, 100), PublicUtils.dip2px(mContext, 65));
                            if (i == 0) {
                                radioButton_01.setChecked(true);
                            }
                            radioButton_01.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (radioButtonModle.type_name.equals("自定义")) {
                                        mDishesbeans.clear();
                                        SHLog.e(radioButtonModle.type_name);
                                        doPostMyWord();
                                    } else {
                                        SHLog.e(radioButtonModle.type_id);
                                        mDishesbeans.clear();
                                        doPostNewWork(radioButtonModle.type_id);
                                    }
                                }
                            });
                        }
                    // Loads the first category automatically only while no phrase request has run
                    // yet. The progress bar is hidden only on this success path.
                    if (isFirstRequest) {
                        TranslateActivity.this.getNetWorkData();
                    }
                        mDialog.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new phrase adapter over the shared lists, speech objects and views, and attaches it
     * to the grid. The flag is "0" for category phrases and "1" for the user's custom phrases.
     */
    private void initAdapter(String flag) {
        mTranslateActivitySaySthAdapter = new TranslateActivitySaySthAdapter(mDishesbeans, mContext, mTranslateActivityModels, mSpeechSynthesizer, flag, mHttpUtils, mListView,menuWindow2);
        mGridView.setAdapter(mTranslateActivitySaySthAdapter);
    }

    /**
     * Appends the category's phrases to mDishesbeans but does not clear that list, so callers
     * clear it first. The adapter is rebuilt after each appended item, and the last one built sees
     * every item. An empty response leaves the grid on its previous adapter. A failed request is
     * only logged.
     */
    public void doPostNewWork(String expressionClassId) {
        isFirstRequest = false;
        RequestParams params = new RequestParams();
        params.addBodyParameter("expressionClass", expressionClassId);
        params.addBodyParameter("start", "-1");
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/listenlives/selectTranslationExpressionListForApp.jhtml", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String content) {
                SHLog.e("分类 expressionClassId =" + expressionClassId + "请求结果：失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SHLog.e("请求结果：" + arg0.result);
                try {
                    JSONObject mJSONObject = new JSONObject(arg0.result);
                    if (mJSONObject.getBoolean("success")) {
                        JSONArray jsonArray = mJSONObject.getJSONArray("translationExpressionList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String type_name = object.optString("expressionName");//中文翻译
                            Dishesbean dishesbean = new Dishesbean(type_name, "", "");
                            mDishesbeans.add(dishesbean);
                            SHLog.e(" dishesbean.description = " + dishesbean.description);
                            initAdapter("0");
                            mTranslateActivitySaySthAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the custom phrases for the current user id and keeps each phrase's expressionId with
     * flag "1". When the user has none, doPostAddWord creates a "+" entry in their place.
     */
    public void doPostMyWord() {
        isFirstRequest = false;
        RequestParams params = new RequestParams();
        params.addBodyParameter("expressionUunum", DemoApplication.getInstance().getUid());
        params.addBodyParameter("start", "-1");
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/listenlives/selectTranslationExpressionCustomizeListForApp.jhtml", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String content) {
                SHLog.e("请求结果：失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SHLog.e("请求结果：" + arg0.result);
                try {
                    JSONObject mJSONObject = new JSONObject(arg0.result);
                    if (mJSONObject.getBoolean("success")) {
                        JSONArray jsonArray = mJSONObject.getJSONArray("translationExpressionList");
                        SHLog.e(jsonArray.length()+"=dataArray.length()");
                        if(jsonArray.length()==0){
                            doPostAddWord("+");
                        }else{
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String type_name = object.optString("expressionName");//中文翻译
                                String expressionId = object.optString("expressionId");
                                Dishesbean dishesbean = new Dishesbean(type_name, expressionId, "1");
                                mDishesbeans.add(dishesbean);
                                SHLog.e(" dishesbean.description = " + dishesbean.description);
                                initAdapter("1");
                                mTranslateActivitySaySthAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 分类加载完成后，请求第一个分类的内容；
     */
    public void getNetWorkData() {
        isFirstRequest = false;
        if (!radioButtonModles.isEmpty()) {
            doPostNewWork(radioButtonModles.get(0).type_id);//type_id是请求需要的参数；
            SHLog.e(radioButtonModles.get(0).type_id + " = id");
        }
    }
    /**
     * 翻译与语音识别的主方法；
     */
    public void showSpeechDialog() {
        TranslateActivityModel mTranslateActivityModel = new TranslateActivityModel();
        String defaultWords01 = sp.getString("defaultWords", "");
        if(defaultWords01.equals("")){
            sp.edit().putString("defaultWords","您好，我听不见，请对着手机讲话").commit();
        }
        String defaultWords = sp.getString("defaultWords", "您好，我听不见，请对着手机讲话");
            if (isFirst) {
                mSpeechSynthesizer.startSpeaking(defaultWords, mFirstSpeechListener);
                isFirst = false;
                mTranslateActivityModel.mString = "对方将要讲话，请留意。";
                mTranslateActivityModel.isWrite = "1";
                mTranslateActivityModels.add(mTranslateActivityModel);
                mTranslateActivityAdapter.notifyDataSetChanged();
            } else {
                mSpeechSynthesizer.startSpeaking("请讲话", mFirstSpeechListener);
            }

    }

    /**
     * Every callback here is empty except onCompleted, which starts recognition with mRecoginzer
     * once the prompt has finished.
     */
    private SynthesizerListener mFirstSpeechListener = new SynthesizerListener() {
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            int ret = recognizer.startListening(mRecoginzer);
            ret = recognizer.startListening(mRecoginzer);
        }
    };

    /**
     * Turns a volume level into a number of level bars on each side: up to 3 shows none, 4–7 one,
     * 8–12 two, 13–18 three, above 18 four. For example, a level of 10 shows left01, left02,
     * right01 and right02. The views change inside runOnUiThread, so the calls happen on the main
     * thread whichever thread delivers the callback.
     */
    private RecognizerListener mRecoginzer = new RecognizerListener() {
        public void onVolumeChanged(final int num) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (num <= 3) {
                        iv_left01.setVisibility(View.INVISIBLE);
                        iv_left02.setVisibility(View.INVISIBLE);
                        iv_left03.setVisibility(View.INVISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.INVISIBLE);
                        iv_right02.setVisibility(View.INVISIBLE);
                        iv_right01.setVisibility(View.INVISIBLE);
                    } else if (num <= 7 && num > 3) {
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.INVISIBLE);
                        iv_left03.setVisibility(View.INVISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.INVISIBLE);
                        iv_right02.setVisibility(View.INVISIBLE);
                    } else if (num > 7 && num <= 12) {
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.VISIBLE);
                        iv_left03.setVisibility(View.INVISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.INVISIBLE);
                        iv_right02.setVisibility(View.VISIBLE);
                    } else if (num > 12 && num <= 18) {
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.VISIBLE);
                        iv_left03.setVisibility(View.VISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.VISIBLE);
                        iv_right02.setVisibility(View.VISIBLE);
                    } else if (num > 18) {
                        iv_right04.setVisibility(View.VISIBLE);
                        iv_right03.setVisibility(View.VISIBLE);
                        iv_right02.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.VISIBLE);
                        iv_left03.setVisibility(View.VISIBLE);
                        iv_left04.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Applies the same level-to-bar mapping as the single-argument method, and ignores the
        // audio bytes.
        @Override
        public void onVolumeChanged(final int num, byte[] bytes) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (num <= 3) {
                        iv_left01.setVisibility(View.INVISIBLE);
                        iv_left02.setVisibility(View.INVISIBLE);
                        iv_left03.setVisibility(View.INVISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.INVISIBLE);
                        iv_right02.setVisibility(View.INVISIBLE);
                        iv_right01.setVisibility(View.INVISIBLE);
                    } else if (num <= 7 && num > 3) {
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.INVISIBLE);
                        iv_left03.setVisibility(View.INVISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.INVISIBLE);
                        iv_right02.setVisibility(View.INVISIBLE);
                    } else if (num > 7 && num <= 12) {
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.VISIBLE);
                        iv_left03.setVisibility(View.INVISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.INVISIBLE);
                        iv_right02.setVisibility(View.VISIBLE);
                    } else if (num > 12 && num <= 18) {
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.VISIBLE);
                        iv_left03.setVisibility(View.VISIBLE);
                        iv_left04.setVisibility(View.INVISIBLE);
                        iv_right04.setVisibility(View.INVISIBLE);
                        iv_right03.setVisibility(View.VISIBLE);
                        iv_right02.setVisibility(View.VISIBLE);
                    } else if (num > 18) {
                        iv_right04.setVisibility(View.VISIBLE);
                        iv_right03.setVisibility(View.VISIBLE);
                        iv_right02.setVisibility(View.VISIBLE);
                        iv_right01.setVisibility(View.VISIBLE);
                        iv_left01.setVisibility(View.VISIBLE);
                        iv_left02.setVisibility(View.VISIBLE);
                        iv_left03.setVisibility(View.VISIBLE);
                        iv_left04.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            String text = recognizerResult.getResultString();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - snapTime >= 5000L) {
                TranslateActivityModel mTranslateActivityModel = new TranslateActivityModel();
                if (!TextUtils.isEmpty(text)) {
                    if (JsonParser.parseIatResult(text).startsWith("？")
                            || JsonParser.parseIatResult(text).startsWith("，")
                            || JsonParser.parseIatResult(text).startsWith("?")
                            || JsonParser.parseIatResult(text).startsWith(",")
                            || JsonParser.parseIatResult(text).equals("")
                            || JsonParser.parseIatResult(text) == null) {

                    } else {
                        mTranslateActivityModel.mString = JsonParser.parseIatResult(text);
                        mTranslateActivityModel.isWrite = "1";
                        mTranslateActivityModels.add(mTranslateActivityModel);
                        mTranslateActivityAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                TranslateActivityModel mTranslateActivityModel = new TranslateActivityModel();
                if (!TextUtils.isEmpty(text)) {
                    if ( JsonParser.parseIatResult(text).startsWith("？")
                            ||  JsonParser.parseIatResult(text).startsWith("，")
                            ||  JsonParser.parseIatResult(text).startsWith("?")
                            ||  JsonParser.parseIatResult(text).startsWith(",")
                            ||  JsonParser.parseIatResult(text).equals("")
                            ||  JsonParser.parseIatResult(text)== null) {
                    } else {
                        mTranslateActivityModel.mString =  JsonParser.parseIatResult(text) ;
                        mTranslateActivityModel.isWrite = "1";

                        int size = mTranslateActivityModels.size();
                        if(size>0){
                            TranslateActivityModel mTranslateActivityModel00 = mTranslateActivityModels.get(size-1);
                            String mStringGet = mTranslateActivityModel00.getmString();
                            mTranslateActivityModel00.setmString(mStringGet+", "+mTranslateActivityModel.mString);//变成英文的逗号
                            mTranslateActivityAdapter.notifyDataSetChanged();
                        }else{
                            mTranslateActivityModel.mString = JsonParser.parseIatResult(text);
                            mTranslateActivityModel.isWrite = "1";
                            mTranslateActivityModels.add(mTranslateActivityModel);
                            mTranslateActivityAdapter.notifyDataSetChanged();
                        }


                    }
                }
            }
            // The time is recorded for every result, including dropped ones, so a dropped fragment
            // still shortens the window for the next one.
            snapTime = currentTimeMillis;

            // On the final result of a session, the left level bars are hidden and resetRecord
            // starts listening again if continuous mode is still on.
            if (b) {
                initVoiceView();
                resetRecord();
            }
        }
        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onError(SpeechError speechError) {
            // For error code 10118 the loop is not started again. Every other error goes through
            // resetRecord, which restarts listening while mIsPlay is true.
            if (speechError.getErrorCode() != 10118) {
                resetRecord();
            }
        }

        @Override
        public void onEndOfSpeech() {
            // The end of each utterance also goes through resetRecord, so listening keeps cycling
            // for as long as speaking mode is on.
            resetRecord();//异常流程；
        }
    };

    /**
     * 点击空白出，录音暂停后，重新启动+听写；在讯飞的回调回进入
     */
    protected void resetRecord() {
        // Always stops first, and only then starts listening again, and only while the pause
        // button has not cleared mIsPlay.
        stopRecord();
        if (mIsPlay) {//判断是否是一直按着说话的，是则开始录音+听写；
            recognizer.startListening(mRecoginzer);
        }
    }

    /**
     * 结束录音和语音+听写；
     */
    protected void stopRecord() {
        // Hides the left level bars, and stops the recognizer only if it is currently listening.
        initVoiceView();
        if (recognizer.isListening()) {
            recognizer.stopListening();
        }
    }

    /**
     * Only the four left bars are hidden here. The right bars keep whatever visibility the last
     * volume callback gave them.
     */
    protected void initVoiceView() {
        iv_left01.setVisibility(View.INVISIBLE);
        iv_left02.setVisibility(View.INVISIBLE);
        iv_left03.setVisibility(View.INVISIBLE);
        iv_left04.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheTranslateWrapBean cacheLocationWrapBean = new CacheTranslateWrapBean();
        cacheLocationWrapBean.setList(mTranslateActivityModels);
        SPUtils.put(this, "cachelocationbean", new Gson().toJson(cacheLocationWrapBean));
        if (null != mSpeechSynthesizer && mSpeechSynthesizer.isSpeaking()) {
            mSpeechSynthesizer.stopSpeaking();
        }
        if (null != mSpeechSynthesizer) {
            mSpeechSynthesizer.destroy();
        }
        this.mSpeechSynthesizer = null;
        if (null != recognizer && recognizer.isListening()) {
            recognizer.stopListening();
        }
        if (null != recognizer) {
            recognizer.destroy();
        }
        this.recognizer = null;
        try {
            unregisterReceiver(updateUIBroadcastReceiver); //*****注销广播；
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Starts MainActivity and sends a broadcast with the "changepostfriends" action. Both the back
     * icon and the system back key call this and then finish.
     */
    private void startMainActivity() {
        Intent mIntent = new Intent(mContext, MainActivity.class);
        startActivity(mIntent);
        Intent changepostfriends = new Intent("changepostfriends");
        sendBroadcast(changepostfriends);
    }

    /**
     * Registered in intiView for "action.updateUI". Its only action is abortBroadcast, which stops
     * an ordered broadcast from reaching receivers of lower priority.
     */
    private class UpdateUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            this.abortBroadcast();
        }
    }

    /**
     * Creates a custom phrase on the server for the current user. On success, a local entry is
     * added with the literal id "expressionId" and flag "1", and the phrase adapter is rebuilt. A
     * failure is only logged.
     */
    private void doPostAddWord(final String expressionName) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("expressionName", expressionName);
        params.addBodyParameter("expressionUunum", DemoApplication.getInstance().getUid());
        SHLog.e(expressionName +DemoApplication.getInstance().getUid());
        // 添加自定义的表情字段
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/listenlives/insertTranslationExpressionCustomize.jhtml", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String content) {
                SHLog.e("分类 expressionClassId =" + expressionName + "请求结果：失败");
            }
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SHLog.e("请求结果：" + arg0.result);
                try {
                    JSONObject mJSONObject = new JSONObject(arg0.result);
                    if (mJSONObject.getBoolean("success")) {

                            Dishesbean dishesbean = new Dishesbean(expressionName, "expressionId", "1");
                            mDishesbeans.add(dishesbean);
                            SHLog.e(" dishesbean.description = " + dishesbean.description);
                            initAdapter("1");
                            mTranslateActivitySaySthAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Confirming clears the message list and sets the cache preference to an empty string, so
     * initData parses nothing on the next launch. Cancelling only closes the dialog. The dialog's
     * delete row is hidden.
     */
    private void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        View view = View.inflate(mContext.getApplicationContext(),R.layout.alert_dialog_add_new_trans,null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView textView = (TextView) view.findViewById(R.id.tv);
        textView.setText("清空交流面板？");
        RelativeLayout rl_delete_trans = (RelativeLayout) view.findViewById(R.id.rl_delete_trans);
        rl_delete_trans.setVisibility(View.GONE);
        View tv1 = view.findViewById(R.id.tv1);
        View tv2 = view.findViewById(R.id.tv2);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTranslateActivityModels.clear();
                mTranslateActivityAdapter.notifyDataSetChanged();
                SPUtils.put(TranslateActivity.this, "cachelocationbean", "");
                dialog.dismiss();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


 // 图片缓存操作


    private void imageLoadCleanCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        mLayoutMX.removeView(mGalleryMX);
        if (listChannelInfoBeans.size() != 0) {
            mGalleryMX = new GridViewGallery(this, listChannelInfoBeans);
            mLayoutMX.addView(mGalleryMX, params);
            mLayoutMX.setVisibility(View.VISIBLE);
        }
        expressionViewpager.setVisibility(View.GONE);
        points.setVisibility(View.GONE);
    }

    /**
     * initParams must run before the adapter is set, because it sizes the grid and gives it one
     * column per pack.
     */
    private void setGridView() {
        initParams();
        mGridViewAdapter = new GridViewAdapter(this, mListFaceEntity);
        gv_chatactivity_face_gridview.setAdapter(mGridViewAdapter);
    }

    /**
     * Lays out the packs as a single row of size columns. Width and height both equal size × 54
     * dp, and each column is 50 dp wide. For example, 3 packs at density 2.0 give a square of 324
     * px with 100 px columns. With no packs, both the size and the column count are 0.
     */
    private void initParams() {
        int size = mListFaceEntity.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float scale = dm.density;
        int width = (int) (size * 54 * scale);
        LinearLayout.LayoutParams paramLinr = new LinearLayout.LayoutParams(width, width);
        gv_chatactivity_face_gridview.setLayoutParams(paramLinr);
        gv_chatactivity_face_gridview.setColumnWidth((int) (50 * scale));//设置列表项宽
        gv_chatactivity_face_gridview.setHorizontalSpacing(5);
        gv_chatactivity_face_gridview.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
        gv_chatactivity_face_gridview.setNumColumns(size);
    }

    @Override
    public void renovationListener(String id) {
        isFirstRequest = false;
        RequestParams params = new RequestParams();
        params.addBodyParameter("expressionClass", id);
        String key = "start";
        params.addBodyParameter(key, "-1");
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/listenlives/selectTranslationExpressionListForApp.jhtml", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String content) {
                SHLog.e("分类 expressionClassId =" + id + "请求结果：失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                SHLog.e("请求结果：" + arg0.result);
                try {
                    JSONObject mJSONObject = new JSONObject(arg0.result);
                    if (mJSONObject.getBoolean("success")) {
                        JSONArray jsonArray = mJSONObject.getJSONArray("translationExpressionList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String type_name = object.optString("expressionName");//中文翻译
                            Dishesbean dishesbean = new Dishesbean( type_name,"","");
                            mDishesbeans.add(dishesbean);
                            SHLog.e(" dishesbean.description = " + dishesbean.description);
                            initAdapter("0");
                            mTranslateActivitySaySthAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void renovationListener() {
        isFirstRequest = false;
        RequestParams params = new RequestParams();
        params.addBodyParameter("expressionUunum", DemoApplication.getInstance().getUid());
        params.addBodyParameter("start", "-1");
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "http://server.example/listenlives/selectTranslationExpressionCustomizeListForApp.jhtml", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String content) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject mJSONObject = new JSONObject(arg0.result);
                    if (mJSONObject.getBoolean("success")) {
                        JSONArray jsonArray = mJSONObject.getJSONArray("translationExpressionList");
                        SHLog.e(jsonArray.length()+"=dataArray.length()");
                        if(jsonArray.length()==0){
                            doPostAddWord("+");
                        }else{
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String type_name = object.optString("expressionName");//中文翻译
                                String expressionId = object.optString("expressionId");
                                Dishesbean dishesbean = new Dishesbean(type_name, expressionId, "1");
                                mDishesbeans.add(dishesbean);
                                SHLog.e(" dishesbean.description = " + dishesbean.description);
                                initAdapter("1");
                                mTranslateActivitySaySthAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void updateZan(int position, int isZan, String id) {
    }

    @Override
    public void updateZan2(int position, int isZan, String id) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();

        startMainActivity();//返回键
        finish();
    }

    /**
     * Shows the sticker packs from mListFaceEntity, the same list queryMy refills, and records
     * which pack is selected in the outer selectedPosition.
     */
    public class GridViewAdapter extends ArrayListAdapter<SingleFaceEntity> {
        private List<SingleFaceEntity> mList;
        public GridViewAdapter(Activity context, List<SingleFaceEntity> list) {
            super(context);
            mList = list;
        }

        /**
         * Refreshes only when the position actually changes, so clicking the highlighted pack
         * again does not redraw the grid.
         */
        public void changeSelected(int positon) { //调用接口
            if (positon != selectedPosition) {
                selectedPosition = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public void setList(List<SingleFaceEntity> list) {
            super.setList(list);
            if (!"isAdd".equals(isAdd)) {
                final int size = mList.size();
                if(selectedPosition <size){
                    final SingleFaceEntity singleFaceEntity = mList.get(selectedPosition);
                    // Clearing first matters because getData and getDataPng append to this same
                    // list and return it.
                    listChannelInfoBeans.clear();
                    if (!TextUtils.isEmpty(singleFaceEntity.getExpression_id())) {
                        String expression_id = singleFaceEntity.getExpression_id();
                        if("动图".equals(singleFaceEntity.getExpression_falg())){
                            listChannelInfoBeans = getData("/" + expression_id + "main/");
                            isAdd = "NO";
                        }else{
                            listChannelInfoBeans = getDataPng("/" + expression_id + "main/");
                            isAdd = "NO";
                        }
                    }

                    button_face_addddd.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    imageLoadCleanCache();
                }else{
                    button_face_addddd.performClick();
                }

            }
        }
        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            Holder holder;
            if (arg1 == null) {
                arg1 = LayoutInflater.from(mContext).inflate(R.layout.face_icon_adapter_translate, null);
                holder = new Holder();
                holder.mSimpleDraweeView = (SimpleDraweeView) arg1.findViewById(R.id.sdv_item_face_logo);
                holder.ll_face_gaiban = (LinearLayout) arg1.findViewById(R.id.ll_face_gaiban_translate);
                arg1.setTag(holder);
            } else {
                holder = (Holder) arg1.getTag();
            }
            final SingleFaceEntity singleFaceEntity = mList.get(arg0);
            Uri uri = Uri.parse("http://server.example" + singleFaceEntity.getExpression_market_url());
            holder.mSimpleDraweeView.setImageURI(uri);
            if ("isAdd".equals(isAdd)) {
                holder.ll_face_gaiban.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                if (selectedPosition == arg0) {
                    holder.ll_face_gaiban.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                } else {
                    holder.ll_face_gaiban.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
            final Holder finalHolder = holder;
            arg1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the sticker list for the tapped pack and highlights it. If the pack
                    // has no expression_id, the list is left empty, the selection does not change,
                    // and imageLoadCleanCache removes the gallery.
                    listChannelInfoBeans.clear();
                    if (!TextUtils.isEmpty(singleFaceEntity.getExpression_id())) {
                        String expression_id = singleFaceEntity.getExpression_id();
                        if("动图".equals(singleFaceEntity.getExpression_falg())){
                            listChannelInfoBeans = getData("/" + expression_id + "main/");
                            isAdd = "NO";
                            changeSelected(arg0);
                        }else{
                            listChannelInfoBeans = getDataPng("/" + expression_id + "main/");
                            isAdd = "NO";
                            changeSelected(arg0);
                        }
                    }
                    finalHolder.ll_face_gaiban.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                    button_face_addddd.setBackgroundColor(getResources().getColor(R.color.white));
                    imageLoadCleanCache();
                }
            });
            return arg1;
        }
    }
}
