/*
 * Serves the JavaScript bridge module named "offer", whose static methods each take a b_2 holder
 * and an argument string. getTaskDetailData fills the holder's e with a weight-based random pick
 * when e is empty, then returns that offer's display fields as a JSON string. gotoFollow stamps a
 * start time on the same e and passes it, with f, to b_2.I0, so it does nothing until e has been
 * set, for example by getTaskDetailData. exit and gotoOffer both finish f when it exists and is
 * not already finishing.
 */
package com.ralvodex.adboost.module;

import android.text.TextUtils;

import c.c.b.a.n;
import c.g.a.d_2;
import c.g.a.h.b_2;

import com.zenratra.utils.DLog;
import com.zenratra.utils.EncryptUtils;
import com.zenratra.utils.ImgLoader;
import com.zenratra.utils.jsbridge.JsModule;
import com.ralvodex.adboost.R$string;
import com.ralvodex.adboost.model.SelfAdData;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailModule implements JsModule {

    @Override
    public String getModuleName() {
        return "offer";
    }

    /**
     * 获取offer
     */
    public static String getTaskDetailData(b_2 jsonObject, String args) {
        JSONObject data = new JSONObject();
        // An offer already held in e is reused, so repeated calls keep showing the same one.
        if(jsonObject.e == null){
            // 按权重随机选取一个offer
            SelfAdData offer = null;
            // Any exception during the pick, such as a null weight, is caught and logged, leaving
            // offer null and e unchanged.
            try {
                ArrayList<SelfAdData> offers = (ArrayList<SelfAdData>) c.d.b.b.j.v.b_2.D0(b_2.d);
                if (offers.size() != 0) {
                    int totalWeight = 0;
                    for (SelfAdData item : offers) {
                        totalWeight += item.weight.intValue();
                    }
                    if (totalWeight > 0) {
                        // Weighted pick, for example with weights 2, 3 and 5: the total is 10 and
                        // target falls in 0 to 9. A target of 4 passes the first item (sum 2) and
                        // stops at the second (sum 5). An item of weight 0 adds nothing to sum, so
                        // it is never chosen. A total of zero or less skips the pick entirely.
                        int target = new Random().nextInt(totalWeight);
                        int sum = 0;
                        for (SelfAdData item : offers) {
                            sum += item.weight.intValue();
                            if (target < sum) {
                                offer = item;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DLog.e("getOfferByFollow error", e);
            }
            if (offer != null) {
                jsonObject.e = offer;
            }
        }
        if(jsonObject.e != null){
            try{
                jsonObject.e.res = jsonObject.e.icon;
                String offerTipEarnStr = jsonObject.f.getString(R$string.ralvodex_offer_tip_earn);
                String offerTipNextStr = jsonObject.f.getString(R$string.ralvodex_offer_next);
                data.putOpt("showTaskTitle", 1);
                if (d_2.e) {
                    // The reward shown is coins times d_2.f with any fraction dropped, so coins 10
                    // and d_2.f 1.5 give 15.
                    data.putOpt("offerTipEarn", offerTipEarnStr + " " + (int) (jsonObject.e.coins * d_2.f));
                    data.putOpt("offerCoins",d_2.d);
                }else{
                    data.putOpt("offerTipEarn", offerTipNextStr);
                    data.putOpt("offerCoins","");
                }

                // The icon is chosen in this order: the loaded local file, then the remote URL,
                // then the bundled placeholder when iconurl is empty.
                if (ImgLoader.getInstance().exists(jsonObject.e.iconurl)){
                    // Keeps the part after the last slash, so a URL ending in /img/a.png yields
                    // a.png, and a string with no slash is used whole. The local name is the MD5
                    // of that part, placed after n.G.
                    String fname = jsonObject.e.iconurl.substring(jsonObject.e.iconurl.lastIndexOf("/") != -1 ? jsonObject.e.iconurl.lastIndexOf("/") + 1 : 0);
                    data.putOpt("icon", "file://" + n.G + EncryptUtils.encryptMD5(fname));
                } else if (!TextUtils.isEmpty(jsonObject.e.iconurl)) {
                    data.putOpt("icon", jsonObject.e.iconurl);
                } else {
                    data.putOpt("icon", "file:///android_res/drawable/ralvodex_placeholder.png");
                }

                // Each text field prefers its offer_ variant and falls back to the plain field
                // only when that variant is null or empty.
                if(!TextUtils.isEmpty(jsonObject.e.offer_ldesc))
                    data.putOpt("ldesc", jsonObject.e.offer_ldesc);
                else
                    data.putOpt("ldesc", jsonObject.e.ldesc);

                if(!TextUtils.isEmpty(jsonObject.e.offer_sdesc))
                    data.putOpt("sdesc", jsonObject.e.offer_sdesc);
                else
                    data.putOpt("sdesc", jsonObject.e.sdesc);

                if(!TextUtils.isEmpty(jsonObject.e.offer_title))
                    data.putOpt("title", jsonObject.e.offer_title);
                else
                    data.putOpt("title", jsonObject.e.title);

                try {
                    DLog.d("adboost","offer",null,"show==>"+jsonObject.e.pkgname);
                    // The show event is passed on only when d_2.a is set. Any exception here is
                    // only logged, so the fields already built are still returned.
                    if (d_2.a) {
                        c.d.b.b.j.v.b_2.w0("offer", null, "show", jsonObject.e);
                    }
                } catch (Exception e) {DLog.e(e);}
            }catch (JSONException e){
                DLog.e(e);
            }
        }
        // Returns {} when no offer could be chosen, or only the fields set before a JSONException.
        return data.toString();
    }

    /**
     * 前往followme
     */
    public static void gotoFollow(b_2 jsonObject, String args) {
        if(jsonObject.e != null){
            jsonObject.e.res = jsonObject.e.icon;
            // Start time is in whole seconds since the epoch.
            jsonObject.e.taskStartTime = System.currentTimeMillis()/1000;
            c.d.b.b.j.v.b_2.I0(jsonObject.f,jsonObject.e,"offer");
            try {
                if (d_2.a) {
                    c.d.b.b.j.v.b_2.w0("offer", null, "click", jsonObject.e);
                }
            } catch (Exception e){DLog.e(e);}
        }
    }

    /**
     * 退出
     */
    public static void exit(b_2 jsonObject, String args) {
        // The null and isFinishing checks make a repeated call do nothing.
        if(jsonObject.f!=null&&!jsonObject.f.isFinishing()){
            jsonObject.f.finish();
        }
    }

    /**
     * 回到offerwall
     */
    public static void gotoOffer(b_2 jsonObject, String args) {
        if(jsonObject.f!=null&&!jsonObject.f.isFinishing()){
            jsonObject.f.finish();
        }
    }

}
