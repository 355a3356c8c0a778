/*
 * Starts a WeChat payment. The constructor creates the API with signature checking on and
 * registers the app id, and pay copies the order fields from WeiXinPay into a PayReq and sends it.
 */
package com.lorvero.live.frame.auth;

import android.app.Activity;

import com.solrelix.listenlive.bean.weixin.WeiXinPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinPlayAuth {

	private IWXAPI wxAPI;
	
	public WeiXinPlayAuth(Activity act){
		this.wxAPI = WXAPIFactory.createWXAPI(act, UserWeixinAuth.WX_APPID,true);
		this.wxAPI.registerApp(UserWeixinAuth.WX_APPID);
	}
	
	public void pay(WeiXinPay info){
		PayReq req = new PayReq();
        req.appId = UserWeixinAuth.WX_APPID;
        req.nonceStr = info.getNoncestr();
        // The package value is fixed, while the sign, nonce, partner, prepay id and timestamp come
        // from the WeiXinPay object unchanged.
        req.packageValue = "Sign=WXPay";
        req.sign = info.getSign();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.timeStamp = info.getTimestamp();
		this.wxAPI.sendReq(req);

	}
}
