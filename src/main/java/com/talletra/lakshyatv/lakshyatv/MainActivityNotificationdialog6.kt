package com.talletra.lakshyatv.lakshyatv

import android.app.Dialog

import io.reactivex.functions.Consumer

/*
 * Dismisses the notification dialog on each emitted event.
 */
class MainActivityNotificationdialog6(private val notificationdialog: Dialog) : Consumer<Unit> {
    /**
     * The emitted value is ignored; every emission triggers a dismiss.
     */
    override fun accept(it: Unit?) {
        notificationdialog.dismiss()
    }
}
