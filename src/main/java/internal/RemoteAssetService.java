package internal;

import android.os.Bundle;
import android.os.RemoteException;

import oblanex.CompletionListener;

import java.util.ArrayList;

/**
 * The Play Store's asset pack service as the client binds to it. Answers come through the
 * listener; later download states come as STATE_UPDATE_ACTION broadcasts to the app, their
 * extras in the PackStates bundle form.
 */
public interface RemoteAssetService {
    String BIND_ACTION = "com.android.vending.assetpacks.BIND";

    String STATE_UPDATE_ACTION = "playcore.assetpacks.STATE_UPDATE";

    void getPackStates(String packageName, ArrayList<String> packNames, CompletionListener listener) throws RemoteException;

    void cancelDownloads(String packageName, ArrayList<String> packNames, CompletionListener listener) throws RemoteException;

    void startDownload(String packageName, ArrayList<String> packNames, Bundle extras, CompletionListener listener) throws RemoteException;
}
