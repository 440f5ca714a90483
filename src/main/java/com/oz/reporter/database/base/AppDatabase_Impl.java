/*
 * Room implementation of AppDatabase: it builds the SQLite open helper for schema version 2,
 * creates or checks the single table_reporter table, tracks that table for invalidation, and hands
 * out one lazily created ReporterDao. The open callback creates tables on first use, records the
 * schema identity hash, and after a migration compares the live table with the expected shape.
 */
package com.oz.reporter.database.base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.oz.reporter.database.dao.ReporterDao;
import com.oz.reporter.database.dao.ReporterDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile ReporterDao _reporterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings are compared with the one stored in room_master_table to tell whether
    // the on-disk schema matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Four columns: id is the autoincrement key, reporterJson may be null, and createTime and
        // eventTime are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_reporter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reporterJson` TEXT, `createTime` INTEGER NOT NULL, `eventTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"746d39b7589767b2d53b156ad784e93a\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_reporter`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is kept in mDatabase before the invalidation tracker is set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsReporterEntity = new HashMap<String, TableInfo.Column>(4);
        // Arguments are name, type, not-null and primary-key position, so id is the only key
        // column, at position 1.
        _columnsReporterEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReporterEntity.put("reporterJson", new TableInfo.Column("reporterJson", "TEXT", false, 0));
        _columnsReporterEntity.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0));
        _columnsReporterEntity.put("eventTime", new TableInfo.Column("eventTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReporterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReporterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReporterEntity = new TableInfo("table_reporter", _columnsReporterEntity, _foreignKeysReporterEntity, _indicesReporterEntity);
        final TableInfo _existingReporterEntity = TableInfo.read(_db, "table_reporter");
        // Because MIGRATION_1_2 changes nothing, a version-1 table must already have exactly these
        // columns, or opening throws here.
        if (! _infoReporterEntity.equals(_existingReporterEntity)) {
          throw new IllegalStateException("Migration didn't properly handle table_reporter(com.oz.reporter.database.entity.ReporterEntity).\n"
                  + " Expected:\n" + _infoReporterEntity + "\n"
                  + " Found:\n" + _existingReporterEntity);
        }
      }
    }, "746d39b7589767b2d53b156ad784e93a", "d3b78a0812a436a6fa9237a625b86de7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Queries observed through the tracker are notified when table_reporter changes.
    return new InvalidationTracker(this, "table_reporter");
  }

  @Override
  public void clearAllTables() {
    // Deleting all rows is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_reporter`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReporterDao reporterDao() {
    // Double-checked creation: the volatile field lets the fast path skip the lock, and the second
    // check inside the lock stops two threads from each creating a DAO.
    if (_reporterDao != null) {
      return _reporterDao;
    } else {
      synchronized(this) {
        if(_reporterDao == null) {
          _reporterDao = new ReporterDao_Impl(this);
        }
        return _reporterDao;
      }
    }
  }
}
