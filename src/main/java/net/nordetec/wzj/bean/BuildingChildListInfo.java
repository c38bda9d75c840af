/*
 * Pairs the title of a second-level popup with its list of BuildingAptitudeSelectInfo options,
 * both set by the constructor.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:二级弹出框
 */

public class BuildingChildListInfo implements Serializable {
    public String title;
    public List<BuildingAptitudeSelectInfo> data;

    public BuildingChildListInfo(String title, List<BuildingAptitudeSelectInfo> data) {
        this.title = title;
        this.data = data;
    }
}
