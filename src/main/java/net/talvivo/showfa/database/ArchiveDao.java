/*
 * Reads and writes saved hair-style archives in the t_archives table, converting between rows and
 * HairStyleParams objects. Every method fetches the shared connection from DatabaseManager on each
 * call. The two finders turn each cursor row into an object through toArchive, while insert and
 * update fill ContentValues using the same column-to-field pairing. No exception reaches the
 * caller: each one is logged, and the method returns an empty list, null or false instead. The
 * class keeps no state of its own beyond the column list constant.
 */
package net.talvivo.showfa.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.prefs.Logger;
import net.talvivo.showfa.entity.HairStyleParams;

/**
 * 描述:我的档案管理类
 */
public final class ArchiveDao {

    /**
     * Column list shared by both select queries. toArchive looks columns up by name, so a name
     * read there but missing here makes getColumnIndex return -1, the typed getter throw, and the
     * whole query end in the catch.
     */
    private final static String ARCHIVE_FILED_SQL = "archive_id,product_id,position,scale,rotate,dermabrasion,whitening,image,create_date,update_date";

    /**
     * 获取全部我的档案，按创建日期倒序
     *
     * @return List<HairStyleParams>
     */
    public static List<HairStyleParams> findAll() {
        List<HairStyleParams> lists = new ArrayList<HairStyleParams>();
        try {
            // When getDatabase returns null, rawQuery below throws a NullPointerException that the
            // catch logs, so the caller gets an empty list rather than an error.
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = null;
            StringBuilder sql = new StringBuilder("select ");
            sql.append(ARCHIVE_FILED_SQL).append(" from t_archives order by create_date desc");
            cursor = db.rawQuery(sql.toString(), null);
            // Rows are converted one at a time as the cursor advances; if a conversion throws, the
            // list still holds the rows added before it.
            while (cursor.moveToNext()) {
                lists.add(toArchive(cursor));
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return lists;
    }

    /**
     * 获取指定id的我的档案
     *
     * @param id 档案id
     * @return HairStyleParams
     */
    public static HairStyleParams findById(int id) {
        HairStyleParams archive = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = null;
            StringBuilder sql = new StringBuilder("select ");
            sql.append(ARCHIVE_FILED_SQL).append(" from t_archives where archive_id = ?");
            // The int id is bound as a string argument, for example 7 becomes "7", rather than
            // being concatenated into the SQL.
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(id)});
            // Only the first matching row is read. With no match, or when the query fails, archive
            // stays null, so null alone does not tell the caller which of the two happened.
            if (cursor.moveToNext()) {
                archive = toArchive(cursor);
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return archive;
    }

    /**
     * 游标当前行转换成我的档案
     */
    private static HairStyleParams toArchive(Cursor cursor) {
        // This column-to-field pairing must match the one insert and update write, or a saved
        // archive reads back into different fields.
        HairStyleParams archive = new HairStyleParams();
        archive.setArchiveId(cursor.getInt(cursor.getColumnIndex("archive_id")));
        archive.setProductId(cursor.getInt(cursor.getColumnIndex("product_id")));
        archive.setPosition(cursor.getString(cursor.getColumnIndex("position")));
        archive.setScale(cursor.getString(cursor.getColumnIndex("scale")));
        archive.setScaleX(cursor.getFloat(cursor.getColumnIndex("rotate")));
        archive.setScaleY(cursor.getFloat(cursor.getColumnIndex("dermabrasion")));
        archive.setRotation(cursor.getFloat(cursor.getColumnIndex("whitening")));
        archive.setImagePath(cursor.getString(cursor.getColumnIndex("image")));
        archive.setCreateDate(cursor.getString(cursor.getColumnIndex("create_date")));
        archive.setUpdateDate(cursor.getString(cursor.getColumnIndex("update_date")));
        return archive;
    }

    /**
     * 插入我的档案
     *
     * @return 是否插入成功
     */
    public static boolean insert(HairStyleParams param) {
        boolean flag = false;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            // A null database skips the write and returns false, and unlike a failed insert
            // nothing is logged.
            if (db != null) {
                // archive_id is not put, so whatever archive id param carries plays no part in the
                // new row.
                ContentValues cv = new ContentValues();
                cv.put("product_id", param.getProductId());
                cv.put("position", param.getPosition());
                cv.put("scale", param.getScale());
                cv.put("rotate", param.getScaleX());
                cv.put("dermabrasion", param.getScaleY());
                cv.put("whitening", param.getRotation());
                cv.put("image", param.getImagePath());
                cv.put("create_date", param.getCreateDate());
                cv.put("update_date", param.getUpdateDate());
                // insert returns the new row id, or -1 on failure, so only a positive id is
                // treated as success.
                long ret = db.insert("t_archives", null, cv);
                if (ret > 0) {
                    flag = true;
                }
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return flag;
    }

    /**
     * 删除指定id的我的档案
     *
     * @param id 档案id
     * @return boolean
     */
    public static boolean delete(int id) {
        boolean flag = false;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            // delete returns the number of rows removed; an id with no row gives 0 and so false.
            // There is no null check here, so a null database reaches the catch through a
            // NullPointerException and also yields false.
            long ret = db.delete("t_archives", "archive_id=?", new String[]{String.valueOf(id)});
            if (ret > 0) {
                flag = true;
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return flag;
    }

    /**
     * 更新我的档案信息
     *
     * @return 是否更新成功
     */
    public static boolean update(HairStyleParams param) {
        boolean flag = false;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            if (db == null) {
                return false;
            }
            ContentValues cv = new ContentValues();
            cv.put("product_id", param.getProductId());
            cv.put("position", param.getPosition());
            cv.put("scale", param.getScale());
            cv.put("rotate", param.getScaleX());
            cv.put("dermabrasion", param.getScaleY());
            cv.put("whitening", param.getRotation());
            cv.put("image", param.getImagePath());
            // create_date is not put, so an update keeps the stored creation date and changes
            // update_date among the date columns.
            cv.put("update_date", param.getUpdateDate());
            // The row is matched on getArchiveId, which toArchive fills from archive_id. The result
            // is false when no row has that id.
            long ret = db.update("t_archives", cv, " archive_id=?", new String[]{String.valueOf(param.getArchiveId())});
            if (ret > 0) {
                flag = true;
            }
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return flag;
    }
}
