// Stand-in for the Play Store's asset pack service: serves each pack from a local folder (the
// folder named by the system property "playstore.assetpacks.dir", else files/playstore, one
// sub-folder per pack), copies it into the app's files/assetpacks/<pack>/assets in steps of
// bytesPerStep on the main looper, and broadcasts DOWNLOADING (with bytes) and then COMPLETED, or
// FAILED, or CANCELED when the app (cancelDownloads) or the user in the store (cancel) stops it.
package com.android.vending;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import internal.RemoteAssetService;
import oblanex.CompletionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssetPackHost implements RemoteAssetService {

    public static int bytesPerStep = 64 * 1024;

    final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<String, Download> downloads = new HashMap<>();

    AssetPackHost(Context context) {
        this.context = context;
    }

    File sourceDir(String pack) {
        String dir = System.getProperty("playstore.assetpacks.dir");
        return new File(dir != null ? new File(dir) : new File(context.getFilesDir(), "playstore"), pack);
    }

    private File installedDir(String pack) {
        return new File(new File(context.getFilesDir(), "assetpacks"), pack);
    }

    private File stagingDir(String pack) {
        return new File(new File(context.getCacheDir(), "assetpack-downloads"), pack);
    }

    @Override
    public synchronized void getPackStates(String packageName, ArrayList<String> packNames, CompletionListener listener) {
        Log.i(PlayStore.TAG, "getPackStates " + packageName + " " + packNames);
        listener.onResult(states(packNames));
    }

    @Override
    public synchronized void startDownload(String packageName, ArrayList<String> packNames, Bundle extras, CompletionListener listener) {
        Log.i(PlayStore.TAG, "startDownload " + packageName + " " + packNames);
        for (String pack : packNames) {
            if (!installedDir(pack).exists() && !downloads.containsKey(pack)) {
                start(pack);
            }
        }
        listener.onResult(states(packNames));
    }

    @Override
    public synchronized void cancelDownloads(String packageName, ArrayList<String> packNames, CompletionListener listener) {
        Log.i(PlayStore.TAG, "cancelDownloads " + packageName + " " + packNames);
        for (String pack : packNames) {
            cancel(pack);
        }
        listener.onResult(states(packNames));
    }

    /** Cancels the pack's download, as the user does in the store. */
    public synchronized void cancel(String pack) {
        Download download = downloads.remove(pack);
        Log.i(PlayStore.TAG, "cancel " + pack + (download == null ? " (not downloading)" : ""));
        if (download != null) {
            download.closeStreams();
            delete(stagingDir(pack));
            broadcast(pack, AssetPackStatus.CANCELED, download.done, download.total);
        }
    }

    private void start(String pack) {
        List<File> files = new ArrayList<>();
        list(sourceDir(pack), files);
        if (files.isEmpty()) {
            Log.i(PlayStore.TAG, "no pack " + pack + " at " + sourceDir(pack));
            handler.post(() -> broadcast(pack, AssetPackStatus.FAILED, 0, 0));
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        delete(stagingDir(pack));
        Download download = new Download(pack, files, total);
        downloads.put(pack, download);
        // Nothing is broadcast before the first copy step sends DOWNLOADING, and the last step
        // goes straight to COMPLETED; the Play Store also reports PENDING before a download and
        // TRANSFERRING after it, states this stub never sends.
        handler.post(download);
    }

    private Bundle states(List<String> packNames) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pack_names", new ArrayList<>(packNames));
        long sum = 0;
        for (String pack : packNames) {
            Download download = downloads.get(pack);
            List<File> files = new ArrayList<>();
            list(sourceDir(pack), files);
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            int status = installedDir(pack).exists() ? AssetPackStatus.COMPLETED
                    : download != null ? AssetPackStatus.DOWNLOADING : AssetPackStatus.NOT_INSTALLED;
            putState(bundle, pack, status, download != null ? download.done : status == AssetPackStatus.COMPLETED ? total : 0, total);
            sum += total;
        }
        bundle.putLong("total_bytes_to_download", sum);
        return bundle;
    }

    private static void putState(Bundle bundle, String pack, int status, long bytes, long total) {
        bundle.putInt("status:" + pack, status);
        bundle.putLong("bytes_downloaded:" + pack, bytes);
        bundle.putLong("total_bytes_to_download:" + pack, total);
    }

    private void broadcast(String pack, int status, long bytes, long total) {
        Log.i(PlayStore.TAG, "state " + pack + " status " + status + " " + bytes + "/" + total);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pack_names", new ArrayList<>(Arrays.asList(pack)));
        putState(bundle, pack, status, bytes, total);
        bundle.putLong("total_bytes_to_download", total);
        context.sendBroadcast(new Intent(STATE_UPDATE_ACTION).setPackage(context.getPackageName()).putExtras(bundle));
    }

    private static void list(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                list(child, out);
            } else {
                out.add(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** One pack's copy, a step per run. */
    private final class Download implements Runnable {
        final String pack;
        final List<File> files;
        final long total;
        long done;
        int index;
        InputStream in;
        OutputStream out;

        Download(String pack, List<File> files, long total) {
            this.pack = pack;
            this.files = files;
            this.total = total;
        }

        @Override
        public void run() {
            synchronized (AssetPackHost.this) {
                if (downloads.get(pack) != this) {
                    return;
                }
                long before = done;
                try {
                    String source = sourceDir(pack).getPath();
                    byte[] buffer = new byte[8192];
                    long budget = bytesPerStep;
                    while (budget > 0 && index < files.size()) {
                        if (in == null) {
                            File file = files.get(index);
                            File target = new File(stagingDir(pack), file.getPath().substring(source.length() + 1));
                            target.getParentFile().mkdirs();
                            in = new FileInputStream(file);
                            out = new FileOutputStream(target);
                        }
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, budget));
                        if (n < 0) {
                            closeStreams();
                            index++;
                            continue;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        budget -= n;
                    }
                    if (done > before) {
                        broadcast(pack, AssetPackStatus.DOWNLOADING, done, total);
                    }
                    if (index < files.size()) {
                        handler.post(this);
                        return;
                    }
                    downloads.remove(pack);
                    File installed = installedDir(pack);
                    installed.mkdirs();
                    if (!stagingDir(pack).renameTo(new File(installed, "assets"))) {
                        throw new IOException("cannot install " + pack);
                    }
                    broadcast(pack, AssetPackStatus.COMPLETED, done, total);
                } catch (IOException e) {
                    Log.i(PlayStore.TAG, "download of " + pack + " failed: " + e);
                    closeStreams();
                    downloads.remove(pack);
                    delete(stagingDir(pack));
                    delete(installedDir(pack));
                    broadcast(pack, AssetPackStatus.FAILED, done, total);
                }
            }
        }

        void closeStreams() {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
            in = null;
            out = null;
        }
    }
}
