/*
 * Part of the platform stand-in (see PlatformServer): the gift bag: gifts, their codes and the codes each account has received.
 */
package com.dorvolin.standin;

class GiftApi {
    static void install(PlatformServer server) {
    }
}
