/*
 * A Handler that forwards messages to a handleMessage(Message) method declared on a weakly held
 * target object, found by reflection. The weak reference does not keep the target alive while
 * messages are queued; once the target is collected, messages are dropped. The private helper
 * prints the signature of every method declared on a class and its superclasses to standard
 * output.
 */
package net.nordetec.wzj.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 通过弱引用持有目标对象，并以反射调用其 handleMessage(Message)
 */
public class MyHandler extends Handler {
    private WeakReference<Object> mTarget;

    public MyHandler(Object ref) {
        mTarget = new WeakReference<>(ref);
        // Calling getClass on a null reference throws NullPointerException, so a null target fails
        // here at construction rather than later at dispatch.
        ref.getClass();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Returns quietly once the target has been garbage-collected.
        if (mTarget == null || mTarget.get() == null) return;

        // 从目标类开始沿父类查找 handleMessage 并调用
        Class c = mTarget.get().getClass();
        while (c != null) {
            try {
                // getDeclaredMethod only finds methods declared on c itself, including private
                // ones, which is why setAccessible is called and the loop walks up through
                // superclasses. A NoSuchMethodException falls into the generic catch and moves on
                // to the superclass. If no class up to Object declares the method, the message is
                // dropped.
                Method m = c.getDeclaredMethod("handleMessage", Message.class);
                m.setAccessible(true);
                m.invoke(mTarget.get(), msg);
                c = null;
                return;
            } catch (InvocationTargetException e) {
                // The target's own handleMessage threw. A superclass's method would dispatch to
                // the same override again, so the walk stops here.
                e.printStackTrace();
                return;
            } catch (Exception e) {

                e.printStackTrace();
                c = c.getSuperclass();
            }
        }

    }

    /* * 方法功能：打印类及其父类声明的所有方法签名 */
    private void getReflectAllMethod(Class<?> cls) {
        try {
            do {
                // 反射该类所有方法
                Method[] methods = cls.getDeclaredMethods();
                for (int i = 0; i < methods.length; i++) {
                    String methodCode = "";
                    // 得到方法的修饰符
                    String modifier = Modifier.toString(methods[i].getModifiers());
                    methodCode = modifier + " ";
                    // 方法名
                    String methodName = methods[i].getName();
                    // 得到方法的返回类型
                    Class<?> returnType = methods[i].getReturnType();
                    methodCode += returnType + " ";
                    // 方法名
                    methodCode += methodName;
                    // 方法参数
                    Class<?> methodParameters[] = methods[i]
                            .getParameterTypes();
                    // 方法参数名
                    methodCode += " (";
                    for (int indexParameters = 0; indexParameters < methodParameters.length; indexParameters++) {
                        methodCode += methodParameters[indexParameters]
                                + "" + "arg-" + indexParameters;
                        if (indexParameters < methodParameters.length - 1)
                            methodCode += ",";
                    }
                    methodCode += ") ";
                    // 方法可能抛出的异常
                    Class<?> methodExceptions[] = methods[i]
                            .getExceptionTypes();
                    if (methodExceptions.length > 0) {
                        methodCode += "throws ";

                        for (int indexException = 0; indexException < methodExceptions.length; indexException++) {
                            methodCode += methodExceptions[indexException]
                                    .getName();
                            if (indexException < methodExceptions.length - 1)
                                methodCode += ",";
                        }
                    }
                    System.out.println(methodCode);
                }
                // Repeats for each superclass, up to and including Object.
                cls = cls.getSuperclass();
            } while (cls != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
