/*
 * Creates and versions the SQLite database that holds one row per purchase order in order_table,
 * with its token, creation time, four integer status flags, verification payloads and SKU type.
 * getInstance stores the application context once and then touches the lazy holder, so the single
 * shared helper is built from whichever context arrived first.
 */
package com.ralvodex.sdk.purchase.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建辅助类
 * */
public final class OrderDbHelper extends SQLiteOpenHelper {

    /**
     * __creattime and the four status columns are NOT NULL with no default, so each insert has to
     * supply all five values.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE order_table ("
            + "__id INTEGER PRIMARY KEY AUTOINCREMENT,"
            //订单号
            + "__orderid TEXT, "
            //购买令牌
            + "__purchasetoken TEXT, "
            //创建订单时间
            + "__creattime INTEGER NOT NULL, "
            //消耗状态
            + "__consume_status INTEGER NOT NULL, "
            //确认状态
            + " __acknowledge_status INTEGER NOT NULL, "
            //验证状态
            + " __ver_status INTEGER NOT NULL, "
            //发货状态
            + " __delivery_status INTEGER NOT NULL, "
            //验证需要的支付验证参数
            + " __googlepurchase TEXT, "
            //内购验证结果pictoken
            + " __pay_requestToken TEXT, "
            //订阅验证结果pictoken
            + " __sub_requestToken TEXT, "
            //sku类型
            + " __skutype TEXT, "
            //支付订单json
            + " __purchase TEXT "
            + ")";

    public static Context appContext;

    public static OrderDbHelper getInstance(Context context) {
        if (OrderDbHelper.appContext == null) {
            OrderDbHelper.appContext = context.getApplicationContext();
        }
        // The holder class loads on this first access, after appContext is set; any context passed
        // to later calls is ignored.
        return OrderDbHelper.DbHelperHolder.INSTANCE;
    }

    public static class DbHelperHolder {
        public static final OrderDbHelper INSTANCE = new OrderDbHelper(appContext);
    }


    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public OrderDbHelper(Context context) {
        // Database version 1; raising this number is what makes onUpgrade run on existing
        // installs.
        super(context, "yifan_googleiap_v", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(CREATE_TABLE_SQL);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and recreates it empty, so every stored order row is lost.
        db.execSQL("DROP TABLE IF EXISTS order_table");
        // Create tables again
        db.execSQL(CREATE_TABLE_SQL);
    }

}
