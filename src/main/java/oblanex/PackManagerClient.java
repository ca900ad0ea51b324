package oblanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.AssetPackState;

import internal.AssetPackService;
import internal.RemoteAssetService;
import playcore.AssetPackClient;
import playcore.AssetPackStateListener;
import playcore.PackLocation;
import playcore.PackStates;
import serviceconn.ServiceConnectionManager;
import serviceconn.ServiceLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The AssetPackClient over the Play Store asset pack service. Installed packs live in
 * files/assetpacks/<pack>/assets; state updates arrive as broadcasts and go to the listeners.
 */
public final class PackManagerClient implements AssetPackClient {

    public static final ServiceLogger logger = new ServiceLogger("AssetPackServiceImpl");

    public final Context context;

    public final String packageName;

    public final ServiceConnectionManager connection;

    public final DownloadProgressTracker updateTarget = new DownloadProgressTracker();

    public final ReportHolder callbackTarget = new ReportHolder();

    public final File storageRoot;

    private final List<AssetPackStateListener> listeners = new CopyOnWriteArrayList<>();

    private BroadcastReceiver receiver;

    public PackManagerClient(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.connection = new ServiceConnectionManager(context, logger, RemoteAssetService.BIND_ACTION);
        this.storageRoot = new File(context.getFilesDir(), "assetpacks");
    }

    public static ArrayList<String> buildPackList(List packNames) {
        ArrayList<String> list = new ArrayList<>();
        for (Object name : packNames) {
            list.add((String) name);
        }
        return list;
    }

    public static Bundle buildExtrasBundle(Map extras) {
        Bundle bundle = new Bundle();
        for (Object entry : extras.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            bundle.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        return bundle;
    }

    @Override
    public synchronized void registerListener(AssetPackStateListener listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    PackStates states = PackStates.fromBundle(intent.getExtras(), updateTarget, callbackTarget, null);
                    for (AssetPackState state : states.getPackStates().values()) {
                        for (AssetPackStateListener l : listeners) {
                            l.onStateUpdate(state);
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter(RemoteAssetService.STATE_UPDATE_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    public synchronized void unregisterListener(AssetPackStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public Task getPackStates(List<String> packNames) {
        return call(packNames, false);
    }

    @Override
    public Task cancel(List<String> packNames) {
        return call(packNames, true);
    }

    private Task call(List<String> packNames, boolean cancel) {
        TaskCompletionSource source = new TaskCompletionSource();
        connection.submit(source, new AssetPackService(source) {
            @Override
            public void execute() {
                RemoteAssetService service = (RemoteAssetService) connection.service;
                CompletionListener listener = new CompletionListener(PackManagerClient.this, source, updateTarget, callbackTarget);
                try {
                    if (cancel) {
                        service.cancelDownloads(packageName, buildPackList(packNames), listener);
                    } else {
                        service.getPackStates(packageName, buildPackList(packNames), listener);
                    }
                } catch (android.os.RemoteException e) {
                    logger.logError(e, cancel ? "cancelDownloads(%s)" : "getPackStates(%s)", packNames);
                    source.trySetException(new RuntimeException(e));
                }
            }
        });
        return source.getTask();
    }

    @Override
    public Task fetch(List<String> packNames) {
        TaskCompletionSource source = new TaskCompletionSource();
        connection.submit(source, new StartDownloadTask(this, source, packNames, new HashMap(), source));
        return source.getTask();
    }

    @Override
    public PackLocation getPackLocation() {
        File[] packs = storageRoot.listFiles(File::isDirectory);
        if (packs == null || packs.length == 0) {
            return null;
        }
        Arrays.sort(packs);
        return new PackLocation(new File(packs[0], "assets").getPath());
    }
}
