/*
 * Turns public calls into stored, uploaded events. Initialization opens the Room database,
 * installs the global config, records the project name and starts a background resend of events
 * left in the database. Every event overload funnels into the synchronized map-based event, which
 * builds the JSON, has the entity inserted when the upload starts and deleted by its createTime
 * once the upload succeeds. Events whose upload fails stay in the database until a later init
 * resends them.
 */
package com.oz.reporter.control;

import android.content.Context;

import com.oz.reporter.bean.ReportModel;
import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.config.ReporterConstants;
import com.oz.reporter.database.base.AppDatabase;
import com.oz.reporter.database.entity.ReporterEntity;
import com.oz.reporter.database.manager.ReporterDBManager;
import com.oz.reporter.database.manager.SharedPreferencesHelper;
import com.oz.reporter.http.ReporterApi;
import com.oz.reporter.util.StatUtils;

import java.util.HashMap;
import java.util.List;

class ReporterControl {


    static void init(Context context, String project) {
        init(new ReporterConfig(context, project));
    }

    static void init(Context context, String project, int addTime) {
        init(new ReporterConfig(context, project, addTime));
    }

    /**
     * The database must exist before postLastEventList reads it, and ReporterConfig.init runs
     * before that thread starts, so the thread finds a non-null getInstance for the URL.
     */
    static void init(ReporterConfig reporterConfig) {
        AppDatabase.init(reporterConfig.getContext());
        ReporterConfig.init(reporterConfig);
        SharedPreferencesHelper.setProjectName(reporterConfig.getProject());
        postLastEventList();
    }

    static void setUserProperty(String key, Object value) {
        ReportModel.setUserProperties(key, value);
        SharedPreferencesHelper.setKeyIsneedInit(true);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     */
    static void event(final String eventId) {
        // The cast selects the map overload rather than event(String, String) and passes null
        // params straight on.
        event(eventId, (HashMap<String, Object>) null);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param result  是否
     */
    static void event(final String eventId, boolean result) {
        // Single values are wrapped in a one-entry map under "result"; for example event("open",
        // true) sends params {result=true}.
        HashMap<String, Object> singleton = new HashMap<>();
        singleton.put(ReporterConstants.SIMPALE_PARAM_KEY, result);
        event(eventId, singleton);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param result  结果
     */
    static void event(String eventId, int result) {
        HashMap<String, Object> singleton = new HashMap<>();
        singleton.put(ReporterConstants.SIMPALE_PARAM_KEY, result);
        event(eventId, singleton);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param result  结果
     */
    static void event(String eventId, String result) {
        HashMap<String, Object> singleton = new HashMap<>();
        singleton.put(ReporterConstants.SIMPALE_PARAM_KEY, result);
        event(eventId, singleton);
    }

    /**
     * 创建事件
     *
     * @param eventId 事件
     * @param key     key名
     * @param value   value
     */
    static void event(String eventId, String key, String value) {
        HashMap<String, Object> singleton = new HashMap<>();
        singleton.put(key, value);
        event(eventId, singleton);
    }


    /**
     * 创建事件-
     *
     * @param eventId   事件
     * @param params    多参数
     */
    static synchronized void event(final String eventId, final HashMap<String, Object> params) {
        // Before init, events are dropped silently instead of being stored.
        if (ReporterConfig.getInstance() == null) return;
        // A fresh log id is set as a user property before every event is serialized.
        ReportModel.setUserProperties("logid", StatUtils.getLogId());
        String json = ReportModel.getJsonString(eventId, params);
        // 先入库，上报成功后再删除
        ReporterEntity reporterEntity = new ReporterEntity();
        // createTime also serves as the key for deleting the row after a successful upload.
        reporterEntity.createTime = System.currentTimeMillis();
        reporterEntity.reporterJson = json;
        ReporterApi.postJson(ReporterConfig.getInstance().getUrl(), json, new ReporterApi.ReporterCallBack<String>() {
            @Override
            public void start() {
                ReporterDBManager.getInstance().addReporter(reporterEntity);
            }

            @Override
            public void success(String msg) {
                ReporterDBManager.getInstance().deleteReporter("" + reporterEntity.createTime);
            }

            // failed does nothing, so the stored row is left for postLastEventList to resend on a
            // later init.
            @Override
            public void failed(Exception e) {

            }
        });
    }

    static void postLastEventList() {
        // Runs on its own thread so the database read and the loop of uploads do not block the
        // caller of init.
        new Thread("postLastEventList") {
            @Override
            public void run() {
                List<ReporterEntity> list = ReporterDBManager.getInstance().loadReporterListLessCurrentTimeImp(System.currentTimeMillis() + "");
                for (int i = 0; i < list.size(); i++) {
                    ReporterEntity reporterEntity = list.get(i);
                    // Resent events are already stored, so start is empty here and only success
                    // deletes the row; each entry is uploaded on its own.
                    ReporterApi.postJsonNoDelay(ReporterConfig.getInstance().getUrl(), reporterEntity.reporterJson, new ReporterApi.ReporterCallBack<String>() {
                        @Override
                        public void success(String msg) {
                            ReporterDBManager.getInstance().deleteReporter(reporterEntity.createTime + "");
                        }

                        @Override
                        public void failed(Exception e) {

                        }

                        @Override
                        public void start() {

                        }
                    });
                }
            }
        }.start();
    }

}
