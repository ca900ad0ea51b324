/*
 * One promoted app, filled from one JSON object of a place's ads list.
 */
package com.ralvodex.adboost.model;

/** A promoted app. */
public class SelfAdData {
    public String pkgname;
    public String title;
    public String sdesc;
    public String iconurl;
}
