// Stand-in for an InMobi SDK class (obfuscated name): a type only.
package com.inmobi.media;

public class w6_2 {
}
