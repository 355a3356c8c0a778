/*
 * Lets the user compose and publish a social post made of text plus either up to six images or
 * GIFs, one video, or one sign-language GIF, with optional hashtag labels, a location and a
 * visibility setting. The pickers for labels, the sign GIF, location and gallery media report back
 * through onActivityResult, which fills selectList, gifString, myAddress and the editor text.
 * Publishing disables the button and shows a progress dialog. lubanImageList then runs on a worker
 * pool: it splits the selection, compresses still images with Luban on an IO thread, and merges
 * GIFs back at their original positions. updateFriends then runs on the main thread, extracts
 * #labels# and sends everything in one request, and every outcome re-enables the button. The emoji
 * panel is three ViewPager pages whose names resolve to SmileUtils fields by reflection.
 */
package com.solrelix.listenlive.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.adapter.GridImageAdapter;
import com.solrelix.listenlive.baidulocation.LocationDemo;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.KeyboardUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.FullyGridLayoutManager;
import com.solrelix.listenlive.widget.neight.TimeLineUtility;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.DialogUtil;
import com.easemob.chatuidemo.utils.FileUtils;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;

public class UpLoadProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult:
     * SIGN_NUM for the sign-language picker, LABEL_NUM for the label picker and LOCATION_TEXT for
     * the location picker.
     */
    private final int SIGN_NUM = 19;// 手语表情
    private final int LABEL_NUM = 18;// 添加标签
    private final int LOCATION_TEXT = 9528;// 选择位置

    private EditText mEditTextContent;
    private RelativeLayout iv_community_upload;
    private ImageView iv_community_cancel;
    private String mEditTextContentString;
    private RelativeLayout rl_comm_who_see;
    private TextView tv_comm_who_see;
    private TextView tv_locatuon_location;
    private TextView tv_upload_product;
    private RelativeLayout rl_add_label;
    private LinearLayout ll_trans_face_baoguo_community;
    private LinearLayout ll_popup;
    private RelativeLayout rl_sign_face;
    private ImageView iv_sign_face;
    private LinearLayout ll_del_sign_face;
    private ImageView iv_finger_face;
    private ViewPager expressionViewpager;
    private List<String> reslist;
    private LinearLayout points;
    private InputMethodManager manager;
    private PopupWindow pop = null;
    private String mLabel;
    private View parentView;
    public String value;
    /**
     * Keeps the character counter in step with the editor and trims the text back when it reaches
     * 201 characters; Init attaches it, and it detaches itself only while rewriting the text.
     */
    private TextWatcher watcher = new TextWatcher() {
        private int editEnd;
        private int editStart;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs before afterTextChanged for the same edit, so temp already holds
            // the current text when its length is read below.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEditTextContent.getSelectionStart();
            editEnd = mEditTextContent.getSelectionEnd();
            // For example, 57 characters in the editor show "57/200" in the counter.
            tv_upload_product.setText(temp.length() + "/200");
            // Only the exact length 201 triggers the trim, which matches typing one character past
            // 200; the range from just before the selection start to the selection end is deleted,
            // so with the caret at the end the last typed character goes.
            if (temp.length() == 201) {
                ToastTool.showNormalShort("200字哦！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // 重新设置内容时先移除监听，避免重复回调
                mEditTextContent.removeTextChangedListener(this);
                // The trimmed text is converted back into a spannable with emoji and timeline
                // spans, the same rendering used after label and emoji inserts, so all edits
                // display alike.
                Spannable span = SmileUtils.getSmiledText(mActivity, TimeLineUtility.convertNormalStringToSpannableString(s.toString(), TimeLineUtility.TimeLineStatus.FEED));
                mEditTextContent.setText(span, TextView.BufferType.SPANNABLE);
                mEditTextContent.setVisibility(View.VISIBLE);
                mEditTextContent.setOnTouchListener(null);
                mEditTextContent.addTextChangedListener(this);
                // Puts the caret back at the position saved before the rewrite, because setText
                // replaces the content and its selection.
                mEditTextContent.setSelection(tempSelection);
            }
        }
    };
    /**
     * Visibility flag sent with the post: "1" for public, the default, and "0" for private, set
     * from the choice dialog in onClick.
     */
    private String myWhoSee = "1";
    /**
     * Location text returned by the location picker; it stays empty when none is chosen and is
     * sent as is.
     */
    private String myAddress = "";
    /**
     * Path of the chosen sign-language GIF as returned by its picker; a non-empty value hides the
     * media grid and counts as post content.
     */
    private String gifString = "";
    /**
     * Progress dialog shown while publishing; the error path of lubanImageList and every server
     * callback in updateFriends cancel it.
     */
    private CustomProgress alertDialog;
    /**
     * Paths from selectList that are neither GIF nor MP4, rebuilt on each publish and handed to
     * Luban for compression.
     */
    private ArrayList<String> imageSelectPaths = new ArrayList<>();
    /**
     * GIF files keyed by their index in selectList; they skip compression and are reinserted at
     * those indexes afterwards.
     */
    private Map<Integer, File> gifSelectPaths = new HashMap<>();


    /**
     * Final list of files to upload: the compressed images with the GIFs merged back in. Its size
     * is also sent as the image count.
     */
    private List<File> mListFiles = new ArrayList<>();
    /**
     * State for addLableList: the count of '#' characters in the current pair and the index of the
     * last '#'; lableList collects the comma-separated labels.
     */
    private int lableNumber = 0;
    private int lableCurrentNumber = 0;
    private StringBuilder lableList = new StringBuilder();
    private UpLoadProductActivity mActivity = this;
    /**
     * Media chosen in the gallery; the grid adapter is given this list, and each gallery result
     * replaces it as a whole.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Selection caps: six for images, one for a video or the sign GIF; they go both to the gallery
     * and to adapter.setSelectMax.
     */
    private int maxSelectNum = 6;
    private int minSelectNum = 1;
    private RecyclerView mRecyclerView;
    /**
     * Last state reported by the adapter's video compression callback; publishing is refused while
     * it is "video_start".
     */
    private String videoCompressionType = "video_null";//视频压缩状态
    /**
     * Path of the selected ".mp4" file. The gallery result and the compression callback set it,
     * and lubanImageList resets it and derives it again from selectList at publish.
     */
    private String mVideoPath;
    /**
     * Random id created once per screen instance and sent with the post.
     */
    private String mRandomUUid;
    /**
     * Intent flag; when it is true, a successful post also broadcasts "changepostfriends" and
     * opens MainActivity.
     */
    private boolean mTask_if;
    private RxPermissions rxPermissions;
    private TextView mTv_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.uploadproduct_activity, null);
        setContentView(parentView);
        // Asks for external storage write access with request code 1; nothing in this screen waits
        // for the answer.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        mRandomUUid = UUID.randomUUID().toString();
        // The optional "label" extra prefills the editor inside Init, so it has to be read before
        // Init runs.
        mLabel = getIntent().getStringExtra("label");
        Init();
        // Must run after Init, because it uses the ViewPager and the dot container that Init looks
        // up.
        intiFinalFace();
        mTask_if = getIntent().getBooleanExtra("task_if", false);
    }

    public void Init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Four-column thumbnail grid for the selected media.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with the same list object as selectList; onActivityResult hands it
        // the new list after each gallery pick.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Skips empty lists; position indexes selectList directly.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // pictureToVideo maps the media type to 1, 2 or 3, which select the image,
                    // video and audio previews below.
                    int mimeType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片 可自定长按保存路径
                            PictureSelector.create(UpLoadProductActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(UpLoadProductActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(UpLoadProductActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }

            }

            @Override
            public void videoCompressionCallBack(String callBack, String path) {
                // The state is stored before branching, so onClick sees "video_start" and blocks
                // publishing until "video_end" or "video_error" arrives.
                videoCompressionType = callBack;
                switch (videoCompressionType) {
                    case "video_start":

                        break;
                    case "video_end":
                        // Stores the path that the adapter reports when compression ends.
                        mVideoPath = path;
                        ToastTool.showNormalShort("视频已加载完成");
                        //压缩视频 完成
                        break;
                    case "video_error":
                        ToastTool.showNormalLong("视频压缩失败,请删除视频,重新选取");
                        break;
                    default:
                        break;
                }
            }
        });

        iv_community_upload = (RelativeLayout) findViewById(R.id.iv_community_upload);//发布点击事件
        iv_community_cancel = (ImageView) findViewById(R.id.iv_community_cancel);//返回点击事件
        iv_finger_face = (ImageView) findViewById(R.id.iv_finger_face);//输入框上方表情图标点击事件
        ll_trans_face_baoguo_community = (LinearLayout) findViewById(R.id.ll_trans_face_baoguo_community);//表情布局
        points = (LinearLayout) findViewById(R.id.points_community);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager_community);
        tv_locatuon_location = (TextView) findViewById(R.id.tv_locatuon_location);// 显示位置信息
        tv_comm_who_see = (TextView) findViewById(R.id.tv_comm_who_see);// 可见性
        rl_comm_who_see = (RelativeLayout) findViewById(R.id.rl_comm_who_see);
        rl_add_label = (RelativeLayout) findViewById(R.id.rl_add_label);
        mTv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mTv_cancel.setOnClickListener(this);

        rl_comm_who_see.setOnClickListener(this);// 可见性
        rl_add_label.setOnClickListener(this);// 标签
        iv_community_cancel.setOnClickListener(this);// 返回
        iv_community_upload.setOnClickListener(this);// 发表
        tv_locatuon_location.setOnClickListener(this);// 位置
        iv_finger_face.setOnClickListener(this);
        tv_upload_product = (TextView) findViewById(R.id.tv_upload_product);// 字数显示
        mEditTextContent = (EditText) findViewById(R.id.et_upload_product);// 输入框

        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_trans_face_baoguo_community.setVisibility(View.GONE);
            }
        });
        // Attached only after tv_upload_product is found, because afterTextChanged writes the
        // counter into it.
        mEditTextContent.addTextChangedListener(watcher);

        /** 可以动态创建标签*/
        if (!TextUtils.isEmpty(mLabel)) {
            // This setText goes through the watcher, so the counter already shows the label's
            // length.
            mEditTextContent.setText(mLabel);
        }
        rl_sign_face = (RelativeLayout) findViewById(R.id.rl_sign_face);
        iv_sign_face = (ImageView) findViewById(R.id.iv_sign_face);
        ll_del_sign_face = (LinearLayout) findViewById(R.id.ll_del_sign_face);
        // The delete button on the GIF preview clears gifString and shows the media grid again, as
        // handled in onClick.
        ll_del_sign_face.setOnClickListener(this);
    }

    /**
     * 返回是否退出的dialog
     */
    protected void dialog() {
        // Shown by back_init when there is unsaved content. OK clears the image loader's memory
        // and disk caches and closes the screen; cancel only dismisses the dialog.
        final Dialog dialog = DialogUtil.createDialog(mActivity, R.string.find_update);
        dialog.show();
        View view = View.inflate(mActivity, R.layout.back_edittext, null);
        dialog.setContentView(view);
        View btn = view.findViewById(R.id.umeng_update_id_ok);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                finish();
            }
        });

        View button = view.findViewById(R.id.umeng_update_id_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the soft keyboard, and
        // touches outside it do not dismiss it.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 提供多张图片或视频获取
     */
    private void initPhoto(int mineType, int selectionType, boolean isGif, int maxChooseNum) {
        // Opens the gallery for the given media type and selection mode and allows between 1 and
        // maxChooseNum items. The current selectList is passed in as preselected, so the list that
        // comes back is the complete new selection. It arrives in onActivityResult under
        // CHOOSE_REQUEST. Videos are limited to 3 to 15 seconds, and recording to 15 seconds.
        PictureSelector.create(mActivity)
                .openGallery(mineType)
                .maxSelectNum(maxChooseNum)
                .minSelectNum(1)
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(selectionType)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(16, 9)//int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(isGif)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .videoMaxSecond(15)
                .videoMinSecond(3)
                .recordVideoSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    public String getString(String value) {
        String newString = "";
        if (value == null) {
            return newString;
        }
        for (int i = value.length() - 1; i > 0; i--) {
            char theChar = value.charAt(i);
        }
        return null;
    }

    // 各页面返回结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This first chain dispatches on requestCode alone, so label, sign and location results
        // are read whatever the result code is; a null Intent ends the handling.
        if (LABEL_NUM == requestCode) {
            if (data == null || "".equals(data)) {
                return;
            }
            String label_string = data.getStringExtra("label_string");
            if (label_string == null || TextUtils.isEmpty(label_string)) {
                return;
            }
            // The caret position is read before the text changes; commas are stripped from the
            // returned label before it is inserted.
            int index = mEditTextContent.getSelectionStart();
            String content = mEditTextContent.getText().toString();
            label_string = label_string.replace(",", "");
            // With existing text, the label is inserted at the caret and the caret moves past it;
            // for example, caret 4 and label "#trip#" (6 characters) leave the caret at 10. With
            // an empty editor the label becomes the whole text.
            if (!TextUtils.isEmpty(content) && content != null) {
                Editable editable = mEditTextContent.getText();
                editable.insert(index, label_string);
                Spannable span = SmileUtils.getSmiledText(mActivity, TimeLineUtility.convertNormalStringToSpannableString(mEditTextContent.getText().toString(), TimeLineUtility.TimeLineStatus.FEED));
                // 设置内容，正常状态
                mEditTextContent.setText(span, TextView.BufferType.SPANNABLE);
                mEditTextContent.setVisibility(View.VISIBLE);
                mEditTextContent.setOnTouchListener(null);
                mEditTextContent.setSelection(index + label_string.length());
            } else {
                Spannable span = SmileUtils.getSmiledText(mActivity, TimeLineUtility.convertNormalStringToSpannableString(label_string, TimeLineUtility.TimeLineStatus.FEED));
                // 设置内容到编辑框
                mEditTextContent.setText(span, TextView.BufferType.SPANNABLE);
                mEditTextContent.setVisibility(View.VISIBLE);
                mEditTextContent.setOnTouchListener(null);
            }
        } else if (SIGN_NUM == requestCode) {
            if (data == null || "".equals(data)) {
                return;
            }
            String signUrl = data.getStringExtra("sign_url");
            String signImgUrl = data.getStringExtra("sign_img");
            LogUtils.d("sign_url=" + signUrl + "::::sign_img==" + signImgUrl);
            // Both extras are required. If either is missing, any earlier GIF choice is dropped
            // and the media grid shows again.
            if (signUrl == null || TextUtils.isEmpty(signUrl) || signImgUrl == null || TextUtils.isEmpty(signImgUrl)) {
                gifString = "";
                mRecyclerView.setVisibility(View.VISIBLE);
                return;
            }
            // The sign GIF and the media grid exclude each other: the grid is hidden, and
            // gifString will be sent with the post.
            mRecyclerView.setVisibility(View.GONE);
            gifString = signUrl;
            rl_sign_face.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6f6f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide loads the preview using the returned relative path and caches both the source
            // and the transformed image on disk.
            Glide.with(mActivity).load("http://media.example" + signUrl).apply(options).into(iv_sign_face);
        } else if (LOCATION_TEXT == requestCode) {
            if (data == null || "".equals(data)) {
                return;
            }
            Bundle bundle = data.getExtras();
            // The picker returns the address under "LOCATION_MY". An empty value returns before
            // the label is touched, but myAddress already holds the empty value.
            myAddress = bundle.getString("LOCATION_MY");
            if (TextUtils.isEmpty(myAddress)) {
                return;
            }
            if (myAddress != null) {
                tv_locatuon_location.setText(myAddress);
            }
        }

        // Only successful results reach this second switch.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        // 例如 LocalMedia 里面返回三种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                        //注意:音频/视频只会返回原路劲
                        for (int i = 0; i < selectList.size(); i++) {
                            // The loop keeps the last ".mp4" path; for example, [a.jpg, b.mp4]
                            // sets mVideoPath to b.mp4's path, and a list without a video leaves
                            // the previous value.
                            LocalMedia media = selectList.get(i);
                            if (media.getPath().contains(".mp4")) {
                                mVideoPath = media.getPath();
                            }
                        }
                        // The adapter must be given the new list because selectList now refers to
                        // a different object.
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;

                    case LOCATION_TEXT:
                        if (data == null || "".equals(data)) {
                            return;
                        }
                        Bundle bundle = data.getExtras();
                        myAddress = bundle.getString("LOCATION_MY");
                        if (TextUtils.isEmpty(myAddress)) {
                            return;
                        }
                        if (myAddress != null) {
                            tv_locatuon_location.setText(myAddress);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_community_upload:
                //视频压缩中
                if (videoCompressionType == "video_start") {
                    ToastTool.showNormalLong("视频正在压缩中,请稍后发布动态..");
                    return;
                }
                // Line breaks are removed here only for the emptiness test; updateFriends reads
                // the text again before sending.
                mEditTextContentString = mEditTextContent.getText().toString()
                        .replace("\n", "").replace("\r", "").trim();// 输入内容
                // A post needs at least one of: text, selected media, a video path or a sign GIF.
                if (TextUtils.isEmpty(mEditTextContentString) && selectList.size() == 0 && TextUtils.isEmpty(mVideoPath) && TextUtils.isEmpty(gifString) && "".equals(gifString)) {
                    ToastTool.showNormalShort("内容或图片不能为空");
                    return;
                }
                //输入长度限制不超过500字
                if(mEditTextContent.length()>500){
                    // The limit is checked on the raw editor length, line breaks included.
                    ToastTool.showToast("文字内容限制在500字符以下");
                    return;
                }
                // The button stays disabled until the error path or a server callback re-enables
                // it, so a second tap cannot start a second upload.
                iv_community_upload.setClickable(false);
                alertDialog = CustomProgress.show(this, getResources().getString(R.string.uploading), false, null);

                //异步线程调用服务器上传文件
                DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Compression and upload start on the app's shared thread pool;
                        // lubanImageList then moves work to the IO scheduler and back to the main
                        // thread.
                        lubanImageList();
                    }
                });

                break;
            case R.id.iv_community_cancel:
                finish();
                break;
            case R.id.iv_finger_face:
                //隐藏键盘
                hideKeyBoard();
                // Toggles the emoji panel after the keyboard has been hidden.
                if (ll_trans_face_baoguo_community.isShown()) {
                    ll_trans_face_baoguo_community.setVisibility(View.GONE);
                } else {
                    ll_trans_face_baoguo_community.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_add_label:
                Intent i = new Intent(mActivity, AddLabelActivity.class);
                // The chosen label comes back in the LABEL_NUM branch of onActivityResult.
                startActivityForResult(i, LABEL_NUM);
                break;
            case R.id.rl_comm_who_see:
                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
                // Item 0 sets myWhoSee to "1" (public) and item 1 sets it to "0" (private); the
                // label text is updated to match.
                String[] mItems = {"公开(所有人可见)", "不公开(仅自己可见)"};
                dialog.setItems(mItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                myWhoSee = "1";
                                tv_comm_who_see.setText("公开");
                                break;
                            case 1:
                                myWhoSee = "0";
                                tv_comm_who_see.setText("不公开");
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_locatuon_location:
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
                // Both location permissions are requested together and reported as one Boolean.
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean value) {
                                // Only a grant opens the location picker; errors and completion
                                // are ignored.
                                if (value) {
                                    //授权允许
                                    Intent intent = new Intent(mActivity, LocationDemo.class);
                                    startActivityForResult(intent, LOCATION_TEXT);

                                } else {//拒绝
                                    ToastTool.showNormalShort("应用访问位置权限被拒绝..");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                break;
            case R.id.ll_del_sign_face:
                // Removes the sign GIF choice and brings back the media grid.
                mRecyclerView.setVisibility(View.VISIBLE);
                rl_sign_face.setVisibility(View.GONE);
                gifString = "";
                break;
            case R.id.tv_cancel:
                back_init();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through back_init. super is not called, so the default finish does not
        // run, and back_init decides whether to confirm or close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back_init();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void back_init() {
        mEditTextContentString = mEditTextContent.getText().toString().trim();
        // Trimmed text, selected media, a video path or a sign GIF each count as unsaved content
        // and bring up the confirmation; otherwise the screen closes straight away.
        if (!TextUtils.isEmpty(mEditTextContentString) || selectList.size() != 0 || !TextUtils.isEmpty(mVideoPath) || !TextUtils.isEmpty(gifString)) {
            dialog();
        } else {
            finish();
        }
    }

    /**
     * adapter 添加图片点击回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Hides the keyboard, then shows a bottom popup with the ways to add media.
            KeyboardUtils.hideSoftInput(mActivity);
            pop = new PopupWindow(mActivity);
            View view = mActivity.getLayoutInflater().inflate(R.layout.item_hold_popup, null);
            ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

            pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Together with focusable and outside-touchable, the background drawable lets outside
            // touches and back dismiss the popup.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setContentView(view);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);

            RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            Button bt_video = (Button) view.findViewById(R.id.item_popupwindows_video);
            LinearLayout ll_popupwindows_camera = (LinearLayout) view.findViewById(R.id.ll_popupwindows_camera);
            LinearLayout ll_popupwindows_Photo = (LinearLayout) view.findViewById(R.id.ll_popupwindows_Photo);
            LinearLayout ll_popupwindows_video = (LinearLayout) view.findViewById(R.id.ll_popupwindows_video);

            // If media is already chosen and the first item's type is not 2, only the camera row
            // stays visible, so more images can be added but no sign GIF or video. If the type is
            // 2, the rows keep their layout visibility. With nothing chosen, all three rows show.
            if (selectList.size() > 0) {
                int mimeType = PictureMimeType.isPictureType(selectList.get(0).getPictureType());
                if (mimeType != 2) {//图片
                    ll_popupwindows_camera.setVisibility(View.VISIBLE);
                    ll_popupwindows_Photo.setVisibility(View.GONE);
                    ll_popupwindows_video.setVisibility(View.GONE);
                }
            } else {//视频和图片都显示
                ll_popupwindows_camera.setVisibility(View.VISIBLE);
                ll_popupwindows_Photo.setVisibility(View.VISIBLE);
                ll_popupwindows_video.setVisibility(View.VISIBLE);
            }
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the popup's backdrop dismisses it.
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });

            // 图片选择
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单独拍照
                    initPhoto(PictureMimeType.ofImage(), PictureConfig.MULTIPLE, true, maxSelectNum);
                    //设置图片背景数量
                    adapter.setSelectMax(maxSelectNum);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });

            //拍一拍
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent hand_talk = new Intent(mActivity, SignLanguageActivity.class);
                    // Opens the sign-language picker under SIGN_NUM and caps the adapter at one
                    // item.
                    startActivityForResult(hand_talk, SIGN_NUM);
                    //设置图片背景数量
                    adapter.setSelectMax(minSelectNum);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });

            bt3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
            //视频录制
            bt_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the video gallery, limited to one item.
                    initPhoto(PictureMimeType.ofVideo(), PictureConfig.MULTIPLE, true, minSelectNum);
                    //设置图片背景数量
                    adapter.setSelectMax(minSelectNum);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
        }
    };

    /**
     * Runs on a pool thread. It splits selectList by path type, compresses the still images,
     * merges GIFs back at their original positions and then calls updateFriends.
     */
    private void lubanImageList() {
        imageSelectPaths.clear();
        gifSelectPaths.clear();
        // Reset so that the video path sent comes only from the current selectList.
        mVideoPath = "";
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            // Classification is by substring of the path: ".gif" is checked first, then ".mp4",
            // and everything else is compressed. For example, [a.jpg, b.gif, c.jpg] gives paths
            // [a, c] and GIFs {1: b}.
            if (media.getPath().contains(".gif")) {
                gifSelectPaths.put(i, FileUtils.getFileByPath(media.getPath()));
            } else if (media.getPath().contains(".mp4")) {
                //视频
                mVideoPath = media.getPath();
            } else {
                imageSelectPaths.add(media.getPath());
            }
        }


        // Flowable.just emits the path list once. observeOn(io) runs the map on an IO thread,
        // where Luban's blocking get() compresses the files.
        Flowable.just(imageSelectPaths)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(List<String> list) throws Exception {
                        return Luban.with(mActivity).load(list).get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> list) throws Exception {
                        // Compressed files go first, then each GIF is inserted at its original
                        // index; continuing the example, [a', c'] with b inserted at 1 gives [a',
                        // b, c'].
                        mListFiles.clear();
                        mListFiles.addAll(list);
                        for (Map.Entry<Integer, File> childMap : gifSelectPaths.entrySet()) {
                            Integer position = childMap.getKey();//key
                            File value = childMap.getValue();//value
                            mListFiles.add(position, value);
                        }
                        // This runs on the main thread, so updateFriends can read the editor and
                        // the callbacks can touch views.
                        updateFriends();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure nothing is uploaded; the button is re-enabled and the
                        // progress dialog closed.
                        throwable.printStackTrace();
                        iv_community_upload.setClickable(true);
                        alertDialog.cancel();
                    }
                });
    }

    /**
     * 获取图片大小
     */
    private int[] computeSize(File file) {
        final int[] size = new int[2];
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 上传动态
     */
    private void updateFriends() {
        // The full text is read again here, line breaks included, unlike the emptiness check in
        // onClick.
        mEditTextContentString = mEditTextContent.getText().toString();
        // Must run after the text is read, because addLableList scans mEditTextContentString.
        addLableList();

        // One request carries the files, the user id, the text, the file count as a string, the
        // address, the visibility, a fixed "0", the GIF path, the video path, the screen's UUID
        // and the comma-joined labels.
        DemoApplication.getMyHttp().addSoicalsFriendsNew(mListFiles, DemoApplication.getInstance().getUid(), mEditTextContentString, mListFiles.size() + "", myAddress, myWhoSee, "0", gifString, mVideoPath, mRandomUUid, lableList.toString(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> objectResponse) {
                super.onSuccess(objectResponse);
                int code = objectResponse.getMsgCode();
                String message = objectResponse.getMsg();
                iv_community_upload.setClickable(true);
                // A message code of 0 counts as success; any other code shows the server's message
                // and leaves the screen open for a retry.
                if (code == 0) {
                    ToastTool.showNormalShort("发表成功");
                    if (mTask_if) {
                        sendBroadcast(new Intent("changepostfriends"));
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ToastTool.showNormalShort(message);
                }
                // Reached on both branches, so the progress dialog closes even after finish() was
                // requested.
                alertDialog.cancel();
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                ToastTool.showNormalShort("请检查当前网络状态");
                // Network failure and cancel both re-enable the button and close the progress
                // dialog, like the error path in lubanImageList.
                iv_community_upload.setClickable(true);
                alertDialog.cancel();
            }

            @Override
            public void cancel() {
                super.cancel();
                iv_community_upload.setClickable(true);
                alertDialog.cancel();
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 判断标签字符
     */
    private void addLableList() {
        // Everything is reset because this runs again on each publish attempt.
        lableList.setLength(0);
        lableNumber = 0;
        lableCurrentNumber = 0;
        // 匹配所有字符
        for (int i = 0; i < mEditTextContentString.length(); i++) {
            // 匹配指定字符
            Pattern p = Pattern.compile("#");
            // Each character is matched on its own against "#", so this is a test for a single
            // '#'.
            Matcher m = p.matcher(String.valueOf(mEditTextContentString.charAt(i)));
            if (m.matches()) {
                lableNumber++;
                // Every second '#' closes a label running from the previous '#' to this one. For
                // "hi #a# x #b#", indexes 3 and 5 give "#a#", and 9 and 11 give "#b#".
                if (lableNumber == 2) {
                    lableNumber = 0;
                    String lable_label = mEditTextContentString.substring(lableCurrentNumber, i + 1);
                    lableList.append(lable_label).append(",");// #我要去青岛#
                }
                // Updated on every '#', so after a pair closes the next label starts at the next
                // '#'. For "#a#b#", only "#a#" is taken, because the '#' at index 4 opens a new
                // pair that never closes.
                lableCurrentNumber = i;
            }
        }
        if (lableList.toString().length() > 0) {
            // Drops the trailing comma, for example "#a#,#b#," becomes "#a#,#b#".
            lableList.deleteCharAt(lableList.length() - 1);
        }
    }

    /**
     * 初始化表情视图
     */
    private void intiFinalFace() {
        // 51 names are split over three pages of 20, 20 and 11; each page also gets a delete key.
        reslist = getExpressionRes(51);
        // 加载页视图
        List<View> views = new ArrayList<View>();
        // 第一加载页
        views.add(getGridChildView(1));
        views.add(getGridChildView(2));
        views.add(getGridChildView(3));
        // 设置适配器
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        // 设置点
        drawEmotionPoint(views.size());
        // 绑定监听器
        expressionViewpager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    // Highlights the dot whose index equals the selected page and clears the
                    // others.
                    public void onPageSelected(int pos) {
                        for (int i = 0; i < points.getChildCount(); i++) {
                            View point = points.getChildAt(i);
                            if (i == pos) {
                                point.setBackgroundResource(R.drawable.online_dotsselect);
                            } else {
                                point.setBackgroundResource(R.drawable.online_dotsunselect);
                            }
                        }
                    }

                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
    }

    /**
     * 获取表情视图
     */
    private View getGridChildView(int i) {
        // Page i (1 to 3) takes its slice of reslist, which needs at least 40 names for the fixed
        // bounds, and appends the delete key at the end.
        View view = View.inflate(this, R.layout.expression_gview_kaka, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridviewkaka);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = reslist.subList(0, 20);
            for (String s : list1) {
                list.add(s);
            }
        } else if (i == 2) {
            List<String> list2 = reslist.subList(20, 40);
            for (String s : list2) {
                list.add(s);
            }
        } else if (i == 3) {
            List<String> list3 = reslist.subList(40, reslist.size());
            for (String s : list3) {
                list.add(s);
            }
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    // A name other than the delete key is looked up as a public static field of
                    // SmileUtils. Its String value is inserted at the caret, the whole text is
                    // rendered again, and the caret moves past the inserted text.
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class clz = Class.forName("com.easemob.chatuidemo.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        int index = mEditTextContent.getSelectionStart();
                        Spannable span = SmileUtils.getSmiledText(mActivity, (String) field.get(null));
                        mEditTextContent.getText().insert(index, (String) field.get(null));
                        Spannable textSpan = SmileUtils.getSmiledText(mActivity, TimeLineUtility.convertNormalStringToSpannableString(mEditTextContent.getText().toString(), TimeLineUtility.TimeLineStatus.FEED));
                        // 设置内容，正常编辑状态
                        mEditTextContent.setText(textSpan, TextView.BufferType.SPANNABLE);
                        // span wraps the inserted string, so its length is how far the caret moves
                        // past the insert point.
                        mEditTextContent.setSelection(index + span.length());
                    } else { // 删除文字或者表情
                        // The delete key works only with the caret after position 0. If the text
                        // before the caret contains '[' and the part from the last '[' to the
                        // caret is a known emoji key, the whole token is removed; otherwise one
                        // character goes. For example, with the caret at 5 and '[' at 2, a key
                        // match deletes 2..5, otherwise 4..5.
                        if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                            int selectionStart = mEditTextContent.getSelectionStart();
                            if (selectionStart > 0) {
                                String body = mEditTextContent.getText().toString().substring(0, selectionStart);
                                int tempStart = body.lastIndexOf("[");
                                if (tempStart != -1) {
                                    String tempStr = body.substring(tempStart, selectionStart).toString();
                                    if (SmileUtils.containsKey(tempStr)) {
                                        mEditTextContent.getEditableText().delete(tempStart, selectionStart);
                                    } else {
                                        mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {
                                    mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reflection failures, such as a name with no matching field, are printed and
                    // the tap is ignored.
                    e.printStackTrace();
                }

            }
        });
        return view;
    }

    /**
     * 生成表情资源名列表
     */
    public List<String> getExpressionRes(int getSum) {
        // Builds the names "ee_1" through "ee_" plus getSum; a getSum of zero or less gives an
        // empty list.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    /**
     * 绘制表情引导点
     */
    private void drawEmotionPoint(int size) {
        if (points.getChildCount() > 0) {
            // Old dots are cleared so repeated calls do not stack them.
            points.removeAllViews();
        }
        // No dots are drawn for a single page. The first dot starts selected, matching page 0.
        if (size > 1) {
            for (int index = 0; index < size; index++) {
                View ponit = new View(this);
                // Layout parameters are in pixels, so each dot is 16 by 16 pixels.
                ponit.setLayoutParams(new ViewGroup.LayoutParams(16, 16));
                if (index == 0) {
                    ponit.setBackgroundResource(R.drawable.online_dotsselect);
                } else {
                    ponit.setBackgroundResource(R.drawable.online_dotsunselect);
                }
                points.addView(ponit);
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyBoard() {
        manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the editor's window token.
        manager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
    }
}
