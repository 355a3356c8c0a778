/*
 * Thin wrapper over the greenDAO access object for SingleFaceEntity rows. It uses the session
 * taken from the application instance at construction.
 */
package com.solrelix.listenlive.DB.dbmanager;

import android.content.Context;

import com.easemob.chatuidemo.DemoApplication;
import com.solrelix.listenlive.bean.entity.SingleFaceEntity;
import com.solrelix.listenlive.gen.DaoSession;

import java.util.List;

/**
 * 已下载表情包(SingleFaceEntity)的数据库操作, 使用 DemoApplication 打开的 greenDAO 会话("gif_db")
 */
public class SingleFaceDaoUtils {

    private Context mContext;

    private DaoSession mDaoSession;

    public SingleFaceDaoUtils(Context context) {
        mContext = context;
        mDaoSession = DemoApplication.getInstance().getDaoSession();
    }

    /**
     * 插入一条记录
     *
     * @return 是否插入成功
     */
    public boolean insertMeizi(SingleFaceEntity entity) {
        // insert returns the new row id, and a value of -1 is treated as failure. Unlike
        // deleteMeizi, an exception thrown here reaches the caller.
        return mDaoSession.getSingleFaceEntityDao().insert(entity) != -1;
    }

    /**
     * 删除一条记录
     */
    public boolean deleteMeizi(SingleFaceEntity entity) {
        // Deletes the row matching the entity's key. Any exception is logged and reported as
        // false.
        try {
            mDaoSession.getSingleFaceEntityDao().delete(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询所有记录
     */
    public List<SingleFaceEntity> queryAllMeizi() {
        // Returns every stored row; an empty table gives an empty list.
        return mDaoSession.getSingleFaceEntityDao().loadAll();
    }
}
