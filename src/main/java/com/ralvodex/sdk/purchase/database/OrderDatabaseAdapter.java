/*
 * Keeps a local SQLite record of Google Play purchase orders in "order_table", one row per order,
 * tracking consume, acknowledge, verification and delivery status, request tokens, and purchases
 * serialized to JSON. A single shared instance is reached through getInstance, and each data
 * method opens the database through openDatabase, runs one query, insert or update, then calls
 * closeDatabase. Any exception is caught, logged, and turned into false, null, or a partial list.
 * A row is created by insertPaidOrder with all statuses at zero, and the update methods can only
 * change rows that already exist. selectEarliestUnverifiedOrder then hands back the oldest row
 * whose verification status is still zero, and updateVerStatus or updateVerParams store the
 * verified GooglePurchase JSON on it.
 */
package com.ralvodex.sdk.purchase.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.Purchase;
import com.ralvodex.sdk.purchase.GooglePurchase;
import com.ralvodex.sdk.purchase.executor.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库适配器
 */
public class OrderDatabaseAdapter {
    private final static String TAG = "SDK_YiFans_DBAdapter";
    // 单例模式实现
    public static OrderDbHelper helper = null;
    /**
     * Holds the handle from the most recent openDatabase call; the data methods use their own
     * local copy instead.
     */
    public SQLiteDatabase database = null;
    /**
     * Not used: openDatabase and closeDatabase count on PurchaseDbAdapter's counter, which both
     * adapters share.
     */
    public AtomicInteger openCount = new AtomicInteger();// 记录打开数据库的次数


    // 实例访问方式
    public static OrderDatabaseAdapter getInstance(Context context) {
        // A null context leaves the previously stored helper in place, so getInstance(null) still
        // works after one call with a real context.
        if (context != null) {
            helper = OrderDbHelper.getInstance(context);
        }
        // Every call returns the same object whatever context is passed; only the static helper
        // changes.
        return AdapterHolder.instance;
    }

    /**
     * The holder class is initialized on first access to instance, so the adapter is built once,
     * lazily, under the JVM's class-initialization lock.
     */
    public static class AdapterHolder {
        public static final OrderDatabaseAdapter instance = new OrderDatabaseAdapter();
    }

    /**
     * 将purchase对象转换成字符串
     */
    public final String purchaseToJson(Purchase purchase) {
        // putOpt skips null values, so any getter that returns null simply leaves its key out of
        // the result.
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.putOpt("orderId", purchase.getOrderId());
            //原始json String
            jsonObject.putOpt("originalJson", purchase.a);
            jsonObject.putOpt("purchaseState", purchase.getPurchaseState());
            //sku数组
            jsonObject.putOpt("skus", purchase.getSkus());
            jsonObject.putOpt("purchaseTime", purchase.getPurchaseTime());
            jsonObject.putOpt("purchaseToken", purchase.getPurchaseToken());
            jsonObject.putOpt("signature", purchase.b);

            // Defaults to 1 when the quantity key is absent.
            jsonObject.putOpt("quantity", purchase.c.optInt("quantity", 1));
            jsonObject.putOpt("developerPayload", purchase.c.optString("developerPayload"));

            String obfuscatedAccountId = purchase.c.optString("obfuscatedAccountId", null);
            String obfuscatedProfileId = purchase.c.optString("obfuscatedProfileId", null);
            // The nested object is built only if at least one of the two identifiers is present;
            // if just one is, it holds only that key, and if both are null the whole key is left
            // out.
            JSONObject accountIdentifiers =
                    (obfuscatedAccountId == null && obfuscatedProfileId == null) ?
                            null :
                            new JSONObject().putOpt("obfuscatedAccountId", obfuscatedAccountId)
                                    .putOpt("obfuscatedProfileId", obfuscatedProfileId);
            jsonObject.putOpt("accountIdentifiers", accountIdentifiers);

            jsonObject.putOpt("packageName", purchase.c.optString("packageName"));

        } catch (JSONException e) {
            // On a JSONException the object filled so far is still logged and returned, so the
            // caller gets partial JSON rather than null.
            e.printStackTrace();
        }
        logDebug("getPurchaseJson:" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * 将 googlePurchase 对象转换成字符串
     */
    public final String googlePurchaseToJson(GooglePurchase googlePurchase) {
        // The resulting string is stored in __googlepurchase; listAllOrders later reads productId
        // and priceAmountMicros back out of it by these same key names.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.putOpt("orderId", googlePurchase.getOrderId());
            jsonObject.putOpt("purchaseType", googlePurchase.getPurchaseType());
            jsonObject.putOpt("packageName", googlePurchase.getPackageName());
            jsonObject.putOpt("purchaseTime", googlePurchase.getPurchaseTime());
            jsonObject.putOpt("purchaseToken", googlePurchase.getPurchaseToken());
            jsonObject.putOpt("productId", googlePurchase.getProductId());
            jsonObject.putOpt("skuType", googlePurchase.getSkuType());

            jsonObject.putOpt("billingResponse", googlePurchase.getBillingResponse());
            jsonObject.putOpt("state", googlePurchase.getState());
            jsonObject.putOpt("purchaseState", googlePurchase.getPurchaseState());
            jsonObject.putOpt("consumptionState", googlePurchase.getConsumptionState());
            jsonObject.putOpt("price", googlePurchase.getPrice());
            jsonObject.putOpt("priceCurrencyCode", googlePurchase.getPriceCurrencyCode());

            jsonObject.putOpt("startTimeMillis", googlePurchase.getStartTimeMillis());

            jsonObject.putOpt("expiryTimeMillis", googlePurchase.getExpiryTimeMillis());
            jsonObject.putOpt("serverTimeMillis", googlePurchase.getServerTimeMillis());
            jsonObject.putOpt("subPaymentState", googlePurchase.getSubPaymentState());

            jsonObject.putOpt("resultTime", googlePurchase.getResultTime());
            jsonObject.putOpt("localTime", googlePurchase.getLocalTime());
            jsonObject.putOpt("notes", googlePurchase.getNotes());

            jsonObject.putOpt("priceAmountMicros", googlePurchase.getPriceAmountMicros());
            jsonObject.putOpt("autoRenewing", googlePurchase.isAutoRenewing());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        logDebug("getGooglePurchaseJson:" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * 插入一条已付款订单，各状态初始为 0
     */
    public boolean insertPaidOrder(String orderId, long create_time, Purchase purchase) {
        logDebug("插入一条已付款订单-开始");
        logDebug("save data insert orderid:" + orderId + " create_time:" + create_time);
        try {
            // If anything below throws, the method returns false without reaching closeDatabase.
            SQLiteDatabase database = openDatabase();
            String purchasetoken = purchase.getPurchaseToken();
            // Every new row starts with ver_status 0, which is exactly the value
            // selectEarliestUnverifiedOrder filters on, so each inserted order becomes eligible
            // for verification.
            int consume_status = 0;
            int acknowledge_status = 0;
            int ver_status = 0;
            int delivery_status = 0;
            String purchase_string = purchaseToJson(purchase);

            ContentValues values = new ContentValues();
            // The creation time is what selectEarliestUnverifiedOrder sorts on, so rows are
            // verified oldest first by this value.
            values.put("__creattime", create_time);
            values.put("__orderid", orderId);
            values.put("__purchasetoken", purchasetoken);
            values.put("__consume_status", consume_status);
            values.put("__acknowledge_status", acknowledge_status);
            values.put("__ver_status", ver_status);
            values.put("__delivery_status", delivery_status);
            values.put("__purchase", purchase_string);
            // The row id returned by insert is not checked, so true only means no exception was
            // thrown.
            database.insert("order_table", null, values);
            closeDatabase();
        } catch (Exception e) {
            logError("save data insert error:" + e.getMessage());
            return false;
        }
        logDebug("插入一条已付款订单-完成");
        return true;
    }


    /**
     * 获取 purchaseToken 对应的 sub_RequestToken..(订阅信息用)
     */
    @SuppressLint("Range")
    public String selectSubRequestToken(String purchase_token) {
        logDebug("查询对应订阅信息订单号的requestToken-开始");
        String requestToken = null;

        try {
            SQLiteDatabase database = openDatabase();

            String whereClause = "__purchasetoken=?";

            logDebug("selectSubRequestToken whereClause:" + whereClause);

            // String.valueOf on a null token yields the text "null", so a null argument matches
            // only rows whose token is literally that text.
            Cursor cursor = database.query("order_table", new String[]{"__sub_requestToken"}, whereClause, new String[]{String.valueOf(purchase_token)}, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                // If several rows share the token, the value from the last row the cursor yields
                // wins; with no rows, null is returned.
                while (cursor.moveToNext()) {
                    requestToken = cursor.getString(cursor.getColumnIndex("__sub_requestToken"));
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    logDebug("cursor.close error:" + e.getLocalizedMessage());
                }
            }
            closeDatabase();
        } catch (Exception e) {
            logDebug("selectSubRequestToken error:" + e.getLocalizedMessage());
            // An error returns null, the same result as finding no row or a row whose column is
            // still empty.
            return null;
        }
        logDebug("查询对应订阅信息订单号的requestToken-结束");
        return requestToken;
    }


    /**
     * 获取 orderId 对应的 requestToken
     */
    @SuppressLint("Range")
    public String selectPayRequestToken(String orderId) {
        logDebug("查询对应订单号的requestToken-开始");
        String requestToken = null;
        try {
            SQLiteDatabase database = openDatabase();

            String whereClause = "__orderid=?";
            logDebug("selectPayRequestToken whereClause:" + whereClause);

            Cursor cursor = database.query("order_table", new String[]{"__pay_requestToken"}, whereClause, new String[]{String.valueOf(orderId)}, null, null, null, null);
            // As in selectSubRequestToken, the last matching row decides the value, and the column
            // stays null until updatePayRequestToken has run.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {

                    requestToken = cursor.getString(cursor.getColumnIndex("__pay_requestToken"));

                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    logDebug("cursor.close error:" + e.getLocalizedMessage());
                }
            }
            closeDatabase();
        } catch (Exception e) {
            logDebug("select error:" + e.getLocalizedMessage());
            return null;
        }
        logDebug("查询对应订单号的requestToken-结束");
        return requestToken;

    }


    /**
     * 更新本地订单确认状态
     *
     * @param orderId 本地订单 orderid 作为where条件
     */
    public boolean updateAcknowledgeStatus(String orderId, int status) {
        logDebug("更新确认状态-开始");
        logDebug("updateAcknowledgeStatus update for orderid:" + orderId + " status:" + status);
        try {
            SQLiteDatabase database = openDatabase();

            ContentValues values = new ContentValues();

            //抽象赋值
            values.put("__acknowledge_status", status);

            String whereClause = "__orderid=?";
            logDebug("updateAcknowledgeStatus whereClause:" + whereClause);
            // The count of changed rows is ignored, so the method also returns true when no row
            // has this order id.
            database.update("order_table", values, whereClause, new String[]{String.valueOf(orderId)});
            closeDatabase();
        } catch (Exception e) {
            logError("updateAcknowledgeStatus error:" + e.getMessage());
            return false;
        }
        logDebug("更新确认状态-结束");
        return true;
    }


    /**
     * 列出所有订单信息
     * 发货状态 确认状态 验证状态 消耗状态
     */
    @SuppressLint("Range")
    public ArrayList<String> listAllOrders() {

        ArrayList<String> array = new ArrayList<>();
        try {
            SQLiteDatabase database = openDatabase();
            // Passing null for the column list selects every column, so all the status and JSON
            // columns read below are available.
            Cursor cursor = database.query("order_table", null, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    int nid = cursor.getInt(cursor.getColumnIndex("__id"));
                    //消耗
                    int consume_status = cursor.getInt(cursor.getColumnIndex("__consume_status"));
                    //确认
                    int acknowledge_status = cursor.getInt(cursor.getColumnIndex("__acknowledge_status"));
                    //验证
                    int ver_status = cursor.getInt(cursor.getColumnIndex("__ver_status"));
                    //发货
                    int delivery_status = cursor.getInt(cursor.getColumnIndex("__delivery_status"));

                    String orderid = cursor.getString(cursor.getColumnIndex("__orderid"));
                    String googlepurchase = cursor.getString(cursor.getColumnIndex("__googlepurchase"));
                    String creattime = cursor.getString(cursor.getColumnIndex("__creattime"));
                    String skutype = cursor.getString(cursor.getColumnIndex("__skutype"));

                    // price starts empty for rows without purchase JSON; when JSON exists it is
                    // reset to null first, so a parse failure shows as "null" in the line.
                    String price = "";
                    if (null != googlepurchase) {
                        price = null;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(googlepurchase);
                            price = jsonObject.getString("productId");
                            // If productId is found but priceAmountMicros is not, getString throws
                            // before the append, leaving price as the product id alone.
                            price += " 当前单位：" + jsonObject.getString("priceAmountMicros");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // For example, row 3 with product "gem_pack" and micros "990000" gives
                    // "编号:3创建时间：<date> sku:gem_pack 当前单位：990000 订单:..." followed by the type and
                    // four status numbers.
                    String item = "";
                    item += "编号:" + nid;
                    // A null or non-numeric creation time makes formatCreateTime throw, which
                    // jumps to the outer catch and ends the listing early.
                    item += "创建时间：" + formatCreateTime(creattime);

                    item += " sku:" + price;
                    item += " 订单:" + orderid;
                    item += " 类型:" + skutype;
                    item += " 消耗状态：" + consume_status;
                    item += " 确认状态：" + acknowledge_status;
                    item += " 验证状态：" + ver_status;
                    item += " 发货状态：" + delivery_status;

                    logDebug(item);
                    array.add(item);
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    logDebug("cursor.close error:" + e.getLocalizedMessage());
                }
            }
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("select error:" + e.getLocalizedMessage());
        }
        // On an exception the list holds only the lines built before the failure, and an empty
        // list means either no rows or an early failure.
        return array;

    }

    /**
     * 输入毫秒值，转换为yyyy-MM-dd HH:mm:ss的字符串时间
     *
     * @param milliseconds 毫秒值  1562970965000  时间
     */
    public static String formatCreateTime(String milliseconds) {

        // Throws NumberFormatException for null or non-numeric input; the catch below handles only
        // ParseException, so that exception reaches the caller.
        Long time = Long.parseLong(milliseconds);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = "";
        try {
            // Formats the millis, parses the text back, and formats again; the result equals the
            // first formatting, e.g. 1562970965000 becomes its yyyy-MM-dd HH:mm:ss form in the
            // device's default time zone.
            format = simpleDateFormat.format(simpleDateFormat.parse(simpleDateFormat.format(time)));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return format;
    }


    /**
     * 更新对应 purchasetoken 的订阅有效期查询 requestToken(订阅用)
     */
    public boolean updateSubRequestToken(String purchase_token, String requestToken) {
        logDebug("更新查询订阅有效期结果请求token-开始");
        logDebug("updateSubSelectRequestToken update for purchaseToken:" + purchase_token + " token:" + requestToken);
        // A null token returns false before the database is opened, so no open or close happens.
        if (null == requestToken) {
            return false;
        }

        try {
            SQLiteDatabase database = openDatabase();
            ContentValues values = new ContentValues();

            String key = "__sub_requestToken";
            String value = requestToken;

            values.put(key, value);
            String whereClause = "__purchasetoken=?";
            logDebug("updateSubSelectRequestToken whereClause:" + whereClause);
            // All rows with this purchase token get the new token; the result is true even if none
            // match.
            database.update("order_table", values, whereClause, new String[]{String.valueOf(purchase_token)});
            closeDatabase();
        } catch (Exception e) {
            logError("updateSubSelectRequestToken error:" + e.getMessage());
            return false;
        }
        logDebug("更新查询订阅有效期结果请求token-结束");
        return true;

    }


    /**
     * 查询数据库是否已经存在该订单...
     * 是否存储过
     */
    @SuppressLint("Range")
    public boolean hasOrder(String orderId) {
        logDebug("查询本地数据库是否存在订单-开始");
        // The flag turns true if at least one row has this order id; duplicate rows do not change
        // the answer.
        boolean hasOrder = false;

        try {
            SQLiteDatabase database = openDatabase();

            String whereClause = "__orderid=?";
            logDebug("selectOneStartPucrchase whereClause:" + whereClause);
            Cursor cursor = database.query("order_table", new String[]{"__orderid"}, whereClause, new String[]{String.valueOf(orderId)}, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String _id = cursor.getString(cursor.getColumnIndex("__orderid"));
                    logDebug("查询本地数据库存在订单 orderid:" + _id);
                    //查到了
                    hasOrder = true;
                }
            } else {
                //没查到
                hasOrder = false;
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    logDebug("cursor.close error:" + e.getLocalizedMessage());
                }
            }
            closeDatabase();
        } catch (Exception e) {
            logDebug("select error:" + e.getLocalizedMessage());
            // A query error also yields false, so callers cannot tell "absent" from "lookup
            // failed".
            return false;
        }
        logDebug("查询本地数据库是否存在订单-结束");
        return hasOrder;
    }

    /**
     * 查询最早的未验证订单 一单一单的验证
     * 顺序 先进先出
     */
    @SuppressLint("Range")
    public JSONObject selectEarliestUnverifiedOrder() {
        logDebug("查询最早验证失败订单-开始");
        JSONObject item = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase();
            // Ascending creation time with a limit of 1 picks the oldest unverified row, e.g. with
            // rows created at 100 and 200 both at ver_status 0, the row at 100 is returned.
            String orderBy = "__creattime asc";
            String limit = String.valueOf(1);

            int ver_status = 0;
            // The status is written into the clause itself rather than bound as an argument; it is
            // a fixed int here, so the clause is always __ver_status='0'.
            String whereClause = "__ver_status" + "='" + ver_status + "'";
            logDebug("selectOneStartPucrchase whereClause:" + whereClause);
            logDebug("selectOneStartPucrchase orderBy:" + orderBy);
            cursor = database.query("order_table", new String[]{"__orderid", "__googlepurchase", "__creattime"}, whereClause, null, null, null, orderBy, limit);

            if (cursor != null && cursor.getCount() > 0) {
                // The limit of 1 means this loop runs at most once.
                while (cursor.moveToNext()) {
                    String _id = cursor.getString(cursor.getColumnIndex("__orderid"));
                    String _googlepurchase = cursor.getString(cursor.getColumnIndex("__googlepurchase"));
                    String _creattime = cursor.getString(cursor.getColumnIndex("__creattime"));
                    try {
                        item = new JSONObject();
                        // The returned JSON keeps the column names with their double-underscore
                        // prefix as keys, and __googlepurchase is still a raw string that may be
                        // null.
                        item.putOpt("__creattime", _creattime);
                        item.putOpt("__orderid", _id);
                        item.putOpt("__googlepurchase", _googlepurchase);

                        logDebug("当前查询最早验证失败订单 json:" + item.toString());

                    } catch (Exception e) {
                        logDebug("cursor error:" + e.getLocalizedMessage());
                    }
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    logDebug("cursor.close error:" + e.getLocalizedMessage());
                }
            }
            closeDatabase();
        } catch (Exception e) {
            logDebug("select error:" + e.getLocalizedMessage());
            // Null is returned both when no unverified row exists and on a query error.
            return null;
        }
        logDebug("查询最早验证失败订单-结束");
        return item;
    }


    /**
     * 更新订单验证状态，并用 googlePurchase 更新 __googlepurchase 字段
     */
    public boolean updateVerStatus(String orderId, GooglePurchase googlePurchase, int ver_status) {
        logDebug("更新订单验证状态-开始");
        logDebug("updateVerStatus update for oid:" + orderId + " status:" + ver_status);
        try {
            SQLiteDatabase database = openDatabase();
            ContentValues values = new ContentValues();

            // Once ver_status is set to anything other than 0, the row no longer appears in
            // selectEarliestUnverifiedOrder.
            values.put("__ver_status", ver_status);

            // The whole stored JSON is replaced with the new object, not merged with the old one.
            values.put("__googlepurchase", googlePurchaseToJson(googlePurchase));

            String whereClause = "__orderid=?";
            logDebug("updateVerStatus whereClause:" + whereClause);

            // Every row with this order id is updated; the method returns true even if none match.
            database.update("order_table", values, whereClause, new String[]{String.valueOf(orderId)});
            closeDatabase();
        } catch (Exception e) {
            logError("updateVerStatus error:" + e.getMessage());
            return false;
        }
        logDebug("更新订单验证状态-结束");
        return true;

    }


    /**
     * 更新对应 orderId 的内购验证请求 requestToken
     */
    public boolean updatePayRequestToken(String orderId, String requestToken) {
        logDebug("更新内购验证中的请求token-开始");
        logDebug("updatePayRequestToken update for oid:" + orderId + " token:" + requestToken);
        // A null token returns false without touching the database, mirroring
        // updateSubRequestToken.
        if (null == requestToken) {
            return false;
        }

        try {
            SQLiteDatabase database = openDatabase();

            ContentValues values = new ContentValues();

            values.put("__pay_requestToken", requestToken);

            String whereClause = "__orderid=?";
            logDebug("updatePayRequestToken whereClause:" + whereClause);
            // Stores the token that selectPayRequestToken later reads back for the same order id.
            database.update("order_table", values, whereClause, new String[]{String.valueOf(orderId)});
            closeDatabase();
        } catch (Exception e) {
            logError("updatePayRequestToken error:" + e.getMessage());
            return false;
        }
        logDebug("更新内购验证中的请求token-结束");
        return true;
    }


    /**
     * 更新 sdk 订单信息
     */
    public boolean updateVerParams(String orderId, String skuType, GooglePurchase googlePurchase) {
        logDebug("更新sdk订单信息-开始");
        logDebug("updae data update skutype:" + skuType);
        try {
            SQLiteDatabase database = openDatabase();

            ContentValues values = new ContentValues();

            //更新googlepurchase字段
            values.put("__googlepurchase", googlePurchaseToJson(googlePurchase));
            //更新skutype字段
            values.put("__skutype", skuType);

            String whereClause = "__orderid=?";
            logDebug("updateVerParams whereClause:" + whereClause);

            // Overwrites both the purchase JSON and the sku type in one update; listAllOrders
            // shows this sku type in its type field.
            database.update("order_table", values, whereClause, new String[]{String.valueOf(orderId)});
            closeDatabase();
        } catch (Exception e) {
            logError("updateVerParams error:" + e.getMessage());
            return false;
        }
        logDebug("更新sdk订单信息-结束");
        return true;
    }

    /**
     * 更新本地订单消耗状态
     *
     * @param purchaseToken 本地订单 purchasetoken 作为where条件
     * @param c_status      消耗状态
     */
    public boolean updateConsumeStatus(String purchaseToken, int c_status) {
        logDebug("更新消耗状态-开始");
        logDebug("updateConsumeStatus update for purchasetoken:" + purchaseToken + " status:" + c_status);
        try {
            SQLiteDatabase database = openDatabase();

            ContentValues values = new ContentValues();

            //抽象赋值
            values.put("__consume_status", c_status);

            // Unlike the order-id updaters, this one matches on purchase token, so every row
            // sharing the token gets the new consume status.
            String whereClause = "__purchasetoken=?";
            logDebug("updateConsumeStatus whereClause:" + whereClause);
            database.update("order_table", values, whereClause, new String[]{String.valueOf(purchaseToken)});
            closeDatabase();
        } catch (Exception e) {
            logError("updateConsumeStatus error:" + e.getMessage());
            return false;
        }
        logDebug("更新消耗状态-结束");
        return true;
    }


    /**
     * 更新商城发货状态 orderid
     *
     * @param status 发货状态
     */
    public boolean updateDeliveryStatus(String orderId, int status) {
        logDebug("更新订单发货状态-开始");
        logDebug("updateDeliveryStatus update for oid:" + orderId + " status:" + status);
        try {
            SQLiteDatabase database = openDatabase();

            ContentValues values = new ContentValues();

            //抽象赋值
            values.put("__delivery_status", status);

            String whereClause = "__orderid=?";
            logDebug("updateDeliveryStatus whereClause:" + whereClause);
            // Returns true whenever no exception occurs, whether or not a row matched the order
            // id.
            database.update("order_table", values, whereClause, new String[]{String.valueOf(orderId)});
            closeDatabase();
        } catch (Exception e) {
            logError("updateDeliveryStatus error:" + e.getMessage());
            return false;
        }
        logDebug("更新订单发货状态-结束");
        return true;

    }


    // 首次打开时从 helper 获取可写数据库
    // Both adapters use the helper's one database, so they share PurchaseDbAdapter's open count: a
    // close here can no longer close the database under the other adapter.
    public synchronized SQLiteDatabase openDatabase() {
        // Uses the helper's static app context rather than a context passed in here, so
        // getInstance with a real context must have run first.
        database = PurchaseDbAdapter.getInstance(OrderDbHelper.appContext).openDatabase();
        return database;
    }

    //本地在 查询 结束操作时，进行关闭。
    public synchronized void closeDatabase() {
        // Each data method calls this once for its one openDatabase, keeping the shared open count
        // balanced.
        PurchaseDbAdapter.getInstance(null).closeDatabase();
    }

    /**
     * All debug output goes through Logger2 under this class's TAG.
     */
    public final void logDebug(String msg) {
        Logger2.debug(TAG, msg);
    }

    /**
     * Error output for failed inserts and updates, under the same TAG.
     */
    public final void logError(String msg) {
        Logger2.error(TAG, msg);
    }
}
