/*
 * Binds a greenDAO schema at version 2 to the UserDao table. The constructors register UserDao's
 * config. newDaoSession hands the registered config map to a UserDaoSession. The nested helpers
 * create the table when the database file is new. DropAllOpenHelper drops and recreates the table
 * when the stored version is older.
 */
package com.welrono.myjt.dao.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class UserDaoMaster extends AbstractDaoMaster {


    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
    }

    public UserDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public UserDaoMaster(Database db) {
        // Schema version 2; keep it in step with the 2 passed in SchemaOpenHelper and the log
        // text.
        super(db, 2);
        // Registering builds the DaoConfig that UserDaoSession looks up by UserDao.class; without
        // it that lookup would return null.
        registerDaoClass(UserDao.class);
    }

    public UserDaoSession newDaoSession() {
        // Session scope caches entities by key for the session's lifetime, so loading the same row
        // twice yields the same object.
        return new UserDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public UserDaoSession newDaoSession(IdentityScopeType type) {
        return new UserDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} when the database is created.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // false omits IF NOT EXISTS, since onCreate runs only for a freshly created database
            // file.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DropAllOpenHelper extends SchemaOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS tolerates a missing table; every stored row is lost here.
            dropAllTables(db, true);
            // Recreating through onCreate leaves an empty table at the new schema version.
            onCreate(db);
        }
    }

}
