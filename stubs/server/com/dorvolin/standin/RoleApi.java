/*
 * Part of the platform stand-in (see PlatformServer): role reports: create role, role online, role level.
 */
package com.dorvolin.standin;

class RoleApi {
    static void install(PlatformServer server) {
    }
}
