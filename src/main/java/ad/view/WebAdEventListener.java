/*
 * Extends the ad event listener for WebView ads with a creative-preparation hook.
 */
package ad.view;

import android.webkit.WebView;

import androidx.annotation.NonNull;

public interface WebAdEventListener extends AdEventListener<WebView> {

    @NonNull
    String prepareCreativeForMeasure(@NonNull String creative);
}
