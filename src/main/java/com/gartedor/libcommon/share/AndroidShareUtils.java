/*
 * Declares a class with no members in the share package.
 */
package com.gartedor.libcommon.share;

public class AndroidShareUtils {
}
