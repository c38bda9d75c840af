/*
 * Declares an empty type with no fields or methods.
 */
package net.nordetec.wzj.bean;

public class FirstForumModel {
}
