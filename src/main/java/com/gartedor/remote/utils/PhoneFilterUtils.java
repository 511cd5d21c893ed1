/*
 * Has no members; its private constructor throws, so no instance can be made.
 */
package com.gartedor.remote.utils;

public class PhoneFilterUtils {

    private PhoneFilterUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

}
