/*
 * Drives the real-name verification flow from the settings screen. It checks that an empty name is
 * refused and then fills in the name and ID number. On the bank card step it checks that a
 * malformed card number is refused, then submits a corrected one and confirms the dialog. The
 * screen shown after submitting is then compared with the one settings opens after resuming, so
 * what is displayed must match the record read back.
 */
package net.nordetec.wzj.accounts;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.SettingActivity;
import net.nordetec.wzj.ui.ocr.activity.AuthCardActivity;
import net.nordetec.wzj.ui.ocr.activity.IDCardActivity;
import net.nordetec.wzj.widget.CustomView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static net.nordetec.wzj.accounts.AccountScreens.*;
import static org.junit.Assert.assertEquals;

/** Real name and bank card typed in by hand, as the OCR stand-in recognises nothing. */
public class VerifyTest extends AppTest {

    /**
     * Reads the right-hand text of the CustomView row with the given id. The final comparisons
     * apply it to both result screens, so rows are matched by their displayed text only.
     */
    private static String shown(AuthCardActivity card, int id) {
        return ((CustomView) card.findViewById(id)).getTvRightTitle().getText().toString();
    }

    @Test
    public void realNameAndBankCardAreRecorded() {
        signIn();
        SettingActivity settings = openSettings(openMine());
        click(settings, R.id.cv_id_card);
        IDCardActivity id = nextScreen(settings);
        click(id, R.id.btn_next);
        waitToast("身份证姓名不能为空");
        type(id, R.id.tv_one_name, "张三");
        type(id, R.id.tv_one_id_card, "110101199003071233");
        click(id, R.id.btn_next);
        // The button label switching to 提交 is the sign that the bank card step is showing. The
        // name typed on the first step must carry over to it.
        waitFor("bank card step", () -> "提交".equals(text(id, R.id.btn_next)));
        assertEquals("张三", text(id, R.id.tv_tow_name));
        type(id, R.id.et_bank_card, "6222021234567890123");
        type(id, R.id.et_bank_name, "工商银行");
        click(id, R.id.btn_next);
        waitToast("银行卡号格式不正确！");
        // This number differs from the refused one only in its last digit, so the format check
        // rejected the earlier number on that digit alone.
        type(id, R.id.et_bank_card, "6222021234567890128");
        click(id, R.id.btn_next);
        click(inDialog(R.id.tv_sure));
        AuthCardActivity card = nextScreen(id);
        assertEquals("工商银行", shown(card, R.id.cv_bank_name));
        // Settings now opens the record as the server keeps it.
        ReflectionHelpers.callInstanceMethod(settings, "onResume");
        // The test waits for a reply holding the accepted card number before clicking again, so
        // the second screen is built from the record read back and not from the state before
        // submitting.
        waitReply("6222021234567890128");
        click(settings, R.id.cv_id_card);
        AuthCardActivity stored = nextScreen(settings);
        assertEquals(shown(card, R.id.cv_id_card), shown(stored, R.id.cv_id_card));
        assertEquals(shown(card, R.id.cv_bank_card), shown(stored, R.id.cv_bank_card));
        assertEquals(shown(card, R.id.cv_real_name), shown(stored, R.id.cv_real_name));
    }
}
