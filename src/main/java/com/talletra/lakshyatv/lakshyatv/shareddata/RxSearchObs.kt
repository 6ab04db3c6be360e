/*
 * Turns each edit of an EditText into a stream of its full current text, fed by a TextWatcher into
 * a PublishSubject.
 */
package com.talletra.lakshyatv.lakshyatv.shareddata

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Rx observable binded with TextChangeEvent
 */
object RxSearchObs {

    fun fromView(searchView: EditText):Observable<String> {
        // No replay: subscribers get only text entered after they subscribe.
        val subject = PublishSubject.create<String>()
        searchView.addTextChangedListener(object:TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable emits nothing.
                s?.let {
                    subject.onNext(s.toString())
                }
            }

            override fun beforeTextChanged(s:CharSequence?, start:Int, count:Int, after:Int) {

            }

            override fun onTextChanged(s:CharSequence?, start:Int, before:Int, count:Int) {

            }
        })
        return subject
    }
}
