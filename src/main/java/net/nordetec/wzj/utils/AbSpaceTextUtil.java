/*
 * Creates AddSpaceTextWatcher instances for phone, ID card and bank card inputs. Each factory
 * passes the EditText, a length argument of 13, 21 or 23 and a matching SpaceType to the watcher,
 * then returns the watcher to the caller.
 */
package net.nordetec.wzj.utils;

import android.widget.EditText;

public class AbSpaceTextUtil {

    public static AddSpaceTextWatcher setPhoneSpace(EditText inputInfoEt) {
        AddSpaceTextWatcher inputInfoTextWatcher = new AddSpaceTextWatcher(inputInfoEt, 13);
        inputInfoTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        return inputInfoTextWatcher;
    }

    public static AddSpaceTextWatcher setIdCardSpace(EditText idNumberEt) {
        AddSpaceTextWatcher idLengthTextWatcher = new AddSpaceTextWatcher(idNumberEt, 21);
        idLengthTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.IDCardNumberType);
        return idLengthTextWatcher;
    }

    public static AddSpaceTextWatcher setBankCardSpace(EditText cardNumberEt) {
        AddSpaceTextWatcher cardNumberTextWatcher = new AddSpaceTextWatcher(cardNumberEt, 23);
        cardNumberTextWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        return cardNumberTextWatcher;
    }

}
