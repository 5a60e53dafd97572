/*
 * Fetches the ad config as a cold Observable, so nothing runs until subscription. Each
 * subscription builds a fresh OkHttp client carrying AdsManager's interceptors. It runs the GET
 * synchronously on the subscribing thread and parses the body into a CommonResponse.
 */
package com.minovex.library.ads.network;

import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.network.bean.CommonResponse;
import com.minovex.library.base.GsonUtil;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The config server's API over OkHttp: GET {server}ads/config?version=N&pkg=PACKAGE answers a
 * CommonResponse. The server is getServerUrl for a release init config, else getTestServerUrl.
 */
public class ApiClient {
    private static final Api API = new Api();

    public static Api getApi() {
        return API;
    }

    public static class Api {
        public Observable<CommonResponse> getAdConfig(final String version) {
            return Observable.fromCallable(() -> {
                String base = AdsManager.isRelease() ? AdsManager.getServerUrl() : AdsManager.getTestServerUrl();
                // newBuilder resolves ads/config against the base, so a base without a trailing
                // slash loses its last path segment; an unparseable base ends in a
                // NullPointerException, delivered through onError.
                HttpUrl url = HttpUrl.parse(base).newBuilder("ads/config")
                        .addQueryParameter("version", version)
                        .addQueryParameter("pkg", AdsManager.getContext().getPackageName())
                        .build();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                for (Interceptor interceptor : AdsManager.getInterceptors()) {
                    builder.addInterceptor(interceptor);
                }
                // try-with-resources closes the response after the body is read, releasing the
                // connection.
                try (Response response = builder.build().newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status becomes an IOException, so subscribers get it through
                    // onError instead of a parsed error body.
                    if (!response.isSuccessful()) {
                        throw new IOException("config server answered " + response.code());
                    }
                    return GsonUtil.fromJson(response.body().string(), CommonResponse.class);
                }
            });
        }
    }
}
