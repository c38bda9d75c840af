/*
 * Signs in, opens the quiz sessions from the home popup, checks the rule screen, then answers the
 * running session's three questions and submits. The stored answer must hold all three choices
 * even after the rows are rebound. A ranking dialog must then appear, and the ended session must
 * show its questions and answers. The stored answer is deleted at the end so that a later run can
 * answer the same session again.
 */
package net.nordetec.wzj.browse;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerActivity;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerEndActivity;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerListActivity;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerRuleActivity;
import net.nordetec.wzj.utils.AbDialogUtil;

import org.junit.Test;

import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends BrowseTest {

    @Test
    public void aRunningQuizIsAnsweredAndAnEndedOneShowsItsAnswers() {
        String user = signIn();
        // The home's popup shows the running quiz's picture; a tap on it opens the sessions.
        MainActivity main = main();
        quizPopup().findViewById(R.id.iv_activity).performClick();
        AnswerListActivity sessions = next(main);
        shows(sessions, "正在进行", "已结束", "未开始", "本期闯关答题第1个答对者中奖");
        click(sessions, R.id.tv_answer_rule);
        AnswerRuleActivity rule = next(sessions);
        shows(rule, "每期三道题");
        tap(sessions, "进入");
        AnswerActivity quiz = next(sessions);
        shows(quiz, "1、尾号8888属于哪种号码规律？", "AAAA");
        tap(quiz, "AAAA");
        tap(quiz, "139");
        tap(quiz, "我爱你");
        // Binding the rows again (as scrolling does) keeps the choices: all three are sent.
        RecyclerView questions = quiz.findViewById(R.id.recycleView);
        // notifyDataSetChanged rebinds every row, and idling the looper for 100 ms lets that pass
        // run before the submit.
        questions.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(quiz, R.id.iv_submit);
        waitFor("answer", () -> Store.find("quizAnswer", "loginId", user) != null);
        // The three taps pick B, C and A in question order, so the stored answer is those letters
        // joined in that order.
        assertEquals("BCA", Store.find("quizAnswer", "loginId", user).getString("answer"));
        waitFor("ranking", () -> AbDialogUtil.getDialog() != null && texts(AbDialogUtil.getDialog().getWindow().getDecorView()).contains("1"));
        tap(sessions, "查看");
        AnswerEndActivity ended = next(sessions);
        shows(ended, "张先生", "520在情侣号里表示什么？", "一生一世");
        Store.delete("quizAnswer", "loginId", user);
    }
}
