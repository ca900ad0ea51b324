/*
 * Produces one device identifier per process by trying sources in a fixed order: a SHA-1 of the
 * DRM device unique ID, the Android ID, the advertising ID, then a random UUID kept in
 * SharedPreferences. The first source that succeeds is stored in Identifier.cached and returned on
 * every later call. Each source's bytes come to 20, so every id is a 32-character base-32 string.
 * Each result carries that id, the raw source value and a type code.
 */
package com.ixtafen.android.telemetry;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public final class DeviceIdentifier {

    @NonNull
    @WorkerThread
    public static Identifier getIdentifier(@NonNull Context context) {
        // A cached result returns at once, even on the main thread. The main-thread check applies
        // only when the lookups still have to run.
        Identifier cached = Identifier.cached;
        if (cached != null) return cached;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Don't run main thread!");
        }
        Identifier identifier = null;

        // 1. try create DRM id
        MediaDrm mediaDrm = null;
        try {
            UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (id != null && id.length != 0) {
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("SHA-1");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e.getMessage());
                }
                digest.update(id);
                // id is the SHA-1 digest in base 32, and raw is the unhashed DRM bytes as
                // lowercase hex.
                String hex = toPaddedBase32(digest.digest());
                StringBuilder builder = new StringBuilder(id.length * 2);
                for (byte b : id) {
                    builder.append(String.format("%02x", b));
                }
                String raw = builder.toString();
                identifier = new Identifier(Identifier.TYPE_DRM_ID, hex, raw);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            releaseDrmQuietly(mediaDrm);
        }
        if (identifier != null) {
            Identifier.cached = identifier;
            return identifier;
        }

        // 2. try read android id
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 排除常见的重复 ID
            if (androidId != null && androidId.length() == 16 && !"9774d56d682e549c".equals(androidId)) {
                long androidId2 = new BigInteger(androidId, 16).longValue();
                // The 64-bit value is followed by 12 zero bytes. Since TYPE_ANDROID_ID is 0, this
                // is the same layout hashUuid builds: 16 ID bytes, then the type as an int.
                byte[] bytes = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN).putLong(androidId2).putLong(0L).putInt(0).array();
                Identifier.cached = new Identifier(Identifier.TYPE_ANDROID_ID, toPaddedBase32(bytes), androidId);
                return Identifier.cached;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // 3. try AdId
        try {
            // An ad ID that is null or not a valid UUID string leaves identifier null, so the code
            // falls through to the stored GUID.
            String adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            UUID adUuid = null;
            try {
                if (adId != null) {
                    adUuid = UUID.fromString(adId);
                }
            } catch (Throwable ignored) {
            }
            if (adUuid != null) {
                identifier = new Identifier(Identifier.TYPE_ANDROID_ADS_ID, hashUuid(adUuid, Identifier.TYPE_ANDROID_ADS_ID), adId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (identifier != null) {
            Identifier.cached = identifier;
            return Identifier.cached;
        }
        // 4. use fallback GUID
        SharedPreferences fallbackPrefs = context.getSharedPreferences("ew.general.parameters", Context.MODE_PRIVATE);
        // A stored GUID is reused across runs. One that is absent or unparsable is replaced by a
        // new random UUID, which is saved with apply.
        String iidStr = fallbackPrefs.getString("device.identifier", null);
        UUID iid = null;
        try {
            if (iidStr != null) {
                iid = UUID.fromString(iidStr);
            }
        } catch (Throwable ignored) {
        }
        if (iid == null) {
            iid = UUID.randomUUID();
            iidStr = iid.toString();
            fallbackPrefs.edit().putString("device.identifier", iidStr).apply();
        }
        identifier = new Identifier(Identifier.TYPE_GUID, hashUuid(iid, Identifier.TYPE_GUID), iidStr);
        Identifier.cached = identifier;
        return Identifier.cached;
    }

    /**
     * Packs the UUID's 16 bytes followed by the type as a 4-byte big-endian int, 20 bytes in all,
     * so the same UUID encodes differently for each type.
     */
    public static String hashUuid(@NonNull UUID uuid, int type) {
        return toPaddedBase32(ByteBuffer.allocate(20)
                .order(ByteOrder.BIG_ENDIAN)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .putInt(type)
                .array());
    }

    public static String toPaddedBase32(@NonNull byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }

        // 20 bytes are 160 bits, which is at most 32 base-32 digits (0-9, a-v). Leading zero bytes
        // give shorter strings, which are then left-padded; for example, a value of 1 becomes 31
        // zeros followed by "1". Input longer than 20 bytes can exceed 32 characters and is
        // returned unpadded.
        String encoded = new BigInteger(builder.toString(), 16).toString(32);
        if (encoded.length() >= 32) return encoded;

        // 32 positions of identifier number
        // pad the 32 character base32 encoded string with 0.
        builder.setLength(0);
        builder.append(encoded);
        while (builder.length() < 32) builder.insert(0, '0');
        return builder.toString();
    }

    public static void releaseDrmQuietly(@Nullable MediaDrm mediaDrm) {
        if (mediaDrm == null) return;
        try {
            releaseDrm(mediaDrm);
        } catch (Throwable ignored) {
        }
    }

    public static void releaseDrm(MediaDrm mediaDrm) {
        // On API 28 and above the DRM object is closed; on older versions it is released.
        if (Build.VERSION.SDK_INT >= 28) {
            mediaDrm.close();
        } else {
            mediaDrm.release();
        }
    }

    public static final class Identifier implements Parcelable {
        public static final Creator<Identifier> CREATOR = new Creator<Identifier>() {
            @Override
            public Identifier createFromParcel(Parcel source) {
                return new Identifier(source);
            }

            @Override
            public Identifier[] newArray(int size) {
                return new Identifier[size];
            }
        };

        /**
         * These codes also select the labels in toString, and for the ad ID and GUID they are the
         * trailing int in hashUuid.
         */
        public static final int TYPE_ANDROID_ID = 0;
        public static final int TYPE_DRM_ID = 1;
        public static final int TYPE_ANDROID_ADS_ID = 2;
        public static final int TYPE_GUID = 3;

        /**
         * Set by getIdentifier on success and checked at its start.
         */
        @Nullable
        public static Identifier cached;

        public final int type;

        @NonNull
        public final String id;
        @NonNull
        public final String raw;

        public Identifier(int type, @NonNull String identifier, @NonNull String raw) {
            this.type = type;
            this.id = identifier;
            this.raw = raw;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @NonNull
        @Override
        public String toString() {
            return "Identifier{" +
                    "type=" + (type == 0 ? "Android Id" : type == 1 ? "Drm Id" : type == 2 ? "Android Ads Id" : type == 3 ? "GUID" : "Unknown") +
                    ", id='" + id + '\'' +
                    ", raw='" + raw + '\'' +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order type, id, raw, which the Parcel constructor must
            // read back in the same order.
            dest.writeInt(this.type);
            dest.writeString(this.id);
            dest.writeString(this.raw);
        }

        public Identifier(Parcel in) {
            this.type = in.readInt();
            this.id = in.readString();
            this.raw = in.readString();
        }
    }
}
