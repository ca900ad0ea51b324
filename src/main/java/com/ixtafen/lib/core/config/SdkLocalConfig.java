/*
 * Collects SDK settings from up to three sources during init. Values set through the chained
 * setters come first. A bundled JSON asset, if enabled, overrides any key it names. Then the debug
 * and log flags come either from a previously saved admin copy or, failing that, from Android
 * system properties. The nested PluginConfig and LogCatConfig hold per-feature switches, and log
 * switches are pushed into IxtafenLog as init changes them. saveToAdmin stores this object in
 * LocalStore so a later init can read it back.
 */
package com.ixtafen.lib.core.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.lib.log.IxtafenLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import s2.JsonHelper;
import s2.LocalStore;

public class SdkLocalConfig {
  /**
   * Key under which saveToAdmin stores the serialized config and initFromAdmin reads it back.
   */
  public static final String SHARED_KEY_ADMIN = "sdk_local_config_admin";
  /**
   * Final, so callers of getPluginConfig hold the same object that init and the key setters update
   * in place.
   */
  private final PluginConfig pluginConfig = new PluginConfig();
  private final LogCatConfig logCatConfig = new LogCatConfig();
  /**
   * Free-form pairs filled only by putCustomConfig; init reads none of them from JSON or the admin
   * copy.
   */
  private final Map<String, String> customConfig = new HashMap<>();
  @Nullable
  private String umengKey;
  @Nullable
  private String umengPushSecret;
  @Nullable
  private String adjustKey;
  @Nullable
  private String ixtafenAppId;
  @Nullable
  private String channel;
  @Nullable
  private String ltvAdjustToken;
  //使用 Firebase 还是 友盟
  private String configMode = "firebase";
  private boolean inChina = false;
  private boolean isDebug = false;
  private boolean isAutoEvent = true;
  private boolean canInitEvent = true;
  private boolean canInitConfig = true;
  private boolean isAutoCheckNetwork = false;
  /**
   * Set only by enableJsonConfig; while false, init never opens the asset file.
   */
  private boolean isEnableJsonConfig = false;

  @Nullable
  private static String getSystemProperty(String key) {
    String value = null;
    try {
      @SuppressWarnings("rawtypes")
      Class c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class);
      Object object = get.invoke(c, key);
      if (object != null) {
        value = object.toString();
      }
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    return value;
  }

  @Nullable
  private SdkLocalConfig initFromAdmin() {
    String dbValue = LocalStore.getString(SHARED_KEY_ADMIN, null);
    if (dbValue != null && !dbValue.isEmpty()) {
      try {
        SdkLocalConfig adminConfig = (SdkLocalConfig) JsonHelper.getInstance().fromJson(dbValue);
        return adminConfig;
      } catch (Exception e) {
        return null;
      }
    }
    return null;
  }

  @Nullable
  private JSONObject initFromAssets(Context context) {
    InputStream inputStream = null;
    ByteArrayOutputStream byteArrayOutputStream = null;
    try {
      inputStream = context.getAssets().open("ixtafen_sdk_init_config.json");
      if (inputStream != null) {
        byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8 * 1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
          byteArrayOutputStream.write(buffer, 0, len);
        }
        String jsonContent = byteArrayOutputStream.toString();
        if (!jsonContent.isEmpty()) {
          return new JSONObject(jsonContent);
        }
      }
    } catch (IOException e) {
      // a missing or unreadable asset means no JSON config
    } catch (JSONException e) {
      e.printStackTrace();
      IxtafenLog.e("解析Json配置出错", e);
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      if (byteArrayOutputStream != null) {
        try {
          byteArrayOutputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * A missing key, or a value that getBoolean rejects, returns the default, so a bad entry such as
   * "isDebug":"yes" keeps the field's current value.
   */
  private boolean optBoolean(JSONObject jsonObject, @NonNull String key, boolean defaultValue) {
    if (jsonObject.has(key)) {
      try {
        return jsonObject.getBoolean(key);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return defaultValue;
    }
    return defaultValue;
  }

  @Nullable
  private String optString(JSONObject jsonObject, @NonNull String key, @Nullable String defaultValue) {
    if (jsonObject.has(key)) {
      try {
        return jsonObject.getString(key);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return defaultValue;
    }
    return defaultValue;
  }

  /**
   * Defaults to true; it is changed by the overloaded canInitConfig(boolean) or by the JSON key of
   * the same name.
   */
  public boolean canInitConfig() {
    return canInitConfig;
  }

  public boolean canInitEvent() {
    return canInitEvent;
  }

  /**
   * Call it after the setters and enableJsonConfig, because each JSON key falls back to the
   * field's current value: after setChannel("a"), a file without "channel" leaves "a", and a file
   * with "channel":"b" gives "b".
   */
  public void init(Context context) {
    JSONObject jsonObject = null;
    if (isEnableJsonConfig) {
      jsonObject = initFromAssets(context);
    }
    if (jsonObject != null) {
      umengKey = optString(jsonObject, "umengKey", umengKey);
      umengPushSecret = optString(jsonObject, "umengPushSecret", umengPushSecret);
      adjustKey = optString(jsonObject, "adjustKey", adjustKey);
      ixtafenAppId = optString(jsonObject, "ixtafenAppId", ixtafenAppId);
      ltvAdjustToken = optString(jsonObject, "ltvAdjustToken", ltvAdjustToken);
      configMode = optString(jsonObject, "configMode", configMode);
      channel = optString(jsonObject, "channel", channel);
      inChina = optBoolean(jsonObject, "inChina", inChina);
      isDebug = optBoolean(jsonObject, "isDebug", isDebug);
      isAutoEvent = optBoolean(jsonObject, "isAutoEvent", isAutoEvent);
      canInitEvent = optBoolean(jsonObject, "canInitEvent", canInitEvent);
      canInitConfig = optBoolean(jsonObject, "canInitConfig", canInitConfig);
      isAutoCheckNetwork = optBoolean(jsonObject, "isAutoCheckNetwork", isAutoCheckNetwork);
      // A missing or non-object pluginConfig entry leaves every plugin switch unchanged.
      JSONObject pluginConfigJson = jsonObject.optJSONObject("pluginConfig");
      if (pluginConfigJson != null) {
        pluginConfig.umengEnabled = optBoolean(pluginConfigJson, "umeng", pluginConfig.umengEnabled);
        pluginConfig.adjustEnabled = optBoolean(pluginConfigJson, "adjust", pluginConfig.adjustEnabled);
        pluginConfig.arsEnabled = optBoolean(pluginConfigJson, "ars", pluginConfig.arsEnabled);
        pluginConfig.billingEnabled = optBoolean(pluginConfigJson, "billing", pluginConfig.billingEnabled);
        pluginConfig.firebaseEnabled = optBoolean(pluginConfigJson, "firebase", pluginConfig.firebaseEnabled);
        pluginConfig.yfEventEnabled = optBoolean(pluginConfigJson, "yfEvent", pluginConfig.yfEventEnabled);
        pluginConfig.taichiEnabled = optBoolean(pluginConfigJson, "taichi", pluginConfig.taichiEnabled);
        pluginConfig.aroEnabled = optBoolean(pluginConfigJson, "aro", pluginConfig.aroEnabled);
        pluginConfig.ltvAdEnabled = optBoolean(pluginConfigJson, "ltvAd", pluginConfig.ltvAdEnabled);
      }
      JSONObject logCatConfigJson = jsonObject.optJSONObject("logCatConfig");
      if (logCatConfigJson != null) {
        logCatConfig.adLogEnabled = optBoolean(logCatConfigJson, "adLog", logCatConfig.adLogEnabled);
        // Each flag is pushed to IxtafenLog as soon as it is read, so logging follows the file
        // right away.
        IxtafenLog.setAdLog(logCatConfig.adLogEnabled);
        logCatConfig.configLogEnabled = optBoolean(logCatConfigJson, "configLog", logCatConfig.configLogEnabled);
        IxtafenLog.setConfigLog(logCatConfig.configLogEnabled);
        logCatConfig.billingLogEnabled = optBoolean(logCatConfigJson, "billingLog", logCatConfig.billingLogEnabled);
        IxtafenLog.setBillingLog(logCatConfig.billingLogEnabled);
        logCatConfig.eventLogEnabled = optBoolean(logCatConfigJson, "eventLog", logCatConfig.eventLogEnabled);
        IxtafenLog.setEventLog(logCatConfig.eventLogEnabled);
        logCatConfig.libLogEnabled = optBoolean(logCatConfigJson, "libLog", logCatConfig.libLogEnabled);
        IxtafenLog.setLibLog(logCatConfig.libLogEnabled);
        logCatConfig.sdkLogEnabled = optBoolean(logCatConfigJson, "sdkLog", logCatConfig.sdkLogEnabled);
        IxtafenLog.setSdkLog(logCatConfig.sdkLogEnabled);
      }
    }
    // The admin copy is read after the JSON, so its debug and log flags win over the file; all its
    // other fields are ignored.
    SdkLocalConfig adminConfig = initFromAdmin();
    if (adminConfig != null) {
      // Uses setDebug rather than the field so IxtafenLog stays in step.
      setDebug(adminConfig.isDebug);
      logCatConfig.adLogEnabled = adminConfig.logCatConfig.adLogEnabled;
      IxtafenLog.setAdLog(logCatConfig.adLogEnabled);
      logCatConfig.billingLogEnabled = adminConfig.logCatConfig.billingLogEnabled;
      IxtafenLog.setBillingLog(logCatConfig.billingLogEnabled);
      logCatConfig.sdkLogEnabled = adminConfig.logCatConfig.sdkLogEnabled;
      IxtafenLog.setSdkLog(logCatConfig.sdkLogEnabled);
      logCatConfig.eventLogEnabled = adminConfig.logCatConfig.eventLogEnabled;
      IxtafenLog.setEventLog(logCatConfig.eventLogEnabled);
      logCatConfig.configLogEnabled = adminConfig.logCatConfig.configLogEnabled;
      IxtafenLog.setConfigLog(logCatConfig.configLogEnabled);
      logCatConfig.libLogEnabled = adminConfig.logCatConfig.libLogEnabled;
      IxtafenLog.setLibLog(logCatConfig.libLogEnabled);
    } else {
      // Without an admin copy, setDebug is always reached here and overrides any earlier isDebug,
      // including the JSON value: JSON "isDebug":true with neither property set ends with debug
      // false.
      try {
        String enable = getSystemProperty("debug.ixtafen.sdk.debug");
        // The first property wins whenever it is non-empty; Boolean.parseBoolean treats anything
        // but a case-insensitive "true", such as "1", as false.
        if (enable != null && !enable.isEmpty()) {
          setDebug(Boolean.parseBoolean(enable));
        } else {
          // The fallback property accepts only exactly "true" or "1"; unset gives false.
          enable = getSystemProperty("debug.ixtafen.log");
          setDebug("true".equals(enable) || "1".equals(enable));
        }
      } catch (Exception e) {
        IxtafenLog.e("解析SystemProperty失败", e);
      }
    }
    // This runs last, so the fallback sees inChina as left by the setters or the JSON.
    if (configMode == null || configMode.isEmpty()) {
      if (isInChina()) {
        configMode = "umeng";
      } else {
        configMode = "firebase";
      }
    }
  }

  /**
   * Stores this object through JsonHelper under SHARED_KEY_ADMIN; the next init reads it back but
   * copies only isDebug and the log flags.
   */
  public void saveToAdmin() {
    IxtafenLog.i("【debug】saveToAdmin");
    LocalStore.putString(SHARED_KEY_ADMIN, JsonHelper.getInstance().toJson(this));
  }

  /**
   * A non-empty key also turns the adjust plugin switch on; null or empty leaves the switch as it
   * was rather than turning it off.
   */
  public SdkLocalConfig setAdjustKey(@Nullable String adjustKey) {
    this.adjustKey = adjustKey;
    if (adjustKey != null && !adjustKey.isEmpty()) {
      pluginConfig.adjustEnabled = true;
    }
    return this;
  }

  /**
   * Keeps isDebug and IxtafenLog in step; init goes through this method for every debug change.
   */
  public SdkLocalConfig setDebug(boolean debug) {
    isDebug = debug;
    IxtafenLog.setDebug(debug);
    return this;
  }

  /**
   * A non-empty key turns the umeng switch on; null or empty does not turn it off.
   */
  public SdkLocalConfig setUmengKey(@Nullable String umengKey) {
    this.umengKey = umengKey;
    if (umengKey != null && !umengKey.isEmpty()) {
      pluginConfig.umengEnabled = true;
    }
    return this;
  }

  /**
   * Overloads the getter of the same name; this one stores the flag and returns this for chaining.
   */
  public SdkLocalConfig canInitConfig(boolean canInitConfig) {
    this.canInitConfig = canInitConfig;
    return this;
  }

  public SdkLocalConfig canInitEvent(boolean canInitEvent) {
    this.canInitEvent = canInitEvent;
    return this;
  }

  /**
   * Takes effect only if called before init, and nothing turns it back off.
   */
  public void enableJsonConfig() {
    isEnableJsonConfig = true;
  }

  @Nullable
  public String getAdjustKey() {
    return adjustKey;
  }

  @Nullable
  public String getChannel() {
    return channel;
  }

  public String getConfigMode() {
    return configMode;
  }

  /**
   * Returns null for a key that was never put.
   */
  @Nullable
  public String getCustomConfig(@NonNull String key) {
    return customConfig.get(key);
  }

  @Nullable
  public String getIxtafenAppId() {
    return ixtafenAppId;
  }

  /**
   * Returns the live nested object, so a caller's changes show up in this config.
   */
  public LogCatConfig getLogCatConfig() {
    return logCatConfig;
  }

  @Nullable
  public String getLtvAdjustToken() {
    return ltvAdjustToken;
  }

  public PluginConfig getPluginConfig() {
    return pluginConfig;
  }

  @Nullable
  public String getUmengKey() {
    return umengKey;
  }

  @Nullable
  public String getUmengPushSecret() {
    return umengPushSecret;
  }

  public boolean isAutoCheckNetwork() {
    return isAutoCheckNetwork;
  }

  public boolean isAutoEvent() {
    return isAutoEvent;
  }

  public boolean isDebug() {
    return isDebug;
  }

  public boolean isInChina() {
    return inChina;
  }

  /**
   * A repeated key replaces the earlier value.
   */
  public SdkLocalConfig putCustomConfig(@NonNull String key, @NonNull String value) {
    customConfig.put(key, value);
    return this;
  }

  public SdkLocalConfig setAutoEvent(boolean autoEvent) {
    isAutoEvent = autoEvent;
    return this;
  }

  public SdkLocalConfig setChannel(@Nullable String channel) {
    this.channel = channel;
    return this;
  }

  /**
   * An empty string set here is replaced during init by the inChina-based default.
   */
  public SdkLocalConfig setConfigMode(@NonNull String configMode) {
    this.configMode = configMode;
    return this;
  }

  public SdkLocalConfig setIxtafenAppId(@Nullable String ixtafenAppId) {
    this.ixtafenAppId = ixtafenAppId;
    return this;
  }

  /**
   * Affects configMode only when it is set before init and configMode is empty by the end of init.
   */
  public SdkLocalConfig setInChina(boolean inChina) {
    this.inChina = inChina;
    return this;
  }

  public SdkLocalConfig setIsAutoCheckNetwork(boolean autoCheckNetwork) {
    isAutoCheckNetwork = autoCheckNetwork;
    return this;
  }

  public SdkLocalConfig setLtvAdjustToken(@Nullable String ltvAdjustToken) {
    this.ltvAdjustToken = ltvAdjustToken;
    return this;
  }

  public SdkLocalConfig setUmengPushSecret(@Nullable String umengPushSecret) {
    this.umengPushSecret = umengPushSecret;
    return this;
  }

  /**
   * Per-category log switches; init sets each one from JSON or the admin copy and passes it to the
   * matching IxtafenLog setter, but direct writes to these fields are not passed on.
   */
  public static final class LogCatConfig {
    public boolean adLogEnabled = true;
    public boolean billingLogEnabled = false;
    public boolean sdkLogEnabled = true;
    //是否显示事件的输出日志
    public boolean eventLogEnabled = false;
    public boolean configLogEnabled = false;
    public boolean libLogEnabled = false;
  }

  /**
   * Three switches default to on and the rest to off; the others turn on through JSON or a direct
   * field write, and the umeng and adjust switches also through their key setters.
   */
  public static final class PluginConfig {
    public boolean umengEnabled = false;
    public boolean adjustEnabled = false;
    public boolean firebaseEnabled = false;
    public boolean yfEventEnabled = false;
    public boolean arsEnabled = false;
    public boolean billingEnabled = false;
    public boolean taichiEnabled = true;
    public boolean aroEnabled = true;
    public boolean ltvAdEnabled = true;
  }
}
