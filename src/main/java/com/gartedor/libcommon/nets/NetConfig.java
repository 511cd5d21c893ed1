/*
 * Declares a generic type parameter but no fields or methods.
 */
package com.gartedor.libcommon.nets;

public class NetConfig<T> {

}
