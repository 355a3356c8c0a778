/*
 * Account menu screen whose labels and destinations depend on the user kind in the stored login
 * info. The "userinfos" JSON is parsed into LoginBean. Type "0" or "1" gets the 我的申请/消费记录 labels
 * and a hidden wallet row; any other type gets 我的订单/我的行程 and a visible wallet row. Each row's
 * click picks its destination by the same test, and web pages are passed on as a my_web_url extra.
 */
package com.solrelix.listenlive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvero.live.R;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.utils.SPUtils;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.google.gson.Gson;

/**
 * 翻译  我的订单选择项
 */

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mIdRelativeLayout;
	private RelativeLayout mDeclarationRelativeLayout;
	private RelativeLayout mEstimateRelativeLayout;
	private RelativeLayout mPackRelativeLayout_qianbao;
	private RelativeLayout mOrderRelativeLayout;
	private RelativeLayout mPlanRelativeLayout;
	/**
	 * Null until a stored LoginBean is parsed; onClick needs it to choose every destination.
	 */
	private String mUserKind;
	private TextView textView11_dd;
	private TextView textView1_xc;
	Context myContext=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_activity);
		intiView();
	}
	private void intiView() {
		textView11_dd=(TextView)findViewById(R.id.textView11_dd);
		textView1_xc=(TextView)findViewById(R.id.textView1_xc);
		mIdRelativeLayout = (RelativeLayout) findViewById(R.id.mIdRelativeLayout);
		mIdRelativeLayout.setOnClickListener(this);
		mDeclarationRelativeLayout = (RelativeLayout) findViewById(R.id.mDeclarationRelativeLayout);
		mDeclarationRelativeLayout.setOnClickListener(this);
		mEstimateRelativeLayout = (RelativeLayout) findViewById(R.id.mEstimateRelativeLayout);
		mEstimateRelativeLayout.setOnClickListener(this);
		mPackRelativeLayout_qianbao = (RelativeLayout) findViewById(R.id.mPackRelativeLayout_qianbao);
		mPackRelativeLayout_qianbao.setOnClickListener(this);
		mOrderRelativeLayout = (RelativeLayout) findViewById(R.id.mOrderRelativeLayout);
		mOrderRelativeLayout.setOnClickListener(this);
		mPlanRelativeLayout = (RelativeLayout) findViewById(R.id.mPlanRelativeLayout);
		mPlanRelativeLayout.setOnClickListener(this);
		String strjson = (String) SPUtils.get(this, "userinfos", "");
		// An empty stored string parses to null here. That leaves mUserKind unset and the layout's
		// default labels in place.
		LoginBean loginModels =new Gson().fromJson(strjson, LoginBean.class);
		if(loginModels!=null){
			mUserKind=loginModels.getType();
			// Any type other than "0" or "1", for example "2", takes the else branch.
			if(mUserKind.equals("0")||mUserKind.equals("1")){
				textView11_dd.setText("我的申请");
				textView1_xc.setText("消费记录");
				mPackRelativeLayout_qianbao.setVisibility(View.GONE);
			}else{
				textView11_dd.setText("我的订单");
				textView1_xc.setText("我的行程");
				mPackRelativeLayout_qianbao.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v) {
		// With no known user kind no row can choose its destination, so every tap is ignored.
		if (mUserKind == null) {
			return;
		}
		switch (v.getId()) {
		// Both kinds open FlsmActivity with the same title and an empty orderID; only the notice
		// URL differs.
		case R.id.mDeclarationRelativeLayout:
			Intent intent = new Intent(myContext, FlsmActivity.class);
			if ((mUserKind.equals("0")||mUserKind.equals("1"))) {
				intent.putExtra("my_web_url","http://app-server.example/listenlives/translatee-legal-notices.jhtml");
				intent.putExtra("show_title_what", "465");
				intent.putExtra("orderID", "");
				intent.putExtra("showRight", "showght");
			}else{
				intent.putExtra("my_web_url","http://app-server.example/listenlives/translator-legal-notices.jhtml");
				intent.putExtra("show_title_what", "465");
				intent.putExtra("orderID", "");
				intent.putExtra("showRight", "showght");
			}
			startActivity(intent);
			
			break;
		// 身份认证  状态
		case R.id.mIdRelativeLayout:
			// Identity verification opens a separate activity for each kind instead of a shared
			// web page.
			if ((mUserKind.equals("0")||mUserKind.equals("1"))) {
				Intent IdLR = new Intent(this,SfrzActivityLr.class);
				startActivity(IdLR);
			}else{
				Intent IdFY = new Intent(this,SfrzActivityFy.class);
				startActivity(IdFY);
			}
			break;
		case R.id.mPackRelativeLayout_qianbao:
			if ((mUserKind.equals("0")||mUserKind.equals("1"))) {
				startActivity(new Intent(myContext,WalletLrActivity.class));
			}else{
				startActivity(new Intent(myContext,WalletFyActivity.class));
			}
			break;
		case R.id.mEstimateRelativeLayout:
			if ((mUserKind.equals("0")||mUserKind.equals("1"))) {
				startActivity(new Intent(myContext,EvaluaLrActivity.class));
			}else{
				startActivity(new Intent(myContext,EvaluaFyActivity.class));
			}
			break;
			//我的订单
		case R.id.mOrderRelativeLayout:
			if ((mUserKind.equals("0")||mUserKind.equals("1"))) {
				// This title matches the check in OrderActivityLr, which then shows it as the page
				// heading.
				Intent intentorder = new Intent(this,OrderActivityLr.class);
				intentorder.putExtra("title_show_what", "我的申请");
				startActivity(intentorder);
			}else{
				Intent intentorder = new Intent(this,OrderActivityFy.class);
				intentorder.putExtra("title_show_what", "我的订单");
				startActivity(intentorder);
			}
			break;
		case R.id.mPlanRelativeLayout:
			// xingChengActivity is shared by both kinds; the URL and title extras decide which
			// page it shows.
			Intent intenttxcc = new Intent(this,xingChengActivity.class);
			if ((mUserKind.equals("0")||mUserKind.equals("1"))) {
				intenttxcc.putExtra("my_web_url","http://app-server.example/listenlives/translatee-my-wallet.jhtml");
				intenttxcc.putExtra("title_show_what", "消费记录");	
			}else{
				intenttxcc.putExtra("my_web_url","http://app-server.example/listenlives/translator-my-schedule.jhtml");
				intenttxcc.putExtra("title_show_what", "我的行程");	
			}
			startActivity(intenttxcc);
			
			break;
		default:
			break;
		}
		
	}
}
