/*
 * Has no members; its private constructor throws, which blocks instantiation.
 */
package com.gartedor.remote.utils;

public final class EmptyUtils {

    private EmptyUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
