// Stand-in for the Baidu OCR SDK: com.baidu.ocr.sdk.model.IDCardResult (the fields read off an ID card).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    /**
     * No code here assigns these fields; the SDK fills them from recognition.
     */
    private String name;
    private String gender;
    private String ethnic;
    private String birthday;
    private String address;
    private String idNumber;
    private String issueAuthority;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getEthnic() {
        return ethnic;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }
}
