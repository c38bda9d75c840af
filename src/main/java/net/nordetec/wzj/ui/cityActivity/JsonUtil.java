package net.nordetec.wzj.ui.cityActivity;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtil {

    /**
     * Parses a JSON array into a list of clazz.
     */
    public static <T> List<T> Json2Lists(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
