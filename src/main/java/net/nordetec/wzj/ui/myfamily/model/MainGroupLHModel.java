/*
 * Carries three separate lists of MainFamilyGroupModel, each with its own getter and setter, and
 * is Serializable so the whole model can be passed as one value. MyCarGroupLHBean holds a list of
 * these models.
 */
package net.nordetec.wzj.ui.myfamily.model;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.MainFamilyGroupModel;

public class MainGroupLHModel implements Serializable{

    /**
     * Each of the three lists stays null until its setter runs, so readers must check for null
     * before iterating.
     */
    private List<MainFamilyGroupModel> wuGroupS;
    private List<MainFamilyGroupModel> siGroupS;
    private List<MainFamilyGroupModel> sanGroupS;

    public List<MainFamilyGroupModel> getWuGroupS() {
        return wuGroupS;
    }

    public void setWuGroupS(List<MainFamilyGroupModel> wuGroupS) {
        this.wuGroupS = wuGroupS;
    }

    public List<MainFamilyGroupModel> getSiGroupS() {
        return siGroupS;
    }

    public void setSiGroupS(List<MainFamilyGroupModel> siGroupS) {
        this.siGroupS = siGroupS;
    }

    public List<MainFamilyGroupModel> getSanGroupS() {
        return sanGroupS;
    }

    public void setSanGroupS(List<MainFamilyGroupModel> sanGroupS) {
        this.sanGroupS = sanGroupS;
    }
}
