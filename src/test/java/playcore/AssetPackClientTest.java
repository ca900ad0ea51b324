/*
 * Tests the asset pack client against a local pack source under the files dir at
 * "playstore/<pack>". servePack lays out 4000 bytes of pack files, and AssetPackHost.bytesPerStep
 * of 1000 makes a fetch report progress in four steps. The registered listener records each state
 * as "status:downloaded/total". The client comes from AssetPackComponent's clientProvider, and
 * states idles the main looper before unwrapping the task's PackStates. tearDown restores
 * PlayStore.installed and the 64 KiB step.
 */
package playcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.vending.AssetPackHost;
import com.android.vending.PlayStore;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssetPackClientTest {
    private static final List<String> PACK = Collections.singletonList("on_demand_pack");
    private Application app;
    private AssetPackClient client;
    private final List<String> updates = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AssetPackHost.bytesPerStep = 1000;
        client = (AssetPackClient) AssetPackComponent.getInstance(app).clientProvider.get();
        client.registerListener(s -> updates.add(s.status() + ":" + s.bytesDownloaded() + "/" + s.totalBytesToDownload()));
    }

    @After
    public void tearDown() {
        PlayStore.installed = true;
        AssetPackHost.bytesPerStep = 64 * 1024;
    }

    private void servePack() throws IOException {
        File dir = new File(app.getFilesDir(), "playstore/on_demand_pack/sub");
        dir.mkdirs();
        // a.bin holds 3000 bytes at the pack root and sub/b.txt holds 1000, giving the 4000-byte
        // total.
        try (FileOutputStream out = new FileOutputStream(new File(dir.getParentFile(), "a.bin"))) {
            out.write(new byte[3000]);
        }
        Files.write(new File(dir, "b.txt").toPath(), new byte[1000]);
    }

    private static PackStates states(Task task) {
        shadowOf(Looper.getMainLooper()).idle();
        // Uses the task's exception text as the failure message before casting the result.
        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        return (PackStates) task.getResult();
    }

    // Not installed -> fetch -> DOWNLOADING with bytes in steps -> COMPLETED -> the pack's assets path.
    @Test
    public void fetchDownloadsThePackAndReportsProgressThenCompletion() throws IOException {
        servePack();
        assertNull(client.getPackLocation());
        AssetPackState before = states(client.getPackStates(PACK)).getPackStates().get("on_demand_pack");
        assertEquals(AssetPackStatus.NOT_INSTALLED, before.status());
        // The total is known before fetching, while the status is still NOT_INSTALLED.
        assertEquals(4000, before.totalBytesToDownload());

        states(client.fetch(PACK));

        // Four updates with status 2 add 1000 bytes each, and one update with status 4 follows at
        // 4000/4000.
        assertEquals(List.of("2:1000/4000", "2:2000/4000", "2:3000/4000", "2:4000/4000", "4:4000/4000"), updates);
        String path = client.getPackLocation().getAssetsPath();
        // The pack is installed under assetpacks/<pack>/assets with its subfolders kept, so
        // sub/b.txt keeps its 1000 bytes.
        assertEquals(new File(app.getFilesDir(), "assetpacks/on_demand_pack/assets").getPath(), path);
        assertEquals(1000, new File(path, "sub/b.txt").length());
        assertEquals(AssetPackStatus.COMPLETED,
                states(client.getPackStates(PACK)).getPackStates().get("on_demand_pack").status());
    }

    @Test
    public void withoutThePlayStoreTheRequestFails() {
        // Without the store, the task fails once the looper is idled, and the failure is a
        // ServiceException.
        PlayStore.installed = false;
        Task task = client.getPackStates(PACK);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(task.isSuccessful());
        assertTrue(task.getException() instanceof ServiceException);
    }
}
