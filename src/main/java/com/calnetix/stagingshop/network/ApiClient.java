/*
 * Builds Retrofit proxies for the login, shop and order service interfaces, all sharing one
 * OkHttpClient that the static initializer creates. Each create method builds a new Retrofit with
 * the current base URL, a Gson converter for JSON bodies and an RxJava call adapter, so interface
 * methods can return Observables as well as plain Calls. Loading the class reads
 * StagingShopApp.getInstance() for the cache directory, so that instance has to be available
 * before ApiClient is first used.
 */
package com.calnetix.stagingshop.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.calnetix.stagingshop.StagingShopApp;
import com.calnetix.stagingshop.network.service.LoginService;
import com.calnetix.stagingshop.network.service.OrderService;
import com.calnetix.stagingshop.network.service.ShopService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：Retrofit客户端（单例模式）
 */

public class ApiClient {

    /**
     * Shared by every service proxy and written only by initHttpClient.
     */
    private static OkHttpClient httpClient = null;

    /**
     * The shop server; the system property shop.base_url points runs and tests at another one.
     */
    private static String baseUrl() {
        // Read on every create call, so changing the property affects only services created
        // afterwards. Retrofit requires the base URL to end with "/" before it resolves relative
        // paths such as api/index.php/login/do_login.
        return System.getProperty("shop.base_url", "https://shop.example/");
    }

    static {
        initHttpClient();
    }

    /**
     * Each call builds a fresh Retrofit and proxy; only the OkHttpClient is reused.
     */
    public static LoginService createLoginService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(LoginService.class);
    }

    public static ShopService createShopService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ShopService.class);
    }

    public static OrderService createOrderService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(OrderService.class);
    }

    private static void initHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor passes requests through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // The null checks and lock stop a second client from being built. Because the static
        // initializer is the only caller and the JVM runs it once, the body runs at class load.
        if (httpClient == null) {
            synchronized (ApiClient.class) {
                if (httpClient == null) {

                    String cachePath = StagingShopApp.getInstance().getCacheDir().getPath();
                    // The cache directory is HttpCache under the app cache directory, with a limit
                    // of 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB).
                    Cache cache = new Cache(new File(cachePath, "HttpCache"), 1024 * 1024 * 100);

                    // Stetho is added as a network interceptor, so it sees only requests that
                    // reach the network and not cache hits. Connect, write and read each time out
                    // after 30 seconds, and failed connections are retried.
                    httpClient = new OkHttpClient.Builder()
                        .cache(cache)
                        .addInterceptor(interceptor)
                        .addNetworkInterceptor(new StethoInterceptor())
                        .retryOnConnectionFailure(true)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                }
            }
        }
    }


}
