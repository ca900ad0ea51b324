/*
 * Stores Google Play purchase orders in order_table and updates them as they move through payment,
 * verification, acknowledgement, consumption and delivery. Each query or update brackets its work
 * with openDatabase and closeDatabase, which share one writable handle through a reference count,
 * so concurrent callers reuse a single connection that closes only when the last one releases it.
 * insertPaidOrder creates a row with every status at 0; later updates find it by order id
 * (acknowledge, delivery, verification, pay token, verification params) or by purchase token
 * (consumption, subscription token). The two JSON builders turn billing objects into the strings
 * kept in __purchase and __googlepurchase.
 */
package com.ralvodex.sdk.purchase.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.billingclient.api.Purchase;
import com.ralvodex.sdk.purchase.GooglePurchase;
import com.ralvodex.sdk.purchase.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLHelper使用类，主要用于调用方法，包括数据的增删改查
 * */
public class PurchaseDbAdapter {
    private static final String TAG = "SDK_YiFans_DBAdapter";
    /**
     * Static and set by getInstance; openDatabase calls through it, so getInstance must have
     * received a non-null context at least once before the first open.
     */
    public static OrderDbHelper helper;
    /**
     * Shared handle handed to every caller while openCount is above zero; it is replaced only when
     * the count rises from 0 to 1.
     */
    public SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by a closeDatabase call.
     */
    public AtomicInteger openCount = new AtomicInteger();

    public static PurchaseDbAdapter getInstance(Context context) {
        // A null context keeps the helper already stored, so later callers can pass null once an
        // earlier call supplied a context.
        if (context != null) {
            helper = OrderDbHelper.getInstance(context);
        }
        // The holder class, and with it the single adapter, is created on first access here.
        return DbAdapterHolder.INSTANCE;
    }

    public static class DbAdapterHolder {
        public static final PurchaseDbAdapter INSTANCE = new PurchaseDbAdapter();
    }

    /**
     * Serializes a billing Purchase into the JSON string stored in __purchase. putOpt skips null
     * values, so a null order id or other null getter result is simply absent from the output
     * rather than written as null.
     */
    public final String getPurchaseJson(Purchase purchase) {
        JSONObject json = new JSONObject();
        try {
            //订单号
            json.putOpt("orderId", purchase.getOrderId());
            json.putOpt("originalJson", purchase.a);
            json.putOpt("purchaseState", purchase.getPurchaseState());
            json.putOpt("skus", purchase.getSkus());
            json.putOpt("purchaseTime", purchase.getPurchaseTime());
            //购买令牌
            json.putOpt("purchaseToken", purchase.getPurchaseToken());
            json.putOpt("signature", purchase.b);
            // Defaults to 1 when c has no quantity entry.
            json.putOpt("quantity", purchase.c.optInt("quantity", 1));
            //开发者自定义字段
            json.putOpt("developerPayload", purchase.c.optString("developerPayload"));
            json.putOpt("accountIdentifiers", purchase.c.optString("obfuscatedAccountId", null) == null && purchase.c.optString("obfuscatedProfileId", null) == null ? null :
                    new JSONObject().putOpt("obfuscatedAccountId", purchase.c.optString("obfuscatedAccountId", null))
                            .putOpt("obfuscatedProfileId", purchase.c.optString("obfuscatedProfileId", null)));
            json.putOpt("packageName", purchase.c.optString("packageName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logDebug("getPurchaseJson:" + json.toString());
        return json.toString();
    }

    /**
     * Serializes a GooglePurchase into the string that updateVerStatus and updateVerParams write
     * to __googlepurchase; listAllOrders later reads productId and priceAmountMicros back from it.
     * Null getter results are dropped by putOpt.
     */
    public final String getGooglePurchaseJson(GooglePurchase googlePurchase) {
        JSONObject json = new JSONObject();
        try {
            //订单号
            json.putOpt("orderId", googlePurchase.getOrderId());
            //当前发起的支付行为类型
            json.putOpt("purchaseType", googlePurchase.getPurchaseType());
            json.putOpt("packageName", googlePurchase.getPackageName());
            json.putOpt("purchaseTime", googlePurchase.getPurchaseTime());
            json.putOpt("purchaseToken", googlePurchase.getPurchaseToken());
            json.putOpt("productId", googlePurchase.getProductId());
            json.putOpt("skuType", googlePurchase.getSkuType());
            json.putOpt("billingResponse", googlePurchase.getBillingResponse());
            json.putOpt("state", googlePurchase.getState());
            json.putOpt("purchaseState", googlePurchase.getPurchaseState());
            json.putOpt("consumptionState", googlePurchase.getConsumptionState());
            json.putOpt("price", googlePurchase.getPrice());
            json.putOpt("priceCurrencyCode", googlePurchase.getPriceCurrencyCode());
            json.putOpt("startTimeMillis", googlePurchase.getStartTimeMillis());
            json.putOpt("expiryTimeMillis", googlePurchase.getExpiryTimeMillis());
            json.putOpt("serverTimeMillis", googlePurchase.getServerTimeMillis());
            json.putOpt("subPaymentState", googlePurchase.getSubPaymentState());
            json.putOpt("resultTime", googlePurchase.getResultTime());
            json.putOpt("localTime", googlePurchase.getLocalTime());
            json.putOpt("notes", googlePurchase.getNotes());
            json.putOpt("priceAmountMicros", googlePurchase.getPriceAmountMicros());
            json.putOpt("autoRenewing", googlePurchase.isAutoRenewing());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logDebug("getGooglePurchaseJson:" + json.toString());
        return json.toString();
    }

    /**
     * 查询所有创建订单时间最早的一条需要验证的数据，按创建时间排序
     *
     * @return 如果存在符合条件的数据，则以JSONObject格式返回其中__creattime、__orderid、__googlepurchase字段的值，否则返回null
     *
     */
    @SuppressLint("Range")
    public JSONObject selectEarliestUnverifiedOrder() {
        // Returns the single oldest row whose verification status is 0, with its three columns as
        // strings, or null when no row qualifies or any step throws.
        logDebug("查询最早验证失败订单-开始");
        JSONObject json = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            //参数1：要操作的表名称
            //参数2：要查询的列名
            //参数3：查询条件
            //参数4：查询条件的参数
            //参数5：对查询的结果进行分组
            //参数6：对分组的结果进行限制
            //参数7：对查询的结果进行排序
            String where = "__ver_status='0'";
            // The where clause compares the INTEGER column with the text '0'; SQLite applies
            // numeric affinity, so it matches rows stored as 0. Ascending __creattime with limit 1
            // picks the earliest, e.g. unverified rows created at 1000 and 2000 yield the 1000
            // row.
            String sql = "__creattime asc";
            logDebug("selectOneStartPucrchase whereClause:" + where);
            logDebug("selectOneStartPucrchase orderBy:" + sql);
            cursor = db.query("order_table",
                    // 字段名数组,只查询部分字段，若no columns are included, all columns are fetched
                    new String[]{"__orderid", "__googlepurchase", "__creattime"},
                    where,
                    null,
                    null,
                    null,
                    sql,
                    String.valueOf(1)
            );
            // With the limit of 1 this loop runs at most once.
            if (cursor != null && cursor.getCount() > 0) {
                // moveToNext方法返回的是一个boolean类型的数据
                while (cursor.moveToNext()) {
                    // 读取指定列名的索引
                    String oid = cursor.getString(cursor.getColumnIndex("__orderid"));
                    String googlepurchase = cursor.getString(cursor.getColumnIndex("__googlepurchase"));
                    // The integer creation time is read as text, so a stored 1000 comes back as
                    // the string "1000".
                    String creatTime = cursor.getString(cursor.getColumnIndex("__creattime"));
                    try {
                        // json is rebuilt per row, so it holds the last row read; a JSON failure
                        // leaves it partly filled rather than null.
                        json = new JSONObject();
                        json.putOpt("__creattime", creatTime);
                        json.putOpt("__orderid", oid);
                        //商品购买对象的json字符串
                        json.putOpt("__googlepurchase", googlepurchase);
                        logDebug("当前查询最早验证失败订单 json:" + json.toString());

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
            // Pairs with the openDatabase call above to bring the shared count back down.
            closeDatabase();
            logDebug("查询最早验证失败订单-结束");
            return json;
        } catch (Exception e) {
            logDebug("select error:" + e.getLocalizedMessage());
            // Any exception yields null, the same result as finding no row.
            return null;
        }
    }

    /**
     * 根据订单号查询pictoken
     *
     * @param oid 订单号
     * @return pictoken
     */
    @SuppressLint("Range")
    public String selectPayRequestToken(String oid) {
        // Looks up the stored in-app verification token by order id; with several matching rows
        // the last one read wins, and null means no row, a null column or an error.
        logDebug("查询对应订单号的requestToken-开始");
        String pictoken = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            // The id is bound as an argument; String.valueOf turns a null id into the text "null",
            // which only matches rows whose order id is that text.
            String where = "__orderid=?";
            logDebug("selectPayRequestToken whereClause:" + where);
            cursor = db.query("order_table",
                    // 字段名数组,只查询部分字段，若no columns are included, all columns are fetched
                    new String[]{"__pay_requestToken"},
                    where,
                    new String[]{String.valueOf(oid)},
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.getCount() > 0) {
                // moveToNext方法返回的是一个boolean类型的数据
                while (cursor.moveToNext()) {
                    pictoken = cursor.getString(cursor.getColumnIndex("__pay_requestToken"));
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
            logDebug("查询对应订单号的requestToken-结束");
            return pictoken;
        } catch (Exception e) {
            logDebug("select error:" + e.getLocalizedMessage());
            return null;
        }
    }


    /**
     * 根据订单token查询订阅信息验证结果pictoken
     *
     * @param purchasetoken 购买令牌
     * @return 订单验证结果pictoken
     */
    @SuppressLint("Range")
    public String selectSubRequestToken(String purchasetoken) {
        // Same flow as selectPayRequestToken, but keyed by __purchasetoken and reading
        // __sub_requestToken.
        logDebug("查询对应订阅信息订单号的requestToken-开始");
        String pictoken = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            String where = "__purchasetoken=?";
            logDebug("selectSubRequestToken whereClause:" + where);
            cursor = db.query("order_table",
                    // 字段名数组,只查询部分字段，若no columns are included, all columns are fetched
                    new String[]{"__sub_requestToken"},
                    where,
                    new String[]{String.valueOf(purchasetoken)},
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.getCount() > 0) {
                // moveToNext方法返回的是一个boolean类型的数据
                while (cursor.moveToNext()) {
                    pictoken = cursor.getString(cursor.getColumnIndex("__sub_requestToken"));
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
            logDebug("查询对应订阅信息订单号的requestToken-结束");
            return pictoken;
        } catch (Exception e) {
            logDebug("selectSubRequestToken error:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 更新确认状态
     *
     * @param order  订单号
     * @param status 确认状态值
     * @return 更新结果
     */
    public boolean updateAcknowledgeStatus(String order, int status) {
        // Sets the acknowledge flag on every row with this order id. true only means no exception:
        // an order id that matches no row still returns true.
        logDebug("更新确认状态-开始");
        logDebug("updateAcknowledgeStatus update for orderid:" + order + " status:" + status);
        try {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__acknowledge_status", status);
            // 指定在哪里更新数据
            String where = "__orderid=?";
            logDebug("updateAcknowledgeStatus whereClause:" + where);
            // 执行数据库更新操作
            db.update("order_table", values, where, new String[]{String.valueOf(order)});
            closeDatabase();
            logDebug("更新确认状态-结束");
            return true;
        } catch (Exception e) {
            logError("updateAcknowledgeStatus error:" + e.getMessage());
            return false;
        }
    }

    //查询所有订单数据
    @SuppressLint("Range")
    public ArrayList<String> listAllOrders() {
        // Builds one readable summary line per row and logs each; if anything throws, the lines
        // built so far are returned.
        ArrayList<String> dataList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();//打开读写数据
            // All columns of every row with no ORDER BY, so the list follows whatever order SQLite
            // scans the table in.
            cursor = db.query("order_table",
                    //字段名数组
                    null,
                    //where语句
                    null,
                    //where子语句占位符赋值
                    null,
                    //分组
                    null,
                    //过滤
                    null,
                    //排序
                    null,
                    //取几条
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("__id"));
                    //消耗状态
                    int consumestatus = cursor.getInt(cursor.getColumnIndex("__consume_status"));
                    //确认状态
                    int ackstatus = cursor.getInt(cursor.getColumnIndex("__acknowledge_status"));
                    //验证状态
                    int verstatus = cursor.getInt(cursor.getColumnIndex("__ver_status"));
                    //发货状态
                    int delstatus = cursor.getInt(cursor.getColumnIndex("__delivery_status"));
                    //订单号
                    String orderid = cursor.getString(cursor.getColumnIndex("__orderid"));
                    //验证需要的支付验证参数
                    String googlepurchase = cursor.getString(cursor.getColumnIndex("__googlepurchase"));
                    //创建时间
                    String creattime = cursor.getString(cursor.getColumnIndex("__creattime"));
                    //sku类型
                    String skuType = cursor.getString(cursor.getColumnIndex("__skutype"));
                    // sku stays "" when no verification JSON exists; otherwise it resets to null
                    // and becomes productId plus priceAmountMicros, e.g. productId gem_100 with
                    // 990000 gives "gem_100 当前单位：990000".
                    String sku = "";
                    if (googlepurchase != null) {
                        sku = null;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(googlepurchase);
                            // A missing productId or malformed JSON leaves sku null, printed as
                            // "null"; a missing priceAmountMicros leaves just the productId.
                            sku = jsonObject.getString("productId");
                            sku += " 当前单位：" + jsonObject.getString("priceAmountMicros");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // creattime is a NOT NULL column, so formatTime always receives a numeric
                    // string here.
                    String query = "编号:" + id + "创建时间：" + formatTime(creattime) + " sku:" + sku + " 订单:" + orderid + " 类型:" + skuType
                            + " 消耗状态：" + consumestatus + " 确认状态：" + ackstatus + " 验证状态：" + verstatus + " 发货状态：" + delstatus;
                    logDebug(query);
                    dataList.add(query);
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
        return dataList;
    }


    //订单插入一条已支付记录
    public boolean insertPaidOrder(String oid, long datatime, Purchase purchaseData) {
        // Adds a new row for a paid order. true means no exception was thrown, since
        // SQLiteDatabase.insert signals failure by returning -1 rather than throwing.
        logDebug("插入一条已付款订单-开始");
        logDebug("save data insert orderid:" + oid + " create_time:" + datatime);
        try {
            //打开数据库查询、写入、更新等功能。
            SQLiteDatabase db = openDatabase();
            // The purchase token fills __purchasetoken, the key later used by updateConsumeStatus
            // and the subscription token methods.
            String pictoken = purchaseData.getPurchaseToken();
            String purchasejson = getPurchaseJson(purchaseData);
            //这个类用来存储name-values对
            ContentValues values = new ContentValues();
            //将指定数据加入到对应列字段
            values.put("__creattime", datatime);
            values.put("__orderid", oid);
            //购买令牌
            values.put("__purchasetoken", pictoken);
            //初始化消耗状态为0
            values.put("__consume_status", 0);
            //初始化确认状态为0
            values.put("__acknowledge_status", 0);
            //初始化验证状态为0
            values.put("__ver_status", 0);
            //初始化发货状态为0
            values.put("__delivery_status", 0);
            // Starting every status at 0 puts the row in reach of selectEarliestUnverifiedOrder
            // until updateVerStatus changes __ver_status; __googlepurchase, __skutype and both
            // request tokens stay null until their own update methods run.
            values.put("__purchase", purchasejson);
            //插入一条数据
            db.insert("order_table", null, values);
            closeDatabase();
            logDebug("插入一条已付款订单-完成");
            return true;
        } catch (Exception e) {
            logError("save data insert error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the delivery flag for every row with this order id; as with the other updates, a
     * missing row still returns true.
     */
    public boolean updateDeliveryStatus(String order, int status) {
        logDebug("更新订单发货状态-开始");
        logDebug("updateDeliveryStatus update for oid:" + order + " status:" + status);
        try {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__delivery_status", status);
            // 指定在哪里更新数据
            String where = "__orderid=?";
            logDebug("updateDeliveryStatus whereClause:" + where);
            // 执行数据库更新操作
            db.update("order_table", values, where, new String[]{String.valueOf(order)});
            closeDatabase();
            logDebug("更新订单发货状态-结束");
            return true;
        } catch (Exception e) {
            logError("updateDeliveryStatus error:" + e.getMessage());
            return false;
        }
    }


    //更新订单的验证状态及验证结果
    public boolean updateVerStatus(String order, GooglePurchase purchaseRes, int status) {
        // Records the verification outcome and the GooglePurchase JSON in one update, so a status
        // of 0 keeps the row queued for selectEarliestUnverifiedOrder while any other value takes
        // it out of that query.
        logDebug("更新订单验证状态-开始");
        logDebug("updateVerStatus update for oid:" + order + " status:" + status);
        try {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__ver_status", status);
            values.put("__googlepurchase", getGooglePurchaseJson(purchaseRes));
            // 指定在哪里更新数据
            String where = "__orderid=?";
            logDebug("updateVerStatus whereClause:" + where);
            // 执行数据库更新操作
            db.update("order_table", values, where, new String[]{String.valueOf(order)});
            closeDatabase();
            logDebug("更新订单验证状态-结束");
            return true;
        } catch (Exception e) {
            logError("updateVerStatus error:" + e.getMessage());
            return false;
        }
    }


    /**
     * 更新内购验证中的请求token
     *
     * @param order      订单号
     * @param requestres 请求token
     * @return 更新结果
     */
    public boolean updatePayRequestToken(String order, String requestres) {
        logDebug("更新内购验证中的请求token-开始");
        logDebug("updatePayRequestToken update for oid:" + order + " token:" + requestres);
        // A null token returns false before the database is opened, so openCount is untouched and
        // any stored token remains.
        if (requestres == null) {
            //token为空时不更新
            return false;
        }
        try {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__pay_requestToken", requestres);
            // 指定在哪里更新数据
            String where = "__orderid=?";
            logDebug("updatePayRequestToken whereClause:" + where);
            // 执行数据库更新操作
            db.update("order_table", values, where, new String[]{String.valueOf(order)});
            closeDatabase();
            logDebug("更新内购验证中的请求token-结束");
            return true;
        } catch (Exception e) {
            logError("updatePayRequestToken error:" + e.getMessage());
            return false;
        }
    }

    /**
     * 查询本地数据库是否存在对应订单
     *
     * @param purchasetoken 订单号
     * @return boolean
     */
    @SuppressLint("Range")
    public boolean hasOrder(String purchasetoken) {
        // The argument is matched against __orderid; true when at least one row matches, false
        // when none does or an error occurs.
        logDebug("查询本地数据库是否存在订单-开始");
        boolean hasOrder = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            String where = "__orderid=?";
            logDebug("selectOneStartPucrchase whereClause:" + where);
            cursor = db.query("order_table",
                    // 字段名数组,只查询部分字段，若no columns are included, all columns are fetched
                    new String[]{"__orderid"},
                    where,
                    new String[]{String.valueOf(purchasetoken)},
                    null,
                    null,
                    null,
                    null
            );
            if (cursor != null && cursor.getCount() > 0) {
                // moveToNext方法返回的是一个boolean类型的数据
                while (cursor.moveToNext()) {
                    String oid = cursor.getString(cursor.getColumnIndex("__orderid"));
                    logDebug("查询本地数据库存在订单 orderid:" + oid);
                    hasOrder = true;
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
            logDebug("查询本地数据库是否存在订单-结束");
            return hasOrder;
        } catch (Exception e) {
            logDebug("select error:" + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 更新sdk订单信息，存放json和skutype
     *
     * @param pictoken 订单号
     * @param skuType  类型
     * @param purchase Google验证后返回的POJO
     * @return boolean
     */
    public boolean updateVerParams(String pictoken, String skuType, GooglePurchase purchase) {
        // Stores the verification JSON and SKU type for the row whose __orderid equals pictoken;
        // no status column is touched.
        logDebug("更新sdk订单信息-开始");
        logDebug("updae data update skutype:" + skuType);
        try {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__googlepurchase", getGooglePurchaseJson(purchase));
            values.put("__skutype", skuType);
            // 指定在哪里更新数据
            String where = "__orderid=?";
            logDebug("updateVerParams whereClause:" + where);
            // 执行数据库更新操作
            db.update("order_table", values, where, new String[]{String.valueOf(pictoken)});
            closeDatabase();
            logDebug("更新sdk订单信息-结束");
            return true;
        } catch (Exception e) {
            logError("updateVerParams error:" + e.getMessage());
            return false;
        }
    }


    //往数据库修改指定pictoken的订单消耗状态
    public boolean updateConsumeStatus(String pictoken, int status) {
        // Keyed by __purchasetoken, so every row sharing that token gets the new consume status.
        logDebug("更新消耗状态-开始");
        logDebug("updateConsumeStatus update for purchasetoken:" + pictoken + " status:" + status);
        try {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__consume_status", status);
            // 指定在哪里更新数据
            String where = "__purchasetoken=?";
            logDebug("updateConsumeStatus whereClause:" + where);
            // 执行数据库更新操作
            db.update("order_table", values, where, new String[]{String.valueOf(pictoken)});
            closeDatabase();
            logDebug("更新消耗状态-结束");
            return true;
        } catch (Exception e) {
            logError("updateConsumeStatus error:" + e.getMessage());
            return false;
        }
    }

    /**
     * 更新查询订阅有效期结果请求token
     *
     * @param purchasetoken purchasetoken
     * @param requestres    requestres
     * @return boolean
     */
    public boolean updateSubRequestToken(String purchasetoken, String requestres) {
        logDebug("更新查询订阅有效期结果请求token-开始");
        logDebug("updateSubSelectRequestToken update for purchaseToken:" + purchasetoken + " token:" + requestres);
        // Same null rule as updatePayRequestToken, but the update is keyed by purchase token.
        if (requestres == null) {
            //token为空时不更新
            return false;
        }
        try {
            SQLiteDatabase db = openDatabase();
            ContentValues values = new ContentValues();
            values.put("__sub_requestToken", requestres);
            // 指定在哪里更新数据
            String where = "__purchasetoken=?";
            logDebug("updateSubSelectRequestToken whereClause:" + where);
            // 执行数据库更新操作
            db.update("order_table", values, where, new String[]{String.valueOf(purchasetoken)});
            closeDatabase();
            logDebug("更新查询订阅有效期结果请求token-结束");
            return true;
        } catch (Exception e) {
            logError("updateSubSelectRequestToken error:" + e.getMessage());
            return false;
        }
    }


    /**
     * Turns epoch milliseconds into "yyyy-MM-dd HH:mm:ss" in the device's default time zone, e.g.
     * "0" under UTC gives "1970-01-01 00:00:00". The text is formatted, parsed back and formatted
     * again, yielding the same string; a non-numeric input throws NumberFormatException from
     * parseLong, and a ParseException returns null.
     */
    public static String formatTime(String timeStamp) {
        Long timeLong = Long.parseLong(timeStamp);
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String time = formater.format(timeLong);
            Date data = formater.parse(time);
            return formater.format(data);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    //关闭数据库，仅在最后一个使用者释放时真正关闭
    public synchronized void closeDatabase() {
        try {
            String query;
            // Only the caller that brings the count to 0 closes the handle; other callers leave it
            // open for those still using it.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                query = "真的进行了 close";
            } else {
                query = "atomicInteger!=0 close 没有处理";
            }
            logDebug(query);
        } catch (Exception e) {
            // Exceptions during close are swallowed, so callers never see a close failure.
            e.getLocalizedMessage();
        }

    }


    /**
     * Increments openCount and returns the shared writable handle, opening it through helper only
     * when the count goes from 0 to 1. This method and closeDatabase are both synchronized, so an
     * open cannot interleave with the final close. Every successful call must be matched by
     * exactly one closeDatabase.
     */
    public synchronized SQLiteDatabase openDatabase() {
        String query;
        //只有第一个使用者打开数据库，其余使用者共用同一个对象
        if (openCount.incrementAndGet() == 1) {
            // Opening new database; a failed open takes its count back, or every later call would get null
            try {
                database = helper.getWritableDatabase();
            } catch (RuntimeException e) {
                openCount.decrementAndGet();
                throw e;
            }
            query = "atomicInteger==1 获取写入对象";
        } else {
            query = "atomicInteger！=1 直接返回对象";
        }
        logDebug(query);
        return database;
    }


    /**
     * Both log helpers pass messages to LogUtil under the same TAG.
     */
    public final void logDebug(String content) {
        LogUtil.debug(TAG, content);
    }


    public final void logError(String content) {
        LogUtil.error(TAG, content);
    }
}
