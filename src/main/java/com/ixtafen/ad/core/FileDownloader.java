/*
 * Downloads files over HTTP into a local cache folder and names each file after its URL. download
 * rejects non-http URLs, and can delete stale cached files. A usable cached file is returned at
 * once; otherwise startDownloadThread replaces any queued task for the same URL and pushes the new
 * task onto a shared stack. processQueue pops tasks while fewer URLs are active than threadMaxSize
 * and runs each one as a DownloadWorker on the pool; the worker writes to a ".cache" temp file,
 * renames it into place, notifies, frees its URL and calls processQueue again. The stack,
 * executor, active URL list and home path are static, so all instances share them.
 */
package com.ixtafen.ad.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.ixtafen.lib.log.IxtafenLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import config.AppConfigHolder;

public class FileDownloader {

    /**
     * Set once by init and prefixed to every cached file name, so it ends with a separator; until
     * init runs it is empty and getFile yields paths relative to the working directory.
     */
    public static String homePath = "";
    /**
     * Guarded by synchronizing on itself; new tasks are pushed on top and popped first, so the
     * most recently requested URL starts first.
     */
    public static final Stack<DownloadTask> pendingTasks = new Stack<>();
    /**
     * The cached pool makes threads on demand; concurrency is capped by threadMaxSize against
     * activeUrls, not by the pool.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory());
    /**
     * URLs whose worker has been submitted and not yet finished; its size is compared to
     * threadMaxSize and its contents stop one URL from running twice at once.
     */
    public static final List<String> activeUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Compared against the shared activeUrls, so the cap counts downloads started by every
     * instance.
     */
    public int threadMaxSize = 3;
    public final ListenerDispatcher dispatcher = new ListenerDispatcher();
    public CacheFactory cacheFactory;
    /**
     * Set by stop and cleared by every download call; checked by processQueue and by a worker
     * before it connects.
     */
    public boolean stopped = false;

    @Nullable
    public final DownloadListener listener;


    public interface DownloadListener {
        void notifyComplete(@NonNull TargetFile target, @NonNull DownloadResult result);

        void notifyProgress(@NonNull TargetFile target, float progress);
    }

    public FileDownloader() {
        this(null);
    }

    public FileDownloader(@Nullable DownloadListener listener) {
        this.listener = listener;
    }

    public interface CacheFactory {

    }

    /**
     * Builds a new holder each call; no file is created on disk.
     */
    @NonNull
    public final TargetFile createTarget(String path) {
        TargetFile targetFile = new TargetFile();
        targetFile.path = path;
        return targetFile;
    }

    public static File getFile(String url) {
        String name = null;
        try {
            int spotIndex = url.lastIndexOf("/");
            int apersandIndex = url.indexOf("?");
            int rightSlashIndex = url.indexOf("\\");
            int pointIndex = url.lastIndexOf(".");
            if (pointIndex > 0) {
                if (spotIndex > 0) {
                    name = url.substring(spotIndex+1, pointIndex);
                } else if (rightSlashIndex > 0) {
                    name = url.substring(rightSlashIndex+1, pointIndex);
                }
            } else if (apersandIndex > 0) {
                if (spotIndex > 0) {
                    name = url.substring(spotIndex+1, apersandIndex);
                } else if (rightSlashIndex > 0) {
                    name = url.substring(rightSlashIndex+1, apersandIndex);
                }
            } else{
                if (spotIndex > 0) {
                    name = url.substring(spotIndex+1);
                } else if (rightSlashIndex > 0) {
                    name = url.substring(rightSlashIndex+1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (name == null && url != null && !url.isEmpty()) {
            //用url哈希值命名文件
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(url.getBytes(StandardCharsets.UTF_8));
                byte[] digest = messageDigest.digest();
                // Create Hex String
                StringBuilder hexString = new StringBuilder();
                // Each digest byte becomes two lowercase hex digits, with a leading zero below 16,
                // so the 16-byte MD5 digest gives a 32-character name.
                for (byte b : digest) {
                    int value = b;
                    if (value < 0) {
                        value += 256;
                    }
                    String s = Integer.toHexString(value & 0xff);
                    if (s.length() < 2) {
                        s = "0" + s;
                    }
                    hexString.append(s);
                }
                name = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }

        }
        // The extension is appended after a dot only when getPrefix finds one.
        String prefix = getPrefix(url);
        String fullPath = homePath + name + (prefix == null ? "" : "." + prefix);
        return new File(fullPath);
    }

    /**
     * Unlike getFile, prefix is appended as given, so the caller must include any dot.
     */
    public static File getFileByHash(String name, String prefix) {
        return new File(homePath + name + prefix);
    }

    /**
     * Only checks presence; the age and URL rules that download applies are not used here.
     */
    public static boolean exists(String url) {
        return getFile(url).exists();
    }

    public static String getHomePath() {
        return homePath;
    }

    @Nullable
    public static String getPrefix(@Nullable String value) {
        if (value != null && !value.isEmpty()) {
            int index = value.lastIndexOf(".");
            if (index != -1 && value.length() > index + 1) {
                String prefix = value.substring(index + 1);
                if (prefix.contains("/")) {
                    return null;
                }
                if (prefix.contains("?")) {
                    prefix = prefix.substring(0, prefix.indexOf("?"));
                }
                return prefix;
            }
        }
        return null;
    }

    /** 初始化本地缓存文件夹路径 */
    public static void init(@NonNull Context context) {
        // Only the first call sets the path; later calls keep it even with another Context.
        if (homePath.isEmpty()) {
            homePath = context.getFilesDir().getPath() + File.separator + "ixtafenAd" + File.separator;
            FileUtils.mkdirsFor(homePath);
            IxtafenLog.i(homePath);
        }
    }

    /** 设置最大下载线程数 */
    public void setThreadMaxSize(int threadMaxSize) {
        // Takes effect at the next processQueue call; workers already running are not affected.
        this.threadMaxSize = threadMaxSize;
    }

    /** 下载 */
    public void download(String url) {
        download(url, null);
    }

    /** 下载 */
    public void download(String url, @Nullable DownloadCallback callback) {
        // Clearing the flag here means any new download after stop lets the queue run again.
        stopped = false;
        // Any scheme starting with "http", including https, passes; anything else completes at
        // once on the calling thread with status -1 and a null target path.
        if (url == null || url.isEmpty() || !url.startsWith("http")) {
            String msg = "非法url:" + url;
            TargetFile target = createTarget(null);
            DownloadResult result = new DownloadResult(new DownloadError(msg));
            dispatcher.notifyComplete(createTarget(null), result);
            if (callback != null) {
                callback.onComplete(target, result);
            }
            return;
        }

        File file = getFile(url);
        // cacheFactory acts only as a switch here; with none set, an existing file is served as is
        // whatever its age.
        if (cacheFactory != null && file.exists()) {
            Objects.requireNonNull(cacheFactory);
            // A cached file survives only if it is an ads.json URL, test mode and cache disabling
            // are off, and its age in milliseconds is within IxtafenAdConfig.configCacheTime.
            // Anything else is deleted and downloaded again.
            if (IxtafenAdConfig.isTest() || AppConfigHolder.isCacheDisabled() || !url.endsWith("ads.json") || System.currentTimeMillis() - file.lastModified() > IxtafenAdConfig.configCacheTime) {
                file.delete();
                IxtafenLog.i("删除超时缓存文件:" + file.getName());
            }
        }
        // A cache hit completes synchronously on the caller's thread with status 2; a download
        // completes later on a pool thread.
        if (!file.exists()) {
            startDownloadThread(url, file.getAbsolutePath(), callback);
        } else {
            TargetFile target = createTarget(file.getAbsolutePath());
            DownloadResult result = new DownloadResult();
            dispatcher.notifyComplete(target, result);
            if (callback != null) {
                callback.onComplete(target, result);
            }
        }
    }

    /**
     * 下载回调
     */
    public interface DownloadCallback {
        /**
         * Runs on a pool thread after a download, but on the caller's thread for rejected URLs and
         * cache hits.
         */
        @WorkerThread
        void onComplete(@NonNull TargetFile target, @NonNull DownloadResult result);
    }

    /**
     * 下载最终目标文件
     */
    public static final class TargetFile {
        public String path;
    }

    /**
     * 下载失败信息
     */
    public static final class DownloadError {
        public @Nullable String message;

        public DownloadError(@Nullable String message) {
            this.message = message;
        }
    }

    /**
     * 下载结果
     */
    public static final class DownloadResult {
        public @Nullable FileDownloader.DownloadError error;
        /**
         * The constructors use 2 for success and -1 for failure.
         */
        public int status;
        /**
         * Only the third constructor sets it; the other two leave it at 0.
         */
        public float progress;

        public DownloadResult() {
            status = 2;
        }

        public DownloadResult(@Nullable FileDownloader.DownloadError error) {
            this.status = -1;
            this.error = error;
        }

        public DownloadResult(int status, float progress) {
            this.status = status;
            this.progress = progress;
        }
    }

    /**
     * 下载任务信息
     */
    public static final class DownloadTask {
        public String url;
        public String path;
        public @Nullable DownloadCallback callback;

        public DownloadTask(String url, String path, @Nullable DownloadCallback callback) {
            this.url = url;
            this.path = path;
            this.callback = callback;
        }
    }

    /** 监听派发器 */
    public final class ListenerDispatcher implements DownloadListener {
        public final void notifyComplete(@NonNull TargetFile target, @NonNull DownloadResult result) {
            if (listener != null) {
                listener.notifyComplete(target, result);
            }
        }

        public final void notifyProgress(@NonNull TargetFile target, float progress) {
            if (listener != null) {
                listener.notifyProgress(target, progress);
            }
        }
    }

    /** 工作任务 */
    public final class DownloadWorker implements Runnable {
        public final DownloadTask task;
        public final FileDownloader outer = FileDownloader.this;

        public DownloadWorker(DownloadTask task) {
            this.task = task;
        }

        @Override
        public final void run() {
            DownloadCallback commandCallback = task.callback;
            String commandUrl = task.url;
            TargetFile commandTarget = createTarget(task.path);

            DownloadResult result;

            // The file may have appeared since the task was queued, for example from another
            // worker with the same path; it is then reported as done without any network access,
            // and the queue is advanced.
            if (new File(commandTarget.path).exists()) {
                activeUrls.remove(commandUrl);
                result = new DownloadResult();
                if (commandCallback != null) commandCallback.onComplete(commandTarget, result);
                dispatcher.notifyComplete(commandTarget, result);
                processQueue();
                return;
            }

            Progress progress = new Progress(this);
            // A stopped worker frees its URL and returns without notifying the callback or
            // listener and without calling processQueue.
            if (stopped) {
                activeUrls.remove(commandUrl);
                return;
            }

            boolean success = false;
            // Bytes go to a sibling ".cache" file, so a partial download never sits at the target
            // path, which the exists checks treat as complete.
            String temp = task.path + ".cache";
            HttpURLConnection conn = null;
            InputStream inStream = null;
            FileOutputStream os = null;
            BufferedInputStream is = null;
            try {
                URL url = new URL(task.url);
                conn = (HttpURLConnection) url.openConnection();
                // Three-second limits apply to connecting and to each read.
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod("GET");
                // HttpURLConnection gives -1 when the server sends no length; the value is passed
                // on to reportProgress unchanged.
                int total = conn.getContentLength();
                inStream = conn.getInputStream();
                // Creates the parent folders and removes any old file at the target path before
                // writing.
                FileUtils.mkdirsFor(task.path);
                FileUtils.deleteFile(task.path);
                os = new FileOutputStream(temp);
                is = new BufferedInputStream(inStream);
                byte[] buf = new byte[1024];
                int length;
                int current = 0;
                // Reads 1 KB at a time; current is the running byte count passed with total on
                // each chunk.
                while ((length = is.read(buf)) != -1) {
                    os.write(buf, 0, length);
                    current += length;
                    progress.reportProgress(current, total);
                }
                // Closed before the rename so the temp file is complete; the finally block closes
                // them again quietly for the paths that threw.
                os.close();
                is.close();
                inStream.close();
                File tempFile = new File(temp);
                File targetFile = new File(task.path);
                // Success only when the rename returns true; any exception above, such as a
                // timeout or an HTTP error from getInputStream, leaves it false.
                success = tempFile.renameTo(targetFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CommonUtils.closeQuietly(os, is, inStream);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (success) {
                result = new DownloadResult();
                IxtafenLog.i("下载文件成功:" + task.url);
            } else {
                DownloadError error = new DownloadError("下载失败:" + task.url);
                result = new DownloadResult(error);
                IxtafenLog.i("下载文件失败:" + task.url);
            }
            // The callback and listener run while the URL is still in activeUrls; only afterwards
            // is it freed and the next task started.
            if (commandCallback != null) {
                commandCallback.onComplete(commandTarget, result);
            }
            dispatcher.notifyComplete(commandTarget, result);
            activeUrls.remove(commandUrl);
            processQueue();
        }
    }

    /** 开始处理队列 */
    public final synchronized void processQueue() {
        if (stopped) {
            return;
        }
        synchronized (pendingTasks) {
            if (!pendingTasks.isEmpty() && activeUrls.size() < threadMaxSize) {
                DownloadTask task = pendingTasks.pop();
                String url = task.url;
                // If the popped URL is already running, that task goes back to the bottom of the
                // stack and this call starts no more.
                if (!activeUrls.contains(url)) {
                    activeUrls.add(url);
                    executor.execute(new DownloadWorker(task));
                    processQueue();
                } else {
                    // A Stack pops from its end, so add at index 0 puts the task at the bottom, to
                    // be tried after every other pending task.
                    pendingTasks.add(0, task);
                }
            }
        }
    }

    /** 开始下载线程 */
    public synchronized void startDownloadThread(String url, String path, @Nullable DownloadCallback callback) {
        synchronized (pendingTasks) {
            // Walks backwards so removals do not shift unvisited entries; queued tasks for the
            // same URL are dropped with their callbacks, and only the new task's callback is
            // notified.
            for (int i = pendingTasks.size() - 1; i >= 0; i--) {
                DownloadTask task = pendingTasks.get(i);
                if (task.url.equals(url)) {
                    pendingTasks.remove(task);
                }
            }
            pendingTasks.push(new DownloadTask(url, path, callback));
            processQueue();
        }
    }

    /** 停止下载 */
    public void stop() {
        stopped = true;
    }

    /** 下载线程工厂 */
    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is shared by every thread this factory creates; the single static
         * executor uses one factory.
         */
        public AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable task) {
            Thread thread = new Thread(task);
            // Threads are named IxtafenAd-01, IxtafenAd-02 and so on.
            thread.setName(String.format(Locale.getDefault(), "%s-%02d", "IxtafenAd", counter.getAndIncrement()));

            return thread;
        }
    }

    /** 缓存工厂 */
    public void setCacheFactory(CacheFactory cacheFactory) {
        this.cacheFactory = cacheFactory;
    }

    /** 下载进度 */
    final class Progress extends BaseRegistry {
        final DownloadWorker worker;
        final DownloadCallback callback;

        Progress(DownloadWorker worker) {
            this.worker = worker;
            this.callback = worker.task.callback;
        }

        // A progress relay registers no components, members or values.
        @Override
        public providers.ValueProvider getProvider(Class clazz) {
            return null;
        }

        @Override
        public providers.ValueProvider getSetProvider(Class clazz) {
            return null;
        }

        @Override
        public void replaceMember(members.Member old, members.Member neu) {
        }

        @Override
        public void removeMember(members.Member member) {
        }

        @Override
        public value.ConvertibleValue findValue(String key) {
            return null;
        }

        @Override
        public void putValue(String key, value.Value value) {
        }
    }

}
