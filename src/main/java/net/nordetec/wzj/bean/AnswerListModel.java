/*
 * Wraps a list of quiz sessions, each with a time window, remaining seconds and attempts, a draw
 * count and an int isNow flag.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerListModel implements Serializable{


    public List<AnswerListInfo> data;

    public static class AnswerListInfo implements Serializable{

        public String prizeNum;//可抽奖次数
        public int number;//剩余答题次数
        public String endTime;//结束时间
        public long seconds;//剩余秒数
        public String startTime;//开始时间
        public String activityId;//活动id
        public int isNow;//是否可以答题 1、可以 0，不可以

    }
}
