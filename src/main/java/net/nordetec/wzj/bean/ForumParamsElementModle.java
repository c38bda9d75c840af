package net.nordetec.wzj.bean;

/**
 * One forum in MainForumParamsModel's lists; no caller reads a field of it.
 */
public class ForumParamsElementModle {
}
