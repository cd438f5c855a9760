/*
 * Stores itself for static access and initialises RxTool in onCreate; calling getMyApplication
 * before that throws.
 */
package com.h5.game.myapp.application

import android.app.Application

import org.prinolor.android.utils.RxTool

class MyApplications : Application() {

    override fun onCreate() {
        super.onCreate()
        myApplication = this
        RxTool.init(this)
    }

    companion object {
        private lateinit var myApplication: MyApplications

        @JvmStatic
        fun getMyApplication(): MyApplications = myApplication
    }
}
