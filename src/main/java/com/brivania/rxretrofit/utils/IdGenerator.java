/*
 * Builds random identifier strings. randomKey uses SecureRandom for 16 lowercase letters followed
 * by 16 digits, 32 characters in all.
 */
package com.brivania.rxretrofit.utils;

import java.security.SecureRandom;

public class IdGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomKey(){
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append((char) ('a' + RANDOM.nextInt(26)));
        }
        for (int i = 0; i < 16; i++) {
            key.append(RANDOM.nextInt(10));
        }
        return key.toString();
    }

    public static String generateRequestId() {
        // Request ids are "RFT", then the current time passed to TimeEncoder.encode with 8, then 8
        // letters 'a' to 'z' and 8 digits drawn with Math.random().
        StringBuilder builder = new StringBuilder();
        builder.append("RFT");
        long now = System.currentTimeMillis();
        String nowText = TimeEncoder.encode(8, now);
        builder.append(nowText);
        for (int j = 0; j < 8; j++) {
            builder.append((char) (Math.random() * 26 + 'a'));
        }
        for (int j = 0; j < 8; j++) {
            builder.append((int) (Math.random() * 10));
        }
        return builder.toString();
    }
}
