package net.nordetec.wzj.bean.net;

/**
 * Reply payload that no caller reads a field of.
 */
public class ImageUrlBean {
}
