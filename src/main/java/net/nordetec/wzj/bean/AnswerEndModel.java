/*
 * Wraps a list of finished-answer records, each carrying the user, activity, time, points, title
 * and the Answer options involved.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerEndModel implements Serializable {


    public List<AnswerEndInfo> data;

    public static class AnswerEndInfo implements Serializable {

        public String loginId;//用户id
        public String activityId;//活动id
        public String userIcon;//用户头像
        public String userName;//用户名
        public String startTime;//时间
        public String num;//积分
        public List<Answer> answers;//答题规则
        public String title;//标题

    }
}
