/*
 * Opens a price keypad dialog and writes the confirmed price into the given TextView. It refuses
 * the negotiable-price choice "面议" when the model is flagged as a special or city special price;
 * in that case it shows a toast and the view keeps its old text. The two entry points differ only
 * in which keypad class they show, and both use the same fragment tag.
 */
package net.nordetec.wzj.utils.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.dialog.PriceBoardDialog;
import net.nordetec.wzj.dialog.PriceBoardDialog2;
import net.nordetec.wzj.utils.ToastUtils;

/**
 * Description 出价dialog
 */

public class AbPublishPriceDialog {
    public final static String TAG_PRICE = "TAG_PRICE";

    public static void showDialog(Context context, FragmentManager fm, PublishModel publishModel, TextView showTv) {
        PriceBoardDialog dialog = new PriceBoardDialog();
        dialog.setOkListener(priceStr -> {
            // A null publishModel lets 面议 through, because the flag checks are then skipped.
            if ("面议".equals(priceStr)
                    && publishModel != null && ("1".equals(publishModel.getIsSpecialPrice()) ||
                    "1".equals(publishModel.getIsCitySpecialPrice()))) {
                ToastUtils.showToast(context, "特价后价格不能修改为面议");
            } else {
                showTv.setText(priceStr);
            }
        });
        dialog.show(fm, TAG_PRICE);
    }

    public static void showDialog2(Context context, FragmentManager fm, PublishModel publishModel, TextView showTv) {
        PriceBoardDialog2 dialog = new PriceBoardDialog2();
        dialog.setOkListener(priceStr -> {
            if ("面议".equals(priceStr)
                    && publishModel != null && ("1".equals(publishModel.getIsSpecialPrice()) ||
                    "1".equals(publishModel.getIsCitySpecialPrice()))) {
                ToastUtils.showToast(context, "特价后价格不能修改为面议");
            } else {
                showTv.setText(priceStr);
            }
        });
        dialog.show(fm, TAG_PRICE);
    }
}
