/*
 * Collects the addresses and string keys the app uses to reach its server, as public static final
 * String fields with no methods and no state that changes. Almost every endpoint is HEAD_URL
 * followed by a path under /listenlives/, some of them inside a further /v2/ segment, so pointing
 * the app at another API host means editing that single field. Because each value is a
 * compile-time constant, Java copies it into every class that reads it, so those classes must be
 * recompiled after any value here changes. The rest are image-processing query suffixes, a storage
 * path and a few bare keys.
 */
package com.solrelix.listenlive.network;

/**
 * 接口名称常量
 */
public class Contents {

	//公用地址
	public static final String HEAD_URL = "http://api-server.example";
	//公用地址头像
	public static final String HEAD_URL_IMG = HEAD_URL + "/listenlives/";
	//公用地址头像
	public static final String HEAD_URL_IMG_GENERAL = "http://media-storage.example";
	//分享地址
	public static final String SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lorvero.live";
	//更新地址
	public static final String UPDATE_APP = "http://android.myapp.com/myapp/detail.htm?apkName=com.lorvero.live";
	/**
	 * A fixed image under the API host, so it follows HEAD_URL; HEAD_URL_IMG_GENERAL, SHARE_URL
	 * and UPDATE_APP are written out in full on other hosts and do not move with it.
	 */
	public static final String GB_IMG_ICON = HEAD_URL + "/listenlives/static/teach/categoryCover/1284620180614141921189.png";

	public static final String TESTVERIFYCODE = HEAD_URL + "/listenlives/_verifyCode.jhtml";//test


	/**
	 * Account endpoints. LOGINOTHER is a second login address separate from LOGIN, and the request
	 * parameters are built by callers, since these constants only fix where each request goes.
	 */
	public static final String LOGIN = HEAD_URL + "/listenlives/_userLogin.jhtml";
	public static final String LOGINOTHER = HEAD_URL + "/listenlives/_td_userLogin.jhtml";
	public static final String REGISTER = HEAD_URL + "/listenlives/_registerUser.jhtml";
	public static final String GETPHONECODE = HEAD_URL + "/listenlives/_sendPhoneCode.jhtml";
	public static final String GETUPDATEPWD = HEAD_URL + "/listenlives/_updatePwd.jhtml";
	//刷新token
	public static final String REFRESHTOKEN = HEAD_URL + "/listenlives/_refreshToken.jhtml";

	/**
	 * Search endpoints. Only the user search sits under /v2/, so the hot-term, dynamic and
	 * activity searches stay on the older paths while it does not.
	 */
	public static final String GETHOTSERACH = HEAD_URL + "/listenlives/_getHotSearch.jhtml";
	public static final String GETSEARCHSOCIAL = HEAD_URL + "/listenlives/_SearchSocial.jhtml";
	public static final String GETSEARCHACTIVITY = HEAD_URL + "/listenlives/_SearchActivity.jhtml";
	public static final String GETSEARCHUSER = HEAD_URL + "/listenlives/v2/searchUser.jhtml";//搜索用户

	//个人中心接口
	//获取个人信息资料
	public static final String GETPERSONAINFO = HEAD_URL + "/listenlives/_getPersonaInfo.jhtml";
	//修改普通用户资料
	public static final String GETUPDATEUSERINFO = HEAD_URL + "/listenlives/_updateUserInfo.jhtml";
	//获取我的资料
	public static final String GETUSERINFO = HEAD_URL + "/listenlives/_getMyInfo.jhtml";
	//修改动态背景图片
	public static final String SETBACKGROUNDIMAGE = HEAD_URL + "/listenlives/_modifySocialBackImg.jhtml";
	//用户标签
	public static final String GETUSERLABEL = HEAD_URL + "/listenlives/v2/getUserLabel.jhtml";
	//用户发布的动态标签
	public static final String GETUSERLABELSOCIAL = HEAD_URL + "/listenlives/v2/getUserLabelSocial.jhtml";
	/**
	 * The following and follower lists both use the /v2/ path, and no non-v2 variant of either is
	 * declared here.
	 */
	public static final String GETCIRCLEUSERGZ_NEW = HEAD_URL + "/listenlives/v2/_getGuanZhus.jhtml";//关注
	public static final String GETCIRCLEUSERFS_NEW = HEAD_URL + "/listenlives/v2/_getFensis.jhtml";//粉丝
	//添加备注
	public static final String GETREMARKINFO = HEAD_URL + "/listenlives/_remarkInfo.jhtml";
	//新朋友
	public static final String GETSOCIALMANYNUM = HEAD_URL + "/listenlives/_getManyNum.jhtml";
	/**
	 * The field name and the path differ; the request goes to _updateCount, so search callers by
	 * the field name.
	 */
	public static final String GETDATECOUNT = HEAD_URL + "/listenlives/_updateCount.jhtml";
	//通知列表
	public static final String GETUNREADMESSAGELISTS = HEAD_URL + "/listenlives/_getNotifys.jhtml";
	/**
	 * Notification count and the follow-notification list sit beside the notification list above
	 * as three separate addresses.
	 */
	public static final String GETUNREADMESSAGENUM = HEAD_URL + "/listenlives/_getNotifyCount.jhtml";
	public static final String GETGZNOTIFYLIST = HEAD_URL + "/listenlives/_getGZNotifyList.jhtml";
	//清除动态通知
	public static final String GETCLEARNOTIFY = HEAD_URL + "/listenlives/_clearNotify.jhtml";
	//朋友头像与名称
	public static final String GETFRIENDSSINGLE = HEAD_URL + "/listenlives/_getSingleFriendInfo.jhtml";
	//好友列表
	public static final String GETFRIENDSLIST = HEAD_URL + "/listenlives/_getFriendsList.jhtml";
	//已读通知
	public static final String GETREADINFORMATION = HEAD_URL + "/listenlives/_readNotify.jhtml";

	//发表评论指定动态
	public static final String GETADDSOCIALCOMMENT = HEAD_URL + "/listenlives/_addSocialComment.jhtml";
	//删除评论
	public static final String GETDELETESOCIALCOMMENT = HEAD_URL + "/listenlives/_delSocialComment.jhtml";
	//点赞数据列表
	public static final String GETSOCIALLIKELIST = HEAD_URL + "/listenlives/_getUpUsers.jhtml";
	//点赞1
	public static final String GETFRIENDSLIKE = HEAD_URL + "/listenlives/_addSocialUp.jhtml";
	//取消点赞0
	public static final String GETFRIENDSLIKECANCLE = HEAD_URL + "/listenlives/_delSocialUp.jhtml";
	//关注
	public static final String GETFRIENDSATTENTION = HEAD_URL + "/listenlives/_addGuanZhu.jhtml";
	//取消关注
	public static final String GETFRIENDSATTENTIONCANCLE = HEAD_URL + "/listenlives/_delGuanZhu.jhtml";
	//删除朋友
	public static final String DELETE_FRIENDS = HEAD_URL + "/listenlives/_delFriend.jhtml";
	//举报动态
	public static final String GETFRIENDSSOCIALREPORT = HEAD_URL + "/listenlives/_addSocialReport.jhtml";
	//获取我的话题
	public static final String GETFRENDSLABLES = HEAD_URL + "/listenlives/_getLabels.jhtml";
	//获取推荐话题
	public static final String GETSOCIATOP = HEAD_URL + "/listenlives/v2/_getSociaTop.jhtml";
	//根据用户id获取动态
	public static final String GETSOCIALBYUUNUM = HEAD_URL + "/listenlives/_getSocialsByUunum.jhtml";
	/**
	 * Same page name as GETSOCIALBYUUNUM but under /v2/, so the two fields reach different server
	 * addresses and are not interchangeable.
	 */
	public static final String GETSOCIALBYUUNUMTO = HEAD_URL + "/listenlives/v2/_getSocialsByUunum.jhtml";
	/**
	 * Status change for a posted dynamic, on the /v2/ path.
	 */
	public static final String GETMODIFYSOCIALSTATU = HEAD_URL + "/listenlives/v2/_modifySocialStatu.jhtml";
	//删除动态
	public static final String GETDELETEDYNAMIC = HEAD_URL + "/listenlives/_delSocial.jhtml";
	//获取我的收藏
	public static final String GETSOCIALCOLLECTIONLIST = HEAD_URL + "/listenlives/_getSocialConllectionList.jhtml";
	//收藏
	public static final String GETSOCIALCOLLECTION = HEAD_URL + "/listenlives/_addSocialCollection.jhtml";
	//取消收藏
	public static final String GETCANCLECOLLECTION = HEAD_URL + "/listenlives/_delSocialCollection.jhtml";
	//获取黑名单
	public static final String GETBLCKLISTS = HEAD_URL + "/listenlives/_blacklist.jhtml";
	//获取表情包
	public static final String GETSOCIALUSERIMAGE = HEAD_URL + "/listenlives/v2/getSocialUserImage.jhtml";
	//发布表情包
	public static final String ADDSOCIALUSERIMAGE = HEAD_URL + "/listenlives/v2/addSocialUserImage.jhtml";
	//删除表情包
	public static final String DELETESOCIALUSERIMAGE = HEAD_URL + "/listenlives/v2/deleteSocialUserImage.jhtml";


	//动态列表新接口
	public static final String GETSOCIALLISTNEW = HEAD_URL + "/listenlives/v2/_getSocials.jhtml";//动态首页
	/**
	 * Content detail and its comments come from two separate addresses, so each must be requested
	 * on its own.
	 */
	public static final String GETSOCIALCONTENTDETAIL = HEAD_URL + "/listenlives/v2/_getSocialdetail.jhtml";//动态内容详情
	public static final String GETSOCIALCOMMENTDETAIL = HEAD_URL + "/listenlives/v2/_getSocialComments.jhtml";//动态评论详情
	//post文字发表
	public static final String POST_NO_IMAGE_FRIENDS_NEW = HEAD_URL + "/listenlives/_addSocialText.jhtml";
	//post发表
	public static final String POST_IMAGE_FRIENDS_NEW = HEAD_URL + "/listenlives/_addSocialNewForAndroid.jhtml";

	//微信登陆成功绑定用户
	public static final String SETBINDING = HEAD_URL + "/listenlives/_binding.jhtml";
	//获取登陆用户是否绑定账号
	public static final String GETBINDING = HEAD_URL + "/listenlives/_getBinding.jhtml";

	//修改用户登陆手机号
	public static final String CHANGEPHONE = HEAD_URL + "/listenlives/_changePhone.jhtml";
	//检查用户名是否存在
	public static final String GETUSERNAMEISEXIST = HEAD_URL + "/listenlives/_UserNameisExist.jhtml";

	/**
	 * Version query on the API host, not under /v2/.
	 */
	public static final String GETLASTVERSION = HEAD_URL + "/listenlives/getLastVersion.jhtml";

	/**
	 * Read and write of user settings form a pair under /v2/.
	 */
	public static final String UPDATEUSERSETTING = HEAD_URL + "/listenlives/v2/updateUserSetting.jhtml"; //更新用户的设置
	public static final String GETUSERSETTING = HEAD_URL + "/listenlives/v2/getUserSetting.jhtml"; //获取用户的设置


	/**
	 * Course and video endpoints, mostly under /v2/; GETACTIVITYHOTSEARCH below is the exception
	 * and uses the older path.
	 */
	public static final String GETMORECOURSEBYCLASS = HEAD_URL + "/listenlives/v2/getMoreCourseByClass.jhtml"; //根据课程分类获得更多的课程
	public static final String GETMORESUBCLASSBYCATEGORY = HEAD_URL + "/listenlives/v2/getMoreSubclassByCategory.jhtml"; //根据课程分类获得更多的大的
	public static final String GETMYCOURSESV2 = HEAD_URL + "/listenlives/v2/getTvMyCourses.jhtml"; //获得用户的more课程
	public static final String GETPLAYINFOALIYUN = HEAD_URL + "/listenlives/v2/getPlayInfo.jhtml"; //在线播放阿里云v2
	public static final String GETACTIVITYHOTSEARCH = HEAD_URL + "/listenlives/_getActivityHotSearch.jhtml";
	public static final String GETTEACHVIDEOSUPERCLASSLIST = HEAD_URL + "/listenlives/v2/getTeachVideoSuperclassList.jhtml";
	/**
	 * The V4 and V5 suffixes are in the field names only: V5 points at teachVideoClassHour, not at
	 * a V5 page.
	 */
	public static final String TEACHVIDEOCLASSPLAYV4 = HEAD_URL + "/listenlives/v2/teachVideoClassPlayV4.jhtml";
	public static final String TEACHVIDEOCLASSPLAYV5 = HEAD_URL + "/listenlives/v2/teachVideoClassHour.jhtml";
	public static final String ADDVIDEOCOMMENT = HEAD_URL + "/listenlives/v2/addVideoComment.jhtml";
	//文章评分
	public static final String ADDTEACHVIDEOEVALUATE = HEAD_URL + "/listenlives/v2/addTeachVideoEvaluate.jhtml";
	/**
	 * Video comment list; GETVIDEOCOMMENT below uses a different path for the article comment
	 * list.
	 */
	public static final String GETVIDEOCOMMENTDETAIL = HEAD_URL + "/listenlives/v2/getVideoCommentDetail.jhtml"; //视频评论列表
	//获得评论列表
	public static final String GETVIDEOCOMMENT = HEAD_URL + "/listenlives/v2/getVideoComment.jhtml"; //文章评论列表



	/**
	 * Mixed endpoints for follow, sharing, services, labels, user lookup and payment; only
	 * GETSHAREACTIVITY lacks the /v2/ segment.
	 */
	public static final String USERATTENTION = HEAD_URL + "/listenlives/v2/userAttention.jhtml";//加关注
	public static final String GETSHAREACTIVITY = HEAD_URL + "/listenlives/shareActivity.jhtml"; // 分享活动
	public static final String ADDATTENTIONSERVICE = HEAD_URL + "/listenlives/v2/addAttentionService.jhtml";//加入服务
	public static final String DELETEATTENTIONSERVICE = HEAD_URL + "/listenlives/v2/deleteAttentionService.jhtml";//删除服务
	public static final String GETLABELIMAGE = HEAD_URL + "/listenlives/v2/getLabelImage.jhtml";// 等得标签图片
	public static final String GETUSERBYUSERNAME = HEAD_URL + "/listenlives/v2/getUserByUserName.jhtml"; // 根据keyword查询用户列表
	public static final String UPDATEVIDEOCOMMENTTLIKE = HEAD_URL + "/listenlives/v2/updateVideoCommenttLike.jhtml";//点赞
	public static final String WECHATPAY = HEAD_URL + "/listenlives/v2/wxpay.jhtml";//微信支付
	/**
	 * Reached after a payment completes, as a separate request from WECHATPAY.
	 */
	public static final String WXPAYSUCCESS = HEAD_URL + "/listenlives/v2/wxPaySuccess.jhtml";//微信支付成功回调接口
	/**
	 * From here on several values are bare keys with no host, so whatever stores and later reads a
	 * value under one must use the identical string.
	 */
	public static final String CI = "ci";//单词
	public static final String DEFAULT_WORDS = "defaultWords";//默认值
	/**
	 * Keys for third-party account identifiers and their binding state.
	 */
	public static final String OPEN_ID = "open_id";//微信默认参数
	public static final String BIND_USER_WX_OPENID = "bind_user_wx_openid";//微信绑定
	public static final String BIND_USER_XLWB_OPENID = "bind_user_xlwb_openid";//新浪微博绑定
	/**
	 * Unlike the style suffixes below, this one stops at "w_", so a width must follow: imageUrl +
	 * APP_IMG_THUMBAILS + 200 ends in "resize,w_200". It starts with "?", so the image URL must
	 * not already carry a query string.
	 */
	public static final String APP_IMG_THUMBAILS = "?x-oss-process=image/resize,w_";

	/**
	 * Complete suffixes appended straight to an image URL. Each names a stored processing style,
	 * so the sizes are not in the string itself; each begins with "?", so add at most one, and
	 * only to a URL with no query.
	 */
	public static final String IMG_THUMBNAILS = "?x-oss-process=style/socialImage";
	public static final String IMG_BANNER = "?x-oss-process=style/activityBanner";
	public static final String IMG_ARROUND_LIST = "?x-oss-process=style/activitiList";
	public static final String IMG_ARROUND_VIDEO_LIST = "?x-oss-process=style/h_200";

	public static final String IMG_TITLE_ICON = "?x-oss-process=style/h150_w150";

	/**
	 * A bare key, not a URL.
	 */
	public static final String VOICE_CHANGED = "voice_changed";


	/**
	 * The "V2" is part of the page name here, not a /v2/ path segment.
	 */
	public static final String GETNAVILISTV2 = HEAD_URL + "/listenlives/_getNaviListV2.jhtml";


	/**
	 * Activity list, top-activity list and activity video list, all on the older path.
	 */
	public static final String GETACTIVITYLIST = HEAD_URL + "/listenlives/_getActivityList.jhtml";
	public static final String GETTOPACTIVITYLIST = HEAD_URL + "/listenlives/_getTopActivityList.jhtml";
	public static final String GETACTIVITYVIDEOLIST = HEAD_URL + "/listenlives/_getActivityVideoList.jhtml";

	/**
	 * Ends in "?uunum=", so the user number is appended directly: adding "123" gives
	 * ".../intoFeedbackinfo.jhtml?uunum=123". Any further parameter must start with "&".
	 */
	public static final String GET_HELPTIPS_BY_UUNUM = HEAD_URL + "/listenlives/intoFeedbackinfo.jhtml?uunum=";

	/**
	 * Expression class, image and detail lookups; only the image-URL lookup uses /v2/.
	 */
	public static final String GETALLEXPCLASSES= HEAD_URL + "/listenlives/_getAllExpClasses.jhtml";
	public static final String GETEXPIMAGES= HEAD_URL + "/listenlives/_getExpImages.jhtml";
	public static final String GETEXPRESSIONDETAIL= HEAD_URL + "/listenlives/_getExpressionDetail.jhtml";
	public static final String GETEXPINFOBYIMAGEURL= HEAD_URL + "/listenlives/v2/_getExpInfoByImageUrl.jhtml";

	/**
	 * Translation expression classes and lists, plus insert, modify and delete for the user's own
	 * customized entries.
	 */
	public static final String GET_TRANS_KIND = HEAD_URL + "/listenlives/selectTranslationExpressionClassForApp.jhtml";
	public static final String GET_TRANS_KIND_LIST = HEAD_URL + "/listenlives/selectTranslationExpressionListForApp.jhtml";
	public static final String GET_TRANS_MY_KIND = HEAD_URL + "/listenlives/selectTranslationExpressionCustomizeListForApp.jhtml";
	public static final String ADD_TRANS_MY_KIND = HEAD_URL + "/listenlives/insertTranslationExpressionCustomize.jhtml";
	public static final String EDITOR_TRANS_MY_KIND = HEAD_URL + "/listenlives/modifyTranslationExpressionCustomize.jhtml";
	public static final String DELETE_TRANS_MY_KIND = HEAD_URL + "/listenlives/deleteTranslationExpressionCustomize.jhtml";

	/**
	 * Hyphenated page names rather than the camel-case data endpoints; the second is a separate
	 * page for the banner.
	 */
	public static final String WEBACTIVTY_WEB_URL = HEAD_URL + "/listenlives/activity-detail.jhtml";
	public static final String WEBACTIVTY_WEB_URL_BANNER = HEAD_URL + "/listenlives/activity-for-wechat.jhtml";


	/**
	 * Translator list page on the API host.
	 */
	public static final String WEB_LIST_FY = HEAD_URL + "/listenlives/translatee-translator-list.jhtml";

    /**
     * Both end in "?", so callers append "key=value" pairs without a leading "?". The first
     * targets a .html page, not .jhtml.
     */
    public static final String SIGN_CLASS_VIDEO = HEAD_URL + "/listenlives/hlplay.html?";
	public static final String SIGN_FACE_SHARE = HEAD_URL + "/listenlives/expression-share.jhtml?";

	/**
	 * The _LR and _FY fields are paired: each _LR value points at a translatee page and each _FY
	 * value at a translator page.
	 */
	public static final String WEB_ORDER_LR = HEAD_URL + "/listenlives/translatee-my-apply.jhtml";
	public static final String WEB_ORDER_FY = HEAD_URL + "/listenlives/translator-my-order.jhtml";
	public static final String WEB_XC_LR = HEAD_URL + "/listenlives/translatee-my-wallet.jhtml";
	public static final String WEB_XC_FY = HEAD_URL + "/listenlives/translator-my-schedule.jhtml";
	public static final String WEB_SFRZ_LR = HEAD_URL + "/listenlives/translatee-identity-base.jhtml";
	public static final String WEB_SFRZ_FY = HEAD_URL + "/listenlives/translator-identity.jhtml";
	public static final String WEB_FLSM_LR = HEAD_URL + "/listenlives/translatee-legal-notices.jhtml";
	public static final String WEB_FLSM_FY = HEAD_URL + "/listenlives/translator-legal-notices.jhtml";
	/**
	 * Has no _LR counterpart and points only at a translator page.
	 */
	public static final String WEB_QIANYUEZIZHI = HEAD_URL + "/listenlives/translator-signing-qualification.jhtml";
	public static final String WEB_WALLET_LR = HEAD_URL + "/listenlives/translatee-my-wallet.jhtml";
	public static final String WEB_WALLET_FY = HEAD_URL +"/listenlives/translator-my-wallet.jhtml";
	
	/**
	 * Payment result pages, one for success and one for error.
	 */
	public static final String WEB_PAYSUCCESS = HEAD_URL + "/listenlives/translationPaySuccess.jhtml";
    public static final String WEB_PAYREEOR = HEAD_URL + "/listenlives/translationPayError.jhtml";

	/**
	 * Evaluation pages, paired the same way as the _LR and _FY fields above.
	 */
	public static final String WEB_EVALUA_LR = HEAD_URL + "/listenlives/translatee-my-evalua.jhtml";
	public static final String WEB_EVALUA_FY = HEAD_URL + "/listenlives/translator-my-evalua.jhtml";

	/**
	 * Expression endpoints under /v2/: list, detail, download, exchange, the user's downloaded
	 * set, deletion from that set and artist detail.
	 */
	public static final String SIGN_LANGUAGE_FACE = HEAD_URL + "/listenlives/v2/_getExpressionList.jhtml";
	public static final String SIGN_LANGUAGE_FACE_SINGLE = HEAD_URL + "/listenlives/v2/_getExpressionDetail.jhtml";
	public static final String SIGN_LANGUAGE_FACE_SINGLE_DOWN_LOAD = HEAD_URL + "/listenlives/v2/_downloadExp.jhtml";
	public static final String SIGN_LANGUAGE_FACE_SINGLE_EXPRESSION = HEAD_URL + "/listenlives/v2/_exchangeExpression.jhtml";
	public static final String SIGN_LANGUAGE_FACE_MY_DOWN_LOAD = HEAD_URL + "/listenlives/v2/_getMyExpression.jhtml";
	public static final String SIGN_LANGUAGE_FACE_MY_DELETE = HEAD_URL + "/listenlives/v2/_delMyExpression.jhtml";
	public static final String SIGN_LANGUAGE_ARTIST_DETAILS = HEAD_URL + "/listenlives/v2/_getExpressionArtistDetail.jhtml";
	/**
	 * Not a URL and not prefixed with HEAD_URL. It begins with "/", so it is appended to a storage
	 * root with no separator added.
	 */
	public static final String MY_GIF_SD_PATH = "/com.lorvero.life/.nomedia";


	/**
	 * Check-in and points endpoints under /v2/; the check-in state and the check-in action are two
	 * distinct addresses.
	 */
	public static final String ME_INTEGRAL_CHECK_IN = HEAD_URL + "/listenlives/v2/_signInJudge.jhtml";
	public static final String ME_INTEGRAL_CHECK_IN_SIGNIN = HEAD_URL + "/listenlives/v2/_signIn.jhtml";
	public static final String ME_INTEGRAL_EVERYDAY_TASKS = HEAD_URL + "/listenlives/v2/_getEveryDayEvent.jhtml";
	public static final String ME_INTEGRAL_MY_CREDITS = HEAD_URL + "/listenlives/v2/_getMyCredits.jhtml";
	public static final String ME_INTEGRAL_DETAILS = HEAD_URL + "/listenlives/v2/_getCreditsJournalList.jhtml";
	public static final String ME_INTEGRAL_SHARE_ACTIVITY = HEAD_URL + "/listenlives/v2/_shareActivity.jhtml";
	public static final String ME_INTEGRAL_SHARE_APP = HEAD_URL + "/listenlives/v2/_shareApp.jhtml";

	/**
	 * Bare keys, matched exactly by whatever reads and writes them.
	 */
	public static final String LANGUAGE	= "language";
	public static final String IS_AUTO_READ_CI	= "isautoreadci";
	public static final String SEX	= "sex";

	/**
	 * Fixed images under the API host, built like GB_IMG_ICON.
	 */
	public static final String TOPIC_COVER_BG = HEAD_URL + "/listenlives/static/teach/categoryCover/1722920180517180101204.png";
	public static final String TOPIC_BACKGROUP_BG = HEAD_URL + "/listenlives/static/teach/categoryCover/2535220180517175945005.png";



}
