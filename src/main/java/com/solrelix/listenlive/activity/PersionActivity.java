/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex, identity, location and
 * introduction) and uploads all of them in one request when the ok view is tapped. Profile data
 * comes from the "userinfos" JSON cached through SPUtils, or from the server when that cache is
 * empty. initData copies it into the views and into the working fields that later feed the upload.
 * Each editor writes one of those fields and sets isUpdate: the choice dialogs, the
 * province/city/area picker, IntroductionActivity and the picture selector. While isUpdate is set,
 * back navigation asks before discarding. The location picker reads three index-aligned lists that
 * a background thread builds from the province.json asset, and the handler marks them ready on the
 * main thread.
 */
package com.solrelix.listenlive.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lorvero.live.R;
import com.solrelix.listenlive.bean.JsonBean;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.GetJsonDataUtil;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.PublicDialog;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个⼈信息⻚⾯
 */
public class PersionActivity extends BaseActivity implements View.OnClickListener {
    private String currentUserName;
    private RelativeLayout rl_face;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_kind;
    private RelativeLayout rl_location;
    private RelativeLayout rl_intro;
    private SimpleDraweeView mSimpleDraweeView;
    private TextView tv_nickname;
    private TextView tv_sex;
    private TextView tv_kind;
    private TextView tv_location_prov;
    private TextView tv_location_city;
    private TextView tv_intro;
    /**
     * Working copies of the editable values, sent as they are by the ok click, so they hold
     * whatever initData loaded until an editor replaces them. sex uses the codes "0"/"1" and type
     * uses "0"/"1"/"2", the same codes initData and the choice dialogs translate to labels.
     */
    private String nickname;
    private String sex;
    private String type;
    private String intro;
    private String address;
    /**
     * The thread that parses the location data; it is kept so that MSG_LOAD_DATA starts it at most
     * once.
     */
    private Thread thread;
    DisplayImageOptions options;
    private TextView okTextView;
    /**
     * Handler message codes: MSG_LOAD_DATA starts the parse thread, MSG_LOAD_SUCCESS marks the
     * picker data ready, and MSG_LOAD_FAILED shows a toast.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Request code for IntroductionActivity, matched in onActivityResult.
     */
    private static final int EDIT_INTRODUCTION = 0x0004;
    /**
     * Confirm-to-discard dialog shown on back when there are unsaved edits; its ok and cancel
     * clicks are routed to this activity's onClick.
     */
    PublicDialog mPublicDialog;
    /**
     * Luban's output for the picked avatar; it stays null until compression succeeds, and the
     * upload only sends a path once it is set.
     */
    File tempFile;//上传的图片
    /**
     * Set by every editor and cleared after a successful save or a confirmed discard; back() and
     * onKeyDown show mPublicDialog only while it is true.
     */
    boolean isUpdate = false;
    private String[] items = {"拍照", "相册"};
    /**
     * Starts as an empty bean so the ok click and the nickname dialog can call its getters before
     * any data arrives; it is replaced by cached or server data and later merged with the server's
     * reply.
     */
    private LoginBean mData = new LoginBean();
    Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        initView();
        // Only queued here, so the parse thread starts after onCreate returns and the main looper
        // processes the message; getUserData runs right away and does not wait for the location
        // data.
        handler.sendEmptyMessage(MSG_LOAD_DATA);
        getUserData();
        applyKitKatTranslucency();
    }

    private void getUserData() {
        // JSON written by an earlier successful save in the ok click; an empty value means there
        // is no cache, and the profile is fetched over the network instead.
        String userInfos = (String) SPUtils.get(this, "userinfos", "");
        if (TextUtils.isEmpty(userInfos)) {
            userInfoData();
        } else {
            mData = new Gson().fromJson(userInfos, LoginBean.class);
            initData(mData);
        }
    }

    //请求⽤户个⼈信息接⼝
    private void userInfoData() {
        // Modal loading indicator; both callbacks cancel it before doing anything else.
        CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        String uunum = UserUtils.getUserInfosUunum(this);
        DemoApplication.getMyHttp().getUserInfos(uunum, new AdapterCallBack<LoginBean>() {
            @Override
            public void onSuccess(Response<LoginBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                alertDialog.cancel();
                // Only msgCode 0 with a non-null bean fills the screen; any other code or a null
                // bean is ignored without a message, and the views keep their layout defaults.
                switch (msgCode) {
                    case 0:
                        LoginBean data = response.getData();
                        if (data != null) {
                            mData = data;
                            initData(mData);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<LoginBean>>() {
        }.getType());
    }

    /**
     * Fills the views and the working fields from the bean. The avatar URL is the fixed host
     * prefix followed by the bean's usericon path. Sex "0"/"1" become 男/女 and any other value
     * clears the label. Type "0"/"1"/"2" become the three identity labels, while any other value
     * leaves the label as it was. A null nickname, intro or address leaves its view unchanged,
     * although the working field is still overwritten with null.
     */
    private void initData(LoginBean mData) {
        currentUserName = DemoApplication.getInstance().getUserName();
        // Image options: default_face while loading, for an empty URI and on failure, memory and
        // disk caching, and rounded corners of radius 20.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_face)
                .showImageForEmptyUri(R.drawable.default_face).showImageOnFail(R.drawable.default_face)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        String url = "http://image-host.example" + mData.getUsericon();
        Uri uri = Uri.parse(url);
        mSimpleDraweeView.setImageURI(uri);
        nickname = mData.getNickname();
        if (nickname != null)
            tv_nickname.setText(nickname);
        sex = mData.getSex();
        if (sex != null && "0".equals(sex)) {
            tv_sex.setText("男");
        } else if (sex != null && "1".equals(sex)) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("");
        }
        type = mData.getType();
        if (type != null && "0".equals(type)) {
            tv_kind.setText("聋人");
        } else if (type != null && "1".equals(type)) {
            tv_kind.setText("听人");
        } else if (type != null && "2".equals(type)) {
            tv_kind.setText("手语翻译员");
        }
        intro = mData.getBrief_introduction();
        if (intro != null)
            tv_intro.setText(intro);

        address = mData.getAddress();
        if (address != null)
            tv_location_prov.setText(address);

    }

    /**
     * Binds the views and routes every row, the ok view and both buttons of the discard dialog to
     * this activity's onClick, so onClick must handle all of those ids.
     */
    private void initView() {
        rl_face = (RelativeLayout) findViewById(R.id.rl_face);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_nickname);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
        rl_kind = (RelativeLayout) findViewById(R.id.rl_kind);
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        rl_intro = (RelativeLayout) findViewById(R.id.rl_intro);
        mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_head_icon);
        tv_nickname = (TextView) findViewById(R.id.nickname);
        tv_sex = (TextView) findViewById(R.id.sex);
        tv_kind = (TextView) findViewById(R.id.kind);
        tv_location_prov = (TextView) findViewById(R.id.location_prov);
        tv_location_city = (TextView) findViewById(R.id.location_city);
        tv_intro = (TextView) findViewById(R.id.intro);
        okTextView = (TextView) findViewById(R.id.ok);
        rl_face.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_kind.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        rl_intro.setOnClickListener(this);
        okTextView.setOnClickListener(this);

        mPublicDialog = new PublicDialog(mContext, R.style.signin_dialog_style);
        mPublicDialog.setOkTextviewText("确定");
        mPublicDialog.setCancelTextviewText("取消");
        mPublicDialog.setTitleText("放弃此次修改并退出？");
        mPublicDialog.setCancelable(true);
        mPublicDialog.settingDialogPostion(this);
        mPublicDialog.setOkChlickListerner(this);
        mPublicDialog.setCancelChlickListerner(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                //头像路径
                String face = "";
                // face stays "" unless Luban has already produced tempFile; the on-screen avatar
                // preview by itself is not uploaded.
                if (tempFile != null && tempFile.getTotalSpace() != 0) {
                    face = tempFile.getAbsolutePath();
                }
                CustomProgress alertDialog = CustomProgress.show(this,
                        getResources().getString(com.chad.library.R.string.loading), false, null);
                // Sends every working field in one call, changed or not, plus the loaded uu_num;
                // the empty-string argument is passed as it is.
                DemoApplication.getMyHttp().getUpdateUserInfo(nickname, sex, type, address, intro, face, "", mData.getUu_num(),
                        new AdapterCallBack<LoginBean>() {
                            @Override
                            public void onSuccess(Response<LoginBean> response) {
                                super.onSuccess(response);
                                String msg = response.getMsg();
                                int msgCode = response.getMsgCode();
                                alertDialog.cancel();
                                // On code 0 with a bean, the application-wide icon, nickname and
                                // uid are updated first. The returned fields are then merged into
                                // mData rather than replacing it, so fields not copied here, such
                                // as uu_num, keep their loaded values. Finally mData is re-cached
                                // as JSON for the next getUserData, isUpdate is cleared and the
                                // screen closes. Any other code shows the server's message and
                                // keeps the screen open.
                                switch (msgCode) {
                                    case 0:
                                        LoginBean bean = response.getData();
                                        if (bean != null) {
                                            DemoApplication.getInstance().setIcon(bean.getUsericon());
                                            DemoApplication.getInstance().setNickName(bean.getNickname());
                                            DemoApplication.getInstance().setUid(bean.getUu_num());

                                            //存⼊修改后的信息
                                            mData.setUsericon(bean.getUsericon());
                                            mData.setAddress(bean.getAddress());
                                            mData.setBrief_introduction(bean.getBrief_introduction());
                                            mData.setId(bean.getId());
                                            mData.setNickname(bean.getNickname());
                                            mData.setType(bean.getType());
                                            mData.setSex(bean.getSex());
                                            Gson gson = new Gson();
                                            String userinfos = gson.toJson(mData);
                                            SPUtils.put(PersionActivity.this, "userinfos", userinfos);
                                            isUpdate = false;
                                            // Result code 9528 is what the calling activity
                                            // receives; the broadcast reaches any receiver
                                            // registered for the "integralchageneui" action.
                                            setResult(9528);
                                            //发送通知给积分商城
                                            Intent intent = new Intent("integralchageneui");
                                            sendBroadcast(intent);

                                            finish();
                                        }
                                        break;
                                    default:
                                        ToastTool.showNormalShort(msg);
                                        break;
                                }

                            }

                            @Override
                            public void onFailure(Object o) {
                                super.onFailure(o);
                                alertDialog.cancel();
                                ToastTool.showNormalShort(R.string.Check_network);
                            }
                        }, new TypeToken<Response<LoginBean>>() {
                        }.getType());
                break;
            case R.id.rl_face:
                // Image-only picker limited to one selection; its result comes back through
                // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                initPhoto(PictureMimeType.ofImage(), PictureConfig.MULTIPLE, false, 1);
                break;
            case R.id.rl_nickname:
                //打开编辑昵称的Dialog
                showAddDialog();
                break;
            case R.id.rl_sex:
                //选择性别
                AlertDialog.Builder sexBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                String[] sexNames = new String[]{"男", "女"};
                sexBuilder.setItems(sexNames,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        sex = "0";
                                        tv_sex.setText("男");
                                        isUpdate = true;
                                        break;
                                    case 1:
                                        sex = "1";
                                        tv_sex.setText("女");
                                        isUpdate = true;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                sexBuilder.show();
                break;
            case R.id.rl_kind:
                //选择⾝份
                AlertDialog.Builder identityBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                String[] identityNames = new String[]{"聋人", "听人", "手语翻译员"};
                identityBuilder.setItems(identityNames,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        type = "0";
                                        tv_kind.setText("聋人");
                                        isUpdate = true;
                                        break;
                                    case 1:
                                        type = "1";
                                        tv_kind.setText("听人");
                                        isUpdate = true;
                                        break;
                                    case 2:
                                        type = "2";
                                        tv_kind.setText("手语翻译员");
                                        isUpdate = true;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                identityBuilder.show();
                break;
            case R.id.rl_location:
                //弹出所在地点选择
                if (isLoaded) {
                    ShowPickerView();
                } else {
                    ToastTool.showToast("地址数据暂未解析成功，请等待");
                }
                break;
            case R.id.rl_intro:
                //打开编辑简介的Activity
                Intent intent = new Intent(PersionActivity.this, IntroductionActivity.class);
                // The displayed introduction goes out under "intro", and the edited text comes
                // back under the same key in onActivityResult.
                intent.putExtra("intro", tv_intro.getText().toString());
                startActivityForResult(intent, EDIT_INTRODUCTION);
                break;
            // Confirmed discard: isUpdate is cleared before finishing, and the dialog is dismissed
            // so it does not outlive the activity's window.
            case R.id.dialog_rl_ok:
                //点击了退出
                if (mPublicDialog != null) {
                    isUpdate = false;
                    mPublicDialog.dismiss();
                    finish();
                }
                break;
            case R.id.dialog_rl_cancel:
                if (mPublicDialog != null)
                    mPublicDialog.dismiss();
                break;
        }
    }


    /**
     * Picker data, aligned by index: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in that province. The parse
     * thread writes these lists, and the location row reads them only after isLoaded is set.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * The selection callback concatenates the three chosen names with no separator. For example,
     * indexes (0, 1, 2) give province 0's picker text, then city 1 of that province, then area 2
     * of that city. A city without areas adds its padded "" entry, leaving just province plus
     * city. The result replaces both address and the location label.
     */
    private void ShowPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                address = tx;
                tv_location_prov.setText(address);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Written only on the main thread, by MSG_LOAD_SUCCESS; it gates the location row.
     */
    private boolean isLoaded = false;

    /**
     * Runs on the parse thread. It reads province.json through GetJsonDataUtil and parses it into
     * JsonBean provinces. It then builds the second and third picker levels in the same loop
     * order, so indexes line up with options1Items, and finally posts MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//⽤Gson 转成实体
        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体类，则实体类需要实现 IPickerViewData 接⼝
         * PickerView会通过getPickerViewText ⽅法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第⼆级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果⽆地区数据，建议添加空字符串，防⽌数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) { //该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Sent through the handler so that isLoaded is set on the main thread rather than on this
        // worker.
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of the JSON array text into a JsonBean with Gson. Any exception stops
     * the loop, posts MSG_LOAD_FAILED and returns whatever entries were parsed before it, possibly
     * none. Exceptions include text that is not an array, or an element that is not an object and
     * so gives a null optJSONObject.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so handleMessage runs on the main looper; the parse thread reports through it instead of
     * touching isLoaded or showing toasts itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check means a repeated MSG_LOAD_DATA never starts a second parse
                    // over the same lists.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写⼦线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    ToastTool.showToast("解析地址数据失败");
                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An introduction result is accepted whenever it carries data, whatever the resultCode,
        // and it marks the form changed.
        if (requestCode == EDIT_INTRODUCTION && data != null) {
            isUpdate = true;
            intro = data.getStringExtra("intro");
            tv_intro.setText(intro);
        }
        // An avatar pick is accepted only with RESULT_OK; it is handed to initHeadFile, which
        // previews and compresses it.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            isUpdate = true;
            // 图片、视频、⾳频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia ⾥⾯返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            initHeadFile(selectList);
        }
    }

    /**
     * 处理选择后的结果
     *
     * @param selectList
     */
    private void initHeadFile(List<LocalMedia> selectList) {
        // Collects the compressed paths, because the picker is configured to compress; only the
        // first path is used, which matches the single allowed selection. An empty list changes
        // nothing.
        ArrayList<String> imgpaths = new ArrayList<>();
        for (LocalMedia localMedia : selectList) {
            imgpaths.add(localMedia.getCompressPath());
        }
        if (imgpaths.size() > 0) {
            String img = imgpaths.get(0);
            // The preview is shown from the local file at once, while the upload still waits for
            // Luban below.
            Uri picUri = Uri.parse("file://" + img);
            mSimpleDraweeView.setImageURI(picUri);
            // Luban compresses the image asynchronously and sets tempFile only in onSuccess. An ok
            // tap before compression finishes therefore uploads no avatar, and after an error
            // tempFile keeps its previous value.
            Luban.with(this).load(img).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    tempFile = file;
                }

                @Override
                public void onError(Throwable e) {
                    ToastTool.showNormalShort("压缩图片上传失败..");
                }
            }).launch();//启动压缩

        }


    }

    /**
     * 点击系统中的返回键(左上角的返回键)
     *
     * @param v
     */
    @Override
    public void back(View v) {
        // The title-bar back shows the discard dialog only when there are unsaved edits; otherwise
        // it closes directly.
        if (mPublicDialog != null && isUpdate) {
            mPublicDialog.show();
        } else
            finish();
    }

    /**
     * 系统按钮的返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits handling to the first press of the back key, so holding it
        // does not reopen the dialog; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mPublicDialog != null && isUpdate) {
                mPublicDialog.show();
            } else
                finish();
        }
        return false;
    }

    // 改变昵称
    private void showAddDialog() {


        // Nickname editor dialog, prefilled from mData's nickname, which changes only after a
        // successful save.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert);
        View view = View.inflate(mContext.getApplicationContext(), R.layout.alert_dialog_add_new_trans, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView tv1 = (TextView) view.findViewById(R.id.tv);
        final TextView tv22 = (TextView) view.findViewById(R.id.tv_upload_product);
        RelativeLayout rl_delete_trans = (RelativeLayout) view.findViewById(R.id.rl_delete_trans);
        tv1.setText("请输入用户名");
        final EditText et = (EditText) view.findViewById(R.id.et);
        et.setText(mData.getNickname());
        // The LengthFilter admits a 17th character so the watcher can see it, toast and delete it,
        // keeping the effective limit at 16. For example, with the 17th character typed at the
        // end, editStart is 17 and delete(16, 17) removes it.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        et.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et.getSelectionStart();
                editEnd = et.getSelectionEnd();
                // The counter shows the current length against the limit of 16.
                tv22.setText(temp.length() + "/16");
                if (temp.length() == 17) {
                    Toast.makeText(mContext.getApplicationContext(), "16个字限制哦！", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // The watcher is detached while setText runs, so resetting the text does not
                    // re-enter afterTextChanged.
                    et.removeTextChangedListener(this);
                    et.setText(s);
                    et.addTextChangedListener(this);
                    et.setSelection(tempSelection);
                }
            }
        });
        View tv3 = view.findViewById(R.id.tv1);

        View tv4 = view.findViewById(R.id.tv2);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is used; an empty or whitespace-only entry keeps the dialog
                // open with a toast, and only a non-empty one updates the label and marks the form
                // changed.
                nickname = et.getText().toString().trim();
                if (!nickname.equals("")) {
                    tv_nickname.setText(nickname);
                    dialog.dismiss();
                    isUpdate = true;
                } else {
                    ToastTool.showNormalShort("昵称不能为空！");
                }

            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Apply KitKat specific translucency.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyKitKatTranslucency() {
        // Only on API 19 and later: makes the status bar translucent, then tints it with
        // top_bar_normal_bg through SystemBarTintManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat translucent navigation/status bar.
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.top_bar_normal_bg);
        }
    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS in the window's layout params and reapplies
     * them, so other window flags are kept.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化照片选择器
     *
     * @param openGallery  类型
     * @param selectionMode  是否多选
     * @param isGif 是否显示gif
     * @param maxSelectNum 最多选择图片
     */
    private void initPhoto(int openGallery, int selectionMode, boolean isGif, int maxSelectNum) {
        // 进入相册
        PictureSelector.create(PersionActivity.this)
                .openGallery(openGallery)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)// 每⾏显示个数
                .selectionMode(selectionMode)
                .previewImage(true)// 是否可预览图⽚
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放⾳频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图⽚格式后缀,默认jpeg
                .isZoomAnim(true)// 图⽚列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽⾼，越⼩图⽚列表越流畅，但会影响列表预览图的清晰度
                .withAspectRatio(16, 9) //裁剪⽐例 如16:9 3:2 3:4 1:1 可⾃⾏配置
                .hideBottomControls(false)// 是否显示uCrop⼯具栏，默认不显示
                .isGif(isGif) // 是否显示gif图⽚，默认不显示
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形⽹格
                .openClickSound(false)// 是否开启点击声⾳
                .minimumCompressSize(100)// ⼩于多少kb的图⽚不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .videoMaxSecond(15)
                .videoMinSecond(3)
                .recordVideoSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }
}
