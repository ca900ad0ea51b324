package com.ixtafen.ad.core.info;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A media type of card material, such as "image/png" or "video/mp4". */
@Retention(RetentionPolicy.SOURCE)
public @interface Mime {
}
