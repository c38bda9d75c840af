/*
 * Turns JSON text into typed objects with fastjson, taking it either from a reply's result field
 * or from a raw string.
 */
package net.nordetec.wzj.utils;

import com.alibaba.fastjson.JSON;

import net.nordetec.wzj.bean.net.BaseHttpBean;

public class AbJsonUtils {
    public static <T> T parseObject(BaseHttpBean bean, Class<T> clazz) {
        // Calls toString on getResult, so a reply with a null result throws NullPointerException
        // here.
        return JSON.parseObject(bean.getResult().toString(), clazz);
    }

    public static <T> T parseObject(String bean, Class<T> clazz) {
        return JSON.parseObject(bean, clazz);
    }
}
