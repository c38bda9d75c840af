/*
 * Orders sort models so that entries whose first letter is a single ASCII letter come before all
 * others, and compares the full letter strings within each group.
 */
package net.nordetec.wzj.utils.comparator;

import java.util.Comparator;

import net.nordetec.wzj.bean.SortdModel;

public class PingYingComparator implements Comparator<SortdModel> {

    @Override
    public int compare(SortdModel o1, SortdModel o2) {
        String self_py = o1.getAllLetter();
        String other_py = o2.getAllLetter();
        String self_py_char = o1.getFirstLetter();
        String other_py_char = o2.getFirstLetter();

        // matches needs the whole first-letter string to be one letter, so "A" qualifies but "AB"
        // or "#" does not.
        if (!self_py_char.matches("^[a-zA-Z]") && other_py_char.matches("^[a-zA-Z]")) {
                return Integer.MAX_VALUE;
        } else if (!self_py_char.matches("^[a-zA-Z]") && !other_py_char.matches("^[a-zA-Z]")) {
            return self_py.compareTo(other_py);
        } else if (!other_py_char.matches("^[a-zA-Z]") && self_py_char.matches("^[a-zA-Z]")) {
                return Integer.MIN_VALUE;
        } else {
            return self_py.compareTo(other_py);
        }
    }
}
