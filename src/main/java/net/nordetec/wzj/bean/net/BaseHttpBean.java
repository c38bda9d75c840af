package net.nordetec.wzj.bean.net;

/**
 * The envelope of every server reply: result carries the payload.
 */
public class BaseHttpBean<T> {

    public T result;
    /**
     * "1" when the request was handled.
     */
    public String resultType;
    /**
     * "100000" on success.
     */
    public String resultCode;
    /**
     * Message to show, mostly on failure.
     */
    public String resultDesc;

    public T getResult() {
        return result;
    }

    public String getResultType() {
        return resultType;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public boolean isOK() {
        return "100000".equals(resultCode);
    }
}
