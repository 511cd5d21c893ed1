/*
 * Declares a source-retained annotation type, so the compiler discards it from class files.
 */
package com.gartedor.libcommon.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SharePlatform {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Platform {
    }
}
