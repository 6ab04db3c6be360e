package com.talletra.lakshyatv.lakshyatv.notification

import com.talletra.lakshyatv.lakshyatv.fragment.HomeVideoAdpater

/** The videos below a notification's player: the same list as below any other player. */
typealias NotificationVideoAdpater = HomeVideoAdpater
