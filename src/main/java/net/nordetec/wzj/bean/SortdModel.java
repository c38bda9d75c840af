package net.nordetec.wzj.bean;

/**
 * Wraps an item with the pinyin letters it is sorted and indexed by.
 */
public class SortdModel<T> {

    private String allLetter;
    private String firstLetter;
    private T t;

    public String getAllLetter() {
        return allLetter;
    }

    public void setAllLetter(String allLetter) {
        this.allLetter = allLetter;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
