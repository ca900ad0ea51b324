/*
 * Evaluates a JSON ad configuration against facts about the running app and picks ad parameter
 * values from it. loadConfig fills the shared static maps in a fixed order: it restores stored A/B
 * enrollments, builds the variables, evaluates each named filter rule into filterResults, and then
 * resolves each parameter with resolveValue, whose entries pass only when all the filters they
 * list came out true. Rule evaluation goes from checkFilterRule through checkVariable or
 * checkVariableOperators down to compareValues, compareWithArray and matchSetCondition. A/B
 * enrollments are kept per parameter key and written to preferences, so later runs return the same
 * variant.
 */
package com.ixtafen.ad.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.ad.core.info.ValueInfo;
import com.ixtafen.lib.log.IxtafenLog;
import config.AppConfigHolder;
import appinfo.AppInfo;
import storage.PrefsStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RuleConfig {

    /**
     * Read once, when the class is initialised; loadConfig takes the version names and the
     * first-install date from it.
     */
    public static final AppInfo appInfo = AppConfigHolder.appInfo;
    /**
     * Facts that rules can test, keyed by name. loadConfig fills this map before any rule is
     * evaluated, and checkFilterRule treats every key found here as a variable rather than as an
     * operator.
     */
    public static final HashMap<String, VariableInfo> variables = new HashMap<>();
    /**
     * Outcome of each named filter rule. checkFilters reads it while parameters are resolved, so
     * it must be filled first. Entries from an earlier loadConfig call stay unless they are
     * overwritten.
     */
    public static final HashMap<String, Boolean> filterResults = new HashMap<>();
    /**
     * Resolved value for each parameter key; getValueInfo reads it.
     */
    public static final HashMap<String, ValueInfo> parameters = new HashMap<>();
    /**
     * A/B enrollment per parameter key. It is restored from preferences and added to by
     * resolveValue.
     */
    public static final HashMap<String, ABTestInfo> abTests = new HashMap<>();

    /**
     * Tests checkValue against a set built from a JSON array. "$in" and "$notIn" rely on equals,
     * so the class and the value must both match. An unknown operator, or "$between" with a String
     * or Boolean type, returns false. Only the first two elements in iteration order act as
     * bounds. An empty set makes toArray()[0] throw ArrayIndexOutOfBoundsException. Bounds are
     * read back through String.valueOf, so text that is not a number throws NumberFormatException.
     */
    public static <T> boolean matchSetCondition(T checkValue, Set<T> allowedValues, String operator, ValueType type) {
        Objects.requireNonNull(operator);
        switch (operator) {
            case "$between" -> {
                // "$between" takes two bounds. Equal bounds collapse to one set element, which then
                // serves as both bounds, and the set's order is arbitrary, so min/max below make the
                // bound order irrelevant. For example, bounds {10, 3} with value 5 gives true.
                Object t1 = allowedValues.toArray()[0];
                Object t2 = allowedValues.size() > 1 ? allowedValues.toArray()[1] : t1;
                switch (type) {
                    case Float -> {
                        float t1f = Float.parseFloat(String.valueOf(t1));
                        float t2f = Float.parseFloat(String.valueOf(t2));
                        float cf = Float.parseFloat(String.valueOf(checkValue));
                        if (cf >= Math.min(t1f, t2f) && cf <= Math.max(t1f, t2f)) {
                            return true;
                        }
                    }

                    case Date -> {
                        long t1l = Long.parseLong(String.valueOf(t1));
                        long t2l = Long.parseLong(String.valueOf(t2));
                        long cl = Long.parseLong(String.valueOf(checkValue));
                        if (cl >= Math.min(t1l, t2l) && cl <= Math.max(t1l, t2l)) {
                            return true;
                        }
                    }

                    case Integer -> {
                        int t1i = Integer.parseInt(String.valueOf(t1));
                        int t2i = Integer.parseInt(String.valueOf(t2));
                        int ci = Integer.parseInt(String.valueOf(checkValue));
                        if (ci >= Math.min(t1i, t2i) && ci <= Math.max(t1i, t2i)) {
                            return true;
                        }
                    }
                }
            }

            case "$in" -> {
                return allowedValues.contains(checkValue);
            }

            case "$notIn" -> {
                return !allowedValues.contains(checkValue);
            }
        }
        return false;
    }

    /**
     * Plain rule form, e.g. {"platform":"android"}: a scalar rule value is compared with "$eq",
     * and an array such as {"channel":["a","b"]} becomes an "$in" membership test. An unknown or
     * null variable returns false.
     */
    public static boolean checkVariable(String fieldName, Object value) {
        ValueType type;
        Object tempValue;
        if (variables.containsKey(fieldName)) {
            VariableInfo temp = variables.get(fieldName);
            if (temp == null) return false;
            tempValue = temp.value;
            type = temp.type;
        } else {
            return false;
        }
        return (value instanceof JSONArray) ? compareWithArray(tempValue, (JSONArray) value, "$in", type)
                : compareValues(tempValue, value, "$eq", type);
    }

    /**
     * Operator form, e.g. {"days":{"$gte":3,"$lt":30}}: each operator must pass, so with days 10
     * both 10 >= 3 and 10 < 30 hold and the result is true. An operator whose value cannot be read
     * is logged and skipped. An empty object returns true.
     */
    public static boolean checkVariableOperators(String fieldName, JSONObject value) {
        ValueType type;
        Object tempValue;
        if (variables.containsKey(fieldName)) {
            VariableInfo temp = variables.get(fieldName);
            if (temp == null) return false;
            tempValue = temp.value;
            type = temp.type;
        } else {
            return false;
        }
        Iterator<String> keys = value.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object curValue = value.get(key);
                boolean check = (curValue instanceof JSONArray) ? compareWithArray(tempValue, (JSONArray) curValue, key, type)
                        : compareValues(tempValue, curValue, key, type);
                if (!check) return false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns true when the rule applies. Every call, including the nested ones for "$and", "$or"
     * and "$not", first requires the rule's "isTest" value (false when the key is absent) to equal
     * the isTest variable. A nested object without its own matching "isTest" therefore evaluates
     * false in test mode. If loadConfig has not run, the isTest variable is missing and every rule
     * fails.
     */
    public static boolean checkFilterRule(@NonNull JSONObject object) {
        Object isTestValue = Boolean.FALSE;
        if (object.has("isTest")) {
            try {
                isTestValue = object.get("isTest");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (checkVariable("isTest", isTestValue)) {
            // Keys are checked in the JSONObject's iteration order, and the first failing variable
            // or "$and"/"$or"/"$not" returns false at once, as does an "$and"/"$not" that is not an
            // object. An "$or" passes when any one of its conditions passes.
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys that are neither variables nor "$and", "$or" or "$not" fall through both
                // branches and are ignored, so a misspelled variable name does not fail the rule.
                boolean isVar = variables.containsKey(key);
                if (isVar) {
                    try {
                        Object value = object.get(key);
                        boolean check = (value instanceof JSONObject) ? checkVariableOperators(key, (JSONObject) value) : checkVariable(key, value);
                        if (!check) {
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        switch (key) {
                            case "$and" -> {
                                if (!checkFilterRule(object.getJSONObject(key))) {
                                    return false;
                                }
                            }
                            case "$or" -> {
                                JSONObject any = object.getJSONObject(key);
                                boolean passed = false;
                                for (Iterator<String> it = any.keys(); it.hasNext() && !passed; ) {
                                    String name = it.next();
                                    // Each entry of the "$or" object becomes a one-key rule. The
                                    // loop stops at the first one that passes, and an empty "$or"
                                    // object leaves passed false.
                                    passed = checkFilterRule(new JSONObject().put(name, any.get(name)));
                                }
                                if (!passed) {
                                    return false;
                                }
                            }
                            case "$not" -> {
                                if (checkFilterRule(object.getJSONObject(key))) {
                                    return false;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed "$or" is only logged, and checking goes on with the next
                        // key. A malformed "$and" or "$not" fails the whole rule.
                        if (!"$or".equals(key)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Passes only when every filter name in the entry's "filters" array was evaluated true by
     * loadConfig; an unknown name counts as false. With no "filters" key, getJSONArray throws,
     * which is logged, and the method returns true. An empty array also passes.
     */
    public static boolean checkFilters(JSONObject object) {
        try {
            JSONArray conditions = object.getJSONArray("filters");
            for (int i = 0; i < conditions.length(); i++) {
                String condition = conditions.getString(i);
                if (!(filterResults.containsKey(condition) && Boolean.TRUE.equals(filterResults.get(condition)))) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * tempValue is the variable and curValue the rule value, so "$gt" means variable > rule value.
     * For example, days 10 with {"$gt":7} gives true. The casts require both values to be boxed to
     * the matching type (String, Integer, Float, or Long for Date); otherwise they throw
     * ClassCastException. An operator a type does not support returns false.
     */
    public static boolean compareValues(Object tempValue, Object curValue, String operator, ValueType valueType) {
        switch (valueType) {
            case String -> {
                return switch (operator) {
                    case "$eq" -> ((String) tempValue).equals((String) curValue);
                    case "$ne" -> !((String) tempValue).equals((String) curValue);
                    default -> false;
                };
            }

            case Integer -> {
                return switch (operator) {
                    case "$eq" -> ((int) tempValue) == ((int) curValue);
                    case "$ne" -> ((int) tempValue) != ((int) curValue);
                    case "$gt" -> ((int) tempValue) > ((int) curValue);
                    case "$lt" -> ((int) tempValue) < ((int) curValue);
                    case "$gte" -> ((int) tempValue) >= ((int) curValue);
                    case "$lte" -> ((int) tempValue) <= ((int) curValue);
                    default -> false;
                };
            }

            case Float -> {
                return switch (operator) {
                    case "$eq" -> ((float) tempValue) == ((float) curValue);
                    case "$ne" -> ((float) tempValue) != ((float) curValue);
                    case "$gt" -> ((float) tempValue) > ((float) curValue);
                    case "$lt" -> ((float) tempValue) < ((float) curValue);
                    case "$gte" -> ((float) tempValue) >= ((float) curValue);
                    case "$lte" -> ((float) tempValue) <= ((float) curValue);
                    default -> false;
                };
            }

            case Date -> {
                return switch (operator) {
                    case "$eq" -> ((long) tempValue) == ((long) curValue);
                    case "$ne" -> ((long) tempValue) != ((long) curValue);
                    case "$gt" -> ((long) tempValue) > ((long) curValue);
                    case "$lt" -> ((long) tempValue) < ((long) curValue);
                    case "$gte" -> ((long) tempValue) >= ((long) curValue);
                    case "$lte" -> ((long) tempValue) <= ((long) curValue);
                    default -> false;
                };
            }

            case Boolean -> {
                // Booleans are compared by identity whatever the operator
                return tempValue == curValue;
            }
        }
        return true;
    }

    /**
     * The array goes into a HashSet, so duplicates collapse: [5,5] becomes a single element, and
     * "$between" then uses it as both bounds.
     */
    public static boolean compareWithArray(Object tempValue, JSONArray array, String operator, ValueType type) {
        int length = array.length();
        try {
            Set<Object> val = new HashSet<>();
            for (int i = 0; i < length; i++) {
                val.add(array.get(i));
            }
            return matchSetCondition(tempValue, val, operator, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans the entries in order and returns the first that matches. A plain entry matches when
     * checkFilters passes. An A/B entry is named exp + "_" + variant, e.g. "btn" and "b" give
     * "btn_b". When this parameter has no enrollment yet, the first A/B entry whose filters pass
     * is enrolled and persisted. Once enrolled, only the entry with the stored name matches, its
     * filters are not checked again, and the other A/B entries are skipped. Plain entries can
     * still match either way.
     */
    public static ValueInfo resolveValue(String key, JSONArray conditionalValues) {
        try {
            int length = conditionalValues.length();
            for (int i = 0; i < length; i++) {
                JSONObject conditionalValue = conditionalValues.getJSONObject(i);
                String value_title = getStringOrNull(conditionalValue, "title");
                Object v = conditionalValue.get("value");
                boolean abtest = conditionalValue.has("abtest") && conditionalValue.getBoolean("abtest");
                if (abtest) {
                    String exp = conditionalValue.getString("exp");
                    String variant = conditionalValue.getString("variant");
                    String abTestName = exp + "_" + variant;
                    ABTestInfo abTestInfo = abTests.containsKey(key) ? abTests.get(key) : null;
                    if (abTestInfo == null) {
                        if (checkFilters(conditionalValue)) {
                            logDebug("条件检查通过，参与ABTest:" + abTestName);
                            abTestInfo = new ABTestInfo();
                            abTestInfo.plan = abTestName;
                            abTestInfo.name = key;
                            abTests.put(key, abTestInfo);
                            saveAbTestHistory();

                            ValueInfo vi = new ValueInfo();
                            vi.valueTitle = value_title;
                            vi.exp = exp;
                            vi.variant = variant;
                            vi.isABTest = true;
                            vi.abTestName = abTestName;
                            vi.value = v;
                            return vi;
                        } else {
                            logDebug("条件检查不通过，继续判断下个ABTest:" + abTestName);
                        }
                    } else {
                        if (abTestInfo.plan.equals(abTestName)) {
                            logDebug("已参与ABTest:" + abTestName);
                            ValueInfo vi = new ValueInfo();
                            vi.isABTest = true;
                            vi.valueTitle = value_title;
                            vi.exp = exp;
                            vi.variant = variant;
                            vi.abTestName = abTestName;
                            vi.value = v;
                            return vi;
                        } else {
                            logDebug("拒绝参与ABTest:" + abTestName + "，因为已参与ABTest:" + abTestInfo.plan);
                        }
                    }
                } else {
                    if (checkFilters(conditionalValue)) {
                        logDebug("条件检查通过:" + value_title);
                        ValueInfo vi = new ValueInfo();
                        vi.isABTest = false;
                        vi.valueTitle = value_title;
                        vi.value = v;
                        return vi;
                    } else {
                        logDebug("条件检查不通过，继续判断下个条件:" + value_title);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when nothing matches, or when a JSONException stops the scan even though later
        // entries might have matched. The caller still fills remark, valueType and defaultValue on
        // this empty ValueInfo.
        return new ValueInfo();
    }

    /**
     * Parses "yyyy-MM-dd" with the formatter's default time zone, so the result is the millisecond
     * time of that day's local midnight. Text that cannot be parsed, or null, is logged and gives
     * 0.
     */
    public static long parseDate(String str) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        dateFormat.applyPattern("yyyy-MM-dd");
        try {
            Date date = dateFormat.parse(str);
            if (date != null) {
                return date.getTime();
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Keep
    public static class ABTestInfo {
        public String name;
        public String plan;
        public String filter;

        /**
         * Only RuleConfig can create entries, either in resolveValue or while restoring history.
         */
        private ABTestInfo() {}
    }

    @Keep
    public static class VariableInfo {
        public Object value;
        public ValueType type;

        public VariableInfo(Object value, ValueType type) {
            this.value = value;
            this.type = type;
        }
    }

    public enum ValueType {
        String,
        Integer,
        Date,
        Float,
        Boolean
    }

    /**
     * Returns null for a missing key, and also when getString throws.
     */
    @Nullable
    public static String getStringOrNull(JSONObject object, String key) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null until loadConfig has resolved a parameter with this key.
     */
    @Nullable
    public static ValueInfo getValueInfo(String key) {
        return parameters.containsKey(key) ? parameters.get(key) : null;
    }

    /**
     * Order matters here: the variables must exist before the filters are evaluated, and the
     * filter results must exist before the parameters are resolved. isTest selects which rules
     * apply, through the isTest gate in checkFilterRule.
     */
    public static void loadConfig(@NonNull JSONObject object, boolean isTest) {
        // History is restored only while the map is empty, normally on the first call. Later calls
        // keep the enrollments already in memory.
        if (abTests.isEmpty()) {
            String abTestHistory = PrefsStore.getString("ixtafen_ad_ab_test_history", null);
            if (abTestHistory != null) {
                try {
                    JSONObject history = new JSONObject(abTestHistory);
                    Iterator<String> keys = history.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject info = history.getJSONObject(key);
                        String name = getStringOrNull(info, "name");
                        String plan = getStringOrNull(info, "plan");
                        String filter = getStringOrNull(info, "filter");

                        ABTestInfo abTestInfo = new ABTestInfo();
                        abTestInfo.name = name;
                        abTestInfo.plan = plan;
                        abTestInfo.filter = filter;
                        abTests.put(key, abTestInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        variables.put("version", new VariableInfo(appInfo.versionName, ValueType.String));
        variables.put("platform", new VariableInfo("android", ValueType.String));
        variables.put("channel", new VariableInfo(AppConfigHolder.getChannel(), ValueType.String));
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH);
        dateFormat.applyPattern("yyyy-MM-dd");
        Date date = new Date();
        // Formatting today and parsing it back drops the time of day, giving local midnight in the
        // same form parseDate produces for dates written in rules.
        variables.put("date", new VariableInfo(parseDate(dateFormat.format(date)), ValueType.Date));
        // Lower-cased country of the default locale; it is empty when the locale has no country.
        variables.put("region", new VariableInfo(Locale.getDefault().getCountry().toLowerCase(), ValueType.String));

        //计算天数
        long installTime = parseDate(appInfo.firstDate);
        // Whole days since install, using integer division that rounds down, so 47 hours count as
        // 1. If firstDate cannot be parsed, installTime is 0 and the count runs from the epoch
        // instead.
        int sub = (int) ((System.currentTimeMillis() - installTime) / 1000 / 3600 / 24);
        variables.put("days", new VariableInfo(sub, ValueType.Integer));
        variables.put("first_version", new VariableInfo(appInfo.firstVersionName, ValueType.String));
        variables.put("isTest", new VariableInfo(isTest, ValueType.Boolean));
        //处理内推公共变量
        if (object.has("variables")) {
            try {
                JSONObject tempV = object.getJSONObject("variables");
                Iterator<String> keys = tempV.keys();
                while (keys.hasNext()) {
                    // Config variables are written after the built-in ones, so a config variable
                    // with the same name replaces a built-in. A JSONException ends the loop and
                    // leaves the remaining variables unset.
                    String k = keys.next();
                    JSONObject v = tempV.getJSONObject(k);
                    String k1 = "$random";
                    if (v.has(k1)) {
                        JSONArray array = v.getJSONArray(k1);
                        if (array.length() == 2) {
                            int min = array.getInt(0);
                            int max = array.getInt(1);
                            // Gives an int in [min, max) when min < max, e.g. [0,100] yields 0 to
                            // 99; equal bounds always give min. Arrays with another length are
                            // ignored.
                            int random = (int) (Math.random() * (max - min) + min);
                            variables.put(k, new VariableInfo(random, ValueType.Integer));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        {
            // Output needs both this flag and IxtafenAdConfig.isDebug() in logDebug.
            if (AppConfigHolder.isLogEnabled()) {
                StringBuilder builder = new StringBuilder();
                builder.append("【内推广告变量】\n");
                Set<String> vKeys = variables.keySet();
                for (String vKey : vKeys) {
                    VariableInfo value = variables.get(vKey);
                    if (value != null) {
                        builder.append("【变量】").append(vKey).append("=").append(value.value).append("\n");
                    }
                }
                logDebug(builder.toString());
            }
        }

        //处理内推广告条件
        if (object.has("filters")) {
            try {
                JSONObject temp = object.getJSONObject("filters");
                Iterator<String> keys = temp.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each rule is evaluated once here, and its stored result is what checkFilters
                    // later reads. A rule that is not an object throws, which ends the loop and
                    // leaves the remaining filters unevaluated.
                    boolean check = checkFilterRule(temp.getJSONObject(key));
                    filterResults.put(key, check);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        {
            if (AppConfigHolder.isLogEnabled()) {
                StringBuilder builder = new StringBuilder();
                builder.append("【内推广告条件】\n");
                Set<String> fKeys = filterResults.keySet();
                for (String fKey : fKeys) {
                    Boolean value = filterResults.get(fKey);
                    if (value != null) {
                        builder.append("【条件】").append(fKey).append("=").append(value).append("\n");
                    }
                }
                logDebug(builder.toString());
            }
        }

        //处理内推广告参数
        if (object.has("parameters")) {
            try {
                JSONObject params = object.getJSONObject("parameters");
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject param = params.getJSONObject(key);
                    // remark, valueType, defaultValue and conditionalValues are all required. A
                    // missing one throws, which aborts the remaining parameters and skips
                    // logParameters.
                    String remark = param.getString("remark");
                    String valueType = param.getString("valueType");
                    Object defaultValue = param.get("defaultValue");

                    JSONArray conditionalValues = param.getJSONArray("conditionalValues");
                    ValueInfo valueInfo = resolveValue(key, conditionalValues);
                    valueInfo.remark = remark;
                    valueInfo.valueType = valueType;
                    valueInfo.defaultValue = defaultValue;
                    parameters.put(key, valueInfo);
                }
                logParameters();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Output appears only in debug mode. The table dumps in this class are additionally gated by
     * AppConfigHolder.isLogEnabled().
     */
    public static void logDebug(@NonNull String msg) {
        if (IxtafenAdConfig.isDebug()) {
            IxtafenLog.logLibInfo("IxtafenAd", msg);
        }
    }

    public static void logParameters() {
        if (AppConfigHolder.isLogEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append("【内推广告参数】\n");
            Set<String> pKeys = parameters.keySet();
            for (String pKey : pKeys) {
                ValueInfo value = parameters.get(pKey);
                if (value != null) {
                    // value.getString() gives the resolved value's text for the log; valueTitle
                    // stays null for entries that had no "title".
                    builder.append("【参数】【").append(value.valueTitle).append("】").append(pKey).append("=").append(value.getString()).append("\n");
                }
            }
            logDebug(builder.toString());
        }
    }

    /**
     * Writes the whole map as a JSON object keyed by parameter key, under the same preferences key
     * that loadConfig reads back. A null field is left out by JSONObject.put, so on restore it
     * comes back null through getStringOrNull. An empty map writes nothing, so an older stored
     * history is kept.
     */
    public static void saveAbTestHistory() {
        if (!abTests.isEmpty()) {
            JSONObject object = new JSONObject();
            Set<String> abTestKeys = abTests.keySet();
            for (String abTestKey : abTestKeys) {
                ABTestInfo abTestInfo = abTests.get(abTestKey);
                if (abTestInfo == null) continue;
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("name", abTestInfo.name);
                    obj.put("plan", abTestInfo.plan);
                    obj.put("filter", abTestInfo.filter);
                    object.put(abTestKey, obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            PrefsStore.putString("ixtafen_ad_ab_test_history", object.toString());
        }
    }
}
