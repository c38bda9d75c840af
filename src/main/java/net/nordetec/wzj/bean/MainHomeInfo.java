/*
 * Serializable home-list item. The constructor fixes homeItemType; the six public lists start null
 * and callers assign them directly.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.ui.cityActivity.UnifiedBase;

public class MainHomeInfo implements Serializable {

    public int homeItemType;
    public List<BannerModel.BannerInfo> bannerData;
    public List<PublishModel> data;
    public List<PublishModel> wantBuyList;
    public List<UnifiedBase> cityData;
    public List<AllTypeInfo.TypeInfo> typeList;
    /**
     * Nested lists: each inner list is one group of strings.
     */
    public List<List<String>> noticeData;

    public MainHomeInfo(int homeItemType) {
        this.homeItemType = homeItemType;
    }
}
