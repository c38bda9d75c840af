/*
 * Static helpers over one shared xUtils DbManager that save, look up and delete local rows for
 * file downloads, user info, cities and provinces, contacts, new-friend messages, search history,
 * address history and publish records. Every method catches its exceptions and prints the stack
 * trace, so a failed query returns null and a failed write leaves the table as it was. Contact and
 * new-friend rows are stamped with the current user's loginId from Constant.getUserInfo() before
 * they are saved or deleted, and the lookups by username filter on that loginId. The address and
 * publish savers first read the existing rows, then either update a matching row in place or
 * insert a new one, and the address saver also trims old rows.
 */
package net.nordetec.wzj.utils;

import java.util.List;

import net.nordetec.wzj.bean.PublishNumberInfo;
import net.nordetec.wzj.bean.Tb.TbCityInfo;
import net.nordetec.wzj.bean.Tb.TbFileLoad;
import net.nordetec.wzj.bean.Tb.TbNewFriendsMsg;
import net.nordetec.wzj.bean.Tb.TbProvince;
import net.nordetec.wzj.bean.Tb.TbSearchHistory;
import net.nordetec.wzj.bean.Tb.TbUser;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.ui.cityActivity.UnifiedBase;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SqlUtils {

    /**
     * Set once when the class loads; every method uses it except findUserInfoByLoginId and
     * findContactAll, which fetch their own local instance from XDbManager.getDb().
     */
    private static DbManager db = XDbManager.getDb();

    /**
     * 保存附件下载记录
     */
    public static void saveFileLoadModel(TbFileLoad fileLoad){
        try {
            // saveOrUpdate inserts the row, or overwrites it when a row with the same id already
            // exists.
            db.saveOrUpdate(fileLoad);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 URL 查询本地数据库
     */
    public static TbFileLoad findFileLoadModelByUri(String uri){
        TbFileLoad fileLoad = null;
        try {
            // Returns null both when no row has this uri and when the query throws, so callers
            // cannot tell the two apart.
            fileLoad = db.selector(TbFileLoad.class).where("uri","=",uri).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return fileLoad;
    }

    /**
     * 保存或修改用户信息
     */
    public static void saveUserInfo(TbUserInfo userInfo){
        try {
            db.saveOrUpdate(userInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据 LoginId 查询本地数据库
     */
    public static TbUserInfo findUserInfoByLoginId(String loginId){
        DbManager db = XDbManager.getDb();
        TbUserInfo tbUserInfo = null;
        try {
            tbUserInfo = db.selector(TbUserInfo.class).where("loginId","=",loginId).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return tbUserInfo;
    }

    /**
     * 删除全部 UserInfo
     */
    public static void deleteUserInfoByLoginId(TbUserInfo userInfo){
        try {
            // Removes every row of the TbUserInfo table, whatever loginId it holds.
            db.delete(TbUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/*----------------------------------------City------Information----------------------------------------------*/

    /**
     * 查询所有城市
     */
    public static List<TbCityInfo> findCityInfoAll(){
        List<TbCityInfo> list = null;
        try {
            list = db.selector(TbCityInfo.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 根据省 ID 查询城市
     */
    public static List<TbCityInfo> findCityInfoByProvince(String id){
        List<TbCityInfo> list = null;
        try {
            // Matches provinceId as a string; an unknown id gives an empty or null list.
            list = db.selector(TbCityInfo.class).where("provinceId","=",id).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 根据 CityID 查询城市
     */
    public static TbCityInfo findCityInfoByCityId(String id){
        TbCityInfo tbCityInfo = null;
        try {
            tbCityInfo = db.selector(TbCityInfo.class).where("cityId","=",id).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return tbCityInfo;
    }


    /**
     * 查询全部省
     */
    public static List<TbProvince> findTbProvinceAll() {
        List<TbProvince> list = null;
        try {
            list = db.selector(TbProvince.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

/*--------------------------------------Contact------------------------------------------*/

    /**
     * 保存联系人信息
     */
    public static void saveContact(TbUser contact){
        try {
            // Constant.getUserInfo() must be non-null here; only DbException is caught, so any
            // other exception escapes to the caller.
            contact.setLoginId(Constant.getUserInfo().getLoginId());
            db.saveOrUpdate(contact);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存好友列表
     */
    public static  void  saveContactList(List<TbUser> contactList){
        if (contactList != null){
            try {
                // An exception that escapes saveContact ends the loop, so the contacts after it
                // are not saved.
                for (TbUser tbUser : contactList){
                    saveContact(tbUser);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除联系人
     */
    public static void deleteContact(TbUser contact){

        if (contact != null){
            try {
                // loginId is stamped the same way saveContact does before the row is deleted.
                contact.setLoginId(Constant.getUserInfo().getLoginId());
                db.delete(contact);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除多个好友
     */
    public static void deleteContactList(List<TbUser> list){
        if (list != null){
            try {
                // As in saveContactList, an exception from one contact stops the loop, so the
                // contacts after it are not deleted.
                for (TbUser tbUser : list){
                    deleteContact(tbUser);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * 根据 Username 查询联系人
     */
    public static TbUser findContact(String username){
        TbUser contact = null;

        try {
            // Both conditions must hold, so only the logged-in user's contact with this username
            // is returned, or null if there is none.
            contact = db.selector(TbUser.class).where("username","=",username)
                    .and("loginId","=",Constant.getUserInfo().getLoginId())
                    .findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }

        return contact;
    }

    /**
     * 查询所有联系人
     */
    public static List<TbUser> findContactAll(){

        DbManager db = XDbManager.getDb();
        List<TbUser> list = null;
        try {
            // Unlike findContact, this query has no loginId filter, so rows saved under any login
            // are returned.
            list = db.selector(TbUser.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

/*---------------------------------------------NewFriendsMsg-------------------------------------*/

    /**
     * 查询新好友 信息
     */
    public static List<TbNewFriendsMsg> findNewFriendsMsgAll(){
        List<TbNewFriendsMsg> list = null;
        try {
            // Returns new-friend rows for every loginId.
            list = db.selector(TbNewFriendsMsg.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据 Username 查询新好友
     */
    public static TbNewFriendsMsg findNewFriendsMsg(String username){
        TbNewFriendsMsg tbNewFriendsMsg = null;
        try {
            // Scoped to the current login in the same way as findContact.
            tbNewFriendsMsg = db.selector(TbNewFriendsMsg.class).where("username","=",username)
                    .and("loginId","=",Constant.getUserInfo().getLoginId())
                    .findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return tbNewFriendsMsg;
    }

    /**
     * 删除新好友
     */
    public static void deleteNewFriendsMsg(TbNewFriendsMsg tbNewFriendsMsg){

        if (tbNewFriendsMsg != null){

            try {
                tbNewFriendsMsg.setLoginId(Constant.getUserInfo().getLoginId());
                db.delete(tbNewFriendsMsg);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }


    /**
     * 保存新好友
     */
    public static void saveNewFriendsMsg(TbNewFriendsMsg tbNewFriendsMsg){
        if (tbNewFriendsMsg != null){
            try {
                tbNewFriendsMsg.setLoginId(Constant.getUserInfo().getLoginId());
                db.saveOrUpdate(tbNewFriendsMsg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     *  查询搜索记录
     */

    public static List<TbSearchHistory> findSearchList(){
        List<TbSearchHistory> list = null;
        try {
            // The true argument sorts by date in descending order, so index 0 holds the highest
            // date.
            list = db.selector(TbSearchHistory.class).orderBy("date",true).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }

    /**
     *  保存搜索记录
     */
    public static void saveSearchHistory(TbSearchHistory tbSearchHistory){
        if (tbSearchHistory != null){
            try {
                db.saveOrUpdate(tbSearchHistory);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 清空搜索记录
     */
    public static void deleteSearchHistory(){

        try {

            // Empties the whole TbSearchHistory table.
            db.delete(TbSearchHistory.class);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /*****************Address list  By Unified Base *************/


    /**
     *  查询地址记录( 公共性质 )
     * @param type 记录类型
     */

    public static List<UnifiedBase> findCityList(int type){
        List<UnifiedBase> list = null;
        try {
            // Sorted by date in descending order, so index 0 is the highest date; saveCityHistory
            // relies on this order when it trims the oldest rows.
            list = db.selector(UnifiedBase.class).where("type","=",type).orderBy("date",true).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }


    /**
     * @Description 保存地址记录(公共的)
     */
    public static void saveCityHistory(UnifiedBase base){

        if (base != null){

            try {

                // The existing rows of the same type are read first, so the code can update a
                // match or trim the list before the insert.
                List<UnifiedBase> list = findCityList(base.type);

                // Only a nonzero type checks for a duplicate city name; type 0 always inserts a
                // new row.
                if (base.type != 0){

                    boolean isSave = true;

                    for (int i = 0; list != null && i < list.size(); i++){

                        UnifiedBase base1 = list.get(i);

                        // A matching name only refreshes that row's date, which moves it up in the
                        // date order. A null cityName on base throws here, the outer catch
                        // swallows it, and nothing is saved.
                        if (base.cityName.equals(base1.cityName)){
                            base1.date = base.date;
                            db.saveOrUpdate(base1);
                            isSave = false;
                            break;
                        }

                    }

                    if (isSave){
                        // Deletes the row at index 3 before the insert. For example, with 4 rows
                        // (indexes 0 to 3), the row at index 3 is removed, and the insert brings
                        // the count back to 4. With 3 rows nothing is removed, and the count
                        // becomes 4.
                        if (list != null && list.size() > 3){

                            UnifiedBase unifiedBase = list.get(3);
                            // Because base is non-null, deleteCityHistory deletes just this row
                            // and ignores the type argument.
                            deleteCityHistory(unifiedBase,unifiedBase.type);

                        }

                        db.saveOrUpdate(base);
                    }

                }else {
                    // Same trim as the branch above, but without the duplicate check, so type 0
                    // can hold the same city more than once.
                    if (list != null && list.size() > 3){

                        UnifiedBase unifiedBase = list.get(3);
                        deleteCityHistory(unifiedBase,unifiedBase.type);

                    }
                    db.saveOrUpdate(base);
                }




            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }


    /**
     * @param base 删除单条
     * @param type 根据类型 删除
     */


    public static void deleteCityHistory(UnifiedBase base,int type){

        try {

            // A null base clears every row of the given type; otherwise only the given row is
            // deleted, and type is not used.
            if (base == null){
                db.delete(UnifiedBase.class, WhereBuilder.b("type","=",type));
            }else {
                db.delete(base);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /***************** 发布记录 *************/

    /**
     * 查询发布记录
     */

    public static List<PublishNumberInfo> findPublishList(){
        List<PublishNumberInfo> list = null;
        try {
            list = db.selector(PublishNumberInfo.class).findAll();
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 根据类型查询记录
     */
    public static PublishNumberInfo findPublish(int type){

        PublishNumberInfo info = null;

        try {
            // Returns the first row of this type, or null if there is none or the query fails.
            info = db.selector(PublishNumberInfo.class).where("type","=",type).findFirst();
        }catch (Exception e){
            e.printStackTrace();
        }

        return info;
    }

    /**
     * 保存发布记录
     */
    public static void savePublishHistory(PublishNumberInfo pub){

        if (pub != null){

            try {

                // Keeps one record per type. If a stored row already has pub's type, its fields
                // are overwritten and it keeps its own id; otherwise pub is inserted as a new row.
                List<PublishNumberInfo> list = findPublishList();

                boolean isSave = true;

                if (list != null){

                    for (int i = 0; i < list.size(); i++){

                        PublishNumberInfo num = list.get(i);

                        // Type is compared with ==, so it must be a primitive number type for this
                        // match to work by value.
                        if (pub.type == num.type){
                            num.cityName = pub.cityName;
                            num.cityId   = pub.cityId;
                            num.number   = pub.number;
                            num.describe = pub.describe;
                            num.operator = pub.operator;


                            // Saves the stored row rather than pub, so the record is updated under
                            // its existing id instead of being added again.
                            db.saveOrUpdate(num);
                            isSave = false;
                            break;
                        }
                    }
                }

               if (isSave){
                   db.saveOrUpdate(pub);
               }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 删除发布记录
     */

    public static void deletePublishHistory(PublishNumberInfo info){

        try {

            // Passing null clears every publish record; otherwise only the row with info.id is
            // deleted.
            if (info == null){
                db.delete(PublishNumberInfo.class);
            }else {
               db.deleteById(PublishNumberInfo.class,info.id);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
