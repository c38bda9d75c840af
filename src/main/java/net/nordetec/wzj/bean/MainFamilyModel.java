/*
 * Serializable pair of group lists, both holding MainFamilyGroupModel, set and read through
 * getters and setters.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class MainFamilyModel implements Serializable {
    /**
     * 推荐群
     */
    private List<MainFamilyGroupModel> pgroup;
    /**
     * 热聊群
     */
    private List<MainFamilyGroupModel> cgroup;


    /**
     * Returns null until setPgroup is called; the list is returned as stored, not copied.
     */
    public List<MainFamilyGroupModel> getPgroup() {
        return pgroup;
    }

    public void setPgroup(List<MainFamilyGroupModel> pgroup) {
        this.pgroup = pgroup;
    }

    public List<MainFamilyGroupModel> getCgroup() {
        return cgroup;
    }

    public void setCgroup(List<MainFamilyGroupModel> cgroup) {
        this.cgroup = cgroup;
    }
}
