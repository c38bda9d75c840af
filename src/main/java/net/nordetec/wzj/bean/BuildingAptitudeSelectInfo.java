package net.nordetec.wzj.bean;

import java.io.Serializable;

/**
 * 描述:  弹出框 集合
 */

public class BuildingAptitudeSelectInfo implements Serializable {
    /**
     * It starts at -1, which is below any list position, until an index is assigned.
     */
    public int index = -1;
//  空字符串 或者1
    public String type;
//  A B C D E F
    public String classification;
//  1-9
    public String level;

    @Override
    public String toString() {
        // The output lists all four fields, which is useful for logging a selection.
        return "BuildingAptitudeSelectInfo{" +
                "index=" + index +
                ", type='" + type + '\'' +
                ", classification='" + classification + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
