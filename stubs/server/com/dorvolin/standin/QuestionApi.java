/*
 * Part of the platform stand-in (see PlatformServer): customer service: question types, questions, replies and common questions.
 */
package com.dorvolin.standin;

class QuestionApi {
    static void install(PlatformServer server) {
    }
}
