/*
 * Implements the report DAO on a RoomDatabase. The constructor builds each SQL statement once, and
 * each write runs inside its own database transaction. The insert and update adapters bind an
 * entity's four fields in column order. The two delete statements are shared: each is acquired
 * before use and released in finally. The two reads build a pooled query, bind any argument and
 * hand the open cursor to the caller, who must close it.
 */
package com.oz.reporter.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oz.reporter.database.entity.ReporterEntity;

import java.util.List;

public class ReporterDao_Impl implements ReporterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReporterEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReporterEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReporter;

  public ReporterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With nullif(?, 0), an entity whose id is 0 binds NULL for the key, so SQLite assigns a new
    // row id; an id of 5 instead replaces any existing row 5 in full.
    this.__insertionAdapterOfReporterEntity = new EntityInsertionAdapter<ReporterEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `table_reporter`(`id`,`reporterJson`,`createTime`,`eventTime`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReporterEntity value) {
        stmt.bindLong(1, value.id);
        // A null reporterJson is bound as SQL NULL, because bindString does not accept null.
        if (value.reporterJson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.reporterJson);
        }
        stmt.bindLong(3, value.createTime);
        stmt.bindLong(4, value.eventTime);
      }
    };
    // The id is bound twice, once as the new value and once in the WHERE clause, so the row keyed
    // by the entity's id is rewritten; OR ABORT makes a constraint failure abort the statement.
    this.__updateAdapterOfReporterEntity = new EntityDeletionOrUpdateAdapter<ReporterEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `table_reporter` SET `id` = ?,`reporterJson` = ?,`createTime` = ?,`eventTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReporterEntity value) {
        stmt.bindLong(1, value.id);
        if (value.reporterJson == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.reporterJson);
        }
        stmt.bindLong(3, value.createTime);
        stmt.bindLong(4, value.eventTime);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfClearData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_reporter";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReporter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from table_reporter where createTime = ?";
        return _query;
      }
    };
  }

  @Override
  public void addAllReporterList(List<ReporterEntity> reporterEntities) {
    // setTransactionSuccessful is reached only when the insert does not throw; endTransaction in
    // finally then commits, or rolls back if an exception skipped it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReporterEntity.insert(reporterEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addReporter(ReporterEntity reportEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReporterEntity.insert(reportEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllReporter(List<ReporterEntity> reporterEntities) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity inside this single transaction, so a throw
      // on any entity rolls back the whole list.
      __updateAdapterOfReporterEntity.handleMultiple(reporterEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReporter(ReporterEntity entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfReporterEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearData() {
    // The shared statement is acquired before the transaction and released after endTransaction,
    // so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearData.release(_stmt);
    }
  }

  @Override
  public void deleteReporter(String time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReporter.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null time binds NULL, and because createTime = NULL is never true in SQL, no row is
      // deleted.
      if (time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, time);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReporter.release(_stmt);
    }
  }

  @Override
  public Cursor loadReportList() {
    final String _sql = "select * from table_reporter";
    // The pooled query is acquired with zero arguments; the cursor it returns stays open and its
    // consumer must close it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public Cursor loadReporterListLessCurrentTime(String currentTime) {
    final String _sql = "SELECT * FROM table_reporter where eventTime <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (currentTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentTime);
    }
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }
}
