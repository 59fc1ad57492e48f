package com.welrofen.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.
     */
    public static class Properties {
        public final static Property User_id = new Property(0, String.class, "user_id", true, "USER_ID");
        public final static Property Pword = new Property(1, String.class, "pword", false, "PWORD");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Register_datetime = new Property(3, Long.class, "register_datetime", false, "REGISTER_DATETIME");
        public final static Property C_renzheng = new Property(4, String.class, "c_renzheng", false, "C_RENZHENG");
        public final static Property Uname = new Property(5, String.class, "uname", false, "UNAME");
        public final static Property Icon_url = new Property(6, String.class, "icon_url", false, "ICON_URL");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property District = new Property(8, String.class, "district", false, "DISTRICT");
        public final static Property Look_number = new Property(9, Integer.class, "look_number", false, "LOOK_NUMBER");
        public final static Property Vip_daoqi_datetime = new Property(10, Long.class, "vip_daoqi_datetime", false, "VIP_DAOQI_DATETIME");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property Koomoney = new Property(12, Float.class, "koomoney", false, "KOOMONEY");
        public final static Property Content_number = new Property(13, Integer.class, "content_number", false, "CONTENT_NUMBER");
        public final static Property Phone = new Property(14, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(15, String.class, "email", false, "EMAIL");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_ID\" TEXT PRIMARY KEY," + // 0: user_id
                "\"PWORD\" TEXT," + // 1: pword
                "\"TYPE\" TEXT," + // 2: type
                "\"REGISTER_DATETIME\" INTEGER," + // 3: register_datetime
                "\"C_RENZHENG\" TEXT," + // 4: c_renzheng
                "\"UNAME\" TEXT," + // 5: uname
                "\"ICON_URL\" TEXT," + // 6: icon_url
                "\"SEX\" TEXT," + // 7: sex
                "\"DISTRICT\" TEXT," + // 8: district
                "\"LOOK_NUMBER\" INTEGER," + // 9: look_number
                "\"VIP_DAOQI_DATETIME\" INTEGER," + // 10: vip_daoqi_datetime
                "\"CONTENT\" TEXT," + // 11: content
                "\"KOOMONEY\" REAL," + // 12: koomoney
                "\"CONTENT_NUMBER\" INTEGER," + // 13: content_number
                "\"PHONE\" TEXT," + // 14: phone
                "\"EMAIL\" TEXT);"); // 15: email
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(1, user_id);
        }

        String pword = entity.getPword();
        if (pword != null) {
            stmt.bindString(2, pword);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        Long register_datetime = entity.getRegister_datetime();
        if (register_datetime != null) {
            stmt.bindLong(4, register_datetime);
        }

        String c_renzheng = entity.getC_renzheng();
        if (c_renzheng != null) {
            stmt.bindString(5, c_renzheng);
        }

        String uname = entity.getUname();
        if (uname != null) {
            stmt.bindString(6, uname);
        }

        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(7, icon_url);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(9, district);
        }

        Integer look_number = entity.getLook_number();
        if (look_number != null) {
            stmt.bindLong(10, look_number);
        }

        Long vip_daoqi_datetime = entity.getVip_daoqi_datetime();
        if (vip_daoqi_datetime != null) {
            stmt.bindLong(11, vip_daoqi_datetime);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }

        Float koomoney = entity.getKoomoney();
        if (koomoney != null) {
            stmt.bindDouble(13, koomoney);
        }

        Integer content_number = entity.getContent_number();
        if (content_number != null) {
            stmt.bindLong(14, content_number);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(15, phone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    protected User readEntity(Cursor cursor, int offset) {
        return new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pword
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // register_datetime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // c_renzheng
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sex
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // district
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // look_number
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // vip_daoqi_datetime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // koomoney
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // content_number
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // phone
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // email
        );
    }

    @Override
    protected void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegister_datetime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setC_renzheng(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIcon_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDistrict(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLook_number(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        if (!cursor.isNull(offset + 10)) {
            entity.setVip_daoqi_datetime(cursor.getLong(offset + 10));
        }
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        if (!cursor.isNull(offset + 12)) {
            entity.setKoomoney(cursor.getFloat(offset + 12));
        }
        entity.setContent_number(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        return entity.getUser_id();
    }

    @Override
    public String getKey(User entity) {
        return entity != null ? entity.getUser_id() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
