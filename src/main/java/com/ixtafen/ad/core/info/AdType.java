package com.ixtafen.ad.core.info;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** An ad kind in the routing config, such as "card" (parameter "ad_card_url"). */
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
}
