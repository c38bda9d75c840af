/*
 * Generic serializable wrapper whose public data field holds a list of items of type H.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

public class BaseListBean<H> implements Serializable {

    public List<H> data;
}
