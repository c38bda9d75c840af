/*
 * Holds a list of a store's trend cards, each a StoreTrendsInfo.
 */
package net.nordetec.wzj.bean;

import java.util.List;

public class StoreTrendsModel {

    public List<StoreTrendsInfo> data;
}
