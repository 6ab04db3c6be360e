package com.talletra.lakshyatv.lakshyatv

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent

/*
 * Dismisses the notification dialog when the back key is pressed.
 */
class MainActivityNotificationdialog5(private val notificationdialog: Dialog) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        // Returns false for other keys so the dialog keeps its default handling. This fires on
        // both key down and key up.
        return if (i == KeyEvent.KEYCODE_BACK) {
            notificationdialog.dismiss()
            true
        } else false
    }

}
