package net.nordetec.wzj.bean;

import java.io.Serializable;

/**
 * One followed forum in CollectListModel; no caller reads a field of it.
 */
public class CollectForumModel implements Serializable {
}
