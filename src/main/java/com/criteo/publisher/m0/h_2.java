/*
 * Receives results posted through an Android ResultReceiver on the given Handler and, for result
 * code 100, turns the bundle's "Action" value into a call on the stored ActionListener.
 */
package com.criteo.publisher.m0;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import action.ActionListener;

public class h_2 extends ResultReceiver {

  @NonNull
  public final ActionListener a;

  public h_2(@NonNull Handler handler, @NonNull ActionListener callback) {
    super(handler);
    this.a = callback;
  }

  @Override
  public final void onReceiveResult(int resultCode, Bundle resultData) {
    if (resultCode == 100) {
      int action = resultData.getInt("Action");
      // Action 201 maps to onAction(5) and 202 to onAction(4); other actions and result codes are
      // ignored.
      switch (action) {
        case 201:
          a.onAction(5);
          break;
        case 202:
          a.onAction(4);
          break;
      }
    }
  }
}
