// Stand-in for the PubNative (Verve) SDK's content-info view: a type only.
package net.pubnative.lite.sdk.views;

public class PNAPIContentInfoView {
}
