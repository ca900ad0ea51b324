/*
 * Mutable holder whose public fields are filled one by one and then turned into an a_2 by a().
 * Most fields start null, and a handful carry defaults. a() first walks the five m_2 fields and
 * then each format config in G, following legacy configs, fullscreen pages and custom layouts, and
 * gathers the m_2 resources found along those paths into one list. It then passes every field plus
 * that list to the a_2 constructor. a() assigns no field of the holder, so calling it again builds
 * a fresh list from the current field values.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.CreativeType;
import com.elvovia.ad.internal.ad.fullscreen.d0_2;
import com.elvovia.ad.internal.ad.fullscreen.p_2;
import com.elvovia.ad.internal.ad.fullscreen.r;
import com.elvovia.ad.internal.ad.fullscreen.t_2;
import com.elvovia.ad.internal.ad.fullscreen.w;
import com.elvovia.ad.internal.ad.fullscreen.y_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class b_2 {
    @Nullable
    public Object A;
    @Nullable
    public String B;
    @Nullable
    public String C;
    @Nullable
    public String D;
    @Nullable
    public String E;
    @Nullable
    public com.elvovia.ad.internal.ad.beacon.f_2 J;
    @Nullable
    public com.elvovia.ad.internal.ad.beacon.f_2 K;
    @Nullable
    public List<com.elvovia.ad.internal.ad.beacon.f_2> L;
    @Nullable
    public com.elvovia.ad.internal.ad.third_party.i_2 M;
    @Nullable
    public String N;
    @Nullable
    public String a;
    @Nullable
    public String c;
    @Nullable
    public Long d;
    @Nullable
    public f_2 e;
    @Nullable
    public g_2 f;
    @Nullable
    public Long h;
    @Nullable
    public List<e> i;
    @Nullable
    public j_2 k;
    @Nullable
    public Integer l;
    @Nullable
    public l_2 n;
    @Nullable
    public String q;
    @Nullable
    public String r;
    @Nullable
    public List<String> s;
    @Nullable
    public List<String> t;
    /**
     * Five resource slots read by a(): v goes into the list unconditionally, and each of w, x, y
     * and z only when non-null, in that order.
     */
    @Nullable
    public m_2 v;
    @Nullable
    public m_2 w;
    @Nullable
    public m_2 x;
    @Nullable
    public m_2 y;
    @Nullable
    public m_2 z;
    /**
     * The defaults below apply when the caller leaves a field unset, and a() forwards them to a_2
     * unchanged.
     */
    @NonNull
    public CreativeType b = CreativeType.MOVIE;
    @NonNull
    public h_2 g = h_2.INSTRUCTURED_BY_SERVER;
    public double j = 0.9;
    public i_2 m = i_2.FULL_CACHE_PLAYER;
    @NonNull
    public n_2 o = n_2.REDIRECT_IN_BROWSER;
    @NonNull
    public k_2 p = k_2.REDIRECT_IN_BROWSER;
    public int u = 1;
    /**
     * Starts empty rather than null, so a_2 receives a list even when nothing is added.
     */
    @NonNull
    public List<o_2> F = new ArrayList<>();
    /**
     * Format configs that a() walks for resources; when empty, only v through z can end up in the
     * list.
     */
    @NonNull
    public List<com.elvovia.ad.internal.ad.format_config.a_2> G = new ArrayList<>();
    /**
     * Marked nullable yet starts as an empty list; a() forwards it to a_2 without reading it.
     */
    @Nullable
    public List<com.elvovia.ad.internal.ad.beacon.d_2> H = new ArrayList<>();
    public double I = 0.5;

    public a_2 a() {
        if (a != null && c != null && d != null && e != null && h != null && k != null && l != null && v != null
                && J != null) {
            com.elvovia.ad.internal.ad.beacon.f_2 beacon = K;
        }
        // Collect every resource referenced by the ad and its format configs
        ArrayList resources = new ArrayList<>();
        resources.add(v);
        m_2 secondResource = w;
        if (secondResource != null) {
            resources.add(secondResource);
        }
        m_2 thirdResource = x;
        if (thirdResource != null) {
            resources.add(thirdResource);
        }
        m_2 fourthResource = y;
        if (fourthResource != null) {
            resources.add(fourthResource);
        }
        m_2 fifthResource = z;
        if (fifthResource != null) {
            resources.add(fifthResource);
        }
        // For each config, resources are appended in a fixed order: the legacy list, then
        // fullscreen pages one to four, then the custom layouts gathered along the way.
        for (com.elvovia.ad.internal.ad.format_config.a_2 formatConfig : G) {
            com.elvovia.ad.internal.ad.legacy_config.d_2 legacyConfig = formatConfig.c;
            if (legacyConfig != null) {
                List<m_2> legacyResources = legacyConfig.a;
                if (legacyResources != null) {
                    resources.addAll(legacyResources);
                }
            }
            // Layouts are collected per config and scanned after the fullscreen pages, so their
            // resources come last for that config.
            ArrayList customLayouts = new ArrayList<>();
            com.elvovia.ad.internal.ad.custom_layout.d_2 customLayout = formatConfig.d;
            if (customLayout != null) {
                customLayouts.add(customLayout);
            }
            // When this is set, its c and d must both be non-null, because c.b, c.c, d.b and d.c
            // are read without checks.
            t_2 fullscreenConfig = formatConfig.e_3;
            if (fullscreenConfig != null) {
                // Each block re-reads the page and takes one child. The common, video and images
                // children must have a non-null d, and d's c is the resource.
                p_2 firstPage = fullscreenConfig.c.b;
                if (firstPage != null) {
                    com.elvovia.ad.internal.ad.fullscreen.m_2 common = firstPage.g;
                    if (common != null) {
                        m_2 resource = common.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                p_2 firstPage2 = fullscreenConfig.c.b;
                if (firstPage2 != null) {
                    y_2 video = firstPage2.h;
                    if (video != null) {
                        m_2 resource = video.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                p_2 firstPage3 = fullscreenConfig.c.b;
                if (firstPage3 != null) {
                    d0_2 images = firstPage3.i;
                    if (images != null) {
                        m_2 resource = images.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                // The images child contributes twice, d.c above and e.c here, so both d and e must
                // be non-null.
                p_2 firstPage4 = fullscreenConfig.c.b;
                if (firstPage4 != null) {
                    d0_2 images = firstPage4.i;
                    if (images != null) {
                        m_2 resource = images.e.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                // Second page: besides the shared common, video and images children, it adds its
                // own k and m and feeds layouts into customLayouts.
                r secondPage = fullscreenConfig.c.c;
                if (secondPage != null) {
                    com.elvovia.ad.internal.ad.fullscreen.m_2 common = secondPage.g;
                    if (common != null) {
                        m_2 resource = common.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                r secondPage2 = fullscreenConfig.c.c;
                if (secondPage2 != null) {
                    y_2 video = secondPage2.h;
                    if (video != null) {
                        m_2 resource = video.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                r secondPage3 = fullscreenConfig.c.c;
                if (secondPage3 != null) {
                    d0_2 images = secondPage3.i;
                    if (images != null) {
                        m_2 resource = images.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                r secondPage4 = fullscreenConfig.c.c;
                if (secondPage4 != null) {
                    d0_2 images = secondPage4.i;
                    if (images != null) {
                        m_2 resource = images.e.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                r secondPage5 = fullscreenConfig.c.c;
                if (secondPage5 != null) {
                    m_2 resource = secondPage5.k;
                    if (resource != null) {
                        resources.add(resource);
                    }
                }
                r secondPage6 = fullscreenConfig.c.c;
                if (secondPage6 != null) {
                    m_2 resource = secondPage6.m;
                    if (resource != null) {
                        resources.add(resource);
                    }
                }
                r secondPage7 = fullscreenConfig.c.c;
                if (secondPage7 != null) {
                    // l is added without a check, and the layout scan below dereferences each
                    // entry, so l must be non-null whenever this page exists; n is optional.
                    customLayouts.add(secondPage7.l);
                    com.elvovia.ad.internal.ad.custom_layout.d_2 extraLayout = fullscreenConfig.c.c.n;
                    if (extraLayout != null) {
                        customLayouts.add(extraLayout);
                    }
                }
                // The third page sits under d.b and uses other field names for the same roles: i
                // for common, j for video, and h for a direct resource.
                com.elvovia.ad.internal.ad.fullscreen.b_2 thirdPage = fullscreenConfig.d.b;
                if (thirdPage != null) {
                    com.elvovia.ad.internal.ad.fullscreen.m_2 common = thirdPage.i;
                    if (common != null) {
                        m_2 resource = common.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                com.elvovia.ad.internal.ad.fullscreen.b_2 thirdPage2 = fullscreenConfig.d.b;
                if (thirdPage2 != null) {
                    y_2 video = thirdPage2.j;
                    if (video != null) {
                        m_2 resource = video.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                com.elvovia.ad.internal.ad.fullscreen.b_2 thirdPage3 = fullscreenConfig.d.b;
                if (thirdPage3 != null) {
                    m_2 resource = thirdPage3.h;
                    if (resource != null) {
                        resources.add(resource);
                    }
                }
                com.elvovia.ad.internal.ad.fullscreen.b_2 thirdPage4 = fullscreenConfig.d.b;
                if (thirdPage4 != null) {
                    List<com.elvovia.ad.internal.ad.fullscreen.c_2> items = thirdPage4.f;
                    if (items != null) {
                        // Each item needs a non-null b, and its c is appended without a null
                        // check.
                        for (com.elvovia.ad.internal.ad.fullscreen.c_2 item : items) {
                            resources.add(item.b.c);
                        }
                    }
                }
                // The fourth page under d.c follows the second page's pattern, with h and i as
                // common and video and g, k and m as direct resources.
                w fourthPage = fullscreenConfig.d.c;
                if (fourthPage != null) {
                    com.elvovia.ad.internal.ad.fullscreen.m_2 common = fourthPage.h;
                    if (common != null) {
                        m_2 resource = common.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                w fourthPage2 = fullscreenConfig.d.c;
                if (fourthPage2 != null) {
                    y_2 video = fourthPage2.i;
                    if (video != null) {
                        m_2 resource = video.d.c;
                        if (resource != null) {
                            resources.add(resource);
                        }
                    }
                }
                w fourthPage3 = fullscreenConfig.d.c;
                if (fourthPage3 != null) {
                    m_2 resource = fourthPage3.g;
                    if (resource != null) {
                        resources.add(resource);
                    }
                }
                w fourthPage4 = fullscreenConfig.d.c;
                if (fourthPage4 != null) {
                    m_2 resource = fourthPage4.k;
                    if (resource != null) {
                        resources.add(resource);
                    }
                }
                w fourthPage5 = fullscreenConfig.d.c;
                if (fourthPage5 != null) {
                    m_2 resource = fourthPage5.m;
                    if (resource != null) {
                        resources.add(resource);
                    }
                }
                w fourthPage6 = fullscreenConfig.d.c;
                if (fourthPage6 != null) {
                    // Same rule as the second page: l must be non-null here, and n is optional.
                    customLayouts.add(fourthPage6.l);
                    com.elvovia.ad.internal.ad.custom_layout.d_2 extraLayout = fullscreenConfig.d.c.n;
                    if (extraLayout != null) {
                        customLayouts.add(extraLayout);
                    }
                }
            }
            // Each collected layout's c list is scanned. Every entry's a must be non-null and
            // carries up to six resource sources: c, f, e, both halves of g, and i.
            Iterator iterator = customLayouts.iterator();
            while (iterator.hasNext()) {
                for (com.elvovia.ad.internal.ad.custom_layout.h_2 object : ((com.elvovia.ad.internal.ad.custom_layout.d_2) iterator.next()).c) {
                    m_2 resource = object.a.c;
                    if (resource != null) {
                        resources.add(resource);
                    }
                    com.elvovia.ad.internal.ad.custom_layout.f_2 imageSet = object.a.f;
                    if (imageSet != null) {
                        // f.b and i.a_5 are added whole with addAll, so they must be non-null
                        // whenever their holders exist; only e.b is null-checked.
                        resources.addAll(imageSet.b);
                    }
                    com.elvovia.ad.internal.ad.format_config.b_2 staticConfig = object.a.e;
                    if (staticConfig != null) {
                        List<m_2> staticResources = staticConfig.b;
                        if (staticResources != null) {
                            resources.addAll(staticResources);
                        }
                    }
                    com.elvovia.ad.internal.ad.custom_layout.l_2 imagePair = object.a.g;
                    if (imagePair != null) {
                        m_2 firstImage = imagePair.a_5;
                        if (firstImage != null) {
                            resources.add(firstImage);
                        }
                    }
                    com.elvovia.ad.internal.ad.custom_layout.l_2 imagePair2 = object.a.g;
                    if (imagePair2 != null) {
                        m_2 secondImage = imagePair2.b;
                        if (secondImage != null) {
                            resources.add(secondImage);
                        }
                    }
                    com.elvovia.ad.internal.ad.custom_layout.g_2 imageList = object.a.i;
                    if (imageList != null) {
                        resources.addAll(imageList.a_5);
                    }
                }
            }
        }
        // Arguments are positional and must match a_2's constructor order, with the collected
        // resources passed last.
        return new a_2(a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z,
                A, B, C, D, E, F, G, H, I, J, K, L, M, N, resources);
    }
}
