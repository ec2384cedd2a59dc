/*
 * Application entry point. It publishes the app context, a main-thread Handler and the main thread
 * id through static getters. At startup it fetches ad settings for the install channel, seeds the
 * plan database on first run, and starts third-party SDKs only after privacy consent. Ad settings
 * arrive asynchronously through OkHttp. On code 200 they are parsed into AdInfo objects and saved
 * with SharedPrefUtils under "Ad_save_key".
 */
package com.melvivia.activity;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.melvivia.db.AppRoomDatabase;
import com.melvivia.db.DBConstant;
import com.melvivia.db.PlanDao;
import com.melvivia.model.AdInfo;
import com.melvivia.utils.ChannelUtils;
import com.melvivia.utils.ParUtils;
import com.melvivia.utils.SDKInitUtils;
import com.melvivia.utils.SharedPrefUtils;
import com.melvivia.utils.VersionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirApplication extends Application {

    private boolean isAgree;
    /**
     * Assigned in both attachBaseContext and onCreate, so getContext and getAppContext return the
     * application from attachBaseContext on.
     */
    private static Context context;
    protected static int mainThreadId;
    /**
     * Created in onCreate on the main thread, so anything posted to it runs there. It is null
     * before onCreate.
     */
    protected static Handler handler;
    private static AirApplication instance;

    public static AirApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;

    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        handler = new Handler();
        // Application.onCreate runs on the main thread, so this records that thread's id.
        mainThreadId = android.os.Process.myTid();
        String channel = ChannelUtils.getChannel(this);
        Log.i("Test1", "-------------channel="+channel);
        // Sent on every process start, before the database seeding below.
        getAd(channel);
        //初始化数据库
        if (ParUtils.isDefault()) {
            // ParUtils.isDefault gates the seeding, and saveDefault clears that state so the four
            // inserts happen once. The inserts run on a new thread because Room rejects
            // main-thread queries by default.
            final PlanDao planDao = AppRoomDatabase.getInstance(this).getPlanDao();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    planDao.insertPlan(DBConstant.daojiriEnity1());
                    planDao.insertPlan(DBConstant.daojiriEnity2());
                    planDao.insertPlan(DBConstant.daojiriEnity3());
                    planDao.insertPlan(DBConstant.daojiriEnity4());
                }
            }).start();
            ParUtils.saveDefault();
        }
        //是否同意隐私政策
        isAgree = ParUtils.isAgree();
        // SDK initialization is skipped until the user has accepted the privacy policy stored by
        // ParUtils.
        if (isAgree) {
            SDKInitUtils.init(this);
        }
    }

    public static Context getAppContext() {
        return context;
    }

    private List<AdInfo> adList;
    public void getAd(String channel) {
        // Latitude and longitude are sent empty. For channel c and version v the query string is
        // "?channel=c&versionName=v&app=control&latitude=&longitude=".
        String params = "?channel="+channel+"&versionName="+VersionUtils.getLocalVersionName(this)+"&app=control&latitude=&longitude=";
        String url = "https://m.adconfig.example/gg/api/get-settings"+params;
        Log.i("Test1", "---------------- "+url);
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        //new call
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs on OkHttp's worker thread. The body can be read only once, so
                // it is kept in res.
                String res = response.body().string();
                Log.i("Test1", "----------------ad-json="+res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // msg, code and data are all read before the code check. If any key is
                    // missing, a JSONException goes to the catch and nothing is saved.
                    String msg = jsonObject.getString("msg");
                    int code = jsonObject.getInt("code");
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (code == 200) {
                        // Replaces the in-memory list and persists it. The save result is only
                        // logged.
                        adList = getAdList(array);
                        String result = SharedPrefUtils.saveObject(AirApplication.getInstance(), "Ad_save_key", adList);
                        Log.i("Test1", "----------------ad-res="+result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private List<AdInfo> getAdList(JSONArray jsonArray) {
        List<AdInfo> list = new ArrayList<AdInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Each entry has its own try, so a bad entry is skipped and the rest are kept. For
                // example, three entries with the second missing "showAd" yield two AdInfo
                // objects.
                JSONObject object = (JSONObject) jsonArray.get(i);
                String zone = object.getString("zone");
                String adId = object.getString("adId");
                String detail = object.getString("detail");
                boolean showAd = object.getBoolean("showAd");
                Log.i("Test1", "----------------ad-zone="+zone);
                Log.i("Test1", "----------------ad-showAd="+showAd);

                AdInfo adInfo = new AdInfo(zone, adId, detail, showAd);
                list.add(adInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }
}
