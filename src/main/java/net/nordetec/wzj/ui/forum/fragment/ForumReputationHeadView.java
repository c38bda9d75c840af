/*
 * Builds the reputation summary header: a FlowLayout filled with text tags for a car's rated
 * aspects. addDate always adds a blue "全部" tag first, then one tag for each of eight aspects. Each
 * aspect tag shows either its positive or its negative wording, depending on whether the aspect's
 * flag is the string "1", followed by the count in parentheses. addView creates each tag and
 * styles it by the type code.
 */
package net.nordetec.wzj.ui.forum.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ForumPointModel;
import net.nordetec.wzj.utils.DisplayUtils;
import net.nordetec.wzj.view.FlowLayout;

public class ForumReputationHeadView {

    private Activity contaxt;

    private View view;

    /**
     * The container that receives every tag. Tags are appended and never removed by this class.
     */
    private FlowLayout flowLayout;

    private Map<String, String> map = new HashMap<>();

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ForumReputationHeadView(Activity contaxt) {
        this.contaxt = contaxt;
        view = View.inflate(contaxt, R.layout.layout_forun_detail_reputation_head, null);
        flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);

    }

    /**
     * Each call appends nine more tags and removes none. The flag test uses "1".equals, so a null
     * or any other value picks the negative tag. For example, a space flag of "1" with a count of
     * "12" adds "空间足够大(12)" in the positive style 2.
     */
    public void addDate( ForumPointModel forumPointModel) {
        addView("全部", 1);
        if ("1".equals(forumPointModel.getSpace())) {
            addView("空间足够大" + "(" + forumPointModel.getSpaceNum() + ")", 2);
        }else{
            addView(" 空间局促"+ "(" + forumPointModel.getSpaceNum() + ")", 3);
        }

        if ("1".equals(forumPointModel.getPower())) {
            addView("动力十足 " + "(" + forumPointModel.getPowerNum() + ")", 2);
        }else{
            addView("比较肉" + "(" + forumPointModel.getPowerNum() + ")", 3);
        }

        if ("1".equals(forumPointModel.getControl())) {
            addView("操控不错" + "(" + forumPointModel.getControlNum() + ")", 2);
        }else{
            addView("操控有虚位" + "(" + forumPointModel.getControlNum() + ")", 3);
        }

        // For oil wear, the flag is read from getOilWearNum and the count from getOilWearNumNum.
        if ("1".equals(forumPointModel.getOilWearNum())) {
            addView("油耗很低" + "(" + forumPointModel.getOilWearNumNum() + ")", 2);
        }else{
            addView("比较费油" + "(" + forumPointModel.getOilWearNumNum() + ")", 3);
        }

        if ("1".equals(forumPointModel.getComfortability())) {
            addView("舒适性很好" + "(" + forumPointModel.getComfortabilityNum() + ")", 2);
        }else{
            addView("舒适性很差" + "(" + forumPointModel.getComfortabilityNum() + ")", 3);
        }

        if ("1".equals(forumPointModel.getAppearance())) {
            addView("外观漂亮" + "(" + forumPointModel.getAppearanceNum() + ")", 2);
        }else{
            addView("外观一般" + "(" + forumPointModel.getAppearanceNum() + ")", 3);
        }
        if ("1".equals(forumPointModel.getInterior())) {
            addView("内饰做工很精细" + "(" + forumPointModel.getInteriorNum() + ")", 2);
        }else{
            addView("内饰用料一般做工差" + "(" + forumPointModel.getInteriorNum() + ")", 3);
        }
        if ("1".equals(forumPointModel.getCostPerformance())) {
            addView("性价比高 " + "(" + forumPointModel.getCostPerformanceNum() + ")", 2);
        }else{
            addView("性价比低" + "(" + forumPointModel.getCostPerformanceNum() + ")", 3);
        }

    }

    // type selects the tag style: 1 = "all", 2 = positive, 3 = negative
    private void addView(String str, int type) {
        TextView textView = new TextView(contaxt);
        // A MarginLayoutParams is set so the FlowLayout can read per-tag margins.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, while the padding below is converted from 8 dp through
        // DisplayUtils.dip2px.
        layoutParams.setMargins(10, 10, 10, 10);
        textView.setLayoutParams(layoutParams);
        // Text size in sp, which is TextView's default unit.
        textView.setTextSize(12);
        // This red background is only a default. Types 1 to 3 each replace it, so only an unknown
        // type keeps red with the default text color.
        textView.setBackgroundResource(R.drawable.btn_red_normal_shape);
        textView.setPadding(DisplayUtils.dip2px(view.getContext(),8), DisplayUtils.dip2px(view.getContext(),8), DisplayUtils.dip2px(view.getContext(),8), DisplayUtils.dip2px(view.getContext(),8));
        textView.setText(str);
        switch (type) {
            case 1:
                textView.setBackgroundResource(R.drawable.btn_blue_normal_shape);
                textView.setTextColor(view.getResources().getColor(R.color.white));
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.btn_blue_normal_hollow_shape);
                textView.setTextColor(view.getResources().getColor(R.color.tule_common_light_blue));
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.btn_gray_normal_hollow_shape);
                textView.setTextColor(view.getResources().getColor(R.color.tule_common_text_gray));
                break;
        }
        // Tags are appended in call order, so "全部" is always first and the aspects follow in
        // addDate's fixed order.
        flowLayout.addView(textView);
    }
}
