/*
 * Turns a Throwable into a Chinese message for the user. The string that StringUtils.filterNumber
 * derives from the exception message is read as a server status code and mapped by
 * handleServerError. When that string is empty, the exception type picks a network message
 * instead.
 */
package net.nordetec.wzj.utils;

import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorHelper {
    /**
     * app异常时的错误信息
     *
     * @param throwable
     * @return
     */
    public static String getMessage(Throwable throwable) {
        // 网络层的错误码
        Logger.e("error",throwable.getMessage());
        String str = StringUtils.filterNumber(throwable.getMessage());
        // An empty result means no code was found, so the exception class chooses between the
        // timeout, unknown-host and generic texts.
        if (StringUtils.isEmpty(str)) {
            // rxJava 或 app本身的异常
            if (throwable instanceof SocketTimeoutException) {
                return "网络连接超时，请稍后再试";
            } else if (throwable instanceof UnknownHostException) {
                return "网络连接失败，请稍后再试";
            } else {
                return "网络异常，请稍后再试";
            }
        } else {
            // 服务器返回的错误
            int errorCode = 0;
            // A value that does not parse leaves errorCode at 0, which gets the default message.
            try {
                errorCode = Integer.parseInt(str);
            } catch (Exception e) {

            }
            return handleServerError(errorCode);
        }
    }

    private static String handleServerError(int errorCode) {
        // Only 404, 403, 502 and 503 get specific text; 502 and 503 share the same text.
        switch (errorCode) {
            // 服务器错误
            case 404:
                return "请求资源无效404";
            // 服务器错误
            case 403:
                return "没有权限访问资源";

            case 502:
                return "服务器正在维护，请稍后再试";
            case 503:
                return "服务器正在维护，请稍后再试";
            default:
                return "网络异常，请稍后再试";
        }
    }
}
