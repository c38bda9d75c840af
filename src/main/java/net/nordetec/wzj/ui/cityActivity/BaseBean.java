package net.nordetec.wzj.ui.cityActivity;

import java.io.Serializable;

/**
 * Base of the city beans, so they can travel in intents and messages.
 */
public class BaseBean implements Serializable {
}
