/*
 * Holds the header of an order detail list and fills it from a PublishModel. The constructor
 * injects the annotated views from the item view through xUtils, so setValue can only run after
 * construction. setValue binds the number list, then picks the price text and unit label from the
 * sale price and the item type, optionally shows a valuation line, and finally sets the
 * description and the unit's visibility.
 */
package net.nordetec.wzj.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbOrderNumberUtil;
import net.nordetec.wzj.utils.StringUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderDetailNumberHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private Activity activity;
    @ViewInject(R.id.tv_auction_price)
    public TextView tv_auction_price;

    @ViewInject(R.id.ll_family)
    public View ll_family;

    @ViewInject(R.id.tvValuationPrice)
    public TextView tvValuationPrice;

    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv;

    @ViewInject(R.id.phone_price_tv_unit)
    public TextView phone_price_tv_unit;

    @ViewInject(R.id.main_first_content_tv)
    public TextView main_first_content_tv;

    @ViewInject(R.id.numberRecycleView)
    public RecyclerView numberRecycleView;

    public OrderDetailNumberHolder(View itemView, Context context){
        super(itemView);
        this.context=context;
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }


    public void setValue(PublishModel publishModel) {
        // The number list is bound first and independently of the price fields below.
        AbOrderNumberUtil.bindNumber(context, numberRecycleView, publishModel, null);
        // Hidden by default so a reused holder shows the valuation line only for the case chosen
        // below.
        tvValuationPrice.setVisibility(View.GONE);
        if (StringUtils.isEmpty(publishModel.getSalePrice())) {
            // An empty sale price shows "0" with the "¥" unit.
            phone_price_tv.setText("0");
            phone_price_tv_unit.setText("¥");
        } else {
            // Types above 12 label the price "价格：" and show it through AbMathUtil.getPriceUnit;
            // types up to 12 show the raw sale price after "¥".
            if (publishModel.getType() > 12) {
                phone_price_tv_unit.setText("价格：");
                phone_price_tv.setText(""+AbMathUtil.getPriceUnit(publishModel.getSalePrice()));
            } else {
                phone_price_tv_unit.setText("¥");
                phone_price_tv.setText(""+publishModel.getSalePrice());
                // Only type 1 with a price other than "面议" shows the valuation, which repeats the
                // sale price, e.g. "5000" gives "(评估价：¥5000)".
                if(publishModel.getType() == 1 && !"面议".equals(publishModel.getSalePrice())){
                    tvValuationPrice.setVisibility(View.VISIBLE);
                    tvValuationPrice.setText("(评估价：¥"+publishModel.getSalePrice()+")");
                }

            }

        }

        main_first_content_tv.setText(""+publishModel.getDescribe());

        // Runs after the branches above, so a "面议" price keeps its unit text but hides the label;
        // both branches set visibility so reused holders are reset.
        if("面议".equals(publishModel.getSalePrice())){
            phone_price_tv_unit.setVisibility(View.GONE);
        }else{
            phone_price_tv_unit.setVisibility(View.VISIBLE);
        }
    }
}
