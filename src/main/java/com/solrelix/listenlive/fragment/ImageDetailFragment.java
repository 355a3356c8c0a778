/*
 * Shows one image full screen with Fresco and, when the image's path marks it as part of an
 * expression pack, also shows that pack's details and lets the user exchange for it, download it
 * and unpack it. The address arrives through the newInstance arguments. onActivityCreated cuts the
 * part from "/listenlives" into mSubstring and loads the image, and onStart and the long-press
 * handler then branch on whether mSubstring contains "expression/main/". For pack images,
 * initFaceData fills the panel and the download button, whose click chain runs conversionFace when
 * needed, then initData, doDownLoadFace, doZipExtractorWork and unzip, which marks the pack as
 * downloaded in SPUtils and the local database. For other images, a long press offers to save the
 * shown pixels as a PNG.
 */
package com.solrelix.listenlive.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.DB.dbmanager.SingleFaceDaoUtils;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.bean.GifFaceInfos;
import com.solrelix.listenlive.bean.SignerGifFaceBean;
import com.solrelix.listenlive.bean.entity.SingleFaceEntity;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.ZoomableDraweeView;
import com.solrelix.listenlive.widget.froscoView.OnPhotoTapListener;
import com.solrelix.listenlive.widget.froscoView.OnViewTapListener;
import com.solrelix.listenlive.widget.froscoView.PhotoDraweeView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.file.zip.ZipEntry;
import com.file.zip.ZipFile;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ImageDetailFragment extends Fragment {
    /**
     * Full image address read from the "url" argument; when it is null or empty, onActivityCreated
     * and onStart load nothing.
     */
    private String mImageUrl;
    private ZoomableDraweeView mImageView;
    private ProgressBar progressBar;
    /**
     * Long-press menu, built anew on each long press of a non-pack image; ll_popup is its inner
     * row, whose animation is cleared on every dismiss.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Tail of mImageUrl starting at "/listenlives", set in onActivityCreated. onStart and
     * initOnLongClick test it for "expression/main/", and initFaceData sends it to the server as
     * the image's relative address.
     */
    private String mSubstring;
    private RelativeLayout mRl_image_all;
    private LinearLayout mLl_load_all;
    private SimpleDraweeView mSdv_face_icon;
    private TextView mTv_face_name;
    private TextView mTv_face_type;
    private Button mBt_face_load;
    private PhotoDraweeView mPhotoDraweeView;
    /**
     * Pack details from initFaceData; it stays null until a response with code 0 arrives, and
     * showShare does nothing while it is null.
     */
    private GifFaceInfos mData;
    private ImageView mIv_share_gif;
    /**
     * Local copy of every stored pack row, refilled in place by queryMy.
     */
    private List<SingleFaceEntity> mListFaceEntity=new ArrayList<SingleFaceEntity>();
    private SingleFaceDaoUtils mSingleFaceDaoUtils;
    /**
     * Download details set by initData before the download starts; unzip reads its id for the
     * downloaded flag and passes it to insertMy, so it must be filled first.
     */
    private SignerGifFaceBean mGifFaceBean;
    /**
     * Progress dialog shared by the save flow and the download flow; the download flow dismisses
     * it on failure or once extraction ends.
     */
    private CustomProgress mAlertDialog;
    /**
     * Download directory under external storage, set by doDownLoadFace and read again by
     * doZipExtractorWork to find the zip and the extraction target.
     */
    private String sdpath;
    /*
    下载解析，写文件相关
     */
    private File sdFile = null;
    private File fileFile;

    /**
     * Stores the address under "url", the key onCreate reads back.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the address stays null, which keeps onActivityCreated and onStart from
        // loading anything.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        // Database helper used by queryMy to read stored packs and by insertMy to add one.
        mSingleFaceDaoUtils=new SingleFaceDaoUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ZoomableDraweeView) v.findViewById(top.zibin.luban.R.id.image);
        //包裹mImageView的整体大的布局
        mRl_image_all = (RelativeLayout) v.findViewById(R.id.rl_image_all);
        mLl_load_all = (LinearLayout) v.findViewById(R.id.ll_load_all);
        mSdv_face_icon = (SimpleDraweeView) v.findViewById(R.id.sdv_face_icon);
        mTv_face_name = (TextView) v.findViewById(R.id.tv_face_name);
        mTv_face_type = (TextView) v.findViewById(R.id.tv_face_type);
        mBt_face_load = (Button) v.findViewById(R.id.bt_face_load);
        mPhotoDraweeView = (PhotoDraweeView) v.findViewById(R.id.photo_drawee_view);
        mIv_share_gif = (ImageView) v.findViewById(R.id.iv_share_gif);
        //设置点击屏幕的监听
        mPhotoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        mPhotoDraweeView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        mPhotoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                initOnLongClick(v);
                // Returning true consumes the long press, so no click follows it and the activity
                // is not finished while the menu opens.
                return true;
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mRl_image_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mImageView.setOnClickListener(new ZoomableDraweeView.OnClickListener() {
            @Override
            public void onClick() {
                getActivity().finish();
            }
        });
        mImageView.setOnLongClickListener(new ZoomableDraweeView.OnLongClickListener() {
            @Override
            public void onLongClick() {
                // Passes the root view of this fragment, not the zoomable view, as the anchor that
                // showAtLocation uses to reach the window.
                initOnLongClick(v);
            }
        });
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        //分享按钮的点击监听
        mIv_share_gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showShare();
            }
        });
        return v;
    }

    /**
     * Reads mSubstring, so it depends on onActivityCreated having run with a non-empty address.
     * Pack images close the screen on a long press; every other image gets a popup at the bottom
     * with save and cancel, while the code row stays hidden.
     */
    private void initOnLongClick(View v) {

        //取消长按事件
        if (mSubstring.contains("expression/main/")) {
            getActivity().finish();
        } else {
            // 一个自定义的布局，作为显示的内容
            pop = new PopupWindow(getActivity());
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_popwindows_long_image, null);
            ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The empty background, together with focusable and outside-touchable, lets a touch
            // outside the popup or the back key dismiss it.
            pop.setBackgroundDrawable(new BitmapDrawable());

            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            pop.setContentView(view);

            // 在底部显示
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pop.showAtLocation(v,
                    Gravity.BOTTOM, 0, 0);

            RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);

            Button bt_item_save = (Button) view.findViewById(R.id.item_save);
            Button bt_item_cancel = (Button) view.findViewById(R.id.item_cancel);
            LinearLayout ll_item_code = (LinearLayout) view.findViewById(R.id.ll_item_code);
            Button bt_item_code = (Button) view.findViewById(R.id.item_code);
            ll_item_code.setVisibility(View.GONE);
            // A tap on the outer area of the popup content dismisses it like cancel does.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
            //保存按钮
            bt_item_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    ll_popup.clearAnimation();
                    //保存流程
                    mAlertDialog = CustomProgress.show(getActivity(), getActivity().getResources().getString(R.string.saveing), false, null);
                    // Saves what the view draws through its drawing cache, so the PNG has the
                    // view's size and current state rather than the bytes of the original file.
                    mPhotoDraweeView.buildDrawingCache();//画布缓存
                    Bitmap drawingCache = mPhotoDraweeView.getDrawingCache();//获取缓存

                    ByteArrayOutputStream bs = new ByteArrayOutputStream();//获得字节数组输出流
                    drawingCache.compress(Bitmap.CompressFormat.PNG, 100, bs);//将位图压缩为PNG图像
                    byte[] bytes = bs.toByteArray();    //转化为字节数组
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // Target folder "picture" at the root of external storage; mkdir leaves an
                    // existing folder untouched.
                    File file = new File(path + "/picture");
                    if (!file.isFile()) {
                        file.mkdir();
                    }
                    //名字
                    int position = mImageUrl.lastIndexOf("/");
                    int position1 = mImageUrl.lastIndexOf(".");
                    String substring = mImageUrl.substring(position + 1, position1);

                    File f = new File(file, substring + ".png");
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(f);
                        outputStream.write(bytes, 0, bytes.length);//写文件
                        outputStream.flush();//刷新

                        //更新数据库 扫描图库
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(f);
                        intent.setData(uri);
                        getActivity().sendBroadcast(intent);
                        //提示保存图片成功
                        ToastTool.showNormalShort("保存图片成功");
                        mAlertDialog.cancel();
                    } catch (FileNotFoundException e) {
                        mAlertDialog.cancel();
                        e.printStackTrace();
                        ToastTool.showNormalShort("保存图片失败");
                    } catch (IOException e) {
                        e.printStackTrace();
                        mAlertDialog.cancel();
                        ToastTool.showNormalShort("保存图片失败");
                    } finally {
                        // The stream is closed whether writing worked or not; a failure while
                        // closing is only printed.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            bt_item_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pack images request their details and get a white background with the pack panel shown;
        // other images hide the panel and the share button on a black background.
        if (!TextUtils.isEmpty(mImageUrl)) {
            if (mSubstring.contains("expression/main/")) {
                //请求数据
                initFaceData(mSubstring);
                mRl_image_all.setBackgroundResource(R.color.white);
                mLl_load_all.setVisibility(View.VISIBLE);
            } else {
                mLl_load_all.setVisibility(View.GONE);
                mIv_share_gif.setVisibility(View.GONE);
                mRl_image_all.setBackgroundResource(R.color.black);

            }
        }
    }

    /**
     * 请求数据
     *
     * @param mFaceUrl 表情图片的相对地址
     */
    private void initFaceData(String mFaceUrl) {
        // The user number goes with the relative image address so the server can report whether
        // this user has already paid for the pack.
        String userInfosUunum = UserUtils.getUserInfosUunum(getActivity());
        DemoApplication.getMyHttp().getExpinfoByImageUrl(
                        mFaceUrl, userInfosUunum, new AdapterCallBack<GifFaceInfos>() {
                    @Override
                    public void onSuccess(Response<GifFaceInfos> response) {
                        super.onSuccess(response);
                        String msg = response.getMsg();//提示信息
                        int msgCode = response.getMsgCode();//0:返回数据 301:表情包不存在
                        // Only code 0 fills the panel; 301 shows a not-found message; other codes
                        // and onFailure leave the panel as onStart set it, and the share button
                        // stays hidden.
                        switch (msgCode) {
                            case 0:
                                mData = response.getData();
                                mIv_share_gif.setVisibility(View.VISIBLE);
                                if (mData != null) {
                                    mLl_load_all.setVisibility(View.VISIBLE);
                                    // The logo field holds a relative path, which is appended to
                                    // the media host to form the icon address.
                                    Uri uri = Uri.parse("http://media.example" + mData.getExpression_logo());
                                    mSdv_face_icon.setImageURI(uri);
                                    mTv_face_name.setText(mData.getExpression_name());
                                    //从数据库查表情包-查询我的表情
                                    queryMy();

                                    final int price = mData.getPrice();
                                    final int credits = mData.getCredits();

                                    // Price label: both zero shows the free badge; otherwise price
                                    // wins over credits, so price 0 with credits 50 shows "50积分",
                                    // and price 6 with credits 50 shows "6".
                                    if (price == 0 && credits == 0) {
                                        mTv_face_type.setBackgroundResource(R.drawable.text_free_bg_color_shape);
                                        mTv_face_type.setText("免费");
                                    } else {
                                        if (price != 0) {
                                            mTv_face_type.setBackgroundResource(R.drawable.text_bg_color_shape);
                                            mTv_face_type.setText(price + "");
                                        } else if (credits != 0) {
                                            mTv_face_type.setBackgroundResource(R.drawable.text_bg_color_shape);
                                            mTv_face_type.setText(credits + "积分");
                                        }
                                    }

                                    final boolean pay = mData.isPay();
                                    // A pack already paid for shows a disabled downloaded button
                                    // when the flag "isDownLoad" plus the pack id equals "1",
                                    // otherwise an enabled download button. An unpaid pack shows
                                    // download when free and "立即兑换" when it costs price or
                                    // credits.
                                    if (pay) {
                                        String isDownLoad = (String) SPUtils.get(getActivity(), "isDownLoad" + mData.getId(), "");
                                        if ("1".equals(isDownLoad)) {
                                            mBt_face_load.setEnabled(false);
                                            mBt_face_load.setText("已下载");
                                            mBt_face_load.setBackgroundResource(R.drawable.load_shape_ok_bg);
                                        } else {
                                            if (price == 0 && credits == 0) {
                                                mBt_face_load.setText("下载");
                                            } else {
                                                if (credits != 0) {
                                                    mBt_face_load.setText("下载");
                                                } else if (price != 0) {
                                                    mBt_face_load.setText("下载");
                                                }
                                            }
                                            mBt_face_load.setBackgroundResource(R.drawable.load_shape_bg);
                                            mBt_face_load.setEnabled(true);
                                        }
                                    } else {
                                        if (price == 0 && credits == 0) {
                                            mBt_face_load.setText("下载");
                                        } else {
                                            if (credits != 0) {
                                                mBt_face_load.setText("立即兑换");
                                            } else if (price != 0) {
                                                mBt_face_load.setText("立即兑换");
                                            }
                                        }
                                        mBt_face_load.setBackgroundResource(R.drawable.load_shape_bg);
                                        mBt_face_load.setEnabled(true);
                                    }

                                    /*
                                    下载
                                     */
                                    mBt_face_load.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Object isDownLoad = SPUtils.get(getActivity(), "isDownLoad" + mData.getId(), "");
                                            if (!isDownLoad.equals("1")) {
                                                if (pay) {
                                                    initData(mData);
                                                } else {
                                                    if (price == 0 && credits == 0) {
                                                        initData(mData);
                                                    } else {
                                                        if (credits != 0) {
                                                            conversionFace(mData);
                                                        } else if (price != 0) {
                                                            conversionFace(mData);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    // A tap on the pack panel opens the details screen with the
                                    // pack name and id.
                                    mLl_load_all.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), SignLanguageDetailsActivity.class);
                                            intent.putExtra("title", mData.getExpression_name());
                                            intent.putExtra("face_id", mData.getId());
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                }
                                break;
                            case 301:
                                ToastTool.showToast("表情包不存在");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                    }
                }, new TypeToken<Response<GifFaceInfos>>() {
                }.getType()
        );
    }

    /**
     * Asks the server to exchange the pack for this user. The dialog is dismissed before the code
     * is checked: 0 continues into initData, 301 and 310 only show a message, and a network
     * failure shows the check-network message.
     */
    private void conversionFace(final GifFaceInfos dataInfos) {
        String userInfosUunum = UserUtils.getUserInfosUunum(getActivity());
        final CustomProgress alertDialog = CustomProgress.show(getActivity(), "兑换中...", false, null);
        DemoApplication.getMyHttp().getSignLanguageFaceExpression(userInfosUunum, dataInfos.getId(), new AdapterCallBack<Object>() {

            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                String msg = response.getMsg();//提示信息
                int msgCode = response.getMsgCode();//0:成功,301:表情包不存在,310:积分不够,
                alertDialog.dismiss();
                switch (msgCode) {
                    case 0:
                        initData(dataInfos);
                        break;
                    case 301:
                        ToastTool.showToast("表情包不存在");
                        break;
                    case 310:
                        ToastTool.showToast("积分不够");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.dismiss();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * Needs the download details from initData. It creates the directory, names the zip after the
     * last path segment of the id, and downloads from an endpoint that takes the user number and
     * the id. Example: id "abc" gives URL path "/abc", name "abc", and target "<sdpath>/abc.zip".
     * Success hands the same id to doZipExtractorWork; failure dismisses the dialog and shows a
     * message.
     */
    private void doDownLoadFace(final SignerGifFaceBean data) {
        sdFile = Environment.getExternalStorageDirectory();//获取跟目录
        sdpath = sdFile.getPath() + "/com.lorvero.life/.nomedia";
        fileFile = new File(sdpath);
        if (!fileFile.exists()) {
            // mkdirs creates the app folder and the inner folder in one call.
            fileFile.mkdirs();
        }
        final String id = data.getId();
        URL url = null;
        try {
            url = new URL("http://media.example/" + id);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Only the final path segment of the id survives getName, so doZipExtractorWork must
        // repeat the same steps to find the file.
        String path = url.getFile();
        File file = new File(path);
        String s = file.getName();
        final String fileName = sdpath + "/" + s + ".zip";
        String netUrl =
                "http://media.example/listenlives/v2/_downloadExp.jhtml?uunum=" + UserUtils.getUserInfosUunum(getActivity()) + "&id=" + id;

        mAlertDialog = CustomProgress.show(getActivity(), "下载中...", false, null);
        HttpUtils http = new HttpUtils();
        http.download(netUrl, fileName, true, true,
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        LogUtils.i("onStart==");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        //开始解压
                        doZipExtractorWork(id);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        //取消dialog
                        mAlertDialog.dismiss();
                        ToastTool.showNormalShort("下载失败..");
                    }
                });

    }

    /**
     * Keeps the same list object and replaces its contents with every row the database helper
     * returns.
     */
    public void queryMy() {
        if (mListFaceEntity!=null){
            mListFaceEntity.clear();
            List<SingleFaceEntity> results =mSingleFaceDaoUtils.queryAllMeizi();
            mListFaceEntity.addAll(results);
        }
    }

    /**
     * Fetches the download details for the pack. Code 0 with data stores mGifFaceBean before
     * starting doDownLoadFace, because unzip reads it later; other codes end quietly, and a
     * network failure shows a message.
     */
    private void initData(GifFaceInfos data) {
        DemoApplication.getMyHttp().getSignerExpClasses(data.getId(), new AdapterCallBack<SignerGifFaceBean>() {
            @Override
            public void onSuccess(Response<SignerGifFaceBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                switch (msgCode) {
                    case 0:
                        mGifFaceBean = response.getData();
                        if (mGifFaceBean != null) {
                            LogUtils.i("下载....");
                            doDownLoadFace(mGifFaceBean);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<SignerGifFaceBean>>() {}.getType());
    }
    /**
     * Copies the pack fields into a new database row marked as paid, with price and credits "0",
     * so the stored row reads as owned whatever the pack cost.
     */
    private void insertMy(SignerGifFaceBean data) {
        SingleFaceEntity single=new SingleFaceEntity();
        single.setExpression_id(data.getId());
        single.setExpression_name(data.getExpression_name());
        single.setExpression_falg(data.getExpression_falg());
        single.setExpression_introduce(data.getExpression_introduce());
        single.setExpression_logo(data.getExpression_logo());
        single.setExpression_num(data.getExpression_num());
        single.setExpression_market_url(data.getExpression_market_url());
        single.setIsPay(true);
        single.setPrice("0");
        single.setCredits("0");
        mSingleFaceDaoUtils.insertMeizi(single);
    }

    /**
     * Rebuilds the name s exactly as doDownLoadFace did, so it opens the same "<sdpath>/s.zip". It
     * stores the name without ".zip" under "zipName" in SPUtils and extracts into
     * "<sdpath>/zipName". It relies on sdpath from doDownLoadFace.
     */
    public void doZipExtractorWork(String id) {
        String test = "";
        URL url = null;
        try {
            url = new URL("http://media.example/" + id);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            //取消dialog
            mAlertDialog.dismiss();
        }
        String path = url.getFile();
        File file = new File(path);
        String s = file.getName();

        //保存为 zipName，解压需要用
        String zipName = s.replaceAll(".zip", test);
        SPUtils.put(getActivity(), "zipName", zipName);

        File file1 = new File(sdpath + "/" + s + ".zip");
        try {
            // On an extraction error, only the dialog and a failure message are handled; the
            // downloaded flag and the database row are written inside unzip only after every entry
            // succeeds.
            unzip(file1, sdpath + "/" + zipName);
        } catch (IOException e) {
            e.printStackTrace();
            //取消dialog
            mAlertDialog.dismiss();
            ToastTool.showNormalShort("下载失败..");
        }
    }


    /**
     * Entry names are decoded as GBK. Each entry is written to descDir followed by the entry name,
     * so folders in the archive become folders under the target.
     */
    public void unzip(File zipFile, String descDir) throws IOException {
        ZipFile zip = new ZipFile(zipFile, "GBK");
        Enumeration<ZipEntry> entries = zip.getEntries();
        ZipEntry entry = null;
        String zipEntryName = null;
        InputStream in = null;
        OutputStream out = null;
        byte[] buffer = new byte[1024];
        int len;
        // The canonical path of the target is the prefix that every entry's resolved path must
        // start with.
        String destPath = new File(descDir).getCanonicalPath();
        try {
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                zipEntryName = entry.getName();
                File file = new File(descDir + zipEntryName);
                // An entry whose resolved path leaves the target, such as a name with "../", stops
                // the whole extraction with an IOException before anything is written for it;
                // entries extracted earlier stay on disk.
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry is outside of the target dir: " + zipEntryName);
                }
                // Directory entries only create their folder (one level) and move on to the next
                // entry.
                if (entry.isDirectory()) {//文件夹
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    continue;
                }
                //文件
                if (!file.exists()) {
                    file.createNewFile();
                }
                in = zip.getInputStream(entry);
                try {
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
        //文件解压成功，保存为已下载
        SPUtils.put(getActivity(), "isDownLoad"+mGifFaceBean.getId(), "1");
        insertMy(mGifFaceBean);
        mBt_face_load.setEnabled(false);
        mBt_face_load.setText("已下载");
        mBt_face_load.setBackgroundResource(R.drawable.load_shape_ok_bg);
        //取消dialog
        if (mAlertDialog!=null){
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!TextUtils.isEmpty(mImageUrl)) {
            // Example: an address whose path is "/listenlives/expression/main/a.gif" gives that
            // whole path as mSubstring, and because it contains "expression/main/" the pack branch
            // runs here and in onStart.
            int position = mImageUrl.indexOf("/listenlives");
            String substring = mImageUrl.substring(position);
            mSubstring = substring;
            if (mSubstring.contains("expression/main/")) {
                //获得显示图片的容器对象。
                final ViewGroup.LayoutParams params = mPhotoDraweeView.getLayoutParams();
                // After the final image arrives, this listener resizes the photo view to the
                // image's own size, so pack images show at original size instead of filling the
                // layout.
                final BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (imageInfo == null) {
                            return;
                        }
                        //根据图片信息 动态调整显示图片容器的大小，用以查看原始尺寸
                        params.width = imageInfo.getWidth();
                        params.height = imageInfo.getHeight();
                        // Keeps the aspect ratio when small images are widened: a 200x100 image
                        // has ratio 2.0 and becomes 360x180; a 720x480 image keeps its size.
                        float h_w = (float) params.width / params.height;
                        if (params.width <= 360) {
                            params.width = 360;
                            params.height = (int) (params.width / h_w);
                        }

                        //调整显示容器的大小后，需重新设置给视图
                        mPhotoDraweeView.setLayoutParams(params);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                };
                Uri uri = Uri.parse(mImageUrl);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder =
                        (PipelineDraweeControllerBuilder)builder.setUri(uri).setAutoPlayAnimations(true);
                AbstractDraweeController controller = mPipelineDraweeControllerBuilder
                        .setControllerListener(listener)
                        .build();
                mPhotoDraweeView.setController(controller);

                mPhotoDraweeView.setEnableDraweeMatrix(false);
            } else {
                // Other images load without a listener and keep the size from the layout.
                Uri uri = Uri.parse(mImageUrl);
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                PipelineDraweeControllerBuilder mPipelineDraweeControllerBuilder =
                        (PipelineDraweeControllerBuilder)builder.setUri(uri).setAutoPlayAnimations(true);
                AbstractDraweeController controller = mPipelineDraweeControllerBuilder
                        .setControllerListener(null)
                        .build();
                mPhotoDraweeView.setController(controller);
            }

        }
    }

    /**
     * 分享
     */
    private void showShare() {
        // Sharing needs pack details, so it does nothing until initFaceData has received code 0.
        // The card takes the pack name as title and its introduction as text, uses mImageUrl for
        // every link and the image, and hides the Moments platform from the picker.
        if (TextUtils.isEmpty(mImageUrl)||mData==null){
            return;
        }
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(mData.getExpression_name());
        // titleUrl是标题的网络链接
        oks.setTitleUrl(mImageUrl);
        // text是分享文本
        oks.setText(mData.getExpression_introduce());
        // 有网络图片时用图片地址，否则用本地默认图片
        if (!TextUtils.isEmpty(mImageUrl)){
            oks.setImageUrl(mImageUrl);
        }else {
            oks.setImagePath(imageMethod());
        }

        oks.addHiddenPlatform(WechatMoments.NAME);//隐藏朋友圈
        // url
        oks.setUrl(mImageUrl);
        // site是分享此内容的网站名称
        oks.setSite(getString(top.zibin.luban.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(mImageUrl);

        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * Writes the default avatar as a PNG into the app's private files folder and returns that path
     * whatever the result of the write; errors are only logged.
     */
    private String imageMethod() {
        Drawable drawable = getResources().getDrawable(R.drawable.default_avatar);
        BitmapDrawable bd= (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        String path = getActivity().getFilesDir() + File.separator + "default_avatar.png";
        try {
            OutputStream os = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            LogUtils.e("TAG",""+e);
        }
        return path;
    }
}
