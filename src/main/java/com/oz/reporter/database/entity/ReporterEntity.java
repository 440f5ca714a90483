/*
 * Maps one report row, holding an auto-assigned int id, a JSON payload and two long timestamps. It
 * converts the row to and from the forms other layers pass around: ContentValues for the content
 * provider, string arrays in the column order id, JSON, createTime, eventTime, and Cursor rows
 * read back into lists.
 */
package com.oz.reporter.database.entity;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oz.reporter.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
  ReporterEntity
  上报的数据库实体类
 */
@Entity(tableName = ReporterEntity.TABLE_NAME)
public class ReporterEntity implements Serializable {

    // ReporterEntity表名
    public static final String TABLE_NAME = "table_reporter";

    // 表的字段名
    public static final String REPORTER_ID = "id";
    public static final String REPORTER_JSON = "reporterJson";
    public static final String REPORTER_CREATETIME = "createTime";
    public static final String REPORTER_EVENTTIME = "eventTime";


    /**
     * An id left at 0 makes the insert path assign a new key, because the insert statement maps 0
     * to NULL.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = REPORTER_ID)
    public int id;

    @ColumnInfo(name = REPORTER_JSON)
    public String reporterJson;

    @ColumnInfo(name = REPORTER_CREATETIME)
    public long createTime;

    @ColumnInfo(name = REPORTER_EVENTTIME)
    public long eventTime;

    public ContentValues contentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(REPORTER_ID, id);
        contentValues.put(REPORTER_JSON, reporterJson);
        contentValues.put(REPORTER_CREATETIME, createTime);
        contentValues.put(REPORTER_EVENTTIME, eventTime);
        return contentValues;
    }

    /**
     * Absent keys keep the field defaults of 0 or null. A key that is present must hold a
     * convertible value, because getAsInteger and getAsLong return objects that are unboxed into
     * primitives.
     */
    public static ReporterEntity fromContentValues(ContentValues values) {
        ReporterEntity entity = new ReporterEntity();
        if (values.containsKey(REPORTER_ID)) {
            entity.id = values.getAsInteger(REPORTER_ID);
        }
        if (values.containsKey(REPORTER_JSON)) {
            entity.reporterJson = values.getAsString(REPORTER_JSON);
        }
        if (values.containsKey(REPORTER_CREATETIME)) {
            entity.createTime = values.getAsLong(REPORTER_CREATETIME);
        }
        if (values.containsKey(REPORTER_EVENTTIME)) {
            entity.eventTime = values.getAsLong(REPORTER_EVENTTIME);
        }
        return entity;
    }

    /**
     * Expects at least four elements in the order of toArray. For example, {"3", "{}", "100",
     * "200"} gives id 3, createTime 100 and eventTime 200, while a non-numeric id or time throws
     * NumberFormatException.
     */
    public static ReporterEntity fromStringArray(String[] values) {
        ReporterEntity entity = new ReporterEntity();
        entity.id = Integer.parseInt(values[0]);
        entity.reporterJson = values[1];
        entity.createTime = Long.parseLong(values[2]);
        entity.eventTime = Long.parseLong(values[3]);
        return entity;
    }

    public static ContentValues toContentValues(ReporterEntity entity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ReporterEntity.REPORTER_ID, entity.id);
        contentValues.put(ReporterEntity.REPORTER_JSON, entity.reporterJson);
        contentValues.put(ReporterEntity.REPORTER_CREATETIME, entity.createTime);
        contentValues.put(ReporterEntity.REPORTER_EVENTTIME, entity.eventTime);
        return contentValues;
    }


    /**
     * The projection used by provider queries; its order matches fromStringArray and
     * toArrayFromEntity.
     */
    public static String[] toArray() {
        return new String[]{
                ReporterEntity.REPORTER_ID,
                ReporterEntity.REPORTER_JSON,
                ReporterEntity.REPORTER_CREATETIME,
                ReporterEntity.REPORTER_EVENTTIME
        };
    }

    /**
     * Numbers become decimal text, so id 7 becomes "7"; a null reporterJson stays null in the
     * array.
     */
    public static String[] toArrayFromEntity(ReporterEntity entity) {
        return new String[]{
                entity.id + "",
                entity.reporterJson,
                entity.createTime + "",
                entity.eventTime + ""
        };
    }


    /**
     * Reads from the cursor's current position to its end, logs each id, and closes the cursor
     * before returning; a null cursor yields an empty list. All four columns must be present in
     * the cursor, as the toArray projection ensures, or getColumnIndex cannot find them.
     */
    public static List<ReporterEntity> cursorParseEntityList(Cursor cursor) {
        List<ReporterEntity> list = new ArrayList<>();
        if (cursor == null)
            return list;
        while (cursor.moveToNext()) {
            ReporterEntity entity = new ReporterEntity();
            entity.id = cursor.getInt(
                    cursor.getColumnIndex(ReporterEntity.REPORTER_ID));
            entity.reporterJson = cursor.getString(cursor.getColumnIndex(ReporterEntity.REPORTER_JSON));
            entity.createTime = cursor.getLong(cursor.getColumnIndex(ReporterEntity.REPORTER_CREATETIME));
            entity.eventTime = cursor.getLong(cursor.getColumnIndex(ReporterEntity.REPORTER_EVENTTIME));
            LogUtil.e("entitylist", entity.id + "");
            list.add(entity);
        }
        cursor.close();
        return list;
    }
}
