/*
 * Base for countdowns that render their remaining time through getTimeText.
 */
package net.nordetec.wzj.ui.countdown;

public abstract class BaseCountdownTime {

    protected long second;
    abstract String getTimeText();

}
