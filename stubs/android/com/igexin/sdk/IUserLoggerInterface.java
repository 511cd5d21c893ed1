/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served on Maven Central; a service that is not
 * rebuilt): only the members this app calls.
 */
package com.igexin.sdk;

/**
 * Receives the push SDK's debug log.
 */
public interface IUserLoggerInterface {

    void log(String message);
}
