package com.solbevel.pajx_sn_android.base;

import okhttp3.ResponseBody;

/**
 * The data side of the screens: a request reports back through {@link IOnRequestListener}.
 */
public interface IBaseModel {

    /**
     * Answers of one request to the server, all on the main thread. The server answers
     * {"code":..,"msg":..,"data":..}.
     */
    interface IOnRequestListener {
        /**
         * The raw answer. Not called by {@link com.solbevel.pajx_sn_android.api.HttpUtils}: the
         * body can be read only once and is parsed there, so the parsed callbacks below are used.
         */
        void onResponse(ResponseBody body, String tag);

        /**
         * Code 200. response is data as JSON text ("" when data is missing or null).
         */
        void onSuccess(String response, String message, int code, String tag);

        /**
         * No answer could be had or read (network, HTTP status, malformed JSON).
         */
        void onError(Throwable ex);

        /**
         * Any code other than 200, with the server's msg (code 300: login expired).
         */
        void onFailure(String errMessage, int status, String tag);
    }
}
