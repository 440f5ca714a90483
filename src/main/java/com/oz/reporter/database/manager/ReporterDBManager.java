/*
 * Gives the reporter one shared database manager. The two list loaders turn cursors from the
 * inherited queries into ReporterEntity lists. putString and getString read and write string
 * settings by sending named method calls, each with a Bundle, through ContentProviderUtils to the
 * ReporterContentProvider URI.
 */
package com.oz.reporter.database.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.database.entity.ReporterEntity;

import java.util.List;

public class ReporterDBManager extends ReportDaoImp {
    private static ReporterDBManager reporterManager;

    /**
     * Built with the context held by ReporterConfig, so that config must be set up before the
     * first call.
     */
    public static ReporterDBManager getInstance(){
        if (reporterManager == null) {
            synchronized (ReporterDBManager.class) {
                if (reporterManager == null) {
                    reporterManager = new ReporterDBManager(ReporterConfig.getInstance().getContext());
                }
            }
        }
        return reporterManager;
    }
    @Override
    public List<ReporterEntity> loadReportListImp() {
        // Parses the cursor from the inherited loadReportList into entity objects.
        return ReporterEntity.cursorParseEntityList(loadReportList());
    }

    @Override
    public List<ReporterEntity> loadReporterListLessCurrentTimeImp(String startTime) {
        // Works like loadReportListImp, but uses the inherited query filtered by startTime.
        return ReporterEntity.cursorParseEntityList(loadReporterListLessCurrentTime(startTime));
    }

    public ReporterDBManager(Context context) {
        super(context);
    }
    private Uri contentProviderUri;
    /**
     * 保存string类型数据到SharedPreference中
     *
     * @param key   键
     * @param value 值
     */
    public void putString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(ReporterContentProvider.EXTRA_KEY, key);
        bundle.putString(ReporterContentProvider.EXTRA_VALUE, value);
        // The key and value travel in the Bundle under the provider's EXTRA_KEY and EXTRA_VALUE
        // names; the call's result is ignored.
        ContentProviderUtils.call(mContext, getContentProviderUri(), ReporterContentProvider.METHOD_PUT_STRING, null, bundle);
    }

    public String getString(String key, String defValue) {
        Bundle bundle = new Bundle();
        bundle.putString(ReporterContentProvider.EXTRA_KEY, key);
        bundle.putString(ReporterContentProvider.EXTRA_DEFAULT_VALUE, defValue);
        Bundle bundleRet = ContentProviderUtils.call(mContext, getContentProviderUri(), ReporterContentProvider.METHOD_GET_STRING, null, bundle);
        // defValue comes back both when the call returns no Bundle and when the Bundle holds no
        // string under EXTRA_VALUE.
        return bundleRet != null ? bundleRet.getString(ReporterContentProvider.EXTRA_VALUE, defValue) : defValue;
    }

    private Uri getContentProviderUri() {
        // The URI is built on first use and reused after that.
        if (contentProviderUri == null) {
            contentProviderUri = ReporterContentProvider.createPreferenceContentUri();
        }
        return contentProviderUri;
    }
}
