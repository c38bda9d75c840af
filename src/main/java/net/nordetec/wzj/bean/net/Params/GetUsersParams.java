/*
 * Resolves user and group ids into profile data and writes it into the chat library's local caches
 * before telling the caller. The constructor sends the users and groups values from the caller's
 * map. When resultType is "1", post() reads only the first data entry, saves each user's avatar,
 * nickname and auth flag as a contact, and registers each group. The caller's onSuccess runs after
 * those cache writes, so it can read the updated contacts at once. Any other resultType, or a
 * transport error, yields onFail().
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseGroupUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.Map;

import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GetUsersParamsBean;
import net.nordetec.wzj.bean.net.GetUsersParamsDataBean;
import net.nordetec.wzj.bean.net.GroupInfoModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;

public class GetUsersParams extends BaseRequestParams {
    private static String netUri = Constant.APP_IP + "/action/getUsers";
    public static final String users = "users";
    public static final String groups = "groups";

    public GetUsersParams(Map<String, String> param, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetUsersParamsBean>> callback) {
        super(callback, netUri);
        // Both values go out as single form strings, exactly as the caller put them in the map.
        addBodyParameter(users, param.get(users));
        addBodyParameter(groups, param.get(groups));
    }


    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<GetUsersParamsBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<GetUsersParamsBean>>() {
                });
                if ("1".equals(baseHttpBean.getResultType())) {
                    GetUsersParamsBean getUsersParamsBean = baseHttpBean.getResult();
                    // A null result, null data or empty data skips every cache update but still
                    // reaches the caller's onSuccess below.
                    if (getUsersParamsBean != null && getUsersParamsBean.getData() != null
                            && getUsersParamsBean.getData().size() > 0) {
                        // Only the first data entry is read; any further entries are ignored.
                        GetUsersParamsDataBean getUsersParamsDataBean = getUsersParamsBean.getData().get(0);
                        if (getUsersParamsDataBean.getUsers() != null && getUsersParamsDataBean.getUsers().size() > 0) {
                            //用户信息
                            for (UserInfoModel userInfoModel : getUsersParamsDataBean.getUsers()) {
                                // The EaseUser looked up by login id is updated in place and then
                                // saved through DemoHelper, so existing contact fields not set
                                // here are kept.
                                EaseUser user = EaseUserUtils.getUserInfo(userInfoModel.getLoginId());
                                //设置头像 和用户昵称
                                user.setAvatar(userInfoModel.getUserIcon());
                                user.setNickname(userInfoModel.getUserName());
                                user.setIsAuth(userInfoModel.getIsAuth());
                                DemoHelper.getInstance().saveContact(user);
                            }
                        }
                        if (getUsersParamsDataBean.getGroups() != null && getUsersParamsDataBean.getGroups().size() > 0) {
                            //群组信息
                            for (GroupInfoModel groupInfoModel : getUsersParamsDataBean.getGroups()) {
                                //设置 群组名称
                                if (!StringUtils.isEmpty(groupInfoModel.getUserName())) {
                                    // A non-empty user name on a group entry replaces its group
                                    // name; for example, userName "Team A" makes groupName "Team
                                    // A". An empty or null one leaves groupName as the server sent
                                    // it.
                                    groupInfoModel.setGroupName(groupInfoModel.getUserName());
                                }
                                EaseGroupUtils.addGroupInfoModel(groupInfoModel);
                            }
                        }
                    }
                    // Reached whether or not any users or groups were cached.
                    if (callback != null) {
                        callback.onSuccess(baseHttpBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

}
