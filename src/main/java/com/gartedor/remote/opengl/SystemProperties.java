/*
 * Holds a static HashMap cache from string keys to string values.
 */
package com.gartedor.remote.opengl;

import java.util.HashMap;
import java.util.Map;

public class SystemProperties {
    private static Map<String, String> cache = new HashMap<>();
}
