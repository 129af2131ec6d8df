/*
 * Turns the raw Observable from HttpApiService into callbacks on an IBaseModel.IOnRequestListener.
 * The body is read and parsed into a Reply on the I/O thread. Then the code alone decides which
 * listener method runs on the main thread. The returned Disposable is the caller's handle for
 * cancelling.
 */
package com.solbevel.pajx_sn_android.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solbevel.pajx_sn_android.base.IBaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Runs a request of {@link HttpApiService} and reads the server's {"code","msg","data"} answer.
 */
public class HttpUtils {
    /**
     * Writes data back to JSON text as it came: no HTML escaping, so a URL keeps its "=" and "&".
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Private, so the class is used only through its static methods.
     */
    private HttpUtils() {
    }

    /**
     * Sends the request on an I/O thread and answers on the main thread: code 200 to onSuccess
     * (data as its JSON text, "" when missing or null), any other code to onFailure (code 300
     * included: what an expired login means is up to the listener), a transport or parse error to
     * onError. onResponse is not called (the body is read once, here). Dispose the result to drop
     * the answer.
     */
    public static Disposable getDisposable(Observable<ResponseBody> request, final String tag,
                                           final IBaseModel.IOnRequestListener listener) {
        // Parsing sits before observeOn, so reading the body and the JSON work run on the I/O
        // thread; an exception from parse ends the stream and reaches onError.
        return request
                .subscribeOn(Schedulers.io())
                .map(HttpUtils::parse)
                .observeOn(AndroidSchedulers.mainThread())
                // A plain observer, so an exception thrown by the listener itself is not turned
                // into an onError call.
                .subscribeWith(new DisposableObserver<Reply>() {
                    @Override
                    public void onNext(Reply reply) {
                        if (reply.code == 200) {
                            listener.onSuccess(reply.data, reply.msg, reply.code, tag);
                        } else {
                            listener.onFailure(reply.msg, reply.code, tag);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static Reply parse(ResponseBody body) throws Exception {
        String text;
        try {
            // string() reads the whole body into memory; the finally closes it even when reading
            // fails, so the connection is released.
            text = body.string();
        } finally {
            body.close();
        }
        JsonElement root = JsonParser.parseString(text);
        // Anything other than an object, such as an array or a bare number, becomes an error and
        // goes to onError rather than onFailure.
        if (!root.isJsonObject()) {
            throw new JsonParseException("not a JSON object: " + text);
        }
        JsonObject object = root.getAsJsonObject();
        JsonElement code = object.get("code");
        if (code == null || code.isJsonNull()) {
            throw new JsonParseException("no code in: " + text);
        }
        Reply reply = new Reply();
        // getAsInt also accepts a numeric string such as "200"; a code that cannot be read as a
        // number throws and goes to onError.
        reply.code = code.getAsInt();
        JsonElement msg = object.get("msg");
        // getAsString turns a numeric msg into its text; a missing or null msg becomes empty.
        reply.msg = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
        JsonElement data = object.get("data");
        // Data is serialized back from the parsed tree whatever its type: an object or array
        // becomes its JSON text, a number its digits, and a string its JSON literal including the
        // quotes.
        reply.data = data == null || data.isJsonNull() ? "" : GSON.toJson(data);
        return reply;
    }

    /**
     * One parsed answer.
     */
    private static class Reply {
        int code;
        String msg;
        String data;
    }
}
