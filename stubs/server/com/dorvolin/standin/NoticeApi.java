/*
 * Part of the platform stand-in (see PlatformServer): notices: the notice list, unread notices and the notice page.
 */
package com.dorvolin.standin;

class NoticeApi {
    static void install(PlatformServer server) {
    }
}
