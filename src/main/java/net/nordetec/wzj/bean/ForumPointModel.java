/*
 * Stores a car rating in eight categories: space, power, control, fuel economy, comfort,
 * appearance, interior and value for money. Each category is a pair of strings, a text field and a
 * matching Num field. Both are read and written through plain getters and setters, with no parsing
 * or checks between them.
 */
package net.nordetec.wzj.bean;

public class ForumPointModel {

    /**
     * Fields come in pairs, name followed by nameNum. Adding a category means adding both fields
     * and both accessor pairs.
     */
    private String space;//空间
    /**
     * Num values are strings, so summing or averaging them needs parsing first.
     */
    private String spaceNum;

    private String power;//动力
    private String powerNum;

    private String control;//操控
    private String controlNum;

    /**
     * Here the text field itself is named oilWearNum, so its Num partner becomes oilWearNumNum;
     * keep that pairing when editing.
     */
    private String oilWearNum;//:燃油经济性
    private String oilWearNumNum;

    private String comfortability;//:舒适性
    private String comfortabilityNum;

    private String appearance;//:外观
    private String appearanceNum;

    private String interior;//: 内饰
    private String interiorNum;

    /**
     * Value for money closes the list; there is no total or average field.
     */
    private String costPerformance;// 性价比
    private String costPerformanceNum;

    public String getSpace() {
        return space;
    }

    /**
     * Setters store whatever they receive, null included, and nothing ties a text value to its Num
     * value.
     */
    public void setSpace(String space) {
        this.space = space;
    }

    public String getSpaceNum() {
        return spaceNum;
    }

    public void setSpaceNum(String spaceNum) {
        this.spaceNum = spaceNum;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPowerNum() {
        return powerNum;
    }

    public void setPowerNum(String powerNum) {
        this.powerNum = powerNum;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public String getControlNum() {
        return controlNum;
    }

    public void setControlNum(String controlNum) {
        this.controlNum = controlNum;
    }

    public String getOilWearNum() {
        return oilWearNum;
    }

    public void setOilWearNum(String oilWearNum) {
        this.oilWearNum = oilWearNum;
    }

    /**
     * Returns the Num partner of oilWearNum, not a second text value.
     */
    public String getOilWearNumNum() {
        return oilWearNumNum;
    }

    public void setOilWearNumNum(String oilWearNumNum) {
        this.oilWearNumNum = oilWearNumNum;
    }

    public String getComfortability() {
        return comfortability;
    }

    public void setComfortability(String comfortability) {
        this.comfortability = comfortability;
    }

    public String getComfortabilityNum() {
        return comfortabilityNum;
    }

    public void setComfortabilityNum(String comfortabilityNum) {
        this.comfortabilityNum = comfortabilityNum;
    }

    public String getAppearance() {
        return appearance;
    }

    public void setAppearance(String appearance) {
        this.appearance = appearance;
    }

    public String getAppearanceNum() {
        return appearanceNum;
    }

    public void setAppearanceNum(String appearanceNum) {
        this.appearanceNum = appearanceNum;
    }

    public String getInterior() {
        return interior;
    }

    public void setInterior(String interior) {
        this.interior = interior;
    }

    public String getInteriorNum() {
        return interiorNum;
    }

    public void setInteriorNum(String interiorNum) {
        this.interiorNum = interiorNum;
    }

    public String getCostPerformance() {
        return costPerformance;
    }

    public void setCostPerformance(String costPerformance) {
        this.costPerformance = costPerformance;
    }

    public String getCostPerformanceNum() {
        return costPerformanceNum;
    }

    public void setCostPerformanceNum(String costPerformanceNum) {
        this.costPerformanceNum = costPerformanceNum;
    }
}
