/*
 * Holds the promotion settings and the list of ads to show, keeping out ads whose package is
 * already installed. Ads enter through addAdInfo(), and refresh() re-filters them and sorts them
 * by weight. canShow() checks isOpen and then refreshes. allAd() hands out the list repeated
 * loopCount times.
 */
package com.ixtafen.ad.card.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 配置
 */
public class ConfigInfo {

    public String title;

    public boolean isOpen;

    public int offset = 3;

    public int cdTime = 60;

    public int maxShow = 2;

    public long closeStartDelay = 3000;

    /**
     * How many times allAd() repeats the list when it holds more than one ad.
     */
    public int loopCount = 3;

    public List<AdInfo> adList = new ArrayList<>();

    /**
     * 添加投放的广告信息
     *
     * @param context 上下文
     * @param info    广告信息
     */
    public void addAdInfo(Context context, AdInfo info) {
        // Stores a copy rather than info itself; the first ad added becomes the current item, and
        // copy() does not carry isCurrentItem, so it is set here.
        if (!queryInstalled(context, info.pkg)) {
            AdInfo ad = new AdInfo().copy(info);
            ad.isCurrentItem = adList.isEmpty();
            adList.add(ad);
        }
    }

    /***
     * 设置广告信息的权重
     *
     * @param ad 广告信息
     */
    public void setWeight(AdInfo ad) {
        if (adList != null && !adList.isEmpty()) {
            for (AdInfo ai : adList) {
                // Every stored ad with the same pkg gets the new weight.
                if (ai.pkg.equals(ad.pkg)) {
                    ai.weight = ad.weight;
                }
            }
        }
    }

    /**
     * 获取所有广告信息
     *
     * @return 广告信息集合
     */
    public List<AdInfo> allAd(Context context) {
        if (adList == null || adList.isEmpty()) {
            return new ArrayList<>();
        }
        List<AdInfo> list = new ArrayList<>();
        // With several ads the list is repeated, e.g. two ads and loopCount 3 give six entries,
        // the same two objects three times each; a single ad is returned once.
        if (adList.size() > 1) {
            for (int i = 0; i < loopCount; i++) {
                list.addAll(adList);
            }
        } else {
            list.addAll(adList);
        }
        // The flags are cleared on the same objects that were placed in the returned list.
        for (AdInfo ai : adList) {
            ai.isCurrentItem = false;
        }
        return list;
    }

    /**
     * 是否能展示
     *
     * @return 是否能展示
     */
    public boolean canShow(Context context) {
        if (!isOpen) return false;
        refresh(context);

        return adList != null && !adList.isEmpty();
    }

    /**
     * 刷新投放的广告信息：过滤已安装的应用，并按权重降序排序
     *
     * @param context 上下文
     */
    public void refresh(Context context) {
        if (adList == null || adList.isEmpty()) return;
        // 过滤已安装
        List<AdInfo> temp = new ArrayList<>(adList);
        List<AdInfo> list = new ArrayList<>();
        for (AdInfo ad : temp) {
            if (!queryInstalled(context, ad.pkg)) {
                list.add(ad);
            }
        }
        // 按权重降序
        Collections.sort(list, (o1, o2) -> Integer.compare(o2.weight, o1.weight));
        // Collections.sort is stable, so ads of equal weight keep their order; adList is refilled
        // in place, so holders of the same list object see the result.
        adList.clear();
        adList.addAll(list);
    }

    /**
     * 查询包名的应用是否已安装
     *
     * @param context 上下文对象
     * @param pkgName 包名
     * @return 是否已安装
     */
    private Boolean queryInstalled(Context context, String pkgName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found counts as not installed.
            return false;
        }
    }

    public String getTitle() {
        return title;
    }

}
