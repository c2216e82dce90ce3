/*
 * Maps User objects to rows of the greenDAO-managed USER table and back. createTable and dropTable
 * build the schema, bindValues copies the ten fields into statement parameters 1 to 10, and
 * readEntity reads them from cursor columns offset+0 to offset+9. The Properties ordinals, the
 * column order in CREATE TABLE, the bind indexes and the cursor offsets all follow one order, so a
 * column added or moved must change in all four places. After an insert, updateKeyAfterInsert
 * stores the new row id on the entity, which getKey and hasKey then report.
 */
package com.welrono.myjt.dao.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welrono.myjt.entry.item.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 * DaoConfig reads TABLENAME and the Properties class by reflection; the column order of
 * Properties is the bind and cursor order used below.
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name for greenDAO; the SQL strings below spell it out again rather than reading this
     * constant.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; its column is named _id rather than ID, so queries on the
         * key must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        /**
         * The last three properties are primitive ints, so they can never be null and map to NOT
         * NULL columns.
         */
        public final static Property Is_auth = new Property(7, int.class, "is_auth", false, "IS_AUTH");
        public final static Property Active = new Property(8, int.class, "active", false, "ACTIVE");
        public final static Property Male = new Property(9, int.class, "male", false, "MALE");
    }


    public UserDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOKEN\" TEXT," + // 1: token
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"PASSWORD\" TEXT," + // 5: password
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"IS_AUTH\" INTEGER NOT NULL ," + // 7: is_auth
                "\"ACTIVE\" INTEGER NOT NULL ," + // 8: active
                "\"MALE\" INTEGER NOT NULL );"); // 9: male
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // greenDAO reuses prepared statements, so old bindings are cleared first; otherwise a null
        // field would keep the value bound for the previous entity instead of being written as
        // NULL.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves parameter 1 as NULL, and SQLite then assigns the next row id to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.token;
        if (token != null) {
            stmt.bindString(2, token);
        }

        String mobile = entity.mobile;
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }

        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String avatar = entity.avatar;
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String password = entity.password;
        if (password != null) {
            stmt.bindString(6, password);
        }

        String birthday = entity.birthday;
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        // Bind indexes are 1-based, one above each Properties ordinal: is_auth is ordinal 7 and so
        // parameter 8.
        stmt.bindLong(8, entity.is_auth);
        stmt.bindLong(9, entity.active);
        stmt.bindLong(10, entity.male);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Entity column i sits at offset + i, where offset is where the USER columns start in a
        // possibly joined cursor; the id and text columns are checked with isNull so SQL NULL
        // becomes a Java null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.token = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.mobile = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nickname = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.avatar = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.password = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.birthday = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // No isNull check here, because these three columns are declared NOT NULL.
        entity.is_auth = cursor.getInt(offset + 7);
        entity.active = cursor.getInt(offset + 8);
        entity.male = cursor.getInt(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The row id from the insert becomes the key; for example an entity inserted with id null
        // that lands in row 42 leaves with id 42.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }

}
