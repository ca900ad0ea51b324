/*
 * Serves the JavaScript bridge module named "more". getMoreDatas stores the list from
 * b_2.F0("more") in the static p.d and returns the page texts plus every item as JSON. gotoMarket
 * later takes an index into that same p.d, so it depends on getMoreDatas having run and on the
 * page keeping the list order. exit finishes the holder's e if it is still running.
 */
package com.ralvodex.adboost.module;

import android.text.TextUtils;

import c.a.b.a.a_2;
import c.c.b.a.n;
import c.d.b.b.j.v.b_2;
import c.g.a.g.d_2;
import c.g.a.h.p;

import com.zenratra.utils.DLog;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.ImgLoader;
import com.zenratra.utils.JsonUtils;
import com.zenratra.utils.jsbridge.JsModule;
import com.ralvodex.adboost.R$string;
import com.ralvodex.adboost.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreModule implements JsModule {

    @Override
    public String getModuleName() {
        return "more";
    }

    /**
     * 获取列表数据
     */
    public static String getMoreDatas(p jsonObject, String args) {
        p.d = b_2.F0("more");
        String moreTitleStr = jsonObject.e.getString(R$string.ralvodex_more_classic_apps);
        // A result of 0 picks the play-now label; any other value picks the start-now label.
        int istype = a_2.a(2) ;
        String installNowStr;
        if (istype == 0)
            installNowStr = jsonObject.e.getString(R$string.ralvodex_play_now);
        else
            installNowStr = jsonObject.e.getString(R$string.ralvodex_start_now);
        String offerTipFreeStr = jsonObject.e.getString(R$string.ralvodex_offer_tip_free);
        JSONObject data = new JSONObject();
        d_2 config = c.g.a.g.a_2.a.b("more");
        String moreTitle = moreTitleStr;
        // A configured non-empty title replaces the default string.
        if (config != null && !TextUtils.isEmpty(config.d)) {
            moreTitle = config.d;
        }
        try {
            data.putOpt("moreTitle", moreTitle);
            data.putOpt("installTitle", installNowStr);
            data.putOpt("moreTipFree",offerTipFreeStr);
            JSONArray jsonArray = new JSONArray();
            for (SelfAdData data2 :p.d) {
                // Every field of the item is copied through a JSON round trip, and only icon is
                // then overwritten.
                JSONObject iconJsonObject = new JSONObject(JsonUtils.toJSON(data2));
                try {
                    if(ImgLoader.getInstance().exists(data2.iconurl)){
                        String fname = data2.iconurl.substring(data2.iconurl.lastIndexOf("/") != -1 ? data2.iconurl.lastIndexOf("/") + 1 : 0);
                        iconJsonObject.putOpt("icon", "file://" + n.G + EncryptUtils.encryptMD5(fname));
                    }else if(!TextUtils.isEmpty(data2.iconurl)){
                        iconJsonObject.putOpt("icon", data2.iconurl);
                    }else {
                        iconJsonObject.putOpt("icon", "file:///android_res/drawable/ralvodex_placeholder.png");
                    }
                }catch (JSONException e){DLog.e(e);}
                jsonArray.put(iconJsonObject);
            }
            data.putOpt("list", jsonArray);
        }catch (JSONException e){DLog.e(e);}
        return data.toString();
    }

    /**
     * 前往市场
     */
    public static void gotoMarket(p jsonObject, String i) {
        // i must be a decimal integer; a non-numeric value makes parseInt throw out of this
        // method.
        int index = Integer.parseInt(i);
        // An index past the end, or a list not yet loaded, leaves the call with no effect.
        if(p.d!=null&&p.d.size()>index){
            SelfAdData data =  p.d.get(index);
            data.res = data.icon;
            b_2.I0(jsonObject.e,data,"more");
            try {
                DLog.d("adboost","more",null,"click==>"+data.pkgname);
                // This is fully qualified because d_2 in this file is the c.g.a.g type used for
                // the config.
                if (c.g.a.d_2.a) {
                    b_2.w0("more", null, "click", data);
                }
            } catch (Exception e){DLog.e(e);}
        }
    }

    /**
     * 退出
     */
    public static void exit(p jsonObject, String args) {
        if(jsonObject.e!=null&&!jsonObject.e.isFinishing()){
            jsonObject.e.finish();
        }
    }


}
