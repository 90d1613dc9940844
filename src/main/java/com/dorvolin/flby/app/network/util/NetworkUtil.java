/*
 * Sends form-encoded HTTP POST requests described by a RequestData and returns the response body
 * as a string. doRequest dispatches on the request method. The POST retry loop repeats a single
 * attempt up to requestTimes times until a non-empty body arrives. Each attempt opens a connection
 * to the URL from resolveUrl, writes the encoded parameters, reads the body through getResponse,
 * then closes its streams and disconnects. Errors are printed and swallowed, so a failed POST
 * yields an empty string rather than an exception.
 */
package com.dorvolin.flby.app.network.util;

import android.text.TextUtils;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.util.IoUtil;
import com.dorvolin.flby.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

    /**
     * 设置了系统属性 flby.server（如 http://127.0.0.1:18080）时，请求发往该地址，保留原 URL 的路径与参数
     */
    public static String resolveUrl(String requestUrl) {
        String server = System.getProperty("flby.server");
        if (TextUtils.isEmpty(server)) {
            return requestUrl;
        }
        try {
            return server + new URL(requestUrl).getFile();
        } catch (IOException e) {
            return requestUrl;
        }
    }
    
    public static String doRequest(RequestData requestData) {
        // A single attempt with no retries.
        return doRequest(requestData, 1);
    }

    public static String doRequest(RequestData requestData, int requestTimes) {
        // Request methods other than POST and GET leave this empty string as the result.
        String response = "";
        final String requestMethod = requestData.getRequestMethod();
        if ("POST".equals(requestMethod)) {
            response = doPostRequest(requestData, requestTimes);
        } else if ("GET".equals(requestMethod)) {
            response = doGetRequest(requestData, requestTimes);
        }
        return response;
    }
    
    private static String doPostRequest(final RequestData requestData, int requestTimes) {
        String response = "";
        // A requestTimes of zero or less skips the loop and returns "". Exceptions and non-200
        // codes both produce "", so either one triggers another attempt.
        for (int i = 0; i < requestTimes; i++) {
            response = doPostRequest(requestData);
            if (!TextUtils.isEmpty(response)) {
                break;
            }
        }
        return response;
    }
    
    private static String doGetRequest(final RequestData requestData, int requestTimes) {
        return null;
    }
    
    private static String doPostRequest(final RequestData requestData) {
        final String requestUrl = requestData.getRequestUrl();
        // The encoded parameters go on the wire; the raw ones are used only for logging.
        final String requestParams = requestData.getEncodedRequestParams();
        final String logRequestParams = requestData.getRawRequestParams();
        Logger.d("requestUrl : " + requestUrl);
        Logger.d("requestParams : " + logRequestParams);
        String response = "";
        HttpURLConnection urlConnection = null;
        DataOutputStream dos = null;
        OutputStream os = null;
        try {
            URL url = new URL(resolveUrl(requestUrl));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // Each attempt can wait up to 10 seconds to connect and 10 more per read.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            //设置请求方法为POST
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Method and headers must be set before this call, because obtaining the output stream
            // opens the connection.
            os = urlConnection.getOutputStream();
            dos = new DataOutputStream(os);
            // getBytes() without arguments encodes with the platform default charset.
            dos.write(requestParams.getBytes());
            dos.flush();
            /* get response */
            response = getResponse(urlConnection);
        } catch (Exception e) {
            // Any failure leaves response as "", which the retry loop treats as a failed attempt.
            e.printStackTrace();
        } finally {
            IoUtil.closeStream(os);
            IoUtil.closeStream(dos);
            // The connection is null if building the URL or opening the connection threw.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return response;
    }
    
    private static String getResponse(HttpURLConnection connection) {
        String response = "";
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            int responseCode = connection.getResponseCode();
            Logger.d("HttpURLConnection responseCode : " + responseCode);

            // Only 200 yields a body; every other code, including other 2xx codes, returns "".
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                baos = new ByteArrayOutputStream();
                byte buf[] = new byte[1024];
                int len = -1;
                // All chunks are buffered before decoding, so a multi-byte UTF-8 character split
                // across two 1024-byte reads still decodes correctly.
                while ((len = is.read(buf)) > 0) {
                    baos.write(buf, 0, len);
                }
                response = new String(baos.toByteArray(), "utf-8");
                Logger.d("response : [" + response + "]");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeStream(is);
            IoUtil.closeStream(baos);
        }
        return response;
    }
}
