/*
 * Adapts an xUtils string callback to a `Callback`: it parses the body with Gson into the
 * configured type, and forwards success, failure and start. A connection failure and an
 * unparseable body both reach `onFailure` as message strings. Every forward is skipped when no
 * callback was given.
 */
package com.easemob.chatuidemo.response;

import android.content.Context;

import com.lorvero.live.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;

public class MyRequestCallBack extends RequestCallBack<String>  {

    private static final String TAG = MyRequestCallBack.class.getName();
    private Context mContext;
    private Callback<?> mCallBack;

    private Class<?> mClazz;
    /**
     * The Gson target that onSuccess parses into; both constructors set it.
     */
    private Type mType;

    // 用户根据不同接口设置不同的回调对象,让请求成功后直接处理该对象,返回给调用者
    public MyRequestCallBack(Context context, Callback<?> call, Class<?> clazz) {
        mContext = context;
        mCallBack = call;
        mClazz = clazz;
        // A Class is also a Type, so both constructors end up on the same Gson parsing path
        // through `mType`.
        mType = clazz;
    }

    public MyRequestCallBack(Context context, Callback<?> call, Type type) {
        mContext = context;
        mCallBack = call;
        mType = type;
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (mCallBack != null) {
            try {

                //封装请求成功需要返回的数据
                Gson gson = new Gson();
                // Gson builds whatever `mType` names, and the raw cast accepts it unchecked. With
                // `mType` set to `Response<X>` the data field is parsed as X. With a plain Class,
                // only that class's fields are filled.
                Response response = (Response) gson.fromJson(responseInfo.result, mType);
                //调用回调对象的请求成功方法，将数据传递过去
                mCallBack.onSuccess(response);


            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LogUtils.i("解析错误!");
                mCallBack.onFailure("解析错误！");
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        if (mCallBack != null) {
            com.lidroid.xutils.util.LogUtils.i("连接服务器失败!");
            e.printStackTrace();
            // The callback receives only a fixed message. The HttpException and the response text
            // `s` are not passed on.
            mCallBack.onFailure("连接服务器失败!");
        }
    }

    @Override
    public void onStart() {
        if (mCallBack != null) {
            // Only start is forwarded. Progress and cancel events are not overridden here, so
            // `Callback.onProgressUpdate` and `cancel` are never called from this class.
            mCallBack.onStart();
        }
    }

}
