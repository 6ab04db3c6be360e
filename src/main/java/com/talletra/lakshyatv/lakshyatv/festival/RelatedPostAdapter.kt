package com.talletra.lakshyatv.lakshyatv.festival

import com.talletra.lakshyatv.lakshyatv.vratkatha.VratKathaRelatedPostAdapter

/** The related posts below a festival: the same row of posts as below a vrat katha. */
typealias RelatedPostAdapter = VratKathaRelatedPostAdapter
