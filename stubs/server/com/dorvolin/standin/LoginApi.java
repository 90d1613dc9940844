/*
 * Part of the platform stand-in (see PlatformServer): sign-in: login, guest login, register, game info, dynamic password, find password.
 */
package com.dorvolin.standin;

class LoginApi {
    static void install(PlatformServer server) {
    }
}
