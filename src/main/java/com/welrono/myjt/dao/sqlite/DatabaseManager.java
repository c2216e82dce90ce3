/*
 * Builds one process-wide greenDAO database named "shopping_guide" on the first getInstance call.
 * It relies on MyApp.context already being available and opens through DropAllOpenHelper.
 */
package com.welrono.myjt.dao.sqlite;

import com.welrono.myjt.MyApp;

public class DatabaseManager {

    private UserDaoMaster daoMaster;
    private UserDaoSession daoSession;
    private DatabaseManager(){
        initDatabase();
    }
    /**
     * JVM class initialization runs this holder once, on first access, so creation is lazy and
     * thread-safe without locks.
     */
    private static class SingletonHolder{
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }
    public static DatabaseManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private void initDatabase(){
        UserDaoMaster.DropAllOpenHelper helper = new UserDaoMaster.DropAllOpenHelper(MyApp.context,"shopping_guide");
        daoMaster = new UserDaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newDaoSession();
    }
}
