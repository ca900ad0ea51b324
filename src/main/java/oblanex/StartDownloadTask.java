/*
 * When execute runs, asks the remote asset pack service to start downloading the named packs for
 * the owner's package. The reply goes through a CompletionListener tied to completionSource. If
 * the binder call throws RemoteException, the error is logged and completionSource fails with a
 * RuntimeException wrapping it.
 */
package oblanex;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import internal.AssetPackService;
import internal.RemoteAssetService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StartDownloadTask extends AssetPackService {

    public final PackManagerClient owner;

    public final List packNames;

    public final Map bundleExtras;

    public final TaskCompletionSource completionSource;

    @Override
    public void execute() {
        ArrayList names = PackManagerClient.buildPackList(packNames);

        try {
            ((RemoteAssetService) owner.connection.service).startDownload(owner.packageName, names,
                    PackManagerClient.buildExtrasBundle(bundleExtras),
                    new CompletionListener(owner, completionSource, owner.updateTarget, owner.callbackTarget));
        } catch (RemoteException ex) {
            PackManagerClient.logger.logError(ex, "startDownload(%s)", packNames);
            completionSource.trySetException(new RuntimeException(ex));
        }
    }

    public StartDownloadTask(PackManagerClient owner, TaskCompletionSource source, List packNames, Map bundleExtras, TaskCompletionSource completionSource) {
        // The first source goes to the AssetPackService superclass, while completionSource is the
        // one this task fails on a RemoteException.
        super(source);
        this.owner = owner;
        this.packNames = packNames;
        this.bundleExtras = bundleExtras;
        this.completionSource = completionSource;
    }
}
