/*
 * Serves the JavaScript bridge module named "offer" and keeps its state in static fields of q. The
 * list q.e is loaded by getOfferDatas from b_2.D0(q.d). The current item q.f is chosen by index in
 * gotoMarket or gotoTaskDetial. The flag q.g_2 is set by getTaskDetailData and cleared by
 * gotoOffer. The index calls need getOfferDatas to have run first, and getTaskDetailData returns
 * {} until q.f is chosen. gotoTaskDetial and gotoOffer call loadUrl on a with taskdetail.htm and
 * offerwall.htm, while gotoMarket and gotoFollow end in offerJson.c().
 */
package com.ralvodex.adboost.module;

import android.text.TextUtils;

import c.c.b.a.g;
import c.c.b.a.n;
import c.d.b.b.j.v.b_2;
import c.g.a.d_2;
import c.g.a.h.q;

import com.zenratra.utils.DLog;
import com.zenratra.utils.DeviceUtils;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.ImgLoader;
import com.zenratra.utils.JsonUtils;
import com.zenratra.utils.LocalUtils;
import com.zenratra.utils.jsbridge.JsModule;
import com.ralvodex.adboost.R$string;
import com.ralvodex.adboost.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferModule implements JsModule {

    @Override
    public String getModuleName() {
        return "offer";
    }

    /**
     * 获取列表数据
     */
    public static String getOfferDatas(q offerJson, String args) {
        // Replaces the shared list on every call, so indexes sent later refer to this new list.
        q.e = b_2.D0(q.d);
        String offerTipStr = offerJson.h.getString(R$string.ralvodex_offer_tip);
        String offerTipFreeStr = offerJson.h.getString(R$string.ralvodex_offer_tip_free);
        String offerTipEarnStr = offerJson.h.getString(R$string.ralvodex_offer_tip_earn);
        String offerTipCompleteStr = offerJson.h.getString(R$string.ralvodex_offer_complete_action);
        String offerTipTitleStr = offerJson.h.getString(R$string.ralvodex_offer_tip_title);
        String offerStartStr  = offerJson.h.getString(R$string.ralvodex_offer_start);
        JSONObject data = new JSONObject();
        try {
            // offerTipTitle is sent only when d_2.e is false, while offerCoins is always sent.
            if(!d_2.e){
                data.putOpt("offerTipTitle", offerTipTitleStr);
            }
            data.putOpt("offerCoins", d_2.d);
            data.putOpt("offerTip", offerTipStr);
            data.putOpt("offerTipFree", offerTipFreeStr);
            data.putOpt("offerTipEarn", offerTipEarnStr);
            data.putOpt("offerTipComplete", offerTipCompleteStr);
            data.putOpt("model", DeviceUtils.getPhoneModel());
            data.putOpt("osv", "Android " + DeviceUtils.getBuildVersion());
            data.putOpt("lang", n.m);
            data.putOpt("reg", LocalUtils.getCtyByLocale());
            data.putOpt("dpi", DeviceUtils.getHeightAndWidth(g.b));
            data.putOpt("host", n.k);
            data.putOpt("utype", n.t);
            // These template flags are fixed: install is 0 and follow is 1.
            data.putOpt("template_install", 0);
            data.putOpt("template_follow", 1);
            JSONArray jsonArray = new JSONArray();
            for (SelfAdData data2 : q.e) {
                JSONObject iconJsonObject = new JSONObject(JsonUtils.toJSON(data2));
                try {
                    // The icon order matches the detail view: the loaded file named by the MD5 of
                    // the URL's last path part, then the URL itself, then the placeholder.
                    if(ImgLoader.getInstance().exists(data2.iconurl)){
                        String fname = data2.iconurl.substring(data2.iconurl.lastIndexOf("/") != -1 ? data2.iconurl.lastIndexOf("/") + 1 : 0);
                        iconJsonObject.putOpt("icon", "file:///" + n.G + EncryptUtils.encryptMD5(fname));
                    }else if(!TextUtils.isEmpty(data2.iconurl)){
                        iconJsonObject.putOpt("icon", data2.iconurl);
                    }else {
                        iconJsonObject.putOpt("icon", "file:///android_res/drawable/ralvodex_placeholder.png");
                    }
                    // With d_2.e set, each item keeps its numeric coins and carries d_2.f as
                    // exchange, the same factor getTaskDetailData multiplies by. Otherwise coins
                    // is replaced by the start label text.
                    if(d_2.e){
                        iconJsonObject.putOpt("coins", data2.coins);
                        iconJsonObject.putOpt("exchange", d_2.f);
                    }else{
                        iconJsonObject.putOpt("coins", offerStartStr);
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
    public static void gotoMarket(q offerJson, String i) {
        // i must parse as a decimal integer, or parseInt throws. An index past the end leaves q.f
        // unchanged and skips the call to c().
        int index = Integer.parseInt(i);
        if(q.e!=null&&q.e.size()>index) {
            q.f = q.e.get(index);
            // res gets the icon value before c() is called.
            q.f.res = q.f.icon;
            offerJson.c();
        }
    }

    /**
     * 查看详情
     */
    public static void gotoTaskDetial(q offerJson, String i) {
        int index = Integer.parseInt(i);
        if(q.e!=null&&q.e.size()>index){
            // Only q.f is set here; the res copy happens later in getTaskDetailData.
            q.f = q.e.get(index);
            offerJson.a.loadUrl(q.b("taskdetail.htm"));
        }
    }

    /**
     * 退出
     */
    public static void exit(q jsonObject, String args) {
        if(jsonObject.h!=null&&!jsonObject.h.isFinishing()){
            jsonObject.h.finish();
        }
    }

    public static String getTaskDetailData(q jsonObject, String args) {
        JSONObject data = new JSONObject();
        // With no item chosen, the method returns {}.
        if(q.f!=null){
            try{
                // This flag stays set while the detail data is served; gotoOffer clears it.
                q.g_2 = true;
                q.f.res = q.f.icon;
                String offerTipEarnStr= jsonObject.h.getString(R$string.ralvodex_offer_tip_earn);
                String offerTipNextStr = jsonObject.h.getString(R$string.ralvodex_offer_next);
                // showTaskTitle is 0 here, where DetailModule sends 1.
                data.putOpt("showTaskTitle", 0);
                if (d_2.e) {
                    // The reward shown is coins times d_2.f with any fraction dropped, so coins 10
                    // and d_2.f 2 give 20.
                    data.putOpt("offerTipEarn", offerTipEarnStr + " " + (int) (q.f.coins * d_2.f));
                    data.putOpt("offerCoins",d_2.d);
                }else{
                    data.putOpt("offerTipEarn", offerTipNextStr);
                    data.putOpt("offerCoins","");
                }

                if (ImgLoader.getInstance().exists(q.f.iconurl)){
                    String fname = q.f.iconurl.substring(q.f.iconurl.lastIndexOf("/") != -1 ? q.f.iconurl.lastIndexOf("/") + 1 : 0);
                    data.putOpt("icon", "file://" + n.G + EncryptUtils.encryptMD5(fname));
                } else if (!TextUtils.isEmpty(q.f.iconurl)) {
                    data.putOpt("icon", q.f.iconurl);
                } else {
                    data.putOpt("icon", "file:///android_res/drawable/ralvodex_placeholder.png");
                }

                // Text fields prefer the offer_ variant and fall back to the plain field when that
                // variant is null or empty.
                if(!TextUtils.isEmpty(q.f.offer_ldesc))
                    data.putOpt("ldesc", q.f.offer_ldesc);
                else
                    data.putOpt("ldesc", q.f.ldesc);

                if(!TextUtils.isEmpty(q.f.offer_sdesc))
                    data.putOpt("sdesc", q.f.offer_sdesc);
                else
                    data.putOpt("sdesc", q.f.sdesc);

                if(!TextUtils.isEmpty(q.f.offer_title))
                    data.putOpt("title", q.f.offer_title);
                else
                    data.putOpt("title", q.f.title);

                try {
                    DLog.d("adboost","offer",null,"show==>"+q.f.pkgname);
                    // The show event goes out only when d_2.a is set, and any failure is only
                    // logged.
                    if (d_2.a) {
                        b_2.w0("offer", null, "show", q.f);
                    }
                } catch (Exception e) {DLog.e(e);}
            }catch (JSONException e){
                DLog.e(e);
            }
        }
        return data.toString();
    }

    /**
     * 回到offerwall
     */
    public static void gotoOffer(q jsonObject, String args) {
        // Clears the flag before the offer wall page loads again; q.e and q.f keep their values.
        q.g_2 = false;
        jsonObject.a.loadUrl(q.b("offerwall.htm"));
    }

    /**
     * 前往followme
     */
    public static void gotoFollow(q jsonObject, String args) {
        // Acts on whatever q.f currently holds and takes no index argument.
        jsonObject.c();
    }

}
