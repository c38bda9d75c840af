// Stands in for the EaseUI kit's friend request id, as the app's server returns it.
package com.hyphenate.easeui.model;

public class ApplyId {
    private String applyId;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
