/*
 * Wraps a list of installment orders. Most values arrive as strings, while the computed overdue
 * fee is a double.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class ByStagesModel implements Serializable {

    public List<ByStagesInfo> data;

    public static class ByStagesInfo implements Serializable {

        public String	orderDesc;//订单描述
        public String	createTime;//订单生成时间
        /**
         * The status is a string code, not an int, so compare it with "0" or "1".
         */
        public String	orderStatus;//订单状态 0 已付 1 未付
        public String	payChannel;//支付渠道
        public String	installmentId;//分期id(分期查询使用)
        public String	nper;//分期期号
        public String	orderPrice;//订单金额
        public double	overdueMoney;//计算的逾期费用
    }
}
