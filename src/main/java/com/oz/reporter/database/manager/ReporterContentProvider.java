/*
 * Serves the report table and a small string store to content resolvers. query, insert, update,
 * delete and bulkInsert each check that a context and a ReporterConfig instance exist, match the
 * URI with ReporterContentProviderHelper's matcher and run the matching AppDatabase report DAO
 * call. Unmatched URIs do nothing, and single writes notify observers of their URI. call reads and
 * writes strings in the reporter_preference SharedPreferences file. The filtered load is throttled
 * by a last-query time kept by SharedPreferencesHelper.
 */
package com.oz.reporter.database.manager;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.config.ReporterConstants;
import com.oz.reporter.database.base.AppDatabase;
import com.oz.reporter.database.entity.ReporterEntity;
import com.oz.reporter.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReporterContentProvider extends ContentProvider {
	private static final String TAG = "ReporterContentProvider";
	/**
	 * These values are the strings a caller must send; several differ from their constant names,
	 * so callers should use the constants rather than spelling out the names.
	 */
	public static final String METHOD_PUT_STRING = "METHOD_PUT_STRING";
	public static final String METHOD_GET_STRING = "METHOD_GET_STRING1";
	public static final String EXTRA_KEY = "EXTRA_KEY";
	public static final String EXTRA_DEFAULT_VALUE = "EXTRA_DEFAULT_VALUE1";
	public static final String EXTRA_VALUE = "EXTRA_VALUE1";
	public static final String EXTRA_FILE_NAME = "reporter_preference";

	/**
	 * The base content URI, built from the helper's authority; put notifications append
	 * /reporter_preference/<key> to it.
	 */
	public static Uri createPreferenceContentUri() {
		return Uri.parse("content://" + ReporterContentProviderHelper.getInstance().getAUTHORITY());
	}

	@Override
	public boolean onCreate() {
		LogUtil.e(TAG, "onCreate: ---> onCreate");
		return true;
	}

	@Nullable
	@Override
	public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
		if (getContext() == null) return null;
		if (ReporterConfig.getInstance() == null) return null;

		final Context appContext = getContext();
		final Bundle result = new Bundle();
		final SharedPreferences sp = appContext
				.getSharedPreferences(EXTRA_FILE_NAME, Context.MODE_PRIVATE);
		// Get reads the key from extras and falls back to the supplied default; put stores the
		// value through SharedPreferencesHelper and notifies the per-key URI. Both expect non-null
		// extras, and any other method returns an empty Bundle.
		if (METHOD_GET_STRING.equals(method)) {
			String value;
			value = sp.getString(extras.getString(EXTRA_KEY), extras.getString(EXTRA_DEFAULT_VALUE));
			result.putString(EXTRA_VALUE, value);
		} else if (METHOD_PUT_STRING.equals(method)) {
			SharedPreferencesHelper.save(sp, extras.getString(EXTRA_KEY), extras.getString(EXTRA_VALUE));
			getContext().getContentResolver().notifyChange(Uri.parse(createPreferenceContentUri().toString() + "/" + EXTRA_FILE_NAME + "/" + extras.getString(EXTRA_KEY)), null);
		}
		return result;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
		LogUtil.e(TAG, "query: ---> query");
		Context context = getContext();
		if (context == null) return null;
		if (ReporterConfig.getInstance() == null) return null;
		Cursor cursor = null;

		// Unmatched codes fall through and leave the cursor null.
		int CODE = ReporterContentProviderHelper.getInstance().getmUriMatcher().match(uri);
		switch (CODE) {
			// load all reports
			case ReporterContentProviderHelper.CODE_REPORTER_LOAD_LIST:
				cursor = AppDatabase.getInstance(context).reporterDao().loadReportList();
				break;

			// load reports up to the Base64-encoded time in the last path segment, throttled
			case ReporterContentProviderHelper.CODE_REPORTER_LOAD_LIST_LESS:
				// When OVER_TIME has not yet passed since the last filtered query, no query runs
				// and null is returned. Otherwise the time is recorded before querying, so a query
				// that then fails still restarts the window.
				if (isOverTime()) {
					SharedPreferencesHelper.putLastLessTime(System.currentTimeMillis());
					List<String> list = uri.getPathSegments();
					LogUtil.e(TAG, "query: --->CODE_REPORTER_LOAD_LIST_LESS: " + decode(list.get(list.size() - 1)));
					cursor = AppDatabase.getInstance(context).reporterDao().loadReporterListLessCurrentTime(decode(list.get(list.size() - 1)));
				}
				break;
		}
		return cursor;


	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		LogUtil.e(TAG, "getType: ---> " + uri.toString());
		// Returns an empty MIME type for every URI.
		return "";
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
		LogUtil.e(TAG, "insert: ---> insert");
		Context context = getContext();
		if (context == null) return null;
		if (ReporterConfig.getInstance() == null) return null;
		if (values == null) return null;
		int CODE = ReporterContentProviderHelper.getInstance().getmUriMatcher().match(uri);
		switch (CODE) {
			// insert a single report
			case ReporterContentProviderHelper.CODE_REPORTER_INSERT_ONE:
				// Missing keys leave the entity defaults, so values without an id insert a new
				// row.
				ReporterEntity entity = ReporterEntity.fromContentValues(values);
				AppDatabase.getInstance(context).reporterDao().addReporter(entity);
				context.getContentResolver().notifyChange(uri, null);
				break;
		}
		// Returns null on every path rather than the inserted row's URI.
		return null;
	}

	@Override
	public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
		LogUtil.e(TAG, "delete: ---> delete");
		Context context = getContext();
		if (context == null) return 0;
		if (ReporterConfig.getInstance() == null) return 0;

		int CODE = ReporterContentProviderHelper.getInstance().getmUriMatcher().match(uri);
		switch (CODE) {
			// clear all reports
			case ReporterContentProviderHelper.CODE_REPORTER_DELETE:
				AppDatabase.getInstance(context).reporterDao().clearData();
				context.getContentResolver().notifyChange(uri, null);
				break;

			// delete reports by createTime
			case ReporterContentProviderHelper.CODE_REPORTER_DELETE_ONE:
				// Only the first selection argument is used, as the createTime to match; a null
				// array deletes nothing and returns 0.
				if (selectionArgs == null) return 0;
				AppDatabase.getInstance(context).reporterDao().deleteReporter(selectionArgs[0]);
				context.getContentResolver().notifyChange(uri, null);
				break;
		}
		// Returns 0 on every path, so callers cannot learn the deleted row count from it.
		return 0;
	}

	@Override
	public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
		LogUtil.e(TAG, "update: ---> update");
		Context context = getContext();
		if (context == null) return 0;
		if (ReporterConfig.getInstance() == null) return 0;
		if (values == null) return 0;

		int CODE = ReporterContentProviderHelper.getInstance().getmUriMatcher().match(uri);
		switch (CODE) {
			// update a single report
			case ReporterContentProviderHelper.CODE_REPORTER_UPDATE:
				// The row is found by the id in values, and without an id it targets id 0; like
				// delete, this method returns 0 on every path.
				ReporterEntity entity = ReporterEntity.fromContentValues(values);
				AppDatabase.getInstance(context).reporterDao().updateReporter(entity);
				context.getContentResolver().notifyChange(uri, null);
				break;
		}
		return 0;
	}

	@NonNull
	@Override
	public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
		// Defers to the platform's batch handling, which applies each operation through this
		// provider's insert, update and delete.
		return super.applyBatch(operations);
	}

	@Override
	public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {

		LogUtil.e(TAG, "bulkInsert: ---> bulkInsert");
		Context context = getContext();
		if (context == null) return 0;
		if (ReporterConfig.getInstance() == null) return 0;

		AppDatabase database = AppDatabase.getInstance(context);
		if (database == null) return 0;
		int CODE = ReporterContentProviderHelper.getInstance().getmUriMatcher().match(uri);
		switch (CODE) {
			// insert a batch of reports
			case ReporterContentProviderHelper.CODE_REPORTER_ADD_LIST:
				// Builds one entity per ContentValues and inserts them all in one DAO transaction.
				// The returned count is the number of values, not the rows confirmed written, and
				// no change notification is sent.
				List<ReporterEntity> entities = new ArrayList<>();
				for (ContentValues value : values) {
					entities.add(ReporterEntity.fromContentValues(value));
				}
				database.reporterDao().addAllReporterList(entities);
				return entities.size();
			default:
				break;
		}
		return 0;
	}


	/**
	 * Decodes with Base64.DEFAULT, the counterpart of ReportDaoImp's encoding, and turns the bytes
	 * into a String with the platform charset.
	 */
	private String decode(String time) {
		return new String(Base64.decode(time, Base64.DEFAULT));
	}

	private boolean isOverTime() {
		// The stored time is written by query just before each throttled load.
		long lastTime = SharedPreferencesHelper.getLastLessTime();
		LogUtil.e("lastTime", lastTime + "");
		// OVER_TIME is 120 000 ms. For example, with the last query at 1 000 000 and now at 1 100
		// 000, the gap is 100 000, which is not over the limit, so the result is false.
		if (System.currentTimeMillis() - lastTime > ReporterConstants.OVER_TIME) {
			return true;
		}
		return false;
	}
}
