/*
 * Covers the Mine tab's help entries for a signed-in user: the about screen's version check and
 * user agreement, the web pages behind two Mine entries, the ad screen, feedback, and the service
 * centre's answers and chat. Each test signs in, opens Mine through AccountScreens and walks
 * screens with nextScreen. Server replies and records are checked through Store and Accounts from
 * the server package.
 */
package net.nordetec.wzj.accounts;

import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.about.AboutActivity;
import net.nordetec.wzj.ui.main.activity.ServiceCenterActivity;
import net.nordetec.wzj.ui.main.activity.ShowTextActivity;
import net.nordetec.wzj.ui.mine.activity.AdActivity;
import net.nordetec.wzj.ui.mine.activity.SuggestActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import server.Accounts;
import server.Store;

import static net.nordetec.wzj.accounts.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTest {

    @Test
    public void aboutTellsOfANewerVersionAndOpensTheAgreement() throws Exception {
        signIn();
        MainActivity main = openMine();
        clickText(main.getWindow().getDecorView(), "关于我们");
        AboutActivity about = nextScreen(main);
        assertEquals("当前版本：3.4.6", text(about, R.id.text_view_version_code));
        // Before any newer release exists, the isNewVersion reply must not set the label to
        // "有新版本".
        waitReply("isNewVersion");
        assertFalse("有新版本".equals(text(about, R.id.tv_version)));
        // Registers a release with version code 347 and a message, so the next check reports it.
        // The finally deletes it by that code, so later tests still see no newer version even if
        // an assertion here fails.
        Accounts.release(347, "修复了一些问题", "");
        try {
            click(about, R.id.rl_update);
            // The update dialog must show the same message given to Accounts.release.
            assertEquals("修复了一些问题", ((TextView) inDialog(R.id.widget_dialog_message)).getText().toString());
            assertEquals("有新版本", text(about, R.id.tv_version));
        } finally {
            Store.delete("version", "versionCode", 347);
        }
        click(about, R.id.rl_yhxy);
        // The agreement screen is not run. Only the TAG_URL in its intent is read, and the page it
        // points to is fetched and checked for its title.
        String url = shadowOf(about).getNextStartedActivity().getStringExtra("TAG_URL");
        assertEquals(Api.URL_USER, url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
        // Mine's 交易须知 and 合作加盟 open their pages; 广告投放 tells of ad placement.
        for (String page : new String[]{"交易须知", "合作加盟"}) {
            clickText(main.getWindow().getDecorView(), page);
            // Each entry's page is fetched from the URL in the intent that main started, and it
            // must contain the entry's own label.
            try (InputStream in = new URL(shadowOf(main).getNextStartedActivity().getStringExtra("TAG_URL")).openStream()) {
                assertTrue(page, new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(page));
            }
        }
        clickText(main.getWindow().getDecorView(), "广告投放");
        AdActivity ad = nextScreen(main);
        assertTrue(texts(ad.getWindow().getDecorView()).containsAll(Arrays.asList("广告投放", "我要投放")));
    }

    @Test
    public void feedbackIsSent() {
        String loginId = signIn();
        MainActivity main = openMine();
        clickText(main.getWindow().getDecorView(), "我要反馈");
        SuggestActivity suggest = nextScreen(main);
        click(suggest, R.id.btn_suggestion);
        waitToast("建议内容不能为空");
        type(suggest, R.id.et_suggestion, "希望增加夜间模式");
        click(suggest, R.id.btn_suggestion);
        waitToast("反馈成功");
        // The stored feedback row is found by its content and must carry the loginId of the
        // signed-in user.
        assertEquals(loginId, Store.find("feedback", "content", "希望增加夜间模式").getString("loginId"));
    }

    @Test
    public void serviceCenterAnswersAndOpensTheServiceChat() {
        signIn();
        MainActivity main = openMine();
        click(main, R.id.cv_server);
        ServiceCenterActivity service = nextScreen(main);
        // The question list comes from the problemsTitle reply, so the question to click exists
        // only after that reply arrives.
        waitReply("problemsTitle");
        clickText(service.getWindow().getDecorView(), "忘记密码怎么办？");
        ShowTextActivity answer = nextScreen(service);
        assertTrue(text(answer, R.id.showTv).contains("短信验证码"));
        click(service, R.id.bt_service);
        ChatActivity chat = nextScreen(service);
        // The service chat must be opened with the fixed userId 1000000.
        assertEquals("1000000", chat.getIntent().getStringExtra("userId"));
    }
}
