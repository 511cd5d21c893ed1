/*
 * Holds a mutable list of P2pMessenger objects; subclasses implement a success callback receiving
 * an Int count and a failure callback.
 */
package com.evredex.whynative.socket

abstract class MultiMessenger(val list: MutableList<P2pMessenger>) {
    abstract fun onSuccess(responseCount:Int)
    abstract fun onFail()
}
