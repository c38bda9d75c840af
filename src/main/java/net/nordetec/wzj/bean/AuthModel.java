/*
 * Wraps a list of identity records with address, birthday, nation, sex, card and bank fields. Only
 * the inner record is Serializable; the outer wrapper is not.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class AuthModel {

    /**
     * address : null
     * birthday : null
     * nation : null
     * sex : null
     */

    public List<AuthInfo> data;

    public static class AuthInfo implements Serializable {

        public String address;
        public String bankCardId;
        public String birthday;
        public String cardId;
        public String cardName;
        public String nation;
        public String sex;
        public String bankDeposit;


    }
}
