/*
 * Declares an empty subclass of the framework Fragment that adds no behavior.
 */
package net.nordetec.wzj.basePackage

import android.app.Fragment

class BaseFragment:Fragment() {

}
