/*
 * Sends the app's backend calls through one xUtils HttpUtils instance, mostly as POST requests
 * with body parameters. Each endpoint method builds a fresh RequestParams from its arguments and
 * passes it to the POST overload. With it goes a new MyRequestCallBack that carries the stored
 * Context, the caller's Callback and the Type the caller supplies for the response. All requests
 * share the 20-second timeout set in the constructor. They also share the handler field, which
 * every send overwrites, so canCel reaches only the request sent last. The methods return at once,
 * and results come back through the callback.
 */
package com.easemob.chatuidemo.response;

import android.content.Context;
import android.text.TextUtils;

import com.lorvero.live.utils.UiUtility;
import com.solrelix.listenlive.network.Contents;
import com.solrelix.listenlive.utils.UUID;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.FileUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Each instance owns its own HttpUtils and handler, so cancelling through one client never touches
 * requests sent through another instance.
 */
public class MyHttpClient extends Contents {
	/**
	 * Kept for the client's lifetime and passed into every MyRequestCallBack built here. Inside
	 * request bodies it is read only to get the app version name for the portVersion field of the
	 * feed, personal-feed and search calls.
	 */
	private Context mContext;

	/**
	 * Java runs field initializers right after super() and before this body, so mHttpUtils already
	 * exists when configTimeout is called here, even though it is declared below the constructor.
	 */
	public MyHttpClient(Context context) {
		super();
		this.mContext = context;
		// 保存上下文,方便系统弹框来使用
		// 设置超时时间
		mHttpUtils.configTimeout(20000 * 1);// 20s
	}

	/**
	 * One HttpUtils per client, and every post and get goes through it, so the timeout configured
	 * in the constructor applies to each request this class sends.
	 */
	private HttpUtils mHttpUtils = new HttpUtils();
	/**
	 * Holds only the handle of the most recent send. Each post or get replaces it, so earlier
	 * requests still in flight can no longer be cancelled through canCel. It stays null until the
	 * first request is sent.
	 */
	private HttpHandler<?> handler = null;

	/**
	 * Sends a POST without body parameters and accepts any RequestCallBack, not only
	 * MyRequestCallBack. The handle is stored for canCel and also returned, so the caller can
	 * cancel this particular request directly.
	 */
	public <T> HttpHandler<?> post(String url, RequestCallBack<T> callback) {

		handler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, callback);

		return handler;
	}

	/**
	 * The overload that every endpoint method below calls. The params travel as the request body,
	 * and the returned handle replaces the stored one.
	 */
	public <T> HttpHandler<?> post(String url, RequestParams params,
			MyRequestCallBack callback) {
		handler = mHttpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
		return handler;
	}

	/**
	 * Same flow as the POST overload but with HttpMethod.GET; the returned handle likewise
	 * overwrites the shared handler field.
	 */
	public <T> HttpHandler<?> get(String url, RequestParams params,
			MyRequestCallBack callback) {
		handler = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, params, callback);
		return handler;
	}

	/**
	 * GET without parameters; like the others, it records its handle as the one canCel will act
	 * on.
	 */
	public <T> HttpHandler<?> get(String url, MyRequestCallBack callback) {
		handler = mHttpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
		return handler;
	}

	/**
	 * 取消请求
	 * 
	 * @return void
	 */
	public void canCel() {
		// The null check covers a call made before any request was sent. The field is not cleared
		// afterwards, so calling canCel twice calls cancel on the same handle again.
		if (handler != null) {
			handler.cancel();
		}
	}

	/**
	 * 注册
	 */
	public <T> void register(String username, String pwd, String type,
			String inCode, String total, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// The body has seven fields. The type argument is sent twice, under type and under
		// userTag, so both keys always carry the same value, and falg is fixed at "0" for every
		// registration from this method.
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", username);// 用户名
		params.addBodyParameter("pwd", pwd);// 密码
		params.addBodyParameter("type", type);// 登录终端（0-其他（予留），1-安卓，2-苹果，3-PC）
		params.addBodyParameter("userTag", type);// 人员标签（0-普通用户，1-手语翻译）
		params.addBodyParameter("inCode", inCode);// 邀请码
		params.addBodyParameter("total", total);// 短信验证码
		params.addBodyParameter("falg", "0");// 邀请码标志（0-普通用户）
		post("http://api.example/app/_registerUser.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));

	}

	/**
	 * 登录
	 */
	public <T> void login(String username, String pwd, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// The equipment value is taken from UUID.getPhoneUUID using
		// DemoApplication.applicationContext, not mContext. It is added before the credentials and
		// posted to the plain login endpoint.
		RequestParams params = new RequestParams();
		// 获取唯一标识
		params.addBodyParameter("equipment",
				UUID.getPhoneUUID(DemoApplication.applicationContext));
		params.addBodyParameter("username", username);// 用户名
		params.addBodyParameter("pwd", pwd);// 密码
		post("http://api.example/app/_userLogin.jhtml", params,
				new MyRequestCallBack(mContext, callback, parseClazz));

	}

	/**
	 * 第三方登陆
	 */
	public <T> void loginOther(String username, String pwd, String flag,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Reuses the login body layout, so the username and pwd keys carry third-party values
		// instead of typed credentials. It adds flag for the platform and posts to a separate
		// third-party login endpoint.
		RequestParams params = new RequestParams();
		// 获取唯一标识
		params.addBodyParameter("equipment",
				UUID.getPhoneUUID(DemoApplication.applicationContext));
		params.addBodyParameter("username", username);// 唯一标识
		params.addBodyParameter("pwd", pwd);// 名称
		params.addBodyParameter("flag", flag);// 登录标识（1-微信，2-微博，3-QQ）
		post("http://api.example/app/_td_userLogin.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));

	}

	/**
	 * 获取手机验证码 status
	 */
	public <T> void getPhoneCode(String phone, String total,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Sends just phone and total. The same total key also appears in register and
		// getTextVerifyCode, so the three calls share that field name.
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("total", total);
		post("http://api.example/app/_sendPhoneCode.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));

	}

	/**
	 * 验证手机验证码
	 */
	public <T> void getTextVerifyCode(String phone, String total, String inCode,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Same phone and total fields as getPhoneCode, plus inCode, posted to the code
		// verification endpoint instead of the sending one.
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("total", total);
		params.addBodyParameter("inCode", inCode);
		post("http://api.example/app/_verifyCode.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));

	}

	/**
	 * 获取服务器版本号
	 */
	public <T> void getAppVersion(Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// No caller data enters the body. appType is hard-coded, so every call asks about the same
		// platform, and only the callback and Type vary.
		RequestParams params = new RequestParams();
		params.addBodyParameter("appType", "1");// 类型 1=安卓 2=ios
		post("http://api.example/app/getLastVersion.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));

	}

	/*
	 * 修改用户信息
	 */
	public <T> void getUpdateUserInfo(String nickname, String sex, String type,
			String address, String briefIntroduction, String imagePath,
			String imageStr, String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// TextUtils.isEmpty treats both null and "" as empty. In that case no image part is added
		// and only the text fields are sent; otherwise the file at imagePath is attached as the
		// part named image.
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(imagePath)) {
			params.addBodyParameter("image", new File(imagePath));
		}
		params.addBodyParameter("nickname", nickname);// 昵称
		params.addBodyParameter("sex", sex);// 性别
		params.addBodyParameter("type", type);// 类型
		params.addBodyParameter("address", address);// 地址
		params.addBodyParameter("brief_introduction", briefIntroduction);// 个性签名
		params.addBodyParameter("imageStr", imageStr);
		// The user id goes out under uu_num here, while most other calls in this class use uunum
		// or uuNum; the key must match the endpoint exactly.
		params.addBodyParameter("uu_num", uunum);
		post("http://api.example/app/_updateUserInfo.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 用户信息
	 */
	public <T> void getUserInfos(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Single-field request; the profile comes back through the callback, parsed according to
		// parseClazz.
		params.addBodyParameter("uunum", uunum);// 用户ID
		post("http://api.example/app/_getMyInfo.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 个人隐私设定
	 */
	public <T> void setOpenChat(String uunum, String allowPrivateChat,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Writes the setting to a v2 endpoint. getOpenChat reads it back with uunum alone.
		params.addBodyParameter("uunum", uunum);// 用户ID
		params.addBodyParameter("allowPrivateChat", allowPrivateChat);// 是否允许陌生人私聊（0：只允许好友；>=1：允许）
		post("http://api.example/app/v2/updateUserSetting.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 获取个人隐私设定
	 */
	public <T> void getOpenChat(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uunum);// 用户ID
		post("http://api.example/app/v2/getUserSetting.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));

	}

	/*
	 * 根据手机号获取用户
	 */
	public <T> void getPhoneUser(String userName, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// The phone number is sent under userName, not phone, and posted to the v2 lookup
		// endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userName", userName);// 手机号
		post("http://api.example/app/v2/getUserByUserName.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 新的社交圈2.0
	 */
	public <T> void addSoicalsFriendsNew(List<File> images, String uunum,
			String soicalsContent, String soicalsNumber, String address,
			String status, String topic, String expressions, String videoPath,
			String selectTime, String labelList, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// images must not be null, because size() is called both in the loop and in the endpoint
		// choice below. An empty list simply adds no image parts.
		RequestParams params = new RequestParams();
		// Parts are numbered from 1 in list order. For example, a list of three files becomes
		// image_1, image_2 and image_3, with no image_0.
		for (int i = 0; i < images.size(); i++) {
			params.addBodyParameter("image_" + (i + 1), images.get(i));
		}
		// The video part is added only for a non-empty path, and FileUtils.getFileByPath turns
		// that path into the uploaded file.
		if (!TextUtils.isEmpty(videoPath)) {
			params.addBodyParameter("video", FileUtils.getFileByPath(videoPath));
		}
		params.addBodyParameter("uu_num", uunum);// 用户ID
		params.addBodyParameter("social_content", soicalsContent);// 内容
		params.addBodyParameter("social_photo_num", soicalsNumber);// 照片数量（0纯文字，1在右边，2、3、4-9，在下边）
		params.addBodyParameter("social_address", address);// 地址（没有地址默认为空值）
		params.addBodyParameter("social_status", status);// 权限（1-所有人可见
															// 2-仅自己可见）
		params.addBodyParameter("social_top", topic);// 话题（事件,没有话题默认为空值）
		params.addBodyParameter("expressions", expressions);// 表情集合
		// selectTime travels under the generic key id, not under a time-named key.
		params.addBodyParameter("id", selectTime);// 时效性（0-永久）
		params.addBodyParameter("labelList", labelList);// 用户标签集合（“,”隔开）
		// Both endpoints receive the same text fields. Zero images with a null or empty videoPath
		// go to the text-only endpoint. Any image or any video path goes to the Android media
		// endpoint: for example, one image and no video picks the media endpoint, and no images
		// with a video path picks it too.
		if (images.size() == 0 && TextUtils.isEmpty(videoPath)) {

			post("http://api.example/app/_addSocialText.jhtml", params, new MyRequestCallBack(mContext,
					callback, parseClazz));
		} else {
			post("http://api.example/app/_addSocialNewForAndroid.jhtml", params, new MyRequestCallBack(
					mContext, callback, parseClazz));
		}
	}

	/*
	 * 获取发布条数 2.0
	 */
	public <T> void getSoicalsListNew(String uunum, String index,
			String number, String cid, String lastTime, String label,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// number is dereferenced before anything else, so it must not be null. The equipment id is
		// added only when number equals "0"; any other value, such as "3", sends no equipment
		// field.
		if (number.equals("0")) {
			// 获取唯一标识
			params.addBodyParameter("equipment",
					UUID.getPhoneUUID(DemoApplication.applicationContext));
		}
		// Argument names and keys differ here: index is sent under number, and number under type.
		// lastTime goes out as timestamp and cid as city.
		params.addBodyParameter("myUunum", uunum);// 用户ID
		params.addBodyParameter("number", index);// 当前页第一条ID
		params.addBodyParameter("type", number);// 类型（0:全部动态 3:推荐动态）
		params.addBodyParameter("city", cid);// 城市id
		params.addBodyParameter("timestamp", lastTime);// 最后一条记录的现在时间
		params.addBodyParameter("label", label);// 标签id,用,隔开，\'0\'time
												// 为全部人
		params.addBodyParameter("noVideo", "0");
		// portVersion is computed from mContext on every call, and noVideo is always "0", so every
		// feed request carries both fixed fields.
		params.addBodyParameter("portVersion",
				UiUtility.getAppVersionName(mContext));
		post("http://api.example/app/v2/_getSocials.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取置顶条数 2.0
	 */
	public <T> void getSoicalsTop(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Single-field request to the v2 pinned-posts endpoint.
		params.addBodyParameter("uunum", uunum);// 用户id 0 是游客
		post("http://api.example/app/v2/_getSociaTop.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 个人动态列表2.0
	 */
	public <T> void getSoicalsByUunum(String index, String increase,
			String uid, String userId, String upTime, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// increase is sent as pageSize, uid as uunum and userId as self_uunum. The body also
		// carries the fixed noVideo and the portVersion from mContext, like the main feed.
		RequestParams params = new RequestParams();
		params.addBodyParameter("index", index);// 当前页ID
		params.addBodyParameter("pageSize", increase);// 每页数量
		params.addBodyParameter("uunum", uid);// 用户ID
		params.addBodyParameter("self_uunum", userId);// 本人ID
		params.addBodyParameter("accessTime", upTime);// 当前时间(刷新用)
		params.addBodyParameter("noVideo", "0");
		params.addBodyParameter("portVersion",
				UiUtility.getAppVersionName(mContext));
		post("http://api.example/app/_getSocialsByUunum.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 个人动态列表2.0
	 */
	public <T> void getSoicalsByUunumTo(String nid, String cid,
			String myUunum, String uunum, String lastTime,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Posts to the v2 path with feed-style keys. cid goes out as number, and lastTime as
		// timestamp. The argument named myUunum is sent under uunum, while the one named uunum is
		// sent under myUunum.
		RequestParams params = new RequestParams();
		params.addBodyParameter("index", nid);// 当前页第一条ID
		params.addBodyParameter("number", cid);// 每页数量
		params.addBodyParameter("uunum", myUunum);// 登录用户id
		params.addBodyParameter("myUunum", uunum);// 用户id
		params.addBodyParameter("timestamp", lastTime);// 查询起始时间
		params.addBodyParameter("noVideo", "0");
		params.addBodyParameter("portVersion",
				UiUtility.getAppVersionName(mContext));
		post("http://api.example/app/v2/_getSocialsByUunum.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 个人粉丝列表2.0
	 */
	public <T> void getCircleUserFSNEW(String uunum, String userId,
			String sid, String size, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// Fans and follows (the next method) use the same four-field body, with sid and size as
		// the index and pageSize paging pair; only the endpoint differs.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uunum);// 用户ID
		params.addBodyParameter("self_uunum", userId);// 本人ID
		params.addBodyParameter("index", sid);// 当前页ID
		params.addBodyParameter("pageSize", size);// 每页数量
		post("http://api.example/app/v2/_getFensis.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 个人关注列表2.0
	 */
	public <T> void getCircleUserGZNEW(String uunum, String userId,
			String sid, String size, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// Identical body layout to getCircleUserFSNEW, posted to the follows endpoint instead of
		// the fans endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uunum);// 用户ID
		params.addBodyParameter("self_uunum", userId);// 本人ID
		params.addBodyParameter("index", sid);// 当前页ID
		params.addBodyParameter("pageSize", size);// 每页数量
		post("http://api.example/app/v2/_getGuanZhus.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 删除动态
	 */
	public <T> void getCircleDeleteDynamic(String socialId,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// The post id goes out under socialId; nothing else is sent.
		params.addBodyParameter("socialId", socialId);// 动态id
		post("http://api.example/app/_delSocial.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 收藏动态
	 */
	public <T> void getCircleCollection(String cookie, String socialId,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// cookie is sent as collection_tweet and socialId as collection_master.
		// getCancleCollection uses the same two keys for the reverse call.
		RequestParams params = new RequestParams();
		params.addBodyParameter("collection_tweet", cookie);// 动态id
		params.addBodyParameter("collection_master", socialId);// 用户id
		post("http://api.example/app/_addSocialCollection.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 取消收藏动态
	 */
	public <T> void getCancleCollection(String collectionTweet,
			String collectionMaster, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// Same two keys as getCircleCollection, here with names that match the keys, posted to the
		// delete endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("collection_tweet", collectionTweet);// 动态id
		params.addBodyParameter("collection_master", collectionMaster);// 用户id
		post("http://api.example/app/_delSocialCollection.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 朋友圈点赞
	 */
	public <T> void getFriendsLike(String upTweet, String upMaster,
			String aId, Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// aId carries the upStatus value. getFriendsLikeCancle posts the same upTweet and upMaster
		// pair, without a status, to a separate endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("upTweet", upTweet);// 动态id
		params.addBodyParameter("upMaster", upMaster);// 点赞人ID
		params.addBodyParameter("upStatus", aId);// 点赞状态（‘0’未赞，第一次传入；为1-点赞,为2-取消赞）
		post("http://api.example/app/_addSocialUp.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 朋友圈取消点赞
	 */
	public <T> void getFriendsLikeCancle(String upTweet, String upMaster,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Same pair as getFriendsLike minus upStatus, posted to the remove endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("upTweet", upTweet);// 动态id
		params.addBodyParameter("upMaster", upMaster);// 点赞人ID
		post("http://api.example/app/_delSocialUp.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 关注好友
	 */
	public <T> void getFriendsAttention(String userId, String id,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// userId goes out as uunum and id as self_uunum. getFriendsAttentionCancle sends an
		// identical body and differs only in endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", userId);// 用户ID
		params.addBodyParameter("self_uunum", id);// 被关注人
		post("http://api.example/app/_addGuanZhu.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 取消关注好友
	 */
	public <T> void getFriendsAttentionCancle(String userId, String id,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Same body as getFriendsAttention; only the delete endpoint differs.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", userId);// 用户ID
		params.addBodyParameter("self_uunum", id);// 被关注人
		post("http://api.example/app/_delGuanZhu.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 举报
	 */
	public <T> void getFriendsSocialReport(String uunum, String sid,
			String type, Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// sid is sent under the key socailId and type under statu, exactly as these strings
		// appear.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uunum);// 用户ID
		params.addBodyParameter("socailId", sid);// 动态id
		params.addBodyParameter("statu", type);// 举报类型
		post("http://api.example/app/_addSocialReport.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取动态详情（新）
	 */
	public <T> void getSocialContentDetail(String uunum, String socialId,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// The first argument, named uunum, is sent as socialId, and the second, named socialId, is
		// sent as uunum. Callers must therefore pass the post id first.
		RequestParams params = new RequestParams();
		params.addBodyParameter("socialId", uunum);// 动态id
		params.addBodyParameter("uunum", socialId);// 用户ID
		post("http://api.example/app/v2/_getSocialdetail.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取动态详情评论列表（新）
	 */
	public <T> void getSocialCommentDetail(String uunum, String socialId,
			String timeStamp, String pageSize, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		// Same argument order as getSocialContentDetail, where the post id comes first. timeStamp
		// goes out as timestamp and pageSize as number.
		RequestParams params = new RequestParams();
		params.addBodyParameter("socialId", uunum);// 动态id
		params.addBodyParameter("uunum", socialId);// 用户ID
		params.addBodyParameter("timestamp", timeStamp);// 查询时间
		params.addBodyParameter("number", pageSize);// 每页数量
		post("http://api.example/app/v2/_getSocialComments.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取用户标签
	 */
	public <T> void getUserLabel(String uunum, String ruunum,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// uunum goes out as label and ruunum as uuNum, with the capital N used by the v2 label
		// endpoints.
		RequestParams params = new RequestParams();
		params.addBodyParameter("label", uunum);// 标签id
		params.addBodyParameter("uuNum", ruunum);// 用户id
		post("http://api.example/app/v2/getUserLabel.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 获取用户标签动态
	 */
	public <T> void getUserLabelSocial(String uunum, String ruunum,
			String time, Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Same label and uuNum mapping as getUserLabel, plus time sent under sociaData.
		RequestParams params = new RequestParams();
		params.addBodyParameter("label", uunum);// 标签id
		params.addBodyParameter("uuNum", ruunum);// 用户id
		params.addBodyParameter("sociaData", time);// 时间，来自pageInfo的timestamp
		post("http://api.example/app/v2/getUserLabelSocial.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取标签背景图片
	 */
	public <T> void getLabelImage(String uunum, String time,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// uunum carries the label id under label, and time goes out as imageTime.
		RequestParams params = new RequestParams();
		params.addBodyParameter("label", uunum);// 标签id
		params.addBodyParameter("imageTime", time);// (当前时间)
		post("http://api.example/app/v2/getLabelImage.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取用户标签关注
	 */
	public <T> void getUserAttention(String uunum, String sid, String size,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// sid and size map to index and pageSize, the paging pair used throughout this class.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uuNum", uunum);// 用户id
		params.addBodyParameter("index", sid);// 当前页id
		params.addBodyParameter("pageSize", size);// 每页数量
		post("http://api.example/app/v2/userAttention.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取动态背景图
	 */
	public <T> void getSocialUserImage(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Single uuNum field to the v2 background-image read endpoint.
		params.addBodyParameter("uuNum", uunum);// 用户id
		post("http://api.example/app/v2/getSocialUserImage.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 添加动态背景图
	 */
	public <T> void getAddSocialUserImage(List<File> images, String uunum,
			String site, Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Only the first file of the list is uploaded, and any further files are ignored. An empty
		// list sends uuNum and site without an image part. images must not be null.
		RequestParams params = new RequestParams();
		if (images.size() > 0) {
			params.addBodyParameter("image", images.get(0));
		}
		params.addBodyParameter("uuNum", uunum);// 用户id
		params.addBodyParameter("site", site);// 位置
		post("http://api.example/app/v2/addSocialUserImage.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 删除动态背景图
	 */
	public <T> void getDeleteSocialUserImage(String id, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// The record id goes out under id; no user field is sent with the delete.
		params.addBodyParameter("id", id);
		post("http://api.example/app/v2/deleteSocialUserImage.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 添加动态关注
	 */
	public <T> void getAddAttention(String id, String uunum, boolean flag,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Both branches send the same id and uuNum body. flag true posts to the add endpoint and
		// false to the delete endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("uuNum", uunum);// 用户id
		if (flag) {
			post("http://api.example/app/v2/addAttentionService.jhtml", params, new MyRequestCallBack(mContext,
					callback, parseClazz));
		} else {
			post("http://api.example/app/v2/deleteAttentionService.jhtml", params, new MyRequestCallBack(mContext,
					callback, parseClazz));
		}
	}

	/*
	 * 添加动态评论
	 */
	public <T> void getAddSocialComment(String commentTweet,
			String commentContent, String userId, String replyCommentOrigin,
			String receiveCommentId, String receiveCommentUserId,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		// Arguments map in order. userId goes to comment_origin and replyCommentOrigin to
		// reply_comment_id. receiveCommentId goes to reply_comment_uunum and receiveCommentUserId
		// to socialByuunum.
		RequestParams params = new RequestParams();
		params.addBodyParameter("comment_tweet", commentTweet);// 当前动态的id
		params.addBodyParameter("comment_content", commentContent);// 内容
		params.addBodyParameter("comment_origin", userId);// 当前用户id
		params.addBodyParameter("reply_comment_id", replyCommentOrigin);// 回复评论的id
		params.addBodyParameter("reply_comment_uunum", receiveCommentId);// 接收通知评论的用户id
		params.addBodyParameter("socialByuunum", receiveCommentUserId);// 接收通知的好友ID
		post("http://api.example/app/_addSocialComment.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 删除动态评论
	 */
	public <T> void getDeleteSocialComment(String id, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is sent as commentId.
		params.addBodyParameter("commentId", id);
		post("http://api.example/app/_delSocialComment.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 动态点赞列表
	 */
	public <T> void getSocialLikeList(String id, String uuNum,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// id goes out as socialId and uuNum as uunum.
		params.addBodyParameter("socialId", id);// 点赞对象
		params.addBodyParameter("uunum", uuNum);// 用户ID
		post("http://api.example/app/_getUpUsers.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取未读消息条数
	 */
	public <T> void getUnReadMessageNum(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// The count and list calls below send the same single uunum body and differ only in
		// endpoint.
		params.addBodyParameter("uunum", uunum);// 用户id
		post("http://api.example/app/_getNotifyCount.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取未读消息列表
	 */
	public <T> void getUnReadMessageLists(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uunum);// 用户id
		post("http://api.example/app/_getNotifys.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取关注列表
	 */
	public <T> void getGzNotifyLists(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Same single-field body as the unread calls, posted to the follow-notification list
		// endpoint.
		params.addBodyParameter("uunum", uunum);// 用户id
		post("http://api.example/app/_getGZNotifyList.jhtml", params,
				new MyRequestCallBack(mContext, callback, parseClazz));
	}

	/*
	 * 读取消息
	 */
	public <T> void getReadInformation(String id, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Marks one notification by its id; getClearNotify below acts on all of a user's
		// notifications by uunum instead.
		params.addBodyParameter("id", id);// 消息id
		post("http://api.example/app/_readNotify.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 清除消息
	 */
	public <T> void getClearNotify(String uunum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uunum);// 用户id
		post("http://api.example/app/_clearNotify.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 根据图片获取对应手语
	 */
	public <T> void getExpinfoByImageUrl(String url, String uuNum,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// url goes out as images_url to the v2 endpoint, alongside the user id.
		params.addBodyParameter("images_url", url);// 图片地址
		params.addBodyParameter("uunum", uuNum);// 用户uuNum
		post("http://api.example/app/v2/_getExpInfoByImageUrl.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取朋友圈类别(Socialcircle)
	 */
	public <T> void getFrendsLables(String num, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// num is passed through as a string without parsing or bounds checks.
		params.addBodyParameter("num", num);// 个数(20)
		post("http://api.example/app/_getLabels.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取表情包内的表情
	 */
	public <T> void getExpImages(String id, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is sent as expId.
		params.addBodyParameter("expId", id);// 表情包id
		post("http://api.example/app/_getExpImages.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 获取所有表情包
	 */
	public <T> void getAllExpClasses(String uuNum, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uuNum);// 用户id
		post("http://api.example/app/_getAllExpClasses.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 签约手语表情包
	 */
	public <T> void getSignerExpClasses(String id, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Posts to the non-v2 detail path with id alone. getSignLanguageFaceSingle posts to the v2
		// path and adds uunum.
		params.addBodyParameter("id", id);// 用户id
		post("http://api.example/app/_getExpressionDetail.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 添加备注,修改备注
	 */
	public <T> void getRemarkInfo(String uunum, String friendUunum,
			String remark, String phone, Callback<T> callback,
			Type parseClazz) {
		// All four fields are added every time, so an add and an edit share the same endpoint and
		// body layout.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", uunum);// 用户id
		params.addBodyParameter("friendUunum", friendUunum);// 补注Uunum
		params.addBodyParameter("remark", remark);// 备注（添加备注时
													// 该参数为空字符串）
		params.addBodyParameter("phone", phone);// 电话号码（如果不填：传空）
		post("http://api.example/app/_remarkInfo.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 搜索用户（新）
	 */
	public <T> void getSearchUser(String tag, String uid, String sid,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// tag, uid and sid map to param, index and pageSize.
		params.addBodyParameter("param", tag);// 名称，手机号
		params.addBodyParameter("index", uid);// 当前页码
		params.addBodyParameter("pageSize", sid);// 每页数量（默认30）
		post("http://api.example/app/v2/searchUser.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 修改朋友圈状态（新）
	 */
	public <T> void getModifySocialStatu(String uunum, String id,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// The argument named uunum carries the post id under socialId, and id carries the new
		// status under statu.
		params.addBodyParameter("socialId", uunum);// 朋友圈id
		params.addBodyParameter("statu", id);// 修改状态（1-公开，2-私密）
		post("http://api.example/app/v2/_modifySocialStatu.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 搜索热词(Socialcircle)
	 */
	public <T> void getHotSearch(String num, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// num goes out unchanged as the count of hot words requested.
		params.addBodyParameter("num", num);// 个数
		post("http://api.example/app/_getHotSearch.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 根据词搜索朋友圈(Socialcircle)
	 */
	public <T> void getSearchSocial(String uunum, String word, String tag,
			String sid, Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// word goes out as content, tag as index and sid as pageSize. The body also carries the
		// same fixed noVideo and the mContext portVersion as the feed requests.
		params.addBodyParameter("uunum", uunum);// 用户id
		params.addBodyParameter("content", word);// 搜索词
		params.addBodyParameter("index", tag);// 页面ID
		params.addBodyParameter("pageSize", sid);// 每页数量（默认30）
		params.addBodyParameter("noVideo", "0");
		params.addBodyParameter("portVersion",
				UiUtility.getAppVersionName(mContext));
		post("http://api.example/app/_SearchSocial.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 修改背景图片(Socialcircle)
	 */
	public <T> void setBackgroundImage(File file, String uunum, String imgUrl,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// The file is added directly as the part named file, with no emptiness check like the one
		// in getUpdateUserInfo.
		params.addBodyParameter("file", file);// 背景图
		params.addBodyParameter("uunum", uunum);// 用户id
		params.addBodyParameter("imgUrl", imgUrl);// 背景图地址
		post("http://api.example/app/_modifySocialBackImg.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 收藏列表(Socialcircle)
	 */
	public <T> void getUserCollectionList(String uid, String sid, String uunum,
			Callback<T> callback, java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// uid and sid form the index and pageSize paging pair, and uunum identifies the user.
		params.addBodyParameter("index", uid);// 当前页ID
		params.addBodyParameter("pageSize", sid);// 每页数量（默认20）
		params.addBodyParameter("uunum", uunum);// 用户ID
		post("http://api.example/app/_getSocialConllectionList.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 动态页面获取收藏，点赞，评论,关注数字统计(Socialcircle)
	 */
	public <T> void getUserManyNum(String uid, Callback<T> callback,
			java.lang.reflect.Type parseClazz) {
		RequestParams params = new RequestParams();
		// Single-field request; all four counts come back together through the callback.
		params.addBodyParameter("uunum", uid);// 当前登录的用户uuNum
		post("http://api.example/app/_getManyNum.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取个人名牌
	 */
	public <T> void getPersionaInfo(String userId, String id,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// userId goes out as uunum and id as self_uunum, the same pairing as the fans and follows
		// calls.
		params.addBodyParameter("uunum", userId);// 用户ID
		params.addBodyParameter("self_uunum", id);// 当前ID
		post("http://api.example/app/_getPersonaInfo.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取好友列表
	 */
	public <T> void getFriendsList(String userId, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// Single uunum field, the same body as getBlackLists, posted to the friends endpoint.
		params.addBodyParameter("uunum", userId);// 用户ID
		post("http://api.example/app/_getFriendsList.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取单个好友
	 */
	public <T> void getFriendsSingle(String userId, String id,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// userId goes out as uunum and id as self_uunum for the one friend requested.
		params.addBodyParameter("uunum", userId);
		params.addBodyParameter("self_uunum", id);// 单个好友
		post("http://api.example/app/_getSingleFriendInfo.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取黑名单列表
	 */
	public <T> void getBlackLists(String userId, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// Same single uunum body as getFriendsList, posted to the blacklist endpoint.
		params.addBodyParameter("uunum", userId);// 用户ID
		post("http://api.example/app/_blacklist.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获得句播导航栏列表
	 */
	public <T> void getNaviLists(Callback<T> callback, Type parseClazz) {
		// Sends an empty body. The POST still goes through post, so its handle also replaces the
		// stored one.
		RequestParams params = new RequestParams();
		post("http://api.example/app/_getNaviListV2.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 获取导航栏下顶部轮播图列表
	 */
	public <T> void getTopActivityLists(String userId, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// The argument named userId carries a navigation id and is sent as naviId.
		params.addBodyParameter("naviId", userId);// 句播导航栏id
		post("http://api.example/app/_getTopActivityList.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取句播活动列表
	 */
	public <T> void getActivityLists(String uid, String increase, String uunum,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// uid, increase and uunum map in order to naviId, index and pageSize.
		params.addBodyParameter("naviId", uid);// 句播导航栏id
		params.addBodyParameter("index", increase);// 当前页ID
		params.addBodyParameter("pageSize", uunum);// 每页数量
		post("http://api.example/app/_getActivityList.jhtml", params,
				new MyRequestCallBack(mContext, callback, parseClazz));
	}

	/*
	 * 句播课堂(原直播间)
	 */
	public <T> void getActivityVoidesLists(String uid, String increase,
			String uunum, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Same naviId, index and pageSize mapping as getActivityLists, posted to the video-list
		// endpoint.
		params.addBodyParameter("naviId", uid);// 句播导航栏id
		params.addBodyParameter("index", increase);// 当前页ID
		params.addBodyParameter("pageSize", uunum);// 每页数量
		post("http://api.example/app/_getActivityVideoList.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取句播视频链接
	 */
	public <T> void getActivityVoideInfos(String uid, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// uid is sent as id to the v2 play-info endpoint.
		params.addBodyParameter("id", uid);// 视频id
		post("http://api.example/app/v2/getPlayInfo.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 点赞或加浏览
	 */
	public <T> void getDateCount(String aid, String type, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// aid is sent as a_id, and type picks the operation, so one endpoint serves likes, views
		// and unlikes.
		params.addBodyParameter("a_id", aid);// 活动id或视频id
		params.addBodyParameter("type", type);// 0-点赞 1-加一次浏览量 2-取消点赞
		post("http://api.example/app/_updateCount.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 分享活动或标签
	 */
	public <T> void getShareActivity(String userId, String uuid, String id,
			String activityUrl, String content, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// userId goes out as uuNum, uuid as activityId and id as activityTite. activityUrl keeps
		// its name, and content goes out as social_content.
		params.addBodyParameter("uuNum", userId);// 用户id
		params.addBodyParameter("activityId", uuid);// 标签id或活动id
		params.addBodyParameter("activityTite", id);// 标签或者活动title
		params.addBodyParameter("activityUrl", activityUrl);// 活动Url
		params.addBodyParameter("social_content", content);// 活动描述或标签数组
		post("http://api.example/app/shareActivity.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 搜索活动(新)
	 */
	public <T> void getSearchActivity(String userId, String uuid, String id,
			String activityUrl, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Positional mapping: userId is the search word, uuid the user, id the page index and
		// activityUrl the page size.
		params.addBodyParameter("word", userId);// 搜索词
		params.addBodyParameter("uunum", uuid);// 用户ID
		params.addBodyParameter("index", id);// 当前页码
		params.addBodyParameter("pageSize", activityUrl);// 每页数量
		post("http://api.example/app/_SearchActivity.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取热门搜索(新)
	 */
	public <T> void getActivityHotSearch(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// id carries the count and is sent as num.
		params.addBodyParameter("num", id);// 数量，获取前十个
		post("http://api.example/app/_getActivityHotSearch.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 查询绑定状态
	 */
	public <T> void getBinding(String id, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Reads the binding state with uunum alone. setBinding below changes it with the fuller
		// body.
		params.addBodyParameter("uunum", id);// 当前用户ID
		post("http://api.example/app/_getBinding.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 绑定/解绑
	 */
	public <T> void setBinding(String id, String uuid, String flag,
			String accesstoken, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// uuid and accesstoken fill the username and pwd keys, the same keys that loginOther uses
		// for third-party values.
		params.addBodyParameter("uunum", id);// 当前用户ID
		params.addBodyParameter("username", uuid);// 绑定手机号/邮箱号、OpenId
		params.addBodyParameter("flag", flag);// 登录标识（0-QQ，1-微信，2-微博）
		params.addBodyParameter("pwd", accesstoken);// 绑定微信accesstoken
		post("http://api.example/app/_binding.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 修改手机号或邮箱号
	 */
	public <T> void getPhoneChange(String id, String uuid, String flag,
			String accesstoken, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// uuid is the password, flag the new phone or email, and accesstoken the verification
		// code.
		params.addBodyParameter("uunum", id);// 当前用户ID
		params.addBodyParameter("pwd", uuid);// 密码
		params.addBodyParameter("phone", flag);// 手机号或邮箱号
		params.addBodyParameter("inCode", accesstoken);// 验证码
		post("http://api.example/app/_changePhone.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 忘记密码修改密码/修改手机号和邮箱号
	 */
	public <T> void getUpdatePwd(String id, String uuid, String flag,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id, uuid and flag map in order to username, pwd and inCode; no uunum is sent.
		params.addBodyParameter("username", id);// 手机号或邮箱号
		params.addBodyParameter("pwd", uuid);// 密码
		params.addBodyParameter("inCode", flag);// 验证码
		post("http://api.example/app/_updatePwd.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 验证用户名是否存在
	 */
	public <T> void getUserNameIsExist(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is sent as username.
		params.addBodyParameter("username", id);// 用户名
		post("http://api.example/app/_UserNameisExist.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 刷新环信密码
	 */
	public <T> void getRefreshToken(String id, String uuid,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id goes out as uunum and uuid as token.
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("token", uuid);// 当前环信密码
		post("http://api.example/app/_refreshToken.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 签约手语请求表列表
	 */
	public <T> void getSignLanguageFace(String id, String uuid,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id and uuid are the index and pageSize paging pair.
		params.addBodyParameter("index", id);
		params.addBodyParameter("pageSize", uuid);
		post("http://api.example/app/v2/_getExpressionList.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 签约手语单个详情
	 */
	public <T> void getSignLanguageFaceSingle(String id, String uuid,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Here id is the expression and uuid the user. The next two methods reverse that order,
		// sending id as uunum.
		params.addBodyParameter("id", id);
		params.addBodyParameter("uunum", uuid);
		post("http://api.example/app/v2/_getExpressionDetail.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 签约手语表情兑换（新）
	 */
	public <T> void getSignLanguageFaceExpression(String id, String uuid,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is the user and uuid the expression, the reverse of getSignLanguageFaceSingle.
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("id", uuid);// 表情ID
		post("http://api.example/app/v2/_exchangeExpression.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 下载表情包（新）
	 */
	public <T> void getDownLoadFace(String id, String uuid,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Same user-then-package order as getSignLanguageFaceExpression.
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("id", uuid);// 表情包ID
		post("http://api.example/app/v2/_downloadExp.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 我的手语表情包（新）
	 */
	public <T> void getMyDownLoadFace(String id, String uuid, String word,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// uuid and word are the index and pageSize paging pair for the user in id.
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("index", uuid);// 当前ID
		params.addBodyParameter("pageSize", word);// 每页数量
		post("http://api.example/app/v2/_getMyExpression.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 删除表情包（新）
	 */
	public <T> void getMyDeleteFace(String id, String uuid,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Same user-then-package order as getDownLoadFace, posted to the delete endpoint.
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("id", uuid);// 表情包ID
		post("http://api.example/app/v2/_delMyExpression.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 签约手语团队介绍（新）
	 */
	public <T> void getArtistDetails(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is sent as artistId.
		params.addBodyParameter("artistId", id);// 简介ID
		post("http://api.example/app/v2/_getExpressionArtistDetail.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 是否已签到（新）
	 */
	public <T> void getIsCheckIn(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// getIsCheckIn and getCheckInSignIn send the same single uunum field to different v2
		// endpoints. The first only asks, and the second performs the sign-in.
		params.addBodyParameter("uunum", id);// 用户ID
		post("http://api.example/app/v2/_signInJudge.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 签到（新）
	 */
	public <T> void getCheckInSignIn(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", id);// 用户ID
		post("http://api.example/app/v2/_signIn.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 积分商城我的积分（新）
	 */
	public <T> void getMyCredits(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// The credits, daily-task and share calls below each send only uunum and differ only in
		// endpoint.
		params.addBodyParameter("uunum", id);// 用户ID
		post("http://api.example/app/v2/_getMyCredits.jhtml", params, new MyRequestCallBack(mContext, callback,
				parseClazz));
	}

	/*
	 * 积分商城每日任务列表（新）
	 */
	public <T> void getEveryDayTasks(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", id);// 用户ID
		post("http://api.example/app/v2/_getEveryDayEvent.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取积分详情列表
	 */
	public <T> void getIntegralDetails(String id, String index, String size,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// index and size form the paging pair for the user's credit journal.
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("index", index);// 当前页ID
		params.addBodyParameter("pageSize", size);// 每页条数
		post("http://api.example/app/v2/_getCreditsJournalList.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 分享应用
	 */
	public <T> void getIntegralShareApp(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// Same single uunum body as getIntegralShareActivity; only the endpoint differs.
		params.addBodyParameter("uunum", id);// 用户ID
		post("http://api.example/app/v2/_shareApp.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 分享活动
	 */
	public <T> void getIntegralShareActivity(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uunum", id);// 用户ID
		post("http://api.example/app/v2/_shareActivity.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 获取大类列表（新）
	 */
	public <T> void getTeachVideoSuperClassList(Callback<T> callback,
			Type parseClazz) {
		// Empty body; the superclass list needs no input.
		RequestParams params = new RequestParams();
		post("http://api.example/app/v2/getTeachVideoSuperclassList.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 获取每个大类的子分类，属于那个大类的第一个子分类内容默认显示（新）
	 */
	public <T> void getMoreSubclassByCategory(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is sent as superclass_Id, with that exact casing.
		params.addBodyParameter("superclass_Id", id);// 大类别id
		post("http://api.example/app/v2/getMoreSubclassByCategory.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 下拉加载更多的方法
	 */
	public <T> void getMoreCourseByCategoryV2(String id, String index,
			String size, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is the category, and index and size are the paging pair.
		params.addBodyParameter("category_id", id);
		params.addBodyParameter("index", index);// 当前ID
		params.addBodyParameter("pageSize", size);// 每页条数
		post("http://api.example/app/v2/getMoreCourseByClass.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 评论点赞
	 */
	public <T> void getUpteVideoCommentLike(String id, String users,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is the comment and users the liking user, sent as likeUuNum.
		params.addBodyParameter("id", id);// 评论id
		params.addBodyParameter("likeUuNum", users);// 点赞用户ID
		post("http://api.example/app/v2/updateVideoCommenttLike.jhtml", params, new MyRequestCallBack(
				mContext, callback, parseClazz));
	}

	/*
	 * 点开评论(每次点都点赞，两次插进去点赞表，三次点赞表，只获取时间最新的)
	 */
	public <T> void getVideoCommentDetail(String id, String users,
			String index, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Arguments map by position, not by name: id to course_id, users to tvId and index to
		// uunum.
		params.addBodyParameter("course_id", id);// 课程ID
		params.addBodyParameter("tvId", users);// 视频ID
		params.addBodyParameter("uunum", index);// 用户ID
		post("http://api.example/app/v2/getVideoCommentDetail.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 添加课堂评论
	 */
	public <T> void getAddVideoComment(String id, String users, String username,
			String usernum, String userId, String userLabel, String userMenber,
			String replies, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// Positional mapping: id carries the comment text, users the video id and username the
		// commenting user. usernum is the reply count, userId the replied comment, userLabel its
		// author and userMenber the page id.
		params.addBodyParameter("video_content", id);// 评论内容
		params.addBodyParameter("tvId", users);// 视频id
		params.addBodyParameter("commentOrigin", username);// 评论用户id
		params.addBodyParameter("replyNumber", usernum);// 回复数量
		params.addBodyParameter("replyCommentId", userId);// 回复评论id
		params.addBodyParameter("replyCommentUunum", userLabel);// 回复评论人id
		params.addBodyParameter("replySuperclassId", userMenber);// 回复评论时页面id（备用，暂时可忽略）
		params.addBodyParameter("replies", replies);// 1-活动评论 2-句播课堂评论 3-签约手语活动评论
													// 4-句播活动评论 5-朋友圈评论
		post("http://api.example/app/v2/addVideoComment.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 句播活动，签约手语活动，句播课堂评论
	 */
	public <T> void GetVideoComment(String tvId, String id, String uunum,
			String time, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// time goes out as commentTime. uunum is sent as uuNum with a capital N, unlike the uunum
		// key used by most other calls.
		params.addBodyParameter("tvId", tvId);// 视频ID
		params.addBodyParameter("id", id);// 评论ID
		params.addBodyParameter("uuNum", uunum);// 用户ID
		params.addBodyParameter("commentTime", time);
		post("http://api.example/app/v2/getVideoComment.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取微信支付信息
	 */
	public <T> void getWechatPayInfos(String id, String pay, String userId,
			String userNum, String userPrice, String userTyoe,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// The six arguments map in order to uuNum, payType, commodityId, commodityNum,
		// commodityPrice and commodityType.
		params.addBodyParameter("uuNum", id);// 用户ID
		params.addBodyParameter("payType", pay);// 支付方式
		params.addBodyParameter("commodityId", userId);// 商品ID
		params.addBodyParameter("commodityNum", userNum);// 商品数量
		params.addBodyParameter("commodityPrice", userPrice);// 商品单价
		params.addBodyParameter("commodityType", userTyoe);// 商品类型
		post("http://api.example/app/v2/wxpay.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 微信支付成功后的操作
	 */
	public <T> void getWechatPaySuccess(String userId, String userNum,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// userId carries the order id and userNum the commodity type.
		params.addBodyParameter("orderId", userId);// 订单ID
		params.addBodyParameter("commodityType", userNum);// 商品类型 0-整包类型 1-单个表情
		post("http://api.example/app/v2/wxPaySuccess.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 课程播放记录(评论 ，评分，点赞，背景图)
	 */
	public <T> void getTeachVideoPlayALi(String userId, String userNum,
			String id, String classify, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// userId and userNum are the course and class ids, id is the user, and classify is sent as
		// token.
		params.addBodyParameter("course_id", userId);// 大类ID
		params.addBodyParameter("class_id", userNum);// 小类id
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("token", classify);
		post("http://api.example/app/v2/teachVideoClassHour.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取视频评分
	 */
	public <T> void getAddVideoValuate(String id, String userId, String userNum,
			String classify, Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id and userId are the course and class ids, userNum is the user, and classify is sent as
		// score.
		params.addBodyParameter("course_id", id);// 大类id
		params.addBodyParameter("class_id", userId);// 小类id
		params.addBodyParameter("uunum", userNum);// 用户id
		params.addBodyParameter("score", classify);// 分数
		post("http://api.example/app/v2/addTeachVideoEvaluate.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 获取我的课程
	 */
	public <T> void getMyCoursesV2(String id, Callback<T> callback,
			Type parseClazz) {
		RequestParams params = new RequestParams();
		// Single uunum field to the v2 my-courses endpoint.
		params.addBodyParameter("uunum", id);// 用户ID
		post("http://api.example/app/v2/getTvMyCourses.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

	/*
	 * 删除好友（新）
	 */
	public <T> void deleteFriends(String id, String userId,
			Callback<T> callback, Type parseClazz) {
		RequestParams params = new RequestParams();
		// id is the current user, and userId is the friend to remove, sent as friendUunum.
		params.addBodyParameter("uunum", id);// 用户ID
		params.addBodyParameter("friendUunum", userId);// 删除好友ID
		post("http://api.example/app/_delFriend.jhtml", params, new MyRequestCallBack(mContext,
				callback, parseClazz));
	}

}
