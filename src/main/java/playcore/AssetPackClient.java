package playcore;

import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * The app's client of the Play Store asset pack service.
 */
public interface AssetPackClient {

    void registerListener(AssetPackStateListener listener);

    void unregisterListener(AssetPackStateListener listener);

    /** Completes with the PackStates of the named packs. */
    Task getPackStates(List<String> packNames);

    /** Asks for the named packs to be downloaded; completes with their PackStates. */
    Task fetch(List<String> packNames);

    /** Stops the named packs' downloads; completes with their PackStates. */
    Task cancel(List<String> packNames);

    /** The installed pack's location, or null when no pack is installed. */
    PackLocation getPackLocation();
}
