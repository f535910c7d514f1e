package com.calnobex.factors.data;

/** The facts a crawl records about a page, as the keys of its {@link PageInfo}. */
public enum PageInfoKeys {
    title,
    description,
    keywords,
    h,
    og_title,
    og_description,
    og_image,
    redirect_url,
    meta_refresh_url,
    canonical_url,
    click_depth,
    full_size,
    frames,
    image_count,
    images_with_empty_alt_text,
    broken_images,
    links_from_page,
    nofollow_internal_links,
    nofollow_external_links,
    conflicting_character_encoding,
    duplicate_title_tag,
    duplicate_description_tag,
    duplicate_rel_canonical,
    body_words_count,
    broken_links_page
}
