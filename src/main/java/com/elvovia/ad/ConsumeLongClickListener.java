/*
 * Listens for long clicks and always consumes them, doing nothing else.
 */
package com.elvovia.ad;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
