package net.nordetec.wzj.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the text of an EditText with spaces as it is typed: mobile number 3-4-4, ID number
 * 6-4-4-4, bank card in fours. maxLength counts the spaces.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        mobilePhoneNumberType, IDCardNumberType, bankCardNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.bankCardNumberType;
    private boolean formatting;
    /**
     * Index of a space the user just deleted, or -1.
     */
    private int deletedSpace = -1;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    /**
     * The text with the spaces taken out.
     */
    public String getTextNotSpace() {
        return editText.getText().toString().replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        deletedSpace = !formatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        if (deletedSpace > 0) {
            // Deleting a space deletes the character before it instead.
            formatting = true;
            s.delete(deletedSpace - 1, deletedSpace);
            formatting = false;
        }
        String raw = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (isGroupStart(i)) {
                sb.append(' ');
            }
            sb.append(raw.charAt(i));
        }
        String formatted = sb.toString();
        if (!formatted.equals(s.toString())) {
            // Keep the cursor behind the same number of non-space characters.
            int cursor = editText.getSelectionEnd();
            int chars = s.subSequence(0, Math.max(cursor, 0)).toString().replace(" ", "").length();
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            int pos = 0;
            for (int seen = 0; pos < s.length() && seen < chars; pos++) {
                if (s.charAt(pos) != ' ') {
                    seen++;
                }
            }
            editText.setSelection(Math.min(pos, s.length()));
        }
    }

    /**
     * Whether a space goes before the character at index i (of the text without spaces).
     */
    private boolean isGroupStart(int i) {
        switch (spaceType) {
            case mobilePhoneNumberType:
                return i == 3 || i == 7;
            case IDCardNumberType:
                return i == 6 || i == 10 || i == 14;
            default:
                return i > 0 && i % 4 == 0;
        }
    }
}
