/*
 * Serializable wrapper around a public list of BuildingAptitudeSelectInfo, null until set.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class SelectBuildListInfo implements Serializable{

    public List<BuildingAptitudeSelectInfo> data;

}
