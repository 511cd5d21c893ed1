/*
 * Stand-in for the AndroidAutoSize library, API of 1.1.2 and before (me.jessyan:autosize, not served
 * on Maven Central): only the members this app calls.
 */
package me.jessyan.autosize.internal;

/**
 * Marks an activity or fragment that keeps the system's density (no screen adaptation).
 */
public interface CancelAdapt {
}
