/*
 * Implements the report DAO by forwarding each operation to the report content provider rather
 * than opening the database, so the database work runs inside the provider. Each call builds its
 * URI from ReporterContentProviderHelper's base URI plus a sub-path that the provider's URI
 * matcher turns into a branch. Any Throwable is caught, so a failed call returns normally, and the
 * reads return null on failure. Subclasses supply list-returning loads.
 */
package com.oz.reporter.database.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import com.oz.reporter.database.dao.ReporterDao;
import com.oz.reporter.database.entity.ReporterEntity;

import java.util.List;

abstract class ReportDaoImp implements ReporterDao {
    /**
     * Supplies the ContentResolver for each call; the constructor sets it once.
     */
    Context mContext = null;

    public ReportDaoImp(Context context) {
        mContext = context;
    }

    @Override
    public void addAllReporterList(List<ReporterEntity> reporterEntities) {
        try {
            Uri uri = ReporterContentProviderHelper.getInstance().getURI_REPORTER_ENTITY();
            Uri subUri = Uri.withAppendedPath(uri, "addAll");
            ContentResolver resolver = mContext.getContentResolver();
            // Each entity becomes one ContentValues in list order, and bulkInsert sends the whole
            // array in one call; an empty list sends an empty array.
            ContentValues[] values = new ContentValues[reporterEntities.size()];
            for (int i = 0; i < reporterEntities.size(); i++) {
                values[i] = reporterEntities.get(i).contentValues();
            }
            resolver.bulkInsert(subUri, values);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void addReporter(ReporterEntity reportEntity) {
        try {
            Uri uri = ReporterContentProviderHelper.getInstance().getURI_REPORTER_ENTITY();
            Uri subUri = Uri.withAppendedPath(uri, "insert");
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues value = reportEntity.contentValues();
            resolver.insert(subUri, value);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Updates each entity through the provider's update path, one call each.
     */
    @Override
    public void updateAllReporter(List<ReporterEntity> reporterEntities) {
        // Each entity is a separate provider call, so a failure on one does not stop the rest, and
        // the updates share no transaction.
        for (ReporterEntity entity : reporterEntities) {
            updateReporter(entity);
        }
    }

    public abstract List<ReporterEntity> loadReportListImp();

    @Override
    public Cursor loadReportList() {
        Cursor cursor = null;
        try {
            Uri uri = ReporterContentProviderHelper.getInstance().getURI_REPORTER_ENTITY();
            ContentResolver resolver = mContext.getContentResolver();
            // Projects the four columns from toArray so the cursor can be passed to
            // cursorParseEntityList; the caller closes it.
            cursor = resolver.query(uri, ReporterEntity.toArray(), null, null, null);
        } catch (Throwable ignored) {

        }
        return cursor;
    }

    public abstract List<ReporterEntity> loadReporterListLessCurrentTimeImp(String time);

    @Override
    public Cursor loadReporterListLessCurrentTime(String time) {
        Cursor cursor = null;
        try {
            Uri uri = ReporterContentProviderHelper.getInstance().getURI_REPORTER_ENTITY();
            // The time is sent Base64-encoded as the last path segment, which the provider
            // decodes; a null time throws here, and the method returns null.
            Uri subUri = Uri.withAppendedPath(uri, "lesslist" + "/" + Base64.encodeToString(time.getBytes(), Base64.DEFAULT));
            ContentResolver resolver = mContext.getContentResolver();
            cursor = resolver.query(subUri, ReporterEntity.toArray(), null, null, null);
        } catch (Throwable ignored) {
        }
        return cursor;
    }

    @Override
    public void updateReporter(ReporterEntity entity) {
        try {
            Uri uri = ReporterContentProviderHelper.getInstance().getURI_REPORTER_ENTITY();
            Uri subUri = Uri.withAppendedPath(uri, "update");
            ContentResolver resolver = mContext.getContentResolver();
            // The provider rebuilds the entity from these values and updates the row keyed by its
            // id.
            resolver.update(subUri, ReporterEntity.toContentValues(entity), null, null);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void clearData() {

        try {
            Uri uri = ReporterContentProviderHelper.getInstance().getURI_REPORTER_ENTITY();
            Uri subUri = Uri.withAppendedPath(uri, "del");
            ContentResolver resolver = mContext.getContentResolver();
            resolver.delete(subUri, null, null);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public void deleteReporter(String time) {
        try {
            Uri uri = ReporterContentProviderHelper.getInstance().getURI_REPORTER_ENTITY();
            Uri subUri = Uri.withAppendedPath(uri, "delete");
            ContentResolver resolver = mContext.getContentResolver();
            // The time goes in selectionArgs, whose first element the provider passes to
            // deleteReporter; the selection is left null.
            resolver.delete(subUri, null, new String[]{time});
        } catch (Throwable ignored) {

        }
    }
}
