/*
 * Makes a WebView open every navigated URL through the shared launcher instead of loading it in
 * place.
 */
package browser;

import android.content.ComponentName;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import registry.ServiceFactory;
import registry.ServiceRegistry;

public final class OpenUrlWebViewClient extends WebViewClient {

    @Nullable
    public final ComponentName componentName;

    @NonNull
    public final LaunchCallback customTabsCallback;

    @NonNull
    public final UrlLauncher urlLauncher;

    /**
     * The launcher comes from the process-wide registry, which creates it through the factory only
     * if none is registered yet.
     */
    public OpenUrlWebViewClient(@NonNull LaunchCallback customTabsCallback, @Nullable ComponentName componentName) {
        this.customTabsCallback = customTabsCallback;
        this.componentName = componentName;
        ServiceRegistry serviceRegistry = ServiceRegistry.getInstance();
        Objects.requireNonNull(serviceRegistry);
        this.urlLauncher = serviceRegistry.getOrCreate(UrlLauncher.class, new ServiceFactory(serviceRegistry, 5));
    }

    // Every URL is handed to the external launcher instead of loading in this WebView.
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // A null component means the callback is told about the launch only, never about the user
        // coming back.
        this.urlLauncher.launchUrl(str, this.componentName, this.customTabsCallback);
        return true;
    }
}
