/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.gartedor.remote.utils;

public class SurfaceScreenShotUtils{

}
