// Stand-in for the PubNative (Verve) SDK's content-info icon action: a type only.
package net.pubnative.lite.sdk.models;

public class ContentInfoIconAction {
}
