/*
 * Wraps a list of questions, each with an activity id, a title, its answers as plain strings, an
 * isAnswer string and the selected Answer objects.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerModel implements Serializable {


    public List<AnswerInfo> data;

    public static class AnswerInfo implements Serializable {

        /**
         * activityId : cG4dvQv3cY2mlLyr
         * answers : [{"answer":"借贷车的车龄超过9年","index":"A","isTrue":0},{"answer":"被列入全国失信被执行人名单","index":"B","isTrue":1},{"answer":"4S门店的不良信息","index":"C","isTrue":0}]
         * title : 2.2.不予受理情形
         */

        public String activityId;
        public String title;
        /**
         * Answers are plain strings here; the richer Answer type appears only in select.
         */
        public List<String> answers;
        public String isAnswer;
        public List<Answer> select;
    }
}
