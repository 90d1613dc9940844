/*
 * Part of the platform stand-in (see PlatformServer): system settings and the customer-service page.
 */
package com.dorvolin.standin;

import static com.dorvolin.standin.PlatformServer.json;
import static com.dorvolin.standin.PlatformServer.ok;

class SystemApi {
    /** The platform's customer-service number that getSystemInfo hands out. */
    static final String TEL = "4008001234";

    static void install(PlatformServer server) {
        server.on("sys/getSystemInfo", p -> ok(json(
                "bucket_url", server.baseUrl() + "/bucket/",
                "app_url", server.baseUrl() + "/app.html",
                "oss_url", server.baseUrl() + "/oss/",
                "tel", TEL)));
        server.on("sys/getServicerURL", p -> ok(json("url", server.baseUrl() + "/service.html")));
        server.page("/service.html", p -> "<html><body>在线客服</body></html>");
        server.page("/app.html", p -> "<html><body>平台应用</body></html>");
    }
}
