/*
 * Offers a bottom filter sheet with two radio groups and reports the choices as integer codes
 * through OnSubmitListener. Reset clears both groups and reports -1 for each. Confirm maps the
 * checked button in each group to a code, giving -1 where nothing is checked. Neither button
 * dismisses the sheet.
 */
package com.evredex.weihuyun.libbusniess.dialog

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.TextView

import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.widgets.BaseBottomDialog
import com.evredex.weihuyun.libbusniess.R

class PlaceFilterBottomDialog : BaseBottomDialog() {

    interface OnSubmitListener {
        /**
         * status is 1, 0, 2 or -1, and zw is 1, 2 or -1.
         */
        fun onSubmit(status: Int, zw: Int)
    }

    var submitListener: OnSubmitListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_place_filter
    }

    override fun bindView(v: View) {
        // Sets the root to full width and a fixed height of 218dp.
        v.layoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dp2px(218f)
        )
        val tvReset = v.findViewById<TextView>(R.id.tv_reset)
        val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
        val rgServerStatus = v.findViewById<RadioGroup>(R.id.rg_server_status)
        val rgZw = v.findViewById<RadioGroup>(R.id.rg_zw)

        tvReset.setOnClickListener {
            rgServerStatus.clearCheck()
            rgZw.clearCheck()
            submitListener?.onSubmit(-1, -1)
        }
        tvConfirm.setOnClickListener {
            // Example: checking rb_offline gives 0, and an empty group gives -1.
            val isOnline = if (rgServerStatus.checkedRadioButtonId == R.id.rb_online) {
                1
            } else if (rgServerStatus.checkedRadioButtonId == R.id.rb_offline) {
                0
            } else if (rgServerStatus.checkedRadioButtonId == R.id.rb_part_online) {
                2
            } else {
                -1
            }

            val zw = if (rgZw.checkedRadioButtonId == R.id.rb_zw) {
                1
            } else if (rgZw.checkedRadioButtonId == R.id.rb_tg) {
                2
            } else {
                -1
            }
            // Nothing is reported if no listener is set.
            submitListener?.onSubmit(isOnline, zw)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
