/*
 * A response counts as successful only when it is non-null and its result code equals "100000".
 */
package net.nordetec.wzj.utils;

import net.nordetec.wzj.bean.net.BaseHttpBean;

public class AbDataUtils {

    public static boolean isSuccess(BaseHttpBean baseHttpBean) {
        return baseHttpBean != null && "100000".equals(baseHttpBean.getResultCode());
    }

    public static boolean isSuccess(String resultCode) {
        return resultCode != null && "100000".equals(resultCode);
    }
}
