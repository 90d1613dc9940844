/*
 * Part of the platform stand-in (see PlatformServer): the user center's account answers (user info, SMS codes, binding, password, pay log, certification).
 */
package com.dorvolin.standin;

class AccountApi {
    static void install(PlatformServer server) {
    }
}
