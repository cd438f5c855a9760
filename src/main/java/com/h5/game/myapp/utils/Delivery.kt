/*
 * Holds one Handler on the main Looper, shared by all callers, so posted runnables run on the main
 * thread after their delay.
 */
package com.h5.game.myapp.utils

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
class Delivery private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    companion object {
        private val instance = Delivery()

        fun getInstance(): Delivery = instance
    }
}
