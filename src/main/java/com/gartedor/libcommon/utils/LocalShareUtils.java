/*
 * Declares an empty class with no fields or methods.
 */
package com.gartedor.libcommon.utils;

public class LocalShareUtils {
}
