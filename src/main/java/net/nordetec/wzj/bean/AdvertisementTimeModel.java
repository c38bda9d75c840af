/*
 * Holds one advertisement time slot: its start time and its point price.
 */
package net.nordetec.wzj.bean;

public class AdvertisementTimeModel {
    public String startTime;//时间
    public int price;//多少点
}
