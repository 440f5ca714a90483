/*
 * Builds the JSON string for each reported event by merging a shared map of app and device
 * properties with the event's name, time and parameters. getJsonString calls init on first use or
 * when a stored flag asks for it, which fills the static property map and links it to one static
 * ReportModel. Each later call overwrites that instance's event fields and serializes it through
 * toJson. Because the instance holds a reference to the static map, properties set after init
 * still appear in later events.
 */
package com.oz.reporter.bean;

import android.text.TextUtils;

import com.oz.reporter.config.ReporterConfig;
import com.oz.reporter.database.manager.SharedPreferencesHelper;
import com.oz.reporter.util.AppInfoUtil;
import com.oz.reporter.util.DensityUtil;
import com.oz.reporter.util.DeviceInfoUtils;
import com.oz.reporter.util.LogUtil;
import com.oz.reporter.util.StatUtils;
import com.oz.reporter.util.TelephonyUtil;
import com.oz.reporter.util.TimeUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportModel {


    /**
     * Single instance reused for every event; its event fields are overwritten on each
     * getJsonString call, so only the returned string keeps a given event.
     */
    private static ReportModel reportModel;
    private static final String DOUBLE_Q = "\"";
    /**
     * Static and never cleared: init overwrites its standard keys, but keys added by callers
     * before or after init persist across re-inits.
     */
    private static Map<String, Object> userProperties = new HashMap<String, Object>();

    /**
     * Once initUserProperties has run, this is the same map object as userProperties, not a copy.
     */
    public Map<String, Object> userPropertyParm;

    public String event_name;
    public List<EventParam> event_param;
    public String event_localdate;
    /**
     * Epoch milliseconds from System.currentTimeMillis, written into the JSON as a string.
     */
    public long event_ts;

    public static String getJsonString(String name, HashMap<String, Object> params) {

        // Init runs when no instance exists yet or the stored flag is set; the flag is cleared
        // right after, so the next event reuses the instance.
        if (reportModel == null || SharedPreferencesHelper.getKeyIsneedInit()) {
            LogUtil.e("reportModel", "init");
            init();
            SharedPreferencesHelper.setKeyIsneedInit(false);
        }
        reportModel.event_name = name;
        reportModel.event_ts = System.currentTimeMillis();
        reportModel.event_localdate = TimeUtil.getDate(System.currentTimeMillis());
        // A null map leaves event_param null, so toJson omits that key; an empty map yields an
        // empty list and an empty JSON array.
        if (params == null) {
            reportModel.event_param = null;
        } else {
            reportModel.event_param = getEventParamList(params);
        }

        return reportModel.toJson();

    }

    /**
     * Wraps each entry as an EventParam in HashMap iteration order, which need not match the order
     * the keys were put in.
     */
    private static List<EventParam> getEventParamList(HashMap<String, Object> params) {

        List<EventParam> eventParams = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            EventParam eventParam = new EventParam(entry.getKey(), entry.getValue());
            eventParams.add(eventParam);
        }
        return eventParams;
    }


    public static void setUserProperties(String key, Object property) {
        userProperties.put(key, property);
    }


    private static void initUserProperties() {
        reportModel.userPropertyParm = userProperties;
    }


    public static void init() {
        reportModel = new ReportModel();

        // Falls back to the project name kept in SharedPreferences when the configured one is null
        // or empty.
        String project = ReporterConfig.getInstance().getProject();

        //项目名（project）
        setUserProperties("project", TextUtils.isEmpty(project) ? SharedPreferencesHelper.getProjectName() : project);
        //包名（pkn）
        setUserProperties("pkn", AppInfoUtil.getpkgName(ReporterConfig.getInstance().getContext()));
        //版本号（ver）
        setUserProperties("ver", AppInfoUtil.getVerName(ReporterConfig.getInstance().getContext()));
        //版本号代码（vcode）
        setUserProperties("vcode", String.valueOf(AppInfoUtil.getVersionCode(ReporterConfig.getInstance().getContext())));
        //构建的时间（build_ts）
        setUserProperties("build_ts", String.valueOf(DeviceInfoUtils.getBuildTime()));
        //品牌（brand）
        setUserProperties("brand", DeviceInfoUtils.getBrand());
        //机型（model）
        setUserProperties("model", urlEncode(DeviceInfoUtils.getModel()));
        //厂商名（mktname）
        setUserProperties("mktname", DeviceInfoUtils.getManufacturer());
        //产品名（device）
        setUserProperties("device", DeviceInfoUtils.getDevice());
        //手机产品名（product）
        setUserProperties("product", DeviceInfoUtils.getProduct());
        //所属国家（country）
        setUserProperties("country", "");
        //所属国家下的省份（region）
        setUserProperties("region", "");
        //所属省份下的城市（city）
        setUserProperties("city", "");
        //手机系统版本号（osver）
        setUserProperties("osver", DeviceInfoUtils.getOSVersion());
        //手机操作系统（osname）
        setUserProperties("osname", DeviceInfoUtils.getOSName());
        //手机api版本号（api）
        setUserProperties("api", String.valueOf(DeviceInfoUtils.getApi()));
        //语言（lang）
        setUserProperties("lang", AppInfoUtil.getLang());
        //时区（timezone）
        setUserProperties("timezone", TimeUtil.getTimeZone());
        //运营商（mno）
        setUserProperties("mno", urlEncode(TelephonyUtil.getNetworkOperatorName(ReporterConfig.getInstance().getContext())));
        setUserProperties("mid", StatUtils.getUserId(ReporterConfig.getInstance().getContext()));
        // Numeric values such as screen size and density are stored as strings through
        // String.valueOf, like the other properties.
        setUserProperties("resh", String.valueOf(DensityUtil.getScreenHeight(ReporterConfig.getInstance().getContext())));
        setUserProperties("resw", String.valueOf(DensityUtil.getScreenWidth(ReporterConfig.getInstance().getContext())));
        setUserProperties("density", String.valueOf(DensityUtil.getDenstity(ReporterConfig.getInstance().getContext())));
        // Captured at init; toJson replaces these two with each event's own time.
        setUserProperties("event_localdate", TimeUtil.getDate(System.currentTimeMillis()));
        setUserProperties("event_ts", String.valueOf(System.currentTimeMillis()));
        // Must run last so the new instance sees the filled map; until it runs, userPropertyParm
        // is null and toJson adds no user properties.
        initUserProperties();
    }

    /**
     * Returns "" for empty input without encoding, and also when encoding fails; the input must
     * not be null, since s.equals would throw. Spaces become '+', so "Pixel 7" encodes to
     * "Pixel+7".
     */
    private static String urlEncode(String s) {

        try {
            if (s.equals("")) {
                return "";
            }
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();


            // User properties go in first, so event_name, event_ts and event_localdate keys among
            // them are replaced by the event's own values below, and an event_param key by the
            // event's parameters when it has any.
            if (userPropertyParm != null && userPropertyParm.size() > 0) {
                for (Map.Entry<String, Object> entry : userPropertyParm.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            json.put("event_name", event_name);
            json.put("event_ts", String.valueOf(event_ts));
            json.put("event_localdate", event_localdate);
            if (event_param != null) {
                JSONArray jsonArray = new JSONArray();

                for (int i = 0; i < event_param.size(); i++) {
                    EventParam eventParam = event_param.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", eventParam.getKey());
                    jsonObject.put("value", eventParam.getValue());
                    // Index i counts up from zero, so put(i, ...) appends in list order; each
                    // entry becomes an object with key and value fields.
                    jsonArray.put(i, jsonObject);
                }
                json.put("event_param", jsonArray);
            }


            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException from any put drops the whole event and returns an empty string rather
        // than partial JSON.
        return "";
    }
}
