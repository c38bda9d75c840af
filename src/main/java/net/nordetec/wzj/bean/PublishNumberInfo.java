/*
 * Row class for the xUtils database table publish_number_info, which is also Serializable.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "publish_number_info")
public class PublishNumberInfo implements Serializable{
    /**
     * isId marks this column as the table's id. Every other column name matches its field name, so
     * renaming a field leaves the column name unchanged unless the annotation changes too.
     */
    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "cityId")
    public String cityId;
    @Column(name = "cityName")
    public String cityName;
    @Column(name = "type")
    public int type;
    @Column(name = "number")
    public String number;
    @Column(name = "describe")
    public String describe;
    @Column(name = "operator")
    public String operator;
}
