/*
 * Lets a caller ask for a read permission and, only if it is granted, open the system content
 * picker in one call. onCreate builds an ActivityLauncherHolder that registers a permission
 * launcher and a GetContent launcher. launch stores the caller's callback and a pending request on
 * the holder, then fires the permission launcher. A grant starts the content launcher, a denial
 * runs the fallback, and the picked Uri reaches the stored callback through the holder; onDestroy
 * unregisters both launchers and drops the holder.
 */
package com.ixtafen.feedback;

import android.Manifest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.feedback.LaunchConsumer;

public final class FeedbackLifecycleFragment extends Fragment {

    public static final String TAG = "FeedbackLifecycle";

    private ActivityLauncherHolder launcher;

    public static FeedbackLifecycleFragment newInstance() {
        FeedbackLifecycleFragment fragment = new FeedbackLifecycleFragment();
        // Gives the fragment an empty argument bundle, so getArguments returns a bundle rather
        // than null.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 打开系统相册请求选择媒体数据
     */
    public boolean launch(@NonNull String permission, @NonNull String mimeType, @NonNull ActivityResultCallback<Uri> callback, @Nullable Runnable denied) {
        ActivityLauncherHolder holder = this.launcher;
        // Returns false when there is no holder, which is before onCreate or after onDestroy; the
        // null checks come later, so null arguments on such a fragment give false rather than an
        // exception.
        if (holder == null) {
            return false;
        }
        Objects.requireNonNull(permission);
        Objects.requireNonNull(mimeType);
        Objects.requireNonNull(callback);
        // Only the latest request is kept: a second call before the permission result replaces
        // both the callback and the pending request.
        holder.resultCallback = callback;
        holder.pendingRequest = new LaunchConsumer(holder, mimeType, denied);
        holder.permissionLauncher.launch(permission);
        return true;
    }

    public boolean launchForImage(@NonNull ActivityResultCallback<Uri> callback, @Nullable Runnable denied) {
        if (Build.VERSION.SDK_INT > 32) {
            return launch(Manifest.permission.READ_MEDIA_IMAGES, "image/*", callback, denied);
        } else {
            return launch(Manifest.permission.READ_EXTERNAL_STORAGE, "image/*", callback, denied);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unregisters any holder still present before building a new one, so the fragment keeps
        // only one pair of registered launchers.
        if (launcher != null) {
            launcher.permissionLauncher.unregister();
            launcher.contentLauncher.unregister();
            launcher = null;
        }
        launcher = new ActivityLauncherHolder(this);
    }

    @Override
    public void onDestroy() {
        ActivityLauncherHolder launcher = this.launcher;
        if (launcher != null) {
            launcher.permissionLauncher.unregister();
            launcher.contentLauncher.unregister();
        }
        this.launcher = null;

        super.onDestroy();
    }

    /**
     * Owns the two launchers and the request state they share; it is also the GetContent callback,
     * passing each result Uri to whatever resultCallback is set at that moment, or dropping it
     * when none is.
     */
    public static final class ActivityLauncherHolder implements ActivityResultCallback<Uri> {

        public final ActivityResultLauncher<String> permissionLauncher;
        public final ActivityResultLauncher<String> contentLauncher;

        public ActivityResultCallback<Uri> resultCallback;
        public LaunchConsumer pendingRequest;

        public ActivityLauncherHolder(Fragment fragment) {
            // 权限申请
            permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    granted -> {
                        LaunchConsumer pendingRequest = ActivityLauncherHolder.this.pendingRequest;
                        // Cleared before branching, so a permission result with nothing pending
                        // does nothing and each request is acted on at most once.
                        ActivityLauncherHolder.this.pendingRequest = null;
                        if (pendingRequest == null) {
                            return;
                        }
                        if (granted) {
                            ActivityLauncherHolder.this.contentLauncher.launch(pendingRequest.input);
                        } else {
                            Runnable runnable = pendingRequest.fallback;
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    });

            // 打开系统相册GetContent
            contentLauncher = fragment.registerForActivityResult(new ActivityResultContracts.GetContent(), this);
        }

        @Override
        public void onActivityResult(Uri result) {
            ActivityResultCallback<Uri> callback = resultCallback;
            if (callback != null) {
                callback.onActivityResult(result);
            }
        }

    }

}
