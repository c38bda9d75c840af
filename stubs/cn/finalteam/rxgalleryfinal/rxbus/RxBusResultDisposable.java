// Stand-in for RxGalleryFinal: cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable (receives the pick).
package cn.finalteam.rxgalleryfinal.rxbus;

/**
 * Not an RxJava DisposableObserver here, unlike RxGalleryFinal's.
 */
public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T event) throws Exception;

    public void deliver(T event) {
        try {
            onEvent(event);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
