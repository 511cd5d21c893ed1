/*
 * Connects a two-state search bar. The entry layout opens the search layout, focuses the field and
 * shows the keyboard. Cancel switches back, clears the text and hides the keyboard. A non-empty
 * IME search action passes the typed text to search.
 */
package com.evredex.weihuyun.libbusniess.utils

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.gartedor.libcommon.utils.KeyboardUtil

object SearchBarUtils {
    fun initSearchBar(
        enterLayout: ViewGroup,
        searchLayout: ViewGroup,
        tvCancel: TextView,
        etSearch: EditText,
        ivClear: ImageView,
        search: (String) -> Unit,
    ) {
        // This flag is shared by the closures below. After the first search it stays true, so
        // every later cancel calls search("").
        var isSearch = false
        enterLayout.setOnClickListener {
            enterLayout.visibility = View.GONE
            searchLayout.visibility = View.VISIBLE
            etSearch.requestFocus()
            KeyboardUtil.showSoftInput(etSearch)
        }
        tvCancel.setOnClickListener {
            enterLayout.visibility = View.VISIBLE
            searchLayout.visibility = View.GONE
            etSearch.setText("")
            KeyboardUtil.hideSoftInput(etSearch)
            if (isSearch) {
                search("")
            }
        }
        ivClear.setOnClickListener {
            // This only clears the text. It does not run a new search.
            etSearch.setText("")
        }
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only empty text is ignored, so whitespace alone still runs a search. Returning
                // true consumes the action and keeps the keyboard open.
                if (TextUtils.isEmpty(etSearch.text.toString())) {
                    return@setOnEditorActionListener true
                }
                isSearch = true
                search(etSearch.text.toString())
                KeyboardUtil.hideSoftInput(etSearch)
                return@setOnEditorActionListener true
            }
            // Other IME actions fall through to the default handling.
            return@setOnEditorActionListener false
        }
    }
}
