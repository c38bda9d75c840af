/*
 * Serializable bag of nine public String fields with no constructor or methods, so each one stays
 * null until assigned.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class MeasureInfo implements Serializable{

    public String message;
    public String datail;
    public String natureNumber;
    public String mathNumber;
    public String expression;
    public String numperType;
    public String pandect;
    public String poem;
    public String type;
}
