package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

import net.nordetec.wzj.ui.PrettyNumberApplication;

public class AbViewUtils {

    /**
     * Loads through Glide bound to the application instance, so the request follows the
     * application's lifetime rather than an Activity's.
     */
    public static void glideImage(final String url, ImageView imageView,int rid) {
        String path = url;
        if (path == null || path.trim().equals("")) {
            imageView.setImageResource(rid);
            return ;
        } else {
            // Any path beginning "http" (https included) is used as given; anything else, e.g.
            // "/img/a.png", becomes APP_IP+"/img/a.png".
            if (path == null || !(path.startsWith("http")||path.startsWith("https"))){
                path = Constant.APP_IP+path;
            }
            if (path.startsWith(Constant.APP_IP+"http://")){
                path=path.substring(Constant.APP_IP.length());
            }
            // A url of the text "null" (or starting with it) becomes APP_IP+"null" here and is
            // treated as having no image.
            if(path.startsWith(Constant.APP_IP+"null")){
                imageView.setImageResource(rid);
                return ;
            }
            // Reached only when url was exactly APP_IP, which leaves no file part to load.
            if (path.equals(Constant.APP_IP)){
                imageView.setImageResource(rid);
                return ;
            }
        }

        // error(rid) swaps in the placeholder when the network load or decode fails, matching the
        // early returns above.
        RequestOptions options = new RequestOptions()
                .error(rid);
        Glide.with(PrettyNumberApplication.getInstance()).load(path).apply(options).into(imageView);
    }

    /**
     * Same normalization as the Glide variant, but loads through Picasso with the caller's context
     * and sets no error placeholder or other options.
     */
    public static void glideImage(final Context context, final String url,ImageView imageView,int rid) {
        String path = url;

        if (path == null || path.trim().equals("")) {
            imageView.setImageResource(rid);
            return ;
        } else {
            if (path == null || !(path.startsWith("http")||path.startsWith("https"))){
                path = Constant.APP_IP+path;
            }

            if (path.startsWith(Constant.APP_IP+"http://")){
                path=path.substring(Constant.APP_IP.length());
            }

            if(path.startsWith(Constant.APP_IP+"null")){
                imageView.setImageResource(rid);
                return ;
            }

            if (path.equals(Constant.APP_IP)){
                imageView.setImageResource(rid);
                return ;
            }
        }

        Picasso.with(context)
                .load(path)
                .into(imageView);;
    }

    /**
     * Like glideImage, but the image is passed through GlideRoundTransform built with its
     * no-argument constructor.
     */
    public static void glideTransform(String url, ImageView imageView, int rid) {
        String path = url;
        if (path == null || path.trim().equals("")) {
            imageView.setImageResource(rid);
            return ;
        } else {
            if (path == null || !(path.startsWith("http")||path.startsWith("https"))){
                path = Constant.APP_IP+path;
            }
            if (path.startsWith(Constant.APP_IP+"http://")){
                path=path.substring(Constant.APP_IP.length());
            }
            if(path.startsWith(Constant.APP_IP+"null")){
                imageView.setImageResource(rid);
                return ;
            }
            if (path.equals(Constant.APP_IP)){
                imageView.setImageResource(rid);
                return ;
            }
        }
        RequestOptions options = new RequestOptions()
                .transform(new GlideRoundTransform())
                .error(rid);;
        Glide.with(PrettyNumberApplication.getInstance())
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as the three-argument glideTransform except that px is handed to the
     * GlideRoundTransform constructor.
     */
    public static void glideTransform(String url, ImageView imageView, int px, int rid) {
        String path = url;
        if (path == null || path.trim().equals("")) {
            imageView.setImageResource(rid);
            return ;
        } else {
            if (path == null || !(path.startsWith("http")||path.startsWith("https"))){
                path = Constant.APP_IP+path;
            }
            if (path.startsWith(Constant.APP_IP+"http://")){
                path=path.substring(Constant.APP_IP.length());
            }
            if(path.startsWith(Constant.APP_IP+"null")){
                imageView.setImageResource(rid);
                return ;
            }
            if (path.equals(Constant.APP_IP)){
                imageView.setImageResource(rid);
                return ;
            }
        }
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(px)).error(rid);;
        Glide.with(PrettyNumberApplication.getInstance())
                .load(path)
                .apply(options)
                .into(imageView);
    }

    public static void glideTransformImage(String url, ImageView imageView, int rid) {
        String path = url;
        if (path == null || path.trim().equals("")) {
            imageView.setImageResource(rid);
            return ;
        } else {
            if (path == null || !(path.startsWith("http")||path.startsWith("https"))){
                path = Constant.APP_IP+path;
            }
            if (path.startsWith(Constant.APP_IP+"http://")){
                path=path.substring(Constant.APP_IP.length());
            }
            if(path.startsWith(Constant.APP_IP+"null")){
                imageView.setImageResource(rid);
                return ;
            }
            if (path.equals(Constant.APP_IP)){
                imageView.setImageResource(rid);
                return ;
            }
        }
        // centerCrop is applied first, so GlideRoundTransform works on the cropped bitmap that
        // fills the view.
        RequestOptions options = new RequestOptions().centerCrop().transform(new GlideRoundTransform()).error(rid);;
        Glide.with(PrettyNumberApplication.getInstance())
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * Plays a GIF bundled as a resource id; no URL handling applies. DiskCacheStrategy.RESOURCE
     * stores the decoded result on disk, and error(rid) covers a resource that cannot be decoded
     * as a GIF.
     */
    public static void glideGifImage(int resId,ImageView imageView,int rid){
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(rid);;
        Glide.with(PrettyNumberApplication.getInstance()).asGif().load(resId).apply(options).into(imageView);
    }

    /**
     * 将编辑框中的光标放置最后
     * */
    public static void setSelection(EditText editText){
        // Only schedules a redraw on the UI thread; the selection change below happens
        // immediately.
        editText.postInvalidate();
        Editable charSequence = editText.getText();
        // Selection.setSelection needs a Spannable; with start and end both at length() the cursor
        // is collapsed after the last character.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    /**
     * 键盘弹出处理
     * */
    public static void controlKeyboardLayout(final View root, final Activity context) {
        // Each call registers a further listener on the tree and none is ever removed, so it runs
        // on every layout pass for the life of the view.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(r);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - r.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    View v = context.getCurrentFocus();
                    if (v != null) {
                        v.getLocationInWindow(location);
                        //计算root滚动高度，使scrollToView在可见区域
                        int srollHeight = (location[1] + v.getHeight()) - r.bottom;
                        if (r.bottom < location[1] + v.getHeight()) {
                            root.scrollBy(0, srollHeight);
                        }
                    }
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }
}
