package net.nordetec.wzj.bean;

import java.util.List;

/**
 * One forum card of a store's trends, with its latest commenters in fList.
 */
public class StoreTrendsInfo {

    public String fid;
    public String isThumb;
    public String cardTitle;
    public String cardImageUrl;
    public String commentCount;
    public List<StoreCommentInfo> fList;
}
