/*
 * Groups type entries under a category that has a title and an icon. Both levels are Serializable,
 * so a whole category can travel in an Intent or a Bundle.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class AllTypeInfo implements Serializable {
    public String title;
    /**
     * titleImg and imgResources are plain ints that the constructors store without any change.
     */
    public int titleImg;
    public List<TypeInfo> data;

    public AllTypeInfo(String title,int titleImg,List<TypeInfo> data){
        this.title = title;
        this.data = data;
        this.titleImg = titleImg;
    }

    public static class TypeInfo implements Serializable {
        public String typeName;
        public int typeCode;
        public int imgResources;

        public TypeInfo(String typeName, int typeCode, int imgResources) {
            this.typeName = typeName;
            this.typeCode = typeCode;
            this.imgResources = imgResources;
        }
    }
}
