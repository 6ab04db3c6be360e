package com.talletra.lakshyatv.lakshyatv.fragment

/**
 * A video category of get_category_list (term_id, name, slug and its posts): PostsItem holds
 * those fields.
 */
typealias CategoryPost = PostsItem
