/*
 * Groups qualification entries into at most four BuildingChildListInfo groups by type. Only the
 * four type values the method recognises are kept, and all others are dropped. Groups appear in
 * the order in which their type is first met.
 */
package net.nordetec.wzj.utils;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.bean.BuildingAptitudeSelectInfo;
import net.nordetec.wzj.bean.BuildingChildListInfo;

public class AbBuildingDataUtil {
    /**
     * 根据返回集合，按资质类型分组
     */
    public static List<BuildingChildListInfo> getBuildingList(List<BuildingAptitudeSelectInfo> list) {
        List<BuildingChildListInfo> buildingList = new ArrayList<>();
        // A list that StringUtils.isEmptyList reports empty yields an empty, non-null result.
        if (StringUtils.isEmptyList(list)) {
            return buildingList;
        }
        List<BuildingAptitudeSelectInfo> plist1 = null;
        List<BuildingAptitudeSelectInfo> plist2 = null;
        List<BuildingAptitudeSelectInfo> plist3 = null;
        List<BuildingAptitudeSelectInfo> plist4 = null;
        for (int i = 0; i < list.size(); i++) {
            BuildingAptitudeSelectInfo info = list.get(i);
            if ("施工总承包".equals(info.type)) {
                // A group is added to the result when its first entry is found, and later entries
                // are appended to the same list object that was passed to that group. For example,
                // types 专业承包, 施工总承包, 专业承包 give the 专业承包 group first, its list ending up with two
                // entries, then 施工总承包 with one.
                if (plist1 == null) {
                    plist1 = new ArrayList<>();
                    plist1.add(info);
                    buildingList.add(new BuildingChildListInfo(info.type, plist1));
                } else {
                    plist1.add(info);
                }
            } else if ("专业承包".equals(info.type)) {
                if (plist2 == null) {
                    plist2 = new ArrayList<>();
                    plist2.add(info);
                    buildingList.add(new BuildingChildListInfo(info.type, plist2));
                } else {
                    plist2.add(info);
                }
            } else if ("工程设计".equals(info.type)) {
                if (plist3 == null) {
                    plist3 = new ArrayList<>();
                    plist3.add(info);
                    buildingList.add(new BuildingChildListInfo(info.type, plist3));
                } else {
                    plist3.add(info);
                }
            } else if ("劳务分包".equals(info.type)) {
                if (plist4 == null) {
                    plist4 = new ArrayList<>();
                    plist4.add(info);
                    buildingList.add(new BuildingChildListInfo(info.type, plist4));
                } else {
                    plist4.add(info);
                }
            }
        }
        return buildingList;
    }
}
