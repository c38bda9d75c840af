/*
 * Central registry of server endpoint addresses and key strings for the app's network code. Each
 * URL field is built by appending a fixed path beginning with "/action/" to Constant.APP_IP, so
 * every endpoint shares one host prefix, and pointing the app at another server means changing
 * only that constant. The URL fields are static but not final: they are evaluated once, when the
 * class is first initialized, and any class can later overwrite them. The second group are final
 * string constants naming keys, which the compiler copies into the code that reads them. The class
 * has no instance state and no methods, so there is no call order to follow.
 */
package net.nordetec.wzj.config;

import net.nordetec.wzj.utils.Constant;

/**
 * Only static members are declared and no constructor is written, so the compiler supplies a
 * public no-argument one. An instance adds nothing beyond the static fields, which are always
 * reached through the class name.
 */
public class Api {
    /**
     * The value is Constant.APP_IP followed directly by the path, with no separator added in
     * between. The path's leading slash is the only one, so if APP_IP ended in a slash the result
     * would contain "//" before "action". The concatenation runs during class initialization, so a
     * later change to Constant.APP_IP does not reach this or any other URL field here; only a
     * direct assignment to the field itself changes it.
     */
    public static String URL_PRIVACY = Constant.APP_IP + "/action/web_action_auction_fkxz";
    public static String URL_USER = Constant.APP_IP + "/action/web_action_yhxy";
    public static String URL_PAY = Constant.APP_IP + "/action/web_action_fkxzinfo";
    public static String URL_JOIN = Constant.APP_IP + "/action/web_action_hzjm";
    /**
     * This field and the five around it share the path prefix "/action/web_action_" followed by a
     * short suffix, unlike the plain "/action/" paths below. Each suffix has to match the server's
     * spelling character for character, because any edit yields a different address and nothing
     * checks it at compile time.
     */
    public static String URL_MORTGAGE_RULE = Constant.APP_IP + "/action/web_action_mortgage";
    public static String URL_DISCOUNT = Constant.APP_IP + "/action/web_action_xxmdyh";  //消息优惠


    //查询我的委托
    public static String URL_SELECT_ORDER_LIST = Constant.APP_IP + "/action/selectOrderList";

    //同一条委托的评论列表
    public static String URL_SELECT_COMMENT_AND_REPLY = Constant.APP_IP + "/action/selectCommentAndReply";

    //评论的回复列表
    public static String URL_LIST_COMMENT_REPLY = Constant.APP_IP + "/action/listCommentReply";

    //获取社区方案
    public static String URL_LIST_FORUM_CARD = Constant.APP_IP + "/action/selectForumCardThumbByLoginId";

    //获取平台公告
    public static String URL_SYS_NOTICE = Constant.APP_IP + "/action/selectHnNew";

    //保存用户反馈
    public static String URL_SAVE_FEEDBACK = Constant.APP_IP + "/action/saveFeedback";
    //修改提现信息
    public static String URL_UPDATE_TX = Constant.APP_IP + "/action/updateTx";
    //检查是否由新版本更新
    public static String URL_APP_UPDATE = Constant.APP_IP + "/action/appUpdate";
    //首页号码查询
    public static String URL_SELECT_PUBLISH_LIST_HOME = Constant.APP_IP + "/action/selectPublishListHome";

    //轮播图片
    public static String URL_APP_PIC = Constant.APP_IP + "/action/appPic";
    //生日号查询
    public static String URL_SELECT_BIRTHDAY_NUM_LIST = Constant.APP_IP + "/action/selectBirthdayNumList";
    //爱情号查询
    public static String URL_SELECT_LOVE_NUM_LIST = Constant.APP_IP + "/action/selectLoveNumList";
    //亲密关系号
    public static String URL_SELECT_INTIMATE_NUM_LIST = Constant.APP_IP + "/action/selectPublishNumQm";
    //提交祝福
    public static String URL_SAVE_WISH = Constant.APP_IP + "/action/saveWish";
    //支付广告业务
    public static String URL_PAY_ADVERTISEMENT = Constant.APP_IP + "/action/payImageGg";
    //查询价格配置
    public static String URL_SELECT_IMAGE_GG_TIME = Constant.APP_IP + "/action/selectImageGgTime";
    //提交评论信息
    public static String URL_SAVE_ORDER_PL = Constant.APP_IP + "/action/saveOrderPl";
    //我的评论信息
    public static String URL_SELECT_PL_LIST = Constant.APP_IP + "/action/selectPlList";
    //更多推荐
    public static String URL_SELECT_PUBLISH_LIST_TJ = Constant.APP_IP + "/action/selectPublishListTj";
    //看了又看
    public static String URL_PUBLISH_INFO_RECOMMENDED = Constant.APP_IP + "/action/publishInfoRecommended";
    //申请退款
    public static String URL_APPLY_REFUND = Constant.APP_IP + "/action/applyRefund";
    //取消退款申请
    public static String URL_CANCEL_APPLY_REFUND = Constant.APP_IP + "/action/cancel_apply_refund";
    //退款说明
    public static String URL_REFUND_DESC = Constant.APP_IP + "/action/refundDesc";
    //获取短信验证码
    public static String URL_MESSAGE_AQUIRE_PARAMS = Constant.APP_IP + "/action/messageAquireChangePhone";
    //更换手机号
    public static String URL_CHANGE_PHONE = Constant.APP_IP + "/action/changePhone";
    //新手活动
    public static String URL_SELECT_ACTIVITY_ALIST = Constant.APP_IP + "/action/selectActivityAList";
    //限时特价
    public static String URL_SELECT_ACTIVITY_BLIST = Constant.APP_IP + "/action/selectActivityBList";
    //限时特价，领取入库
    public static String URL_SELECT_ACTIVITY_BLIST_LS = Constant.APP_IP + "/action/selectActivityBListLs";
    //查询是否有剩余次数查询
    public static String URL_SELECT_ACTIVITY_IS_NO = Constant.APP_IP + "/action/selectActivityIsNo";
    //可抽号码规则
    public static String URL_SELECT_ACTIVITY_GZ = Constant.APP_IP + "/action/selectActivityGz";
    //幸运号码抽取
    public static String URL_SAVE_ACTIVITY_C = Constant.APP_IP + "/action/saveActivityC";
    //授权用户
    public static String URL_INSERT_AUTHORITY = Constant.APP_IP + "/action/insertAuthority";
    //删除授权
    public static String URL_UPDATE_AUTHORITY = Constant.APP_IP + "/action/updateAuthority";
    //我的授权号码
    public static String URL_SELECT_AUTHORITY = Constant.APP_IP + "/action/selectAuthority";
    //我的号码保存分期
    public static String URL_SAVE_FQ = Constant.APP_IP + "/action/saveFq";
    //查询保存的顶置号码和指定号码
    public static String URL_SELECT_TOP_OR_SPECIAL_LIST = Constant.APP_IP + "/action/selectTopOrSpecialList";

    //查询热门城市列表
    public static String URL_SELECT_HOT_CITY_LIST = Constant.APP_IP + "/action/hot_city/query/all";

    //查询热门城市的下号码列表
    public static String URL_SELECT_HOT_CITY_PUBLISH_QUERY = Constant.APP_IP + "/action/hotCityPublishQuery";

    //删除未支付的号码记录
    public static String URL_DELETE_MY_SELL_ORDER = Constant.APP_IP + "/action/deleteMySellOrder";

    //删除订单
    public static String URL_DELETE_ORDER = Constant.APP_IP + "/action/delOrder";
    //删除未支付的分期记录
    public static String URL_DELETE_MY_SELL_INSTALLMENT = Constant.APP_IP + "/action/deleteMySellInstallment";
    /**
     * It is the counterpart of URL_DELETE_MY_SELL_INSTALLMENT just above, and the two paths differ
     * only in "Buy" versus "Sell". Mixing them up still produces a well-formed address, and the
     * compiler cannot tell them apart, since both are plain strings.
     */
    public static String URL_DELETE_MY_BUY_INSTALLMENT = Constant.APP_IP + "/action/deleteMyBuyInstallment";

    //上传委托图片
    public static String URL_UPLOAD_ORDER_IMAGE = Constant.APP_IP + "/action/upload/order/image";
    //支付授权或正常号码业务
    public static String URL_PAY_PUBLISH_AUCTION = Constant.APP_IP + "/action/payPublishAuction";

    //查询拍卖列表
    public static String URL_SELECT_AUCTION_LIST = Constant.APP_IP + "/action/selectNewAuctionList";

    //拍卖详情
    public static String URL_GET_AUCTION_INFO = Constant.APP_IP + "/action/get_auction_info";
    //收藏接口
    public static String URL_SAVE_AND_DELETE_COLLECTION = Constant.APP_IP + "/action/saveAndDeleteCollection";

    //修改号码信息(秒杀价格\封存价格\单位)
    public static String URL_UPDATE_AUCTION = Constant.APP_IP + "/action/update_auction";

    //出价
    public static String URL_SAVE_BID = Constant.APP_IP + "/action/save_Bid";

    //出价列表
    public static String URL_QUERY_BID_LIST = Constant.APP_IP + "/action/query_bid_list";

    //查询委托单列表
    public static String URL_SELECT_PUBLISH_BY_LOGINID = Constant.APP_IP + "/action/selectPublishByLoginId";

    //查询我(用户)发布的号码信息
    public static String URL_QUERY_MY_PUBLISH_INFO = Constant.APP_IP + "/action/query_my_publish_info";

    //查询我(用户)发布的拍卖信息
    public static String URL_QUERY_MY_PUBLISH_AUCTION_LIST = Constant.APP_IP + "/action/query_my_publish_auctions";

    //查询我(用户)购买或参与的号码列表
    public static String URL_QUERY_MY_PUBLISH_AUCTION_ORDER = Constant.APP_IP + "/action/query_my_publish_auction_order";
    //延期支付
    public static String URL_PAY_PUBLISH_TIME_LIMIT = Constant.APP_IP + "/action/payPublishTimeLimit";

    //查询热门吉祥号码
    public static String URL_QUERY_HOT_QQ_PUBLISH = Constant.APP_IP + "/action/query_hot_qq_publish";


    //查询注册抽奖精品号码
    public static String URL_QUERY_LITE_HOT_PUBLISH = Constant.APP_IP + "/action/query_lite_hot_publish";
    //查询我参与的拍卖
    public static String URL_QUERY_MY_PARTICIPATE_AUCTION = Constant.APP_IP + "/action/query_my_participate_auction";
    //查询拍卖订单
    public static String URL_QUERY_AUCTION_ORDER = Constant.APP_IP + "/action/query_auction_order";

    //支付接口
    public static String URL_PAY_PUBLISH = Constant.APP_IP + "/action/payPublish";

    //分期付款接口
    public static String URL_PAY_INSTALLMENT = Constant.APP_IP + "/action/payInstallment";

    //支付拍卖成功的钱
    public static String URL_PAY_AUCTION_SUCCESS_MONEY = Constant.APP_IP + "/action/payAuctionSuccessMoney";

    //删除我(用户)参与的拍卖
    public static String URL_DELETE_AUCTION_ORDER = Constant.APP_IP + "/action/delete_auction_order";

    //确认过户
    public static String URL_CONFIRM_THE_TRANSFER = Constant.APP_IP + "/action/confirm_the_transfer";
    //查询推送列表
    public static String URL_QUERY_ORDER_PUSH_LIST = Constant.APP_IP + "/action/queryOrderPushList";

    //支付更新包担保接口
    public static String URL_SAVE_APPLY_ASSURED = Constant.APP_IP + "/action/save_apply_assured";

    //修改委托单
    public static String URL_UPDATE_ORDER_PUBLISH = Constant.APP_IP + "/action/updateOrderPublish";


    //修改
    public static String URL_UPDATE_PUBLISH = Constant.APP_IP + "/action/updatePublish";
    //发布
    public static String URL_SAVE_PUBLISH = Constant.APP_IP + "/action/savePublish";
    //删除
    public static String URL_DELETE_PUBLISH = Constant.APP_IP + "/action/delPublish";
    //号码查询
    public static String URL_SELECT_PUBLISH_LIST = Constant.APP_IP + "/action/selectPublishList";
    //分期位数特价号码查询
    public static String URL_QUERY_PUBLISH_TIMELIMIT_INFO = Constant.APP_IP + "/action/queryPublishTimeLimitInfo";

    // 查询幸运号码
    public static String URL_QUERY_LUCKY_PUBLISH = Constant.APP_IP + "/action/queryLuckyPublish";
    //靓号查询
    public static String URL_TEST_NUMBER = Constant.APP_IP + "/action/testNumber";
    //上下架
    public static String URL_UPDATE_PUBLISH_TIME = Constant.APP_IP + "/action/updatePublishTime";
    //根据id查询号码
    public static String URL_SELECT_PUBLISH_BY_ID = Constant.APP_IP + "/action/selectPublishById";
    //根据号码查询
    public static String URL_SELECT_PUBLISH_BY_PUBLISH_NUM = Constant.APP_IP + "/action/selectPublishByPublishNum";
    //线下实体店
    //查询线下实体店信息
    public static String URL_QUERY_STORES_INFO = Constant.APP_IP + "/action/query_stores_info";
    // 保存店铺信息
    public static String URL_SAVE_OFFLINE_STORE = Constant.APP_IP + "/action/save_offline_store";
    //我购买的分期
    public static String URL_QUERY_MYBUY_INSTALLMENT = Constant.APP_IP + "/action/queryMyBuyInstallment";
    //我发布的分期
    public static String URL_QUERY_MYSELL_INSTALLMENT = Constant.APP_IP + "/action/queryMySellInstallment";
    //查询分期订单
    public static String URL_QUERY_INSTALLMENT_ORDER = Constant.APP_IP + "/action/queryInstallmentOrder";
    //保存以及修改手机绑定信息
    public static String URL_SAVE_MORTGAGE_USER_BEAN = Constant.APP_IP + "/action/saveUserBean";
    /**
     * Although its name pairs it with URL_SAVE_MORTGAGE_USER_BEAN, its path is just
     * "/action/update". A text search for that path also matches "/action/updateTx",
     * "/action/update_auction", "/action/updatePublish" and others, so trace this field's uses by
     * the field name rather than by the path.
     */
    public static String URL_SAVE_UPDATE_MORTGAGE_USER_BEAN = Constant.APP_IP + "/action/update";
    //查找我的抵押
    public static String URL_MY_MORTGAGE_ORDER = Constant.APP_IP + "/action/myMortgage";
    //判断抵押账号是否可查询
    public static String URL_MORTGAGE_IS_DELETE = Constant.APP_IP + "/action/isdelete";
    //查看我的抵押订单
    public static String URL_MY_MORTGAGE_ORDER_VIEW = Constant.APP_IP + "/action/orderview";
    //支付抵押
    public static String URL_PAY_MORTGAGE = Constant.APP_IP + "/action/payMort";
    //获取收藏数量
    public static String URL_GET_COLLECTIN_COUNT = Constant.APP_IP + "/action/getCollectinCount";
    //根据订单号修改抵押信息
    public static String URL_UPDATE_MORTGAGE = Constant.APP_IP + "/action/updateMortgageByapplicationId";
    //查找我的足迹
    public static String URL_SELECT_FOOT_MARK_LIST = Constant.APP_IP + "/action/selectMyFronprint";
    //删除我的足迹
    public static String URL_DELETE_FOOT_MARK = Constant.APP_IP + "/action/deleteMyfrontPrint";
    // 查询城市列表
    public static String URL_SELECT_CITY_LIST = Constant.APP_IP + "/action/selectCityList";
    //获取店铺内首页数据
    public static String URL_GET_SHOP_INDEX = Constant.APP_IP + "/action/getShopIndex";


    //获取店铺内号码价格与查询结果
    public static String URL_GET_PHONE_NUM_PRICE = Constant.APP_IP + "/action/getPhoneNumPrice";
    //个人中心关注列表
    public static String URL_GET_FOLLOW_LIST = Constant.APP_IP + "/action/getFouseList";

    //个人中心 粉丝列表
    public static String URL_GET_FANS_LIST = Constant.APP_IP + "/action/getUserListByFouse";

    //关注用户
    public static String URL_SAVE_FOLLOW = Constant.APP_IP + "/action/saveFouse";

    //取消关注
    public static String URL_DELETE_FOLLOW = Constant.APP_IP + "/action/deleteFouse";

    //查询名片列表数据
    public static String URL_SELECT_CARD_LIST = Constant.APP_IP + "/action/selectCardList";

    //店铺付款
    public static String URL_PAY_MONEY_IN_SHOP = Constant.APP_IP + "/action/payMoneyInShop";


    //曝光列表
    public static String URL_VIOLATION_LIST = Constant.APP_IP + "/action/selectExposureManList";

    //常见问题
    public static String URL_COMMON_LIST = Constant.APP_IP + "/action/selectCommonProblemsList";


    /**
     * From here to the end of the class, every field is a public static final String set to a
     * literal, which makes each one a compile-time constant. The compiler copies the value into
     * every class that reads it, so a changed value takes effect only once those classes are
     * recompiled too. In most of these fields the value matches the field name exactly, but not in
     * all of them, so callers should refer to the field rather than retype the string.
     */
    public static final String loginId = "loginId";//用户id
    public static final String phoneNum = "phoneNum";//手机号

    /**
     * This key and the others without a trailing description are used only through their string
     * value, which here is identical to the field name.
     */
    public static final String copyrightName = "copyrightName";

    public static final String registeredAmount = "registeredAmount";//注册金额

    public static final String shopId = "shopId";//店铺id

    /**
     * The field name and its value differ. Code that reads paragraphNumber gets the key
     * "mpSection", so any data built with this constant carries "mpSection" and never
     * "paragraphNumber". A search for the literal "paragraphNumber" will therefore find no
     * matching data.
     */
    public static final String paragraphNumber = "mpSection";//段位
    //通用属性
    public static final String applicationId = "applicationId";//申请订单ID

    /**
     * orderId, applicationId above and installmentId further down are three distinct keys. Passing
     * an identifier under the wrong one of them sends a different key name, even if the identifier
     * itself is correct.
     */
    public static final String orderId = "orderId";//交易ID

    public static final String buildType = "buildType";//建造类型1,自建2转让(普通购买/认证)

    /**
     * The value is the three-letter string "pid", exactly as the field is named. Like id further
     * down, it is a generic key that is not tied by name to any one kind of record.
     */
    public static final String pid = "pid";

    public static final String cityId = "cityId";//市id


    public static final String luckyNumber = "luckyNumber";//靓号

    public static final String assets = "assets";//资产


    public static final String isBusinesses = "isBusinesses";//是否办理工商

    public static final String cityName = "cityName";//市地址名称

    public static final String year = "year";//剩余年限


    public static final String salePrice = "salePrice";//出让价格


    public static final String changeWay = "changeWay";//移转方式


    public static final String describe = "describe";//应用描述

    public static final String companyName = "companyName";//公司名称

    public static final String leaseTime = "leaseTime";//租赁期限


    /**
     * It has no description, but it holds the same form of value as the others, and its string
     * matches the field name.
     */
    public static final String installmentId = "installmentId";

    public static final String level = "level";//积分等级（银银卡卡）

    public static final String brandType = "brandType";//品牌类型

    public static final String industry = "industry";//行业板块


    public static final String operatorType = "operatorType";//经营程度

    public static final String registeredType = "registeredType";//1注册转让2迁入转让

    public static final String isSecurity = "isSecurity";//是否办理保证金

    public static final String uidType = "uidType";//办理方式（1自己办理2代办方办理）


    /**
     * The value is the bare string "id". Because several qualified identifier keys exist above,
     * such as orderId, applicationId and installmentId, use this one only where a plain "id" key
     * is wanted.
     */
    public static final String id = "id";

    public static final String salePriceType = "salePriceType";//出让价格显示方式(1.公开2.私密)


    public static final String storeType = "storeType";//实体店铺（1-自建新店，2-转让现有，3-托管自己的）

    public static final String copyrightClass = "copyrightClass";//自建实体店铺地址类

    public static final String locationAddress = "locationAddress";//自建实体店铺地址

    public static final String creditRating = "creditRating";//信用等级

    public static final String area = "area";//场地面积

    /**
     * The value is the generic word "type". Other keys carry qualified names such as storeType,
     * taxType, brandType and dType, and all of these are separate strings that cannot stand in for
     * one another.
     */
    public static final String type = "type";//抵押返回Id类


    public static final String noticeType = "noticeType";

    public static final String onlineStoreName = "onlineStoreName";//网店名称

    public static final String onlineStoreUrl = "onlineStoreUrl";//店铺地址


    public static final String dType = "dType";//牌匾类型

    /**
     * Unlike every other key here, the value starts with a capital letter: "Location". Java string
     * comparison is case-sensitive, so this key does not equal "location", and a lookup with the
     * lowercase spelling would not find it.
     */
    public static final String location = "Location";


    public static final String isByStages = "isByStages";//代理记账是否分期

    public static final String isPaidIn = "isPaidIn";//实缴是否可销

    public static final String publishNum = "publishNum";//号码


    public static final String pageSize = "pageSize";//分页数量
    /**
     * The two keys currentPage and currPage carry the same description but are different strings.
     * A caller has to use the spelling that the endpoint in question expects, because Java treats
     * the two as unrelated keys, and swapping one for the other sends a key name the endpoint was
     * not given.
     */
    public static final String currentPage = "currentPage";//当前页数
    public static final String currPage = "currPage";//当前页数


    public static final String aptitudeTypes = "aptitudeTypes";//资质种类字符串，多种以；隔开


    /**
     * publishNumType and publishNumLength, two lines below, both build on the publishNum key. They
     * are separate strings, and none of them contains or derives from another at runtime.
     */
    public static final String publishNumType = "publishNumType";

    public static final String isCanTransfer = "isCanTransfer";//是否能过户

    public static final String publishNumLength = "publishNumLength";


    public static final String patentType = "patentType";

    public static final String classification = "classification";

    public static final String trademarkType = "trademarkType";


    /**
     * The value is the same as the field name, "shareTransfer". Like every key in this section, it
     * holds only the key's name, while the value to go with it is supplied by the caller.
     */
    public static final String shareTransfer = "shareTransfer";

    public static final String fouseType = "fouseType";//关注用户类型，1:关注我的，2:我关注的，3:查询我和对方的关系

    public static final String exchangeDesc = "exchangeDesc";//兑换描述

    public static final String taxType = "taxType";//纳税人类型（1一般纳税人2小规模纳税人）


    public static final String combinationType = "combinationType";//股权组合分期（1启用2不启用）

    public static final String cdate = "cdate";

    /**
     * This is the last key in the class. A key added after it should keep the public static final
     * String form, so that it stays a compile-time constant like the rest.
     */
    public static final String accreditWay = "accreditWay";
}
