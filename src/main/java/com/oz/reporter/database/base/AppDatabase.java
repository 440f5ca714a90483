/*
 * Opens one Room database, "reporter.db", at schema version 2 with a no-op migration from version
 * 1, and starts a "db-io" handler thread on which executeTask runs submitted work.
 */
package com.oz.reporter.database.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.oz.reporter.bean.DataConverter;
import com.oz.reporter.database.dao.ReporterDao;
import com.oz.reporter.database.entity.ReporterEntity;

@Database(entities = {ReporterEntity.class}, version = 2, exportSchema = false)
@TypeConverters({DataConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    public abstract ReporterDao reporterDao();

    private static volatile AppDatabase sInstance;
    private static Handler handler;

    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            init(context);
        }
        return sInstance;
    }


    public static synchronized void init(Context context) {
        // Checked again under the class lock so concurrent callers build only one database and one
        // thread.
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                // Main-thread queries are allowed, so DAO calls need not be moved off the caller's
                // thread.
                sInstance = Room.databaseBuilder(context, AppDatabase.class,"reporter.db")
                        .allowMainThreadQueries()
                        .addMigrations(MIGRATION_1_2)
                        .build();
                HandlerThread handlerThread = new HandlerThread("db-io");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }
        }
    }

    public void executeTask(Runnable runnable) {
        // handler is set only by init, so executeTask must not be called before init.
        handler.post(runnable);
    }
    //1到2版本迁移，表结构无需修改
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

}
