/*
 * Shows one user's photos in a three-column grid with pull-to-refresh and, when mUunum matches
 * UserUtils.getUserInfosUunum, lets the owner add and delete photos. initData builds the views and
 * adapter and starts the first load through onRefresh, which calls myRequest to fill mList and,
 * when the owner is below the photo limit, to put mUserInfosPhotoItemBean at index 0. An item
 * click opens the picker through initPhoto; its result comes back through onActivityResult to
 * loadAdpater, which compresses the images, uploads them and appends the returned item. A delete
 * click goes through showDeleteView. mList, mDefaultImageNum and the placeholder are shared by
 * these steps, and mDefaultImageNum must already be set by a successful myRequest before an upload
 * or delete result is handled.
 */
package com.solrelix.listenlive.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.adapter.UserInfosPhotoGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.UserInfosPhotoItemBean;
import com.solrelix.listenlive.bean.UserInfosPhotoWrapBean;
import com.solrelix.listenlive.fragment.base.BaseFragment;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

public class UserInfosPhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list handed to the adapter; while the owner is below the limit it holds
     * mUserInfosPhotoItemBean at index 0, ahead of the fetched items.
     */
    private List<UserInfosPhotoItemBean> mList = new ArrayList<>();
    private UserInfosPhotoGeneralRecycleAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private View notDataView;
    private View errorView;
    public String pageSize = "10";
    private CustomProgress alertDialog;
    /**
     * Reused buffer for the compressed files of the current upload; it is cleared before each
     * fill.
     */
    private List<File> mListFiles = new ArrayList<>();
    /**
     * Read from the "title" argument and sent with every fetch and upload; compared with
     * UserUtils.getUserInfosUunum to decide whether the adapter runs in editable mode and whether
     * the placeholder is added.
     */
    private String mUunum;
    /**
     * Placeholder item whose id and image URL are "000000"; myRequest, deleteImage and the upload
     * callback insert or remove it at index 0, and deleteImage recognizes it by that image URL.
     */
    private UserInfosPhotoItemBean mUserInfosPhotoItemBean;
    /**
     * Passed to initPhoto as the picker's limit, so each pick, and therefore each upload, carries
     * at most one image.
     */
    private int maxSelectNum = 1;
    /**
     * Photo limit as a decimal string from the server; every count comparison runs it through
     * Integer.parseInt, so it must hold a number before any upload or delete result arrives.
     */
    private String mDefaultImageNum;

    /**
     * The string is stored under "title", and initData reads it back as mUunum.
     */
    public static UserInfosPhotoFragment newInstance(String title) {
        UserInfosPhotoFragment contentFragment = new UserInfosPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_main, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initData() {
        mUunum = getArguments().getString("title");
        mUserInfosPhotoItemBean = new UserInfosPhotoItemBean();
        mUserInfosPhotoItemBean.setImageUrl("000000");
        mUserInfosPhotoItemBean.setId("000000");
        // The empty and error views are inflated against the RecyclerView's parent so their layout
        // params suit it; a click on either one retries through onRefresh.
        notDataView = getLayoutInflater().inflate(R.layout.empty_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecyclerView.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdapter = new UserInfosPhotoGeneralRecycleAdapter(mList, getActivity());
        mAdapter.openLoadAnimation(1);
        mAdapter.isFirstOnly(false);
        mAdapter.setItemClickListener(new UserInfosPhotoGeneralRecycleAdapter.ImageItemClickListener() {
            @Override
            public void onItemClick(View view, int position,UserInfosPhotoItemBean bean) {
                // Any item click opens the picker for up to maxSelectNum images; the result
                // arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                initPhoto(PictureMimeType.ofImage(),2,false,maxSelectNum);
            }

            @Override
            public void onDeleteItemClick(View view, int position,UserInfosPhotoItemBean bean) {
                showDeleteView(position,bean);
            }
        });
        // Only the owner's own profile puts the adapter into editable mode.
        if (mUunum.equals(UserUtils.getUserInfosUunum(getActivity()))){
            mAdapter.setIsMyPhoto(true);
        }else {
            mAdapter.setIsMyPhoto(false);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mRefreshLayout.setOnRefreshListener(this);
        // The spinner is switched on explicitly because calling onRefresh directly does not start
        // the SwipeRefreshLayout animation.
        setRefreshing(true);
        onRefresh();
    }


    /**
     * Fetches all of mUunum's photos in one request with no paging; both callbacks stop the
     * spinner before they update the views.
     */
    private void myRequest() {
        DemoApplication.getMyHttp().getSocialUserImage(mUunum, new AdapterCallBack<UserInfosPhotoWrapBean>() {
            @Override
            public void onSuccess(Response<UserInfosPhotoWrapBean> response) {
                super.onSuccess(response);
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                setRefreshing(false);
                if (msgCode != 0) {
                    mAdapter.setEmptyView(errorView);
                    ToastTool.showNormalLong(msg);
                } else {
                    UserInfosPhotoWrapBean data = response.getData();
                    if (data != null) {
                        List<UserInfosPhotoItemBean> list = data.getList();
                        mDefaultImageNum = data.getDefaultImageNum();
                        mAdapter.setPhotoNumber(mDefaultImageNum);
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Example with a limit of 9: five photos give six items with the
                            // placeholder first, while nine photos fill the grid and no
                            // placeholder is added. Other users' profiles never get it.
                            if (list.size()!=Integer.parseInt(mDefaultImageNum)){
                                if (mUunum.equals(UserUtils.getUserInfosUunum(getActivity()))){
                                    mList.add(0,mUserInfosPhotoItemBean);
                                }
                            }
                            mAdapter.setNewData(mList);
                        } else {
                            // With no photos, the owner still sees the placeholder on its own,
                            // while other users see notDataView.
                            mList.clear();
                            if (mUunum.equals(UserUtils.getUserInfosUunum(getActivity()))){
                                mList.add(0,mUserInfosPhotoItemBean);
                                mAdapter.setNewData(mList);
                            }else {
                                mAdapter.setEmptyView(notDataView);
                            }
                        }
                    } else {
                        LogUtils.d("data==null");
                        mAdapter.setEmptyView(notDataView);
                    }
                }

            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                mAdapter.setEmptyView(errorView);
                setRefreshing(false);
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<UserInfosPhotoWrapBean>>() {
        }.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                // Must match forResult in initPhoto.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    ArrayList<String> list = new ArrayList<>();
                    for (LocalMedia localMedia : selectList) {
                        // The compressed path is filled because initPhoto turns on compress(true);
                        // loadAdpater compresses these paths again with Luban.
                        list.add(localMedia.getCompressPath());

                    }
                    loadAdpater(list);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens a confirm dialog for deleting bean. position is captured now and is used later as the
     * adapter index to remove, once the server confirms the delete.
     */
    private void showDeleteView(int position, UserInfosPhotoItemBean bean) {
        View view = View.inflate(getActivity(), R.layout.clear_image_dialog,null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(),R.style.dialog).create();
        dialog.setView(view);
        dialog.show();
        Window window = dialog.getWindow();
        // setContentView replaces the window content after show, so the buttons have to be looked
        // up through the window and not through the view inflated above.
        window.setContentView(R.layout.clear_image_dialog);
        Button confirmUB = (Button) window.findViewById(R.id.umeng_update_id_ok);
        Button cancelUB = (Button) window.findViewById(R.id.umeng_update_id_cancel);
        confirmUB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage();
            }

            private void deleteImage() {
                // Deletes by the item's server id. The dialog closes on every outcome; only
                // msgCode 1 shows the server message, and any other nonzero code closes the dialog
                // without a message.
                DemoApplication.getMyHttp().getDeleteSocialUserImage(bean.getId(), new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        dialog.dismiss();
                        if (msgCode ==0){
                            // At the limit the adapter holds either the placeholder plus one fewer
                            // photo, or a full set without it. Example with a limit of 9: nine
                            // photos and no placeholder, removing one leaves eight, so the
                            // placeholder goes back at index 0. With the placeholder already
                            // first, only the photo is removed.
                            if (mAdapter.getData().size()==Integer.parseInt(mDefaultImageNum)){
                                if ("000000".equals(mList.get(0).getImageUrl())){
                                    mAdapter.remove(position);
                                }else {
                                    mAdapter.remove(position);
                                    mAdapter.addData(0,mUserInfosPhotoItemBean);
                                }
                            }else {
                                mAdapter.remove(position);
                            }

                        }else if (msgCode ==1){
                            ToastTool.showNormalShort(msg);
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        dialog.dismiss();
                        ToastTool.showNormalShort(R.string.Check_network);
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());
            }
        });
        cancelUB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Compresses the picked paths with Luban off the main thread, then uploads the files and adds
     * the returned item to the grid. A non-cancelable progress dialog stays up until one of the
     * callbacks cancels it.
     */
    private void loadAdpater(final ArrayList<String> paths) {
        alertDialog = CustomProgress.show(getActivity(), getResources().getString(R.string.uploading), false, null);
        DemoApplication.getThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // The map runs on the io scheduler, and the result moves back to the main thread
                // before the upload call and the adapter changes.
                Flowable.just(paths)
                        .observeOn(Schedulers.io())
                        .map(new Function<List<String>, List<File>>() {
                            @Override
                            public List<File> apply(List<String> list) throws Exception {
                                return Luban.with(getActivity()).load(list).get();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> list) throws Exception {
                                mListFiles.clear();
                                mListFiles.addAll(list);
                                // The count argument is mList.size() - 1; for example, the
                                // placeholder plus three photos gives "3".
                                DemoApplication.getMyHttp().getAddSocialUserImage(mListFiles, mUunum, String.valueOf(mList.size()-1), new AdapterCallBack<UserInfosPhotoItemBean>() {
                                    @Override
                                    public void onSuccess(Response<UserInfosPhotoItemBean> response) {
                                        super.onSuccess(response);
                                        String msg = response.getMsg();
                                        int msgCode = response.getMsgCode();
                                        alertDialog.cancel();
                                        if (msgCode != 0) {
                                            ToastTool.showNormalShort(msg);
                                        } else {
                                            UserInfosPhotoItemBean data = response.getData();
                                            if (data != null){
                                                // At the limit, index 0 is taken to be the
                                                // placeholder and is removed before the new item is
                                                // appended. Example with a limit of 9: the
                                                // placeholder plus eight photos makes nine items, so
                                                // the placeholder goes and the ninth photo is added
                                                // at the end. Below the limit the placeholder stays.
                                                if (mAdapter.getData().size()==Integer.parseInt(mDefaultImageNum)){
                                                    mAdapter.remove(0);
                                                }
                                                mAdapter.addData(data);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object error) {
                                        super.onFailure(error);
                                        alertDialog.cancel();
                                        ToastTool.showNormalShort("请检查当前网络状态");
                                    }

                                    @Override
                                    public void cancel() {
                                        super.cancel();
                                        alertDialog.cancel();
                                    }
                                }, new TypeToken<Response<UserInfosPhotoItemBean>>() {
                                }.getType());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                alertDialog.cancel();
                                ToastTool.showNormalShort("压缩图片上传失败..");
                            }
                        });
            }
        });



    }

    /**
     * Request code PictureConfig.CHOOSE_REQUEST ties the result to onActivityResult. compress(true) fills the compressed
     * path read there, and minimumCompressSize(100) is in KB.
     */
    private void initPhoto(int mimeType, int mode, boolean isGif, int maxSelectNum) {
        PictureSelector.create(UserInfosPhotoFragment.this)
                .openGallery(mimeType)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(mode)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(16, 9)
                .hideBottomControls(false)
                .isGif(isGif)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .videoMaxSecond(15)
                .videoMinSecond(3)
                .recordVideoSecond(15)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Posting to the layout's queue runs the change on the UI thread after any pending layout, so
     * the method works both from initData, before the view is laid out, and from the request
     * callbacks.
     */
    public void setRefreshing(final boolean refreshing) {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    /**
     * Load-more stays off for this grid; each refresh fetches the whole set again.
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        myRequest();
    }
}
