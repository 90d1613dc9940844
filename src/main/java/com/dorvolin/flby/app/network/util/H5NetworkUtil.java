/*
 * Sends an H5 page's request through NetworkUtil.doRequest and returns its string result
 * unchanged.
 */
package com.dorvolin.flby.app.network.util;

import com.dorvolin.flby.app.network.entity.request.H5RequestData;

public class H5NetworkUtil {

    public static String doRequest(H5RequestData requestData) {
        return NetworkUtil.doRequest(requestData);
    }
}
