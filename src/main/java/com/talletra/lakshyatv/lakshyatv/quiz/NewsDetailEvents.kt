/*
 * Four-value enum made Serializable so it can travel in Intent extras.
 */
package com.talletra.lakshyatv.lakshyatv.quiz

import java.io.Serializable

enum class NewsDetailEvents : Serializable {
    home,
    newsPaper,
    authorNews,
    searchNews

}
