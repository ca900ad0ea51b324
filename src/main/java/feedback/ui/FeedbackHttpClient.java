package feedback.ui;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client of the feedback API and its CDN. The system property {@link #BASE_URL_PROPERTY}
 * (e.g. "http://127.0.0.1:8080") sends every request to that server instead of the named hosts.
 */
public final class FeedbackHttpClient {
    public static final String BASE_URL_PROPERTY = "feedback.base.url";

    public final OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String base = System.getProperty(BASE_URL_PROPERTY);
        HttpUrl target = base == null ? null : HttpUrl.parse(base);
        if (target != null) {
            HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }).build();
}
