/*
 * Fills a city label, a second type label, a trade-kind label and a title from a PublishModel.
 * setLabel picks the city text from cityId, then cityName, then the numeric type. It picks the
 * second label from operatorType, then typeDesc with fields chosen by type. It picks the third
 * label from dType, where 100 marks an auction whose status string replaces the text. setTitle,
 * setSearchContentTitle and getTitle choose the title field by the same per-type rules, so a
 * change to one type's rule must be repeated in all three.
 */
package net.nordetec.wzj.utils;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.bean.PublishModel;

public class AbSetLabel {

	public static void setLabel(PublishModel bean,TextView cityTxt,TextView typeTxt,TextView dTypeTxt){
		// Visibility is reset first so that a view hidden by an earlier call on the same view
		// shows again; only the branch with no id, no name and an unlisted type hides it.
		cityTxt.setVisibility(View.VISIBLE);
		// 直辖市及港澳显示简称   其他城市   返回城市名称
		final String cityId=bean.getCityId();
		if(!StringUtils.isEmpty(cityId)){// 城市id不为空
			// Only the six listed ids map to fixed short names; any other non-empty id, such as
			// "5", shows cityName instead.
			switch (cityId) {
				case "1": //"北京"
					cityTxt.setText("北京");
					break;
				case "2": //"上海"
					cityTxt.setText("上海");
					break;
				case "3": //"天津"
					cityTxt.setText("天津");
					break;
				case "4": //"重庆"
					cityTxt.setText("重庆");
					break;
				case "32": //"香港"
					cityTxt.setText("香港");
					break;
				case "33": //"澳门"
					cityTxt.setText("澳门");
					break;
				default: //其他城市  取城市名称
					cityTxt.setText(""+bean.getCityName());
					break;
			}
		}else{// 城市id为空
			if(!StringUtils.isEmpty(bean.getCityName())){// 如果 城市名城字段不为空   则直接取城市名
				cityTxt.setText(""+bean.getCityName());
			}else{// 城市Id  城市name都为空的情况  取 type
				// With neither id nor name, types 13, 14 and 15 show typeDesc in the city slot,
				// and any other type hides the view.
				switch (bean.getType()){// 判断号码类型
					case 13:
					case 14:
					case 15:
						cityTxt.setText(""+bean.getTypeDesc());
						break;
					default:
						cityTxt.setVisibility(View.GONE);
						break;
				}
			}
		}

		// 运营商
		if(!StringUtils.isEmpty(bean.getOperatorType())) {
            // A non-empty operatorType wins outright; typeDesc is only looked at when operatorType
            // is empty, and the view is hidden when both are empty.
            typeTxt.setVisibility(View.VISIBLE);
            typeTxt.setText(bean.getOperatorType());
        }else if(!StringUtils.isEmpty(bean.getTypeDesc())) {
            typeTxt.setVisibility(View.VISIBLE);
            // Each listed type shows a more specific field. Type 17 falls back from taxType to
            // typeDesc, type 16 hides the view unless isSecurity() is true, and unlisted types
            // show typeDesc itself.
            switch (bean.getType()) {// 判断号码类型
                case 11:
                    typeTxt.setText("QQ号");
                    break;
                case 13:
                case 14:
                case 15:
                    typeTxt.setText("" + bean.getIndustry());
                    break;
                case 16:
                    if (bean.isSecurity()) {
                        typeTxt.setText("安许证");
                    } else {
                        typeTxt.setVisibility(View.GONE);
                    }
                    break;
			case 17:
				if(StringUtils.isEmpty(bean.getTaxType())){
					typeTxt.setText("" + bean.getTypeDesc());
				}else{
					typeTxt.setText("" + bean.getTaxType());
				}
					break;
			case 18:
					typeTxt.setText("" + bean.getCopyrightClass());
				break;
			case 19:
				typeTxt.setText("" + bean.getBrandType());
				break;
			case 20:
				typeTxt.setText("" + bean.getPatentType());
				break;
                default:
                    typeTxt.setText(bean.getTypeDesc());
                    break;
            }
        }else{
            typeTxt.setVisibility(View.GONE);
        }

        //出售或者求购等
        dTypeTxt.setVisibility(View.VISIBLE);
        // dType 100 is the value AbSetPublishInfo assigns to auction records. The text is first
        // set to the auction label and then replaced when status is "0", "1" or "2"; any other
        // status, including null, keeps the auction label.
        if(100==bean.getdType()){//竞拍
			dTypeTxt.setText("竞拍");

        	if ("0".equals(bean.getStatus())) {
				dTypeTxt.setText("已结束");
			} else if ("1".equals(bean.getStatus())) {
				dTypeTxt.setText("竞拍中");
			} else if ("2".equals(bean.getStatus())) {
				dTypeTxt.setText("暂未开始");
			}

		}else{
			// For other dType values: 1 appends leaseTime when it is present, 2 shows a
			// type-specific field or the sell label for unlisted types, 3 to 6 show fixed labels,
			// and any other value hides the view.
			switch (bean.getdType()) {
				case 1:
					if(StringUtils.isEmpty(bean.getLeaseTime())){
						dTypeTxt.setText("出租");
					}else{
						dTypeTxt.setText("出租"+ bean.getLeaseTime());
					}
					break;
				case 2:
					switch (bean.getType()) {// 判断号码类型
						case 13:
							dTypeTxt.setText("" + bean.getCreditRating());
							break;
						case 14:
							dTypeTxt.setText("" + bean.getStoreType());
							break;
						case 15:
							dTypeTxt.setText("" + bean.getTrademarkType());
							break;
						case 17:
							// isPaidIn() returns a boolean, so the concatenation shows the text
							// "true" or "false".
							dTypeTxt.setText("" + bean.isPaidIn());
							break;
						case 18:
							dTypeTxt.setText("" + bean.getAccreditWay());
							break;
						case 19:
							dTypeTxt.setText("" + bean.getCombinationType());
							break;
						case 20:
							dTypeTxt.setText("" + bean.getIndustry());
							break;
						default:
							dTypeTxt.setText("出售");
							break;
					}
					break;
				case 3:
					dTypeTxt.setText("求购");
					break;
				case 4:
					dTypeTxt.setText("零元购");
					break;
				case 5:
					dTypeTxt.setText("置换");
					break;
				case 6:
					dTypeTxt.setText("限时");
					break;
				default:
					dTypeTxt.setVisibility(View.GONE);
					break;
			}
		}
	}

    /**
     * 设置详情标题
     * @param bean
     * @param titleTxt
     */
	public static void setTitle(PublishModel bean,TextView titleTxt){
		switch (bean.getType()) {// 判断号码类型
			case 13:
			case 14:
			case 15:
				titleTxt.setText(""+bean.getOnlineStoreName());
				break;
			case 17:
				titleTxt.setText("" + bean.getCompanyName());
				break;
			case 18:
				if(StringUtils.isEmpty(bean.getCopyrightName())) {
					titleTxt.setText("" + bean.getCopyrightClass());
				}else{
					titleTxt.setText("" + bean.getCopyrightName());
				}
				break;
			case 19:
				if(StringUtils.isEmpty(bean.getCopyrightName())){
					titleTxt.setText("" + bean.getBrandType());
				}else{
					titleTxt.setText("" + bean.getCopyrightName());
				}
				break;
			case 20:
				if(StringUtils.isEmpty(bean.getCopyrightName())){
					titleTxt.setText("" + bean.getPatentType());
				}else{
					titleTxt.setText("" + bean.getCopyrightName());
				}
				break;
			default:
				if(!StringUtils.isEmpty(bean.getPublishNum())){
					titleTxt.setText(""+bean.getPublishNum());
				}else{
					titleTxt.setText("");
				}
				break;
		}
	}

    /**
     * When key is empty, the plain title from setTitle is shown. Otherwise the title is picked by
     * the same per-type rules and each occurrence of key is wrapped in a coloured font tag.
     */
    public static void setSearchContentTitle(PublishModel bean, TextView titleTxt,String key) {
        String titleContent = "";
        if (StringUtils.isEmpty(key)) {
            setTitle(bean,titleTxt);
        } else {
            switch (bean.getType()) {// 判断号码类型
                case 13:
                case 14:
                case 15:
                    titleContent = bean.getOnlineStoreName();
                    break;
				case 17:
					titleContent = bean.getCompanyName();
					break;
				case 18:
					if(StringUtils.isEmpty(bean.getCopyrightName())){
						titleContent = bean.getCopyrightClass();
					}else{
						titleContent = bean.getCopyrightName();
					}
					break;
				case 19:
					if(StringUtils.isEmpty(bean.getCopyrightName())){
						titleContent = bean.getBrandType();
					}else{
						titleContent = bean.getCopyrightName();
					}
					break;
				case 20:
					if(StringUtils.isEmpty(bean.getCopyrightName())){
						titleContent = bean.getPatentType();
					}else{
						titleContent = bean.getCopyrightName();
					}
					break;
                default:
                    if (!StringUtils.isEmpty(bean.getPublishNum())) {
                        titleContent = bean.getPublishNum();
                    } else {
                        titleContent = "";
                    }
                    break;
            }
            // An empty title is set as plain text; Html.fromHtml is only used when there is
            // content to highlight.
            if (StringUtils.isEmpty(titleContent)) {
                titleTxt.setText("" + titleContent);
            } else {
                // 高亮显示搜索关键字
                String strObj = titleContent.replace(key, "<font color='" + "#f66c23" + "'>" + key + "</font>");
                // String.replace matches key literally and case-sensitively. For title "abc123"
                // and key "12" the markup becomes abc<font color='#f66c23'>12</font>3, while key
                // "AB" leaves the title unhighlighted.
                titleTxt.setText(Html.fromHtml(strObj));
            }
        }
    }

	/**
	 * Returns the title setTitle would show, as a String, without touching a view; a field that is
	 * null is returned as null rather than concatenated.
	 */
	public static String getTitle(PublishModel bean) {
		String titleContent = "";
		switch (bean.getType()) {// 判断号码类型
			case 13:
			case 14:
			case 15:
				titleContent = bean.getOnlineStoreName();
				break;
			case 17:
				titleContent = bean.getCompanyName();
				break;
			case 18:
				if(StringUtils.isEmpty(bean.getCopyrightName())){
					titleContent = bean.getCopyrightClass();
				}else{
					titleContent = bean.getCopyrightName();
				}
				break;
			case 19:
				if(StringUtils.isEmpty(bean.getCopyrightName())){
					titleContent = bean.getBrandType();
				}else{
					titleContent = bean.getCopyrightName();
				}
				break;
			case 20:
				if(StringUtils.isEmpty(bean.getCopyrightName())){
					titleContent = bean.getPatentType();
				}else{
					titleContent = bean.getCopyrightName();
				}
				break;
			default:
				if (!StringUtils.isEmpty(bean.getPublishNum())) {
					titleContent = bean.getPublishNum();
				} else {
					titleContent = "";
				}
				break;
		}
		return titleContent;
	}
}
