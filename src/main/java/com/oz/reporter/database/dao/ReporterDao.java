/*
 * Declares the Room operations on the report table: batch and single inserts that replace on
 * conflict, updates matched by primary key, two deletes, and two reads that return raw cursors.
 */
package com.oz.reporter.database.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.oz.reporter.database.entity.ReporterEntity;

import java.util.List;

@Dao
public interface ReporterDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addAllReporterList(List<ReporterEntity> reporterEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addReporter(ReporterEntity reportEntity);

    @Update
    void  updateAllReporter(List<ReporterEntity> reporterEntities);

    @Update
    void  updateReporter(ReporterEntity entity);

    @Query("delete from table_reporter")
    void clearData();

    /**
     * Removes every row whose createTime equals the argument; when nothing matches, nothing is
     * deleted.
     */
    @Query("delete from table_reporter where createTime = :time")
    void deleteReporter(String time);

    @Query("select * from table_reporter")
    Cursor loadReportList();

    /**
     * Returns the rows whose eventTime is at or below the argument; the caller must close the
     * cursor.
     */
    @Query("SELECT * FROM table_reporter where eventTime <= :currentTime")
    Cursor loadReporterListLessCurrentTime(String currentTime);

}
