/*
 * Maps SingleFaceEntity objects to rows of one SQLite table through greenDAO's AbstractDao, keyed
 * by the Long _id column. createTable and dropTable run the DDL. bindValues copies an entity's
 * fields into a prepared statement for insert or update. readKey and the readEntity overloads copy
 * a cursor row back out, and updateKeyAfterInsert stores the new row id on the entity. All of
 * these depend on one column order, the ordinals 0 to 10 in Properties, so adding or moving a
 * column means changing every one of them together.
 */
package com.solrelix.listenlive.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solrelix.listenlive.bean.entity.SingleFaceEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SINGLE_FACE_ENTITY".
*/
public class SingleFaceEntityDao extends AbstractDao<SingleFaceEntity, Long> {

    public static final String TABLENAME = "SINGLE_FACE_ENTITY";

    /**
     * Properties of entity SingleFaceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position in createTable and its cursor offset in
         * readEntity. bindValues uses ordinal plus one because statement parameters count from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Expression_id = new Property(1, String.class, "expression_id", false, "EXPRESSION_ID");
        public final static Property Expression_name = new Property(2, String.class, "expression_name", false, "EXPRESSION_NAME");
        public final static Property Expression_falg = new Property(3, String.class, "expression_falg", false, "EXPRESSION_FALG");
        public final static Property Expression_logo = new Property(4, String.class, "expression_logo", false, "EXPRESSION_LOGO");
        public final static Property Expression_num = new Property(5, String.class, "expression_num", false, "EXPRESSION_NUM");
        public final static Property Expression_introduce = new Property(6, String.class, "expression_introduce", false, "EXPRESSION_INTRODUCE");
        public final static Property Expression_market_url = new Property(7, String.class, "expression_market_url", false, "EXPRESSION_MARKET_URL");
        /**
         * IsPay is a primitive boolean, so it is never null; it is stored as INTEGER 1 or 0.
         */
        public final static Property IsPay = new Property(8, boolean.class, "isPay", false, "IS_PAY");
        public final static Property Price = new Property(9, String.class, "price", false, "PRICE");
        public final static Property Credits = new Property(10, String.class, "credits", false, "CREDITS");
    }


    public SingleFaceEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its own clone of the config with the identity
     * scope already set.
     */
    public SingleFaceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // "SINGLE_FACE_ENTITY" (", so it does nothing on an existing table; with false, SQLite
        // raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting a null id makes SQLite
        // assign a new row id that does not reuse one from a deleted row. EXPRESSION_ID and IS_PAY
        // are the only columns declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_FACE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EXPRESSION_ID\" TEXT NOT NULL ," + // 1: expression_id
                "\"EXPRESSION_NAME\" TEXT," + // 2: expression_name
                "\"EXPRESSION_FALG\" TEXT," + // 3: expression_falg
                "\"EXPRESSION_LOGO\" TEXT," + // 4: expression_logo
                "\"EXPRESSION_NUM\" TEXT," + // 5: expression_num
                "\"EXPRESSION_INTRODUCE\" TEXT," + // 6: expression_introduce
                "\"EXPRESSION_MARKET_URL\" TEXT," + // 7: expression_market_url
                "\"IS_PAY\" INTEGER NOT NULL ," + // 8: isPay
                "\"PRICE\" TEXT," + // 9: price
                "\"CREDITS\" TEXT);"); // 10: credits
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The same choice applies here: with ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_FACE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 11 from the entity, in column order, for greenDAO's statement wrapper.
     * The SQLiteStatement overload below does the same work and must be kept in step with this
     * one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleFaceEntity entity) {
        // Clearing first matters because the statement is reused. A parameter skipped below for a
        // null field would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and on insert that lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, matching the NOT NULL column, so the entity must carry an
        // expression_id.
        stmt.bindString(2, entity.getExpression_id());
 
        String expression_name = entity.getExpression_name();
        if (expression_name != null) {
            stmt.bindString(3, expression_name);
        }
 
        String expression_falg = entity.getExpression_falg();
        if (expression_falg != null) {
            stmt.bindString(4, expression_falg);
        }
 
        String expression_logo = entity.getExpression_logo();
        if (expression_logo != null) {
            stmt.bindString(5, expression_logo);
        }
 
        String expression_num = entity.getExpression_num();
        if (expression_num != null) {
            stmt.bindString(6, expression_num);
        }
 
        String expression_introduce = entity.getExpression_introduce();
        if (expression_introduce != null) {
            stmt.bindString(7, expression_introduce);
        }
 
        String expression_market_url = entity.getExpression_market_url();
        if (expression_market_url != null) {
            stmt.bindString(8, expression_market_url);
        }
        // isPay true binds 1 and false binds 0.
        stmt.bindLong(9, entity.getIsPay() ? 1L: 0L);
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }
 
        String credits = entity.getCredits();
        if (credits != null) {
            stmt.bindString(11, credits);
        }
    }

    /**
     * Binds the same values as the overload above, for Android's SQLiteStatement; keep both in
     * step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleFaceEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getExpression_id());
 
        String expression_name = entity.getExpression_name();
        if (expression_name != null) {
            stmt.bindString(3, expression_name);
        }
 
        String expression_falg = entity.getExpression_falg();
        if (expression_falg != null) {
            stmt.bindString(4, expression_falg);
        }
 
        String expression_logo = entity.getExpression_logo();
        if (expression_logo != null) {
            stmt.bindString(5, expression_logo);
        }
 
        String expression_num = entity.getExpression_num();
        if (expression_num != null) {
            stmt.bindString(6, expression_num);
        }
 
        String expression_introduce = entity.getExpression_introduce();
        if (expression_introduce != null) {
            stmt.bindString(7, expression_introduce);
        }
 
        String expression_market_url = entity.getExpression_market_url();
        if (expression_market_url != null) {
            stmt.bindString(8, expression_market_url);
        }
        stmt.bindLong(9, entity.getIsPay() ? 1L: 0L);
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }
 
        String credits = entity.getCredits();
        if (credits != null) {
            stmt.bindString(11, credits);
        }
    }

    /**
     * Reads only the _id column at offset. A NULL column yields null rather than whatever getLong
     * would return.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SingleFaceEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so it can be read
        // from a wider result; for example, offset 4 reads isPay from column 12. Nullable columns
        // are checked with isNull first. expression_id and isPay are read directly because their
        // columns are NOT NULL, and getShort != 0 turns a stored 1 or 0 back into true or false.
        SingleFaceEntity entity = new SingleFaceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // expression_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // expression_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // expression_falg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // expression_logo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // expression_num
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expression_introduce
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // expression_market_url
            cursor.getShort(offset + 8) != 0, // isPay
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // price
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // credits
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SingleFaceEntity entity, int offset) {
        // Refills an existing entity in place, using the same offsets and null handling as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpression_id(cursor.getString(offset + 1));
        entity.setExpression_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpression_falg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpression_logo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpression_num(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpression_introduce(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExpression_market_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsPay(cursor.getShort(offset + 8) != 0);
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCredits(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SingleFaceEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it back gives the entity a key, so
        // hasKey then returns true and later updates or deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SingleFaceEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SingleFaceEntity entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null. An entity
        // with a null id counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write values into existing entity objects, such as
        // the key after an insert.
        return true;
    }
    
}
