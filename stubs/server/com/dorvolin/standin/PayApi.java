/*
 * Part of the platform stand-in (see PlatformServer): payment: pay types, orders and their paid state.
 */
package com.dorvolin.standin;

class PayApi {
    static void install(PlatformServer server) {
    }
}
