package net.nordetec.wzj.bean;

import java.io.Serializable;

public class BidInfo implements Serializable {

    public String id;//竞拍ID
    public String bidAmount;//投标金额
    public String updateTime;//更新时间
    public String userName;//竞拍用户
    /**
     * The status is kept as a string, so compare it with quoted codes such as "2".
     */
    public String status;//竞拍状态 0未开始,1已关闭,2进行中,3已结束,4已开拍,5流拍
}
