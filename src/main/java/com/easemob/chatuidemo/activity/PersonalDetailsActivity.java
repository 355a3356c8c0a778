/*
 * Shows another user's profile and the actions on it. The user id comes from the intent, and the
 * profile is fetched over HTTP and written into the views by updateView. Which action buttons
 * appear depends on isFriends, taken either from the "isfriends" extra or from a contact-list
 * lookup on a pool thread that posts its result back to the UI thread. mData stays null until a
 * fetch succeeds, and every click handler except delete checks it first. The click handlers open
 * chat, the data card, the photo wall or remark editing, run the add-friend dialog, or send the
 * delete request. Remark edits come back through onActivityResult.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.lorvero.live.model.FriendCardObject;
import com.solrelix.listenlive.activity.DataSettingActivity;
import com.solrelix.listenlive.activity.EditRemarks;
import com.solrelix.listenlive.activity.ShareActiToFriendActivity;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.PersionaInfoEntiy;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.chatuidemo.widget.DetailsPhotoGridView;
import com.easemob.exceptions.EaseMobException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情
 * 
 */
public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout ll_friend_card;
	private ImageView sex, kind;

	private TextView nickname;
	private TextView userid;
	private TextView region, desc;
	private Button mButton,button_delete,mButtonAddNewFriend;
	// 用户ID
	private String id;
	private SimpleDraweeView mSimpleDraweeView;

	/**
	 * Written by the contact lookup on a pool thread or from the intent extra, then read by
	 * showIsFirends on the UI thread.
	 */
	private boolean isFriends = false;
	private DetailsPhotoGridView mMy_gv_gridView;
	private TextView mTv_photo;
	private LinearLayout mLl_user_photo,mLl_content_remark;
	/**
	 * This is the same list instance handed to MyIconAdapter in initView, so updateView refills it
	 * in place rather than replacing it.
	 */
	private List<String> listUrls = new ArrayList<String>();
	private MyIconAdapter mMyIconAdapter;
	public Context mContext=this;
	/**
	 * Null until getUserData gets msgCode 0 with non-null data.
	 */
	private PersionaInfoEntiy mData;//用户信息
	private RelativeLayout mRl_set_remark;
	private View mRemark_view;
	private RelativeLayout mRl_phone_number;
	private TextView mTv_phone_number;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// The target user's id, used for the profile fetch, the chat intent, the add-contact
		// request and the remark editor.
		id = getIntent().getStringExtra("userid");
		 boolean isFriend=getIntent().getBooleanExtra("isfriends", false);
		// Must run before showIsFirends, which touches the buttons found here.
		initView();
		// A true extra skips the contact-list lookup. Otherwise initData decides asynchronously
		// and updates the buttons later.
		if (isFriend){
			isFriends=isFriend;
			showIsFirends();
		}else {
			initData();
		}

		// Runs in both branches. updateView may later hide the action buttons again when the
		// profile turns out to be the viewer's own.
		getUserData();
	}

	private void initData() {
		// No lookup for the viewer's own id, so showIsFirends is not called from here and the
		// buttons keep their layout defaults.
		if (!id.equals(DemoApplication.getInstance().getUid())){
			/**判断是否是好友  */
			DemoApplication.getThreadPoolProxy().execute(new Runnable() {

				@Override
				public void run() {
					try {
						// Runs on a pool thread. The result reaches the views only through
						// runOnUiThread, and on EaseMobException the stack trace is printed and
						// the buttons stay as they were.
						List<String> usernames = EMContactManager.getInstance().getContactUserNames();
						if (usernames.contains(id)) {
							isFriends=true;
						} else {
							isFriends=false;
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showIsFirends();
							}
						});
					} catch (EaseMobException e1) {
						e1.printStackTrace();
					}

				}
			});
		}
	}

	/**
	 * Friends see chat and the remark section and not add-friend. Non-friends see the reverse. The
	 * delete button is set GONE in both branches.
	 */
	private void showIsFirends(){
		if (isFriends){
			mButtonAddNewFriend.setVisibility(View.GONE);
			mButton.setVisibility(View.VISIBLE);
			button_delete.setVisibility(View.GONE);
			mLl_content_remark.setVisibility(View.VISIBLE);
		}else {
			mButtonAddNewFriend.setVisibility(View.VISIBLE);
			mButton.setVisibility(View.GONE);
			button_delete.setVisibility(View.GONE);
			mLl_content_remark.setVisibility(View.GONE);

		}
	}

	/**
	 * 获取用户信息
	 */
	public void getUserData() {
		// The viewer's own number is sent along with the target id.
		String userInfosUunum = UserUtils.getUserInfosUunum(this);
		// Non-cancelable progress dialog (false), dismissed in both onSuccess and onFailure.
		final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);

		DemoApplication.getMyHttp().getPersionaInfo(id,userInfosUunum,
				new AdapterCallBack<PersionaInfoEntiy>(){
					@Override
					public void onSuccess(Response<PersionaInfoEntiy> response) {
						super.onSuccess(response);
						alertDialog.cancel();
						int msgCode = response.getMsgCode();
						String msg = response.getMsg();
						// Only msgCode 0 counts as success. Any other code shows the server's msg
						// text.
						if (msgCode==0){
							mData = response.getData();


							if (mData!=null){
								updateView(mData);
							}else {
								ToastTool.showNormalShort("没有数据了..");
							}

						}else {
							ToastTool.showNormalShort(msg);
						}
					}

					@Override
					public void onFailure(Object error) {
						super.onFailure(error);
						alertDialog.cancel();
						ToastTool.showNormalShort(R.string.Check_network);
					}

					@Override
					public void cancel() {
						super.cancel();
					}
				},new TypeToken<Response<PersionaInfoEntiy>>(){}.getType());
	}

	/**
	 * The parameter shadows the field of the same name, and both hold the same object when called
	 * from getUserData.
	 */
	private void updateView(PersionaInfoEntiy mData) {
		/**1设置用户头像*/
		String usericon = mData.getUsericon();
		String http="http://media.example";
		String s1 = http+usericon;
		s1 += "?x-oss-process=style/h150_w150";
		Uri uri = Uri.parse(s1);
		mSimpleDraweeView.setImageURI(uri);
		/*2设置昵称*/
		if (!TextUtils.isEmpty(mData.getRemark())&&mData.getRemark()!=null){
			nickname.setText(mData.getRemark());
		}else {
			nickname.setText(mData.getNickname());
		}
		nickname.setTextSize(18);
		/**3设置性别*/
		String sex1 = mData.getSex();
		// Sex "0" gets the male icon. Any other value, including null, gets the female icon.
		if("0".equals(sex1)){
			sex.setImageResource(R.drawable.male);
		}else{
			sex.setImageResource(R.drawable.female);
		}
		/**设置用户类型*/
		String type = mData.getType();

		// Type "1" maps to ting, "0" to longren, and anything else, null included, to trans_y.
		if("1".equals(type)){
			kind.setImageResource(R.drawable.ting);
		}else if("0".equals(type)){
			kind.setImageResource(R.drawable.longren);
		}else{
			kind.setImageResource(R.drawable.trans_y);
		}
		/**显示手机号*/
		if (!TextUtils.isEmpty(mData.getPhone())){
			mTv_phone_number.setText(mData.getPhone());
			mRl_phone_number.setVisibility(View.VISIBLE);
			mRemark_view.setVisibility(View.VISIBLE);
		}else {
			mRl_phone_number.setVisibility(View.GONE);
			mRemark_view.setVisibility(View.GONE);
		}

		/**用户ID*/
		userid.setText(mData.getUu_num());
		/**地址*/
		String address = mData.getAddress();
		region.setText(address);
		/**简介*/
		String brief_introduction = mData.getBrief_introduction();
		desc.setText(brief_introduction);
		// 查看的是自己的资料
		if (mData.getUu_num().equals(DemoApplication.getInstance().getUid())) {
			mButton.setVisibility(View.GONE);
			button_delete.setVisibility(View.GONE);
            mButtonAddNewFriend.setVisibility(View.GONE);
			ll_friend_card.setVisibility(View.GONE);
			mLl_content_remark.setVisibility(View.GONE);
		} else {
			ll_friend_card.setVisibility(View.VISIBLE);
		}

		/**"persionalPhotos":[""]*/
		List<String> persionalPhotos = mData.getPersionalPhotos();
		// Clear and addAll keep the adapter's list reference, and setList then passes it to the
		// adapter again.
		listUrls.clear();
		listUrls.addAll(persionalPhotos);
		mMyIconAdapter.setList(listUrls);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		mSimpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdv_head_icon);
		ll_friend_card = (RelativeLayout) findViewById(R.id.ll_friend_card);
		ll_friend_card.setOnClickListener(this);

		sex = (ImageView) findViewById(R.id.sex);

		kind = (ImageView) findViewById(R.id.kind);
		userid = (TextView) findViewById(R.id.userid);
		region = (TextView) findViewById(R.id.region);
		desc = (TextView) findViewById(R.id.desc);
		nickname = (TextView) findViewById(R.id.nickname);
		mButton=(Button)findViewById(R.id.button);
        mButtonAddNewFriend=(Button)findViewById(R.id.mButtonAddNewFriend);
		button_delete=(Button)findViewById(R.id.button_delete);

		mTv_photo = (TextView) findViewById(R.id.tv_photo);
		mMy_gv_gridView = (DetailsPhotoGridView) findViewById(R.id.my_gv_gridView);
		mLl_user_photo = (LinearLayout) findViewById(R.id.ll_user_photo);
		mLl_content_remark = (LinearLayout) findViewById(R.id.ll_content_remark);
		mRl_set_remark = (RelativeLayout) findViewById(R.id.rl_set_remark);
		mRemark_view = (View) findViewById(R.id.remark_view);
		mRl_phone_number = (RelativeLayout) findViewById(R.id.rl_phone_number);
		mTv_phone_number = (TextView) findViewById(R.id.tv_phone_number);

		// The adapter shares listUrls, so filling that list is how photos reach the grid.
		mMyIconAdapter = new MyIconAdapter(this, listUrls);
		mMy_gv_gridView.setAdapter(mMyIconAdapter);

		button_delete.setOnClickListener(this);
		mButton.setOnClickListener(this);
        mButtonAddNewFriend.setOnClickListener(this);
		mLl_user_photo.setOnClickListener(this);
		mRl_set_remark.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the clicked view's id.
		switch (v.getId()){
			// The display name passed to chat follows the same remark-over-nickname rule as
			// updateView. This screen finishes after starting chat.
			case R.id.button://语音交流
				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("userId", id);
				if (mData!=null){
					if (!TextUtils.isEmpty(mData.getRemark())&&mData.getRemark()!=null){
						intent.putExtra("username", mData.getRemark());
					}else {
						intent.putExtra("username", mData.getNickname());
					}
				}
				startActivity(intent);
				finish();
				break;
			case R.id.button_delete://删除好友
				// Item index 0 ("确定") confirms, and any other index just closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
				builder.setItems(new String[]{"确定","取消"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which==0){
							// The activity finishes right after the request starts. The callback's
							// toast or broadcast still runs when the response arrives.
							deleteContact(mData);
							finish();
						}
					}
				});
				builder.show();
				break;
			case R.id.ll_friend_card:
				if (mData!=null){
					// The card screen gets the profile's type, icon, sex, nickname and number as
					// separate extras.
					Intent intent2 = new Intent(mContext, DataSettingActivity.class);
					intent2.putExtra("user_type",mData.getType());
					intent2.putExtra("user_icon",mData.getUsericon());
					intent2.putExtra("user_sex",mData.getSex());
					intent2.putExtra("user_nickname",mData.getNickname());
					intent2.putExtra("user_uunum",mData.getUu_num());
					startActivity(intent2);
				}
				break;
			case R.id.ll_user_photo://个人照片墙
				if (mData!=null){
					Intent intent1 = new Intent(mContext, UserInfoDetailsActivity.class);
					// The empty-string prefix turns the value into a String extra.
					intent1.putExtra("uunum",""+mData.getUu_num());
					mContext.startActivity(intent1);
				}

				break;
            case R.id.mButtonAddNewFriend://加好友
                addFrends();
                break;
			case R.id.rl_middle://发送到朋友
				if (mData!=null){
					Intent mintent = new Intent(mContext, ShareActiToFriendActivity.class);
					FriendCardObject cardObject = new FriendCardObject();
					cardObject.setContactUserType(mData.getType());
					// Unlike the header avatar, the card icon is the full URL without the style
					// query. The card is sent as Gson JSON under "kakaCard".
					cardObject.setContactUserIcon("http://media.example" +mData.getUsericon());
					cardObject.setContactUserSex(mData.getSex());
					cardObject.setContactUserName(mData.getNickname());
					cardObject.setContactUserNum(mData.getUu_num());
					mintent.putExtra("kakaCard",new Gson().toJson(cardObject));
					mintent.putExtra("fromUserInfoActivity","fromUserInfoActivity");
					startActivity(mintent);
					PublicUtils.setPopupWindowDismiss();
				}


				break;
			case R.id.rl_set_remark:
				if (mData!=null){
					Intent mIntent = new Intent(mContext, EditRemarks.class);
					mIntent.putExtra("userId",  id);
					mIntent.putExtra("remark",  mData.getRemark());
					mIntent.putExtra("phone",  mData.getPhone());
					// Request code 1 is matched in onActivityResult together with result code 4.
					startActivityForResult(mIntent,1);
				}
				break;
			case R.id.rl_title:
				PublicUtils.setPopupWindowDismiss();
				break;
			default:
				break;
		}
	}

    /**添加好友*/
    private void addFrends() {
        View inflate = View.inflate(mContext, R.layout.alert_dialog_add_new, null);
        TextView tv1= (TextView) inflate.findViewById(R.id.tv1);
        TextView tv2= (TextView) inflate.findViewById(R.id.tv2);

        final EditText etEditText = (EditText) inflate.findViewById(R.id.et);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,android.app.AlertDialog.THEME_HOLO_LIGHT);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before validation, so the length-check branch must
                // dismiss it itself.
                final CustomProgress show = CustomProgress.show(mContext, mContext.getResources().getString(R.string.Is_sending_a_request), false, null);
                String trim = etEditText.getText().toString().trim();
                // The limit counts characters after trim. A 30-character message is rejected here
                // and no request is sent, while 25 passes.
                if (trim.length()>25){
                    show.dismiss();
                    ToastTool.showToast("字数超过限制,请保持在25个字以内.");
                    return;
                }


                DemoApplication.getThreadPoolProxy().execute(new Runnable() {
                    public void run() {
                        // The trimmed text is read again on the worker thread and sent as the
                        // request message for id.
                        String s = etEditText.getText().toString().trim();
                        try {
                            EMContactManager.getInstance().addContact(id , s);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    show.dismiss();
                                    ToastTool.showNormalShort(mContext.getResources().getString(R.string.send_successful));

                                }
                            });
                        } catch (final EaseMobException e) {
                            // On failure only a toast is shown. The dialog is already gone, so the
                            // user must reopen it to retry.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    show.dismiss();
                                    ToastTool.showNormalShort(mContext.getResources().getString(R.string.Request_add_buddy_failure));

                                }
                            });
                        }
                    }
                });
                // The input dialog closes at once, while the progress dialog stays until the
                // worker posts success or failure.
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

	/**返回备注*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result from the remark editor (request 1, result 4) is applied. It updates the
		// visible name and phone row but not mData.
		if (requestCode==1&&resultCode==4){
			String remark_name = data.getStringExtra("remark_name");
			String remark_phone = data.getStringExtra("remark_phone");

			nickname.setText(remark_name);
			if (!TextUtils.isEmpty(remark_phone)){
				mTv_phone_number.setText(remark_phone);
				mRl_phone_number.setVisibility(View.VISIBLE);
				mRemark_view.setVisibility(View.VISIBLE);
			}else {
				mRl_phone_number.setVisibility(View.GONE);
				mRemark_view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Grid adapter for the profile's photos, backed by listUrls.
	 */
	private class MyIconAdapter extends ArrayListAdapter<String> {

		public MyIconAdapter(Activity context, List<String> mList) {
			super(context);
			this.mList = mList;
		}

		@Override
		public int getCount() {
			// At most three photos are shown. With 5 URLs the count is 3, and with 2 it is
			// whatever the base adapter reports for the 2-item list.
			if (mList.size() > 3) {
				return 3;
			} else {
				return super.getCount();
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder mHolder;
			// Standard view-holder reuse. A new row is inflated only when there is no recycled
			// view, and the tag carries the Holder.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.persional_info_item, null);
				mHolder = new Holder();
				mHolder.mSimpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.im_head_icon_someone);
				convertView.setTag(mHolder);
			} else {
				mHolder = (Holder) convertView.getTag();
			}
			// Photo paths are resolved under "/listenlives/" on the media host, unlike the avatar,
			// which appends its path directly.
			String s = "http://media.example/listenlives/" + mList.get(position);
			Uri parse = Uri.parse(s);
			mHolder.mSimpleDraweeView.setImageURI(parse);
			return convertView;
		}
	}

	/**
	 * Caches the row's image view so getView skips findViewById on recycled rows.
	 */
	public static class Holder {
		public SimpleDraweeView mSimpleDraweeView;
	}

	/**
	 * 删除联系人
	 *
	 * @param tobeDeleteUser
	 */
	public void deleteContact(final PersionaInfoEntiy tobeDeleteUser) {
		final CustomProgress show = CustomProgress.show(this, this.getResources().getString(R.string.deleting), false,
				null);

		// The request carries the viewer's uid and the target's number.
		DemoApplication.getMyHttp().deleteFriends(DemoApplication.getInstance().getUid(), tobeDeleteUser.getUu_num(), new AdapterCallBack<Object>() {
			@Override
			public void onSuccess(Response<Object> response) {
				super.onSuccess(response);


				String msg = response.getMsg();
				int msgCode = response.getMsgCode();
				show.dismiss();
				// Code -2 is reported as missing parameters and 0 is success. Any other code shows
				// a generic failure toast.
				switch (msgCode) {
					case -2:
						ToastTool.showNormalShort("缺少参数..");
						break;
					case 0:
						// On success the entry is dropped from the app-wide friends map and a
						// "deletefriends" broadcast carries uu_num to any receivers for that
						// action.
						DemoApplication.getInstance().getFriendsUserMap().remove(tobeDeleteUser.getUu_num());
						Intent intent = new Intent("deletefriends");
						intent.putExtra("uu_num", tobeDeleteUser.getUu_num());
						sendBroadcast(intent);
						break;
					default:
						ToastTool.showNormalShort("删除好友失败,请稍后尝试..");
						break;
				}
			}

			@Override
			public void onFailure(Object error) {
				super.onFailure(error);
				// A transport failure closes the progress dialog and shows the network-check
				// message. No local state changes.
				show.dismiss();
				ToastTool.showNormalShort(R.string.Check_network);
			}
		}, new TypeToken<Response<Object>>() {
		}.getType());

	}
}
