/*
 * Copies an auction detail response into a PublishModel so that auction records can go through the
 * same label and title helpers as ordinary listings. setPublishInfo writes each field onto the
 * given model in place and returns nothing, so fields it does not copy keep the values the model
 * already held.
 */
package net.nordetec.wzj.utils;

import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;

public class AbSetPublishInfo {
    public static void setPublishInfo(AuctionDetailParamsBean auctionDetailParamsBean, PublishModel publishInfo) {
        // The auction id becomes the model's pid.
        publishInfo.setPid(auctionDetailParamsBean.getaId());

        publishInfo.setLoginId(auctionDetailParamsBean.getLoginId());
        publishInfo.setUserName(auctionDetailParamsBean.getUserName());

        publishInfo.setLoginIdB(auctionDetailParamsBean.getLoginIdB());
        publishInfo.setUserNameB(auctionDetailParamsBean.getUserNameB());
        publishInfo.setPhoneNum(auctionDetailParamsBean.getPhoneNum());
        publishInfo.setPhoneNumB(auctionDetailParamsBean.getPhoneNumB());
        publishInfo.setUserIcon(auctionDetailParamsBean.getUserIcon());
        publishInfo.setLevel(auctionDetailParamsBean.getLevel());

        // dType 100 is the value AbSetLabel.setLabel checks to show auction status labels instead
        // of sale labels; the response's own type is stored separately in type.
        publishInfo.setdType(100);
        publishInfo.setType(auctionDetailParamsBean.getType());
        publishInfo.setTypeDesc(auctionDetailParamsBean.getTypeDesc());
        publishInfo.setPublishNum(auctionDetailParamsBean.getPublishNum());

        publishInfo.setCityId(auctionDetailParamsBean.getCityId());
        publishInfo.setCityName(auctionDetailParamsBean.getCityName());

        publishInfo.setLookNum(auctionDetailParamsBean.getLookNum());
        publishInfo.setOperatorType(auctionDetailParamsBean.getOperatorType());
        // The current bid is stored as the sale price, and concatenating with an empty string
        // turns whatever getNowPrice returns into its string form.
        publishInfo.setSalePrice(""+auctionDetailParamsBean.getNowPrice());// 用当前竞拍价来代替售价
        publishInfo.setOrderPrice(auctionDetailParamsBean.getOrderPrice());
        publishInfo.setOrderId(auctionDetailParamsBean.getOrderId());
        // The auction's end and start times go into the EndTimeSPrice and StartTimeSPrice fields.
        publishInfo.setEndTimeSPrice(auctionDetailParamsBean.getEndTime());
        publishInfo.setStartTimeSPrice(auctionDetailParamsBean.getStartTime());

        publishInfo.setDescribe(auctionDetailParamsBean.getDescriber());
        // The response's state becomes status, which setLabel compares with "0", "1" and "2".
        publishInfo.setStatus(auctionDetailParamsBean.getState());
        publishInfo.setOrderStatus(auctionDetailParamsBean.getOrderStatus());
        publishInfo.setOrderCreateTime(auctionDetailParamsBean.getOrderCreateTime());
        publishInfo.setPaymentDeadline(auctionDetailParamsBean.getPaymentDeadline());
        publishInfo.setModifyTime(auctionDetailParamsBean.getModifyTime());
        publishInfo.setSeconds(auctionDetailParamsBean.getSeconds());
        publishInfo.setToBegin(auctionDetailParamsBean.getToBegin());
        publishInfo.setImagePath(auctionDetailParamsBean.getImagePath());
        publishInfo.setUploadTime(auctionDetailParamsBean.getUploadTime());
    }
}
