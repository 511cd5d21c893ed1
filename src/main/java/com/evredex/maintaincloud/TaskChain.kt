/*
 * Runs its task only when isStart is set; otherwise start passes on to the next link, and next
 * always starts that link.
 */
package com.evredex.maintaincloud

class TaskChain(private val nextChain: TaskChain?, private val isStart: Boolean, private val task: () -> Unit) {

    fun start() {
        if (isStart) {
            task()
        } else {
            nextChain?.start()
        }
    }

    fun next() {
        nextChain?.start()
    }
}
