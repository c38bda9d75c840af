/*
 * Carries an image path and an int isNo flag from a check.
 */
package net.nordetec.wzj.bean;

public class CheckActivity {

    /**
     * imagePath : uploads/2017-07-19/image_15-18-20-220.jpg
     * isNo : 1
     */

   public String imagePath;
   public int isNo;
}
