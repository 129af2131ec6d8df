/*
 * Builds and caches one Retrofit client whose single endpoint form-POSTs to any path and returns
 * the raw body as an RxJava Observable. getInstance reads the base address on each call and
 * rebuilds the client when it differs from the cached one, so a change to the BASE_URL preference
 * takes effect on the next call. An OkHttp interceptor adds the token header to each request at
 * send time. Callers take the Observable from getRemoteData and hand it to HttpUtils, which
 * subscribes and parses it.
 */
package com.solbevel.pajx_sn_android.api;

import android.text.TextUtils;

import com.solbevel.pajx_sn_android.App;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The school's API server: every call is a form POST to a path under the base address, with the
 * stored token in the "token" header. The base address is the BASE_URL preference, else the
 * base_url string resource.
 */
public class HttpApiService {
    /**
     * Cached instance, replaced by getInstance when the base address changes; reads and writes
     * happen under the class lock.
     */
    private static HttpApiService instance;

    /**
     * The address this client was built with, kept so getInstance can compare it with the current
     * one.
     */
    private final String baseUrl;
    private final Api api;

    /**
     * The one Retrofit interface: any path, form fields.
     */
    interface Api {
        /**
         * encoded = true puts the path into the URL as given, so the slashes in a path such as
         * api/login/login stay path separators instead of being percent-encoded.
         */
        @FormUrlEncoded
        @POST("{path}")
        Observable<ResponseBody> post(@Path(value = "path", encoded = true) String path,
                                      @FieldMap Map<String, String> fields);
    }

    private HttpApiService(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                // The token is read per request, so a login or logout applies at once.
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = SharePreferencesUtil.getInstance().getString("TOKEN");
                    // With no stored token the request goes out without the header.
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * The service for the current base address; built again when the address has changed.
     */
    public static synchronized HttpApiService getInstance() {
        String url = currentBaseUrl();
        // Both sides are slash-normalized by currentBaseUrl, so adding or dropping a trailing
        // slash in the preference does not by itself force a rebuild.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new HttpApiService(url);
        }
        return instance;
    }

    private static String currentBaseUrl() {
        String url = SharePreferencesUtil.getInstance().getString("BASE_URL");
        if (TextUtils.isEmpty(url)) {
            url = App.getContext().getString(R.string.base_url);
        }
        // Retrofit needs the base address to end with a slash.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * POSTs params (entries with a null key or value are left out) to path, e.g.
     * "api/login/login". Cold: nothing is sent until it is subscribed (see HttpUtils).
     */
    public Observable<ResponseBody> getRemoteData(String path, LinkedHashMap<String, String> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        // A null map is treated as empty.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries are filtered here because Retrofit throws on a null key or value in a
                // @FieldMap.
                if (entry.getKey() != null && entry.getValue() != null) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return api.post(path, fields);
    }
}
