/*
 * Launches CommonActivity with the fragment's class name in the "fragmentName" extra and the
 * bundle's entries as further extras.
 */
package com.h5.game.myapp.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.prinolor.android.ui.CommonActivity

object FragmentUtil {
    /** Opens the fragment in a CommonActivity, the bundle becoming its arguments. */
    @JvmStatic
    fun startNewFragment(context: Context, fragmentClass: Class<*>, bundle: Bundle?) {
        val intent = Intent(context, CommonActivity::class.java)
        if (bundle != null) intent.putExtras(bundle)
        // This is put after the bundle, so a bundle key named fragmentName is overwritten.
        intent.putExtra("fragmentName", fragmentClass.name)
        // A non-Activity context has no task to join, and starting an activity from it without
        // this flag throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
