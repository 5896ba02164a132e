/*
 * Looks up cities in the t_city table and maps each row into a generic HairOption. The id, name,
 * alphabet letter, area number and hot flag become the option id, title, subtitle, icon URL and
 * selected state. Every query goes through the shared DatabaseManager connection and converts rows
 * with toCity. findAlphaByName chains through findFirstByName and hands back the area number
 * stored in the icon URL field. Errors are logged and turn into an empty list or null rather than
 * an exception.
 */
package net.talvivo.showfa.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.prefs.DeviceUtils;
import app.prefs.Logger;
import net.talvivo.showfa.entity.HairOption;

/**
 * 描述:支持城市管理类
 */
public final class CityDao {

    /**
     * Columns read by every city query except findAlphas. toCity looks them up by name, so each
     * one it reads must stay in this list.
     */
    private final static String CITY_FILED_SQL = "city_id,city_name,city_alpha,city_area_number,city_is_hot";

    /**
     * 查找所有热门城市
     *
     * @return 热门城市列表
     */
    public static List<HairOption> findHotCities() {
        List<HairOption> lists = new ArrayList<HairOption>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = null;
            StringBuilder sql = new StringBuilder("select ");
            sql.append(CITY_FILED_SQL).append(" from ");
            // Only rows whose hot flag equals exactly 1 are returned, in whatever order the table
            // yields them, since no ORDER BY is given.
            sql.append("t_city").append(" where city_is_hot = 1 ");
            cursor = db.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                lists.add(toCity(cursor));
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return lists;
    }

    /**
     * 按拼音字母查找城市列表
     *
     * @param alpha 拼音字母
     * @return 城市列表
     */
    public static List<HairOption> findByAlpha(String alpha) {
        // The SQL is built before the try, so only the database access and cursor work are covered
        // by the catch.
        StringBuilder sql = new StringBuilder("select ");
        sql.append(CITY_FILED_SQL).append(" from ");
        sql.append("t_city").append(" where city_alpha = ?");
        List<HairOption> lists = new ArrayList<HairOption>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = null;
            cursor = db.rawQuery(sql.toString(), new String[]{alpha});
            while (cursor.moveToNext()) {
                lists.add(toCity(cursor));
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return lists;
    }

    /**
     * 按id查找城市
     *
     * @param id 城市id
     * @return HairOption
     */
    public static HairOption findById(int id) {
        HairOption city = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = null;
            StringBuilder sql = new StringBuilder("select ");
            sql.append(CITY_FILED_SQL).append(" from ");
            sql.append("t_city").append(" where city_id = ? ");
            cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(id)});
            // The first matching row wins. With no match or a failed query the result stays null.
            if (cursor.moveToNext()) {
                city = toCity(cursor);
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return city;
    }

    /**
     * 游标当前行转换成城市
     *
     * @return HairOption
     */
    private static HairOption toCity(Cursor cursor) {
        HairOption city = new HairOption();

        city.setOptionId(cursor.getInt(cursor.getColumnIndex("city_id")));
        city.setTitle(cursor.getString(cursor.getColumnIndex("city_name")));
        city.setSubtitle(cursor.getString(cursor.getColumnIndex("city_alpha")));
        // The area number is stored in the icon URL field; findAlphaByName reads it back through
        // getIconUrl, so changing this pairing changes what that method returns.
        city.setIconUrl(cursor.getString(cursor.getColumnIndex("city_area_number")));
        city.setSelectedState(cursor.getInt(cursor.getColumnIndex("city_is_hot")));

        return city;
    }

    /**
     * 查找所有城市拼音字母
     *
     * @return 拼音字母列表
     */
    public static List<String> findAlphas() {
        List<String> lists = new ArrayList<String>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            Cursor cursor = null;
            // DISTINCT with ascending order gives each letter once, sorted, and an empty list if
            // the table has no rows or the query fails.
            StringBuilder sql = new StringBuilder("SELECT DISTINCT ");
            sql.append("city_alpha").append(" FROM ");
            sql.append("t_city").append(" order by city_alpha asc");
            cursor = db.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                lists.add(cursor.getString(cursor.getColumnIndex("city_alpha")));
            }
            cursor.close();
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        return lists;
    }

    /**
     * 按城市区号查找城市
     *
     * @param areaNumber 城市区号
     * @return 匹配的城市，没有则为null
     */
    public static HairOption findByAreaNumber(String areaNumber) {
        HairOption hairOption = null;
        // Input rejected by DeviceUtils.isValidString returns null without touching the database.
        if (DeviceUtils.isValidString(areaNumber)) {
            try {
                SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
                Cursor cursor = null;
                StringBuilder sql = new StringBuilder("select ");
                sql.append(CITY_FILED_SQL).append(" from ");
                sql.append("t_city").append(" where city_area_number = ? ");
                // The bound value is the area number string unchanged, matched exactly against
                // city_area_number.
                cursor = db.rawQuery(sql.toString(), new String[]{String.valueOf(areaNumber)});
                if (cursor.moveToNext()) {
                    hairOption = toCity(cursor);
                }
                cursor.close();
            } catch (Exception ex) {
                Logger.log(ex.getMessage());
            }
        }
        return hairOption;
    }

    /**
     * 通过城市名称查找城市并返回其字段值
     *
     * @param cityName 城市名称
     * @return 字段值，没有则为null
     */
    public static String findAlphaByName(String cityName) {
        // The value returned is the matched city's city_area_number, read back through getIconUrl
        // as toCity stores it. It is null when the name is rejected, no city matches, or that
        // stored value fails isValidString.
        String alpha = null;
        if (DeviceUtils.isValidString(cityName)) {
            HairOption city = findFirstByName(cityName);
            if (city != null) {
                String value = city.getIconUrl();
                if (DeviceUtils.isValidString(value)) {
                    alpha = value;
                }
            }
        }
        return alpha;
    }

    /**
     * 按城市名称前缀查找第一个匹配的城市
     *
     * @param cityName 城市名称
     * @return 匹配的城市，没有则为null
     */
    private static HairOption findFirstByName(String cityName) {
        HairOption matchedCity = null;
        if (DeviceUtils.isValidString(cityName)) {
            // 通过城市名称通配符进行匹配
            StringBuilder sql = new StringBuilder("select ");
            sql.append(CITY_FILED_SQL).append(" from ");
            sql.append("t_city").append(" where city_name LIKE ? ");
            HairOption city = null;
            try {
                SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
                Cursor cursor = null;
                // Appending % makes a prefix match: "Bei" becomes the pattern "Bei%", which
                // matches any name starting with Bei. Any % or _ inside cityName also act as
                // wildcards. Only the first row is used, and with no ORDER BY the query does not
                // fix which of several matches comes first.
                cursor = db.rawQuery(sql.toString(), new String[]{cityName + "%"});
                if (cursor.moveToNext()) {
                    city = toCity(cursor);
                }
                cursor.close();
            } catch (Exception ex) {
                Logger.log(ex.getMessage());
            }
            // city stays null when nothing matched or the query threw, so matchedCity is null in
            // both cases.
            if (city != null) {
                matchedCity = city;
            }
        }
        return matchedCity;
    }
}
