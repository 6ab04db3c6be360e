/*
 * Builds a dialog that shows the small progress-bar layout on a transparent window; callers show
 * and dismiss it themselves.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.talletra.lakshyatv.lakshyatv.R

class ProgressDialogshow {


    companion object {
        fun progressDialog(context: Context): Dialog {
            val builder = Dialog(context)
            val layoutInflater = LayoutInflater.from(context)
            val view = layoutInflater.inflate(R.layout.small_progress_bar, null)
            builder.setContentView(view)
            // Back presses and outside taps cannot close it, so the caller must dismiss it.
            builder.setCancelable(false)
            // The transparent background shows only the inflated layout, without the default
            // dialog frame.
            builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return builder
        }
    }

}
