/*
 * Robolectric tests of small helpers: ID-card validation, sex and birth date; hex color
 * formatting; getOrPut on a ConcurrentHashMap; and session settings read from the application's
 * manifest metadata.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import app.sessions.ManifestSessionConfig;
import app.util2.ConcurrentMapUtilsKtKt;
import app.verify.HexColorKt;
import app.verify.IdCardKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppHelpersTest {

    @Test
    public void idCard() {
        assertTrue(IdCardKt.isValidIdCard("11010519491231002X"));
        assertEquals(Boolean.TRUE, IdCardKt.isFemale("11010519491231002X"));
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(IdCardKt.getBirthDate("11010519491231002X"));
        assertEquals(1949, birth.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, birth.get(Calendar.MONTH));
        assertEquals(31, birth.get(Calendar.DAY_OF_MONTH));
        // Changing only the first character makes the same number invalid, and getBirthDate then
        // yields null rather than a time.
        assertFalse(IdCardKt.isValidIdCard("01010519491231002X"));
        assertNull(IdCardKt.getBirthDate("01010519491231002X"));
    }

    @Test
    public void hexColorDropsAlphaAndPads() {
        // For 0xFF0000FF the FF alpha byte is dropped, and the zero red and green bytes keep two
        // digits each, giving six lower-case hex digits.
        assertEquals("#0000ff", HexColorKt.getHexColor(0xFF0000FF));
    }

    @Test
    public void getOrPutKeepsTheFirstValue() {
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
        assertEquals("a", ConcurrentMapUtilsKtKt.getOrPut(map, "k", () -> "a"));
        // The key already maps to "a", so the second call is expected to return "a" again rather
        // than the supplier's "b".
        assertEquals("a", ConcurrentMapUtilsKtKt.getOrPut(map, "k", () -> "b"));
    }

    @Test
    public void manifestSessionConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without metadata the sampling rate is null rather than a default number.
        assertNull(new ManifestSessionConfig(app).getSamplingRate());
        Bundle meta = new Bundle();
        meta.putDouble("firebase_sessions_sampling_rate", 0.5);
        meta.putBoolean("firebase_sessions_enabled", false);
        // Metadata is set on the shadow package info, and then a new ManifestSessionConfig is
        // built to read it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        ManifestSessionConfig config = new ManifestSessionConfig(app);
        // A delta of 0 requires exactly 0.5.
        assertEquals(0.5, config.getSamplingRate(), 0);
        assertEquals(Boolean.FALSE, config.getEnabled());
    }
}
