/*
 * Tests the server's group rules by signing in as each member role and checking which group
 * actions are accepted. The static post helper sends an action through the app's HttpUtil under
 * the current login and blocks in waitFor until the callback fills a one-element reply slot. The
 * first test switches logins between owner, admin and plain member, so the login before each post
 * decides the role being tested. It then checks that the chat client's copy of the group shows the
 * server's changes. The second test checks that ChatGroupUtils hands fetched members to its
 * callback.
 */
package net.nordetec.wzj.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.chat.ChatGroupUtils;

import org.junit.Test;
import org.xutils.http.RequestParams;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules the group jobs rest on: member roles, and group results reaching their callback. */
public class RulesTest extends ChatAppTest {

    /** Posts an action as the signed-in user; "ok", or the server's reason for refusing. */
    static String post(String action, String... namesAndValues) {
        // Every action goes to APP_IP + "/action/" + the action name, e.g.
        // ".../action/inviteGroupUser".
        RequestParams params = new RequestParams(Constant.APP_IP + "/action/" + action);
        // Arguments must come as name, value pairs; an odd count throws at namesAndValues[i + 1].
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.addBodyParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        // A one-element array lets the anonymous callback write the result while the local stays
        // final; null means no reply has arrived yet.
        String[] reply = new String[1];
        HttpUtil.post(params, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                JSONObject bean = JSON.parseObject(result);
                // For example, resultType "1" gives "ok", and any other value returns resultDesc,
                // so tests compare the server's refusal text directly.
                reply[0] = "1".equals(bean.getString("resultType")) ? "ok" : bean.getString("resultDesc");
            }
        });
        // Blocks until onSuccess has filled the slot, so post returns synchronously.
        waitFor(action, () -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void memberRolesDecideWhoMayDoWhat() {
        String owner = user("群主");
        String admin = user("管理员");
        String a = user("甲");
        String b = user("乙");
        login(owner);
        String id = GroupTest.group("规则群");
        // All three invitees go in one loginIds value, joined by commas.
        assertEquals("ok", post("inviteGroupUser", "rlGroupId", id, "loginIds", admin + "," + a + "," + b));
        // a is only an invited member, so each of the next three actions must be refused with its
        // own message.
        login(a);
        assertEquals("无权移除该成员", post("exitGroupUser", "rlGroupId", id, "exgistLoginId", b));
        assertEquals("只有群主能设置管理员", post("addGroupAdminUser", "rlGroupId", id, "toLoginId", a));
        assertEquals("操作失败", post("operateGroup", "type", "5", "rlGroupId", id, "groupName", "改名"));
        login(owner);
        // The admin must be granted before the later login as admin, or the admin checks below
        // would get member refusals.
        assertEquals("ok", post("addGroupAdminUser", "rlGroupId", id, "toLoginId", admin));
        assertEquals("群主不能退出，请先转让群主", post("operateGroup", "type", "4", "rlGroupId", id));
        login(admin);
        // Even an admin may not remove the owner, but may remove the plain member b on the next
        // line.
        assertEquals("无权移除该成员", post("exitGroupUser", "rlGroupId", id, "exgistLoginId", owner));
        assertEquals("ok", post("exitGroupUser", "rlGroupId", id, "exgistLoginId", b));
        assertEquals("ok", post("operateGroup", "type", "5", "rlGroupId", id, "groupName", "改名"));
        // the chat group follows the server's
        assertEquals(Arrays.asList(owner, admin, a), EMClient.getInstance().groupManager().getGroup(id).getMembers());
        assertEquals("改名", EMClient.getInstance().groupManager().getGroup(id).getGroupName());
        // Still signed in as the admin, so a transfer is refused because only the owner may
        // transfer.
        assertEquals("只有群主能转让群", post("assignmentGroup", "rlGroupId", id, "toLoginId", a));
    }

    @Test
    public void groupResultsReachTheirCallback() {
        String owner = user("群主");
        login(owner);
        String id = GroupTest.group("回调群");
        List<?>[] members = new List<?>[1];
        // The callback stores the list in the slot that waitFor polls.
        ChatGroupUtils.fetchGroupMembers(list -> members[0] = list, id);
        waitFor("members", () -> members[0] != null);
        // Nobody was invited, so the owner is the only member.
        assertEquals(Arrays.asList(owner), members[0]);
    }
}
