/*
 * Builds the content-provider addressing used by the reporter database, once per process: an
 * authority taken from the host app's package name, the table URI under it, and a UriMatcher that
 * turns request paths into integer codes. Each piece is created on first use with a null check, a
 * lock and a second check, so threads that arrive together build it only once. The URI and the
 * matcher both call getAUTHORITY, so the app context in ReporterConfig must be ready before any of
 * them is first used.
 */
package com.oz.reporter.database.manager;

import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.util.LogUtil;

public class ReporterContentProviderHelper {
    private static ReporterContentProviderHelper reporterContentProviderHelper;

    /**
     * Returns the one shared helper; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static ReporterContentProviderHelper getInstance(){
        if (reporterContentProviderHelper == null) {
            synchronized (ReporterContentProviderHelper.class) {
                if (reporterContentProviderHelper == null) {
                    reporterContentProviderHelper = new ReporterContentProviderHelper();
                }
            }
        }
        return reporterContentProviderHelper;
    }

    private String AUTHORITY;
    private Object authorityLock = new Object();
    public String getAUTHORITY(){
        if (TextUtils.isEmpty(AUTHORITY)){
            synchronized (authorityLock){
                if (TextUtils.isEmpty(AUTHORITY)) {
                    // For a package named com.example.app this gives com.example.app.OZreporter,
                    // so each host app gets its own authority.
                    AUTHORITY = ReporterConfig.getInstance().getContext().getApplicationInfo().packageName+".OZreporter";
                    LogUtil.e("AUTHORITY",AUTHORITY);
                }
            }
        }
        return AUTHORITY;
    }

    private Object uriLock = new Object();
    private Uri URI_REPORTER_ENTITY;
    public Uri getURI_REPORTER_ENTITY(){
        if (URI_REPORTER_ENTITY==null){
            synchronized (uriLock){
                if (URI_REPORTER_ENTITY==null) {
                    URI_REPORTER_ENTITY = Uri.parse("content://" + getAUTHORITY() + "/table_reporter");
                }
            }
        }
        return URI_REPORTER_ENTITY;
    }



    private UriMatcher mUriMatcher;
    /**
     * The matcher returns these codes for the paths registered below; each path has its own value,
     * so a provider can switch on them.
     */
    public static final int CODE_REPORTER_LOAD_LIST = 106; // 全部上报数据
    public static final int CODE_REPORTER_ADD_LIST = 105;//批量存储
    public static final int CODE_REPORTER_INSERT_ONE = 107;//插入一个
    public static final int CODE_REPORTER_DELETE_ONE = 108;//删除一个
    public static final int CODE_REPORTER_QUERY_ONE = 109;//查询一个
    public static final int CODE_REPORTER_DELETE = 110;//删除一串
    public static final int CODE_REPORTER_UPDATE = 111;//修改一串
    public static final int CODE_REPORTER_LOAD_LIST_LESS = 112;//批量查询更小时间的数据

    public UriMatcher getmUriMatcher(){
        if (mUriMatcher==null) {
            // Locks on the class object, the same monitor getInstance uses, so matcher setup and
            // singleton creation never overlap.
            synchronized (ReporterContentProviderHelper.class) {
                if (mUriMatcher == null) {
                    // Any URI that fits none of the patterns below makes match return NO_MATCH.
                    mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter", CODE_REPORTER_LOAD_LIST);//查询列表
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter/addAll",CODE_REPORTER_ADD_LIST);
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter/insert",CODE_REPORTER_INSERT_ONE);
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter/delete", CODE_REPORTER_DELETE_ONE);
                    // The star matches one path segment of any text, so table_reporter/item/42
                    // gives CODE_REPORTER_QUERY_ONE; the lesslist pattern below works the same
                    // way.
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter/item/*", CODE_REPORTER_QUERY_ONE);//查询一个
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter/del", CODE_REPORTER_DELETE);//删除一串
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter/update", CODE_REPORTER_UPDATE);//修改一串
                    mUriMatcher.addURI(getAUTHORITY(), "table_reporter/lesslist/*", CODE_REPORTER_LOAD_LIST_LESS);//批量查询更小时间的上报
                }
            }
        }
        return mUriMatcher;
    }
}
