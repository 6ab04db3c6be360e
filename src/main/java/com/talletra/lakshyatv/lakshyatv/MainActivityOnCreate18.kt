package com.talletra.lakshyatv.lakshyatv

import io.reactivex.functions.Consumer

// Ignores the emitted event.
object MainActivityOnCreate18 : Consumer<Unit> {
    /**
     * This shared instance holds no state, so one object serves every subscriber.
     */
    override fun accept(it: Unit?) {
    }
}
