/*
 * Lays out the type entries as columns of up to two cells, each column one fifth of the usable
 * screen width. The constructor works out that width once, and convert applies it to every column.
 * The first entry is always shown; the second is shown only when present. The phone and QQ codes
 * get an extra badge. A tap on either cell goes to the number list for codes below 13 and to the
 * other-type list for the rest.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.ui.numberList.NumberTypeListActivity;
import net.nordetec.wzj.ui.numberList.OtherTypeListActivity;
import net.nordetec.wzj.utils.AbDensityUtil;
import net.nordetec.wzj.utils.AppUtils;

public class TypeAdapter2 extends CommonAdapter<List<AllTypeInfo.TypeInfo>> {
    private int width;
    public TypeAdapter2(MainHomeAdapter.ItemHeadHolder headHolder, Context context, int layoutId, List<List<AllTypeInfo.TypeInfo>> datas) {
        super(context, layoutId, datas);
        try {
            // The screen width in px is turned into dp, 24 dp is taken off, and the result is
            // turned back into px and split five ways. For example, 1080 px at density 3 is 360
            // dp, then 336 dp, then 1008 px, so each column is about 201 px.
            float px2dp = AbDensityUtil.px2dp(context, AppUtils.getWindowWidth());
            int dp2px = AbDensityUtil.dp2px(context, px2dp - 24);
            width = dp2px/5;
        } catch (Exception e) {
            e.printStackTrace();

            // This fallback divides the raw pixel width without the 24 dp deduction, so 1080 px
            // gives 216 px per column.
            width = AppUtils.getWindowWidth()/5;
        }
    }

    @Override
    protected void convert(ViewHolder holder, List<AllTypeInfo.TypeInfo> infoList, int position) {
        // Each element must hold at least one entry; an empty inner list throws here.
        AllTypeInfo.TypeInfo typeInfo = infoList.get(0);
        LinearLayout ll_type = holder.getView(R.id.ll_type);
        LinearLayout ll_type1 = holder.getView(R.id.ll_type1);
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        ImageView mIv = holder.getView(R.id.iv_img);

        try {//修改宽度
            final ViewGroup.LayoutParams layoutParams = ll_item.getLayoutParams();
            // The params are only set again when the width differs, so rebinding a column that
            // already fits requests no new layout. Any exception, such as missing params, is
            // ignored, and the column keeps its inflated width.
            if(layoutParams.width != width){
                layoutParams.width = width;
                ll_item.setLayoutParams(layoutParams);
            }
        }  catch ( Exception e){
        }


        holder.setText(R.id.tv_type_name,"" + typeInfo.typeName);
        holder.setImageResource(R.id.iv_type_img, typeInfo.imgResources);
        // The badge is hidden first and shown only for codes 1 and 11, so a recycled column never
        // keeps the previous entry's badge.
        mIv.setVisibility(View.GONE);
        if(typeInfo.typeCode == 1){
            mIv.setVisibility(View.VISIBLE);
            mIv.setImageResource(R.drawable.iv_phone_img);
        }else if(typeInfo.typeCode == 11){
            mIv.setVisibility(View.VISIBLE);
            mIv.setImageResource(R.drawable.iv_qq_img);

        }

        // Only index 1 is read; any entries past the second are ignored. A null second entry hides
        // its cell just as a one-entry list does.
        if(infoList.size()>1){
            final AllTypeInfo.TypeInfo typeInfo1 = infoList.get(1);
            if(typeInfo1 != null){
                ll_type1.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_type_name1,"" + typeInfo1.typeName);
                holder.setImageResource(R.id.iv_type_img1, typeInfo1.imgResources);
            }else {
                ll_type1.setVisibility(View.GONE);
            }
            // Unlike TypeAdapter, this has no special case for 1000 or 2000, so those codes open
            // the other-type list.
            ll_type1.setOnClickListener(view -> {

                if(typeInfo1.typeCode<13){
                    NumberTypeListActivity.startActivity(mContext,typeInfo1.typeName,typeInfo1.typeCode);
                }else{
                    OtherTypeListActivity.startActivity(mContext,typeInfo1.typeName,typeInfo1.typeCode);
                }
            });


        }else {
            ll_type1.setVisibility(View.GONE);

        }

        // The first cell uses the same split at 13: for example, code 1 opens the number list and
        // code 20 opens the other-type list.
        ll_type.setOnClickListener(view -> {

            if(typeInfo.typeCode<13){
                NumberTypeListActivity.startActivity(mContext,typeInfo.typeName,typeInfo.typeCode);
            }else{
                OtherTypeListActivity.startActivity(mContext,typeInfo.typeName,typeInfo.typeCode);
            }
        });

    }
}
