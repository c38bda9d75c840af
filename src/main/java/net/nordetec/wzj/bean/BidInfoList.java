/*
 * Wraps a serializable list of BidInfo records.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class BidInfoList implements Serializable {
    public List<BidInfo> data;
}
