/*
 * Reads and prepares user data from three sources. It takes the logged-in uu_num from the saved
 * login JSON and name-number pairs from the phone's contacts. It also builds the friend list,
 * which gets a section letter per friend, is sorted by that letter, is handed to DemoApplication
 * and is saved as JSON. The sort in cacheFriendsListUser relies on setUserHearder having filled
 * every headName first.
 */
package com.easemob.chatuidemo.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.util.HanziToPinyin;
import com.google.gson.Gson;
import com.solrelix.listenlive.bean.ContactInfo;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.bean.FrendsUserListsBean;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 当前用户和好友的工具类
 */
public class UserUtils {

    /**
     * 当前登录用户的 uu_num, 取自保存的用户信息("userinfos"); 没有时为 ""
     */
    public static String getUserInfosUunum(Context context) {
        String userinfos = (String) SPUtils.get(context, Constant.USERINFOS, "");
        if (!TextUtils.isEmpty(userinfos)) {
            // Gson throws on malformed JSON, and nothing here catches it. A JSON null yields null
            // and falls through to "".
            LoginBean loginBean = new Gson().fromJson(userinfos, LoginBean.class);
            if (loginBean != null && !TextUtils.isEmpty(loginBean.getUu_num())) {
                return loginBean.getUu_num();
            }
        }
        return "";
    }

    /**
     * 读取手机通讯录中所有的姓名和号码
     */
    public static List<ContactInfo> getPhoneUser(Activity activity) {
        List<ContactInfo> list = new ArrayList<ContactInfo>();
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = null;
        try {
            // The projection holds only name and number, so column 0 is the name and column 1 the
            // number. There is no selection or sort, so a contact with several numbers yields
            // several entries.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(1);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    ContactInfo info = new ContactInfo();
                    info.setName(cursor.getString(0));
                    info.setNumber(number);
                    list.add(info);
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 缓存好友列表: 按备注(没有时按昵称)的首字母设置分组字母并排序, 交给 DemoApplication,
     * 并保存到 "cachelocationfrends" 供下次启动时先显示
     */
    public static void cacheFriendsListUser(List<FrendsUserBean> userlist) {
        // Headers must be set before sorting, since the comparator reads headName.
        for (FrendsUserBean bean : userlist) {
            setUserHearder(bean);
        }
        // String.compareTo orders by char code, so "#" entries come before "A" through "Z".
        // Collections.sort is stable, so friends sharing a letter keep their incoming order.
        Collections.sort(userlist, new Comparator<FrendsUserBean>() {
            @Override
            public int compare(FrendsUserBean o1, FrendsUserBean o2) {
                return o1.getHeadName().compareTo(o2.getHeadName());
            }
        });
        DemoApplication.getInstance().setFriendsLists(userlist);

        FrendsUserListsBean listsBean = new FrendsUserListsBean();
        listsBean.setUserlist(userlist);
        // The sorted list is saved wrapped in a FrendsUserListsBean, so the stored JSON is an
        // object holding the list rather than a bare array.
        SPUtils.put(DemoApplication.applicationContext, Constant.CACHELOCATIONFRENDS, new Gson().toJson(listsBean));
    }

    /**
     * 设置好友的分组字母: 数字或非字母开头为 "#"
     */
    public static void setUserHearder(FrendsUserBean user) {
        String name;
        // A remark made only of spaces counts as absent, so the nickname is used instead;
        // otherwise the trimmed remark is what gets classified.
        if (!TextUtils.isEmpty(user.getRemark()) && !TextUtils.isEmpty(user.getRemark().trim())) {
            name = user.getRemark().trim();
        } else {
            name = user.getNickname();
        }
        // Empty names and names starting with a digit get "#" without a pinyin lookup.
        if (TextUtils.isEmpty(name) || Character.isDigit(name.charAt(0))) {
            user.setHeadName("#");
            return;
        }
        // Only the first character is converted. For a Hanzi this gives its pinyin, e.g. a name
        // starting with 张 yields "zhang" and the header "Z".
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
        String header = "#";
        if (tokens != null && tokens.size() > 0 && !TextUtils.isEmpty(tokens.get(0).target)) {
            header = tokens.get(0).target.substring(0, 1).toUpperCase();
        }
        // This check sends to "#" any first character whose token is not a Latin letter, such as
        // punctuation. Comparing the lowercased letter lets the uppercased header pass.
        char c = header.toLowerCase().charAt(0);
        if (c < 'a' || c > 'z') {
            header = "#";
        }
        user.setHeadName(header);
    }
}
