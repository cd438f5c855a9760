package com.h5.game.myapp.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object EtUtils {
    /**
     * The keyboard's search action hides the keyboard and runs search with the trimmed text, or
     * empty when there is no text.
     */
    fun setSearchEt(editText: EditText, search: (String) -> Unit, empty: () -> Unit, activity: Activity) {
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Single line, so Enter raises the search action instead of adding a new line.
        editText.setSingleLine()
        // Other actions return false and keep their default handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(editText.windowToken, 0)
            val text = editText.text.toString().trim()
            if (text.isEmpty()) empty() else search(text)
            // Consumes the search action so no default handling follows.
            true
        }
    }
}
