/*
 * Static helpers that read and write the app's local SQLite tables through LitePal, with a group
 * of methods for each bean type. Most writes follow one upsert pattern: find rows by a business
 * key, call updateAll with the same key when any row matches, and otherwise save a new row. Some
 * beans keep nested lists or objects as JSON strings made with Gson before they are written, and
 * getAllUniformOrders parses them back. Shared flag columns link the methods: collected marks
 * saved items, isread is stamped by the notice-style upserts, and upload_status moves pan uploads
 * from one state to another. The class has no fields of its own.
 */
package com.selvinia.gdnx.util;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.selvinia.gdnx.bean.AttendData;
import com.selvinia.gdnx.bean.AttendMealData;
import com.selvinia.gdnx.bean.MediaBean;
import com.selvinia.gdnx.bean.UniformOrderActivtyBean;
import com.selvinia.gdnx.bean.sql.AblumBean;
import com.selvinia.gdnx.bean.sql.AttendSet;
import com.selvinia.gdnx.bean.sql.BankCardBean;
import com.selvinia.gdnx.bean.sql.BankCardResultBean;
import com.selvinia.gdnx.bean.sql.BannounceBean;
import com.selvinia.gdnx.bean.sql.BillOrder;
import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.bean.sql.CompaignBean;
import com.selvinia.gdnx.bean.sql.CompainWork;
import com.selvinia.gdnx.bean.sql.CompainWorkVote;
import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.bean.sql.FileDownloadBean;
import com.selvinia.gdnx.bean.sql.HomeWorkBean;
import com.selvinia.gdnx.bean.sql.HonorInfo;
import com.selvinia.gdnx.bean.sql.LessonBean;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.NotifyActivityBean;
import com.selvinia.gdnx.bean.sql.PanBeanNew;
import com.selvinia.gdnx.bean.sql.PanDownloadBeanNew;
import com.selvinia.gdnx.bean.sql.PanUploadBean;
import com.selvinia.gdnx.bean.sql.PhotoBean;
import com.selvinia.gdnx.bean.sql.ScoreBean;
import com.selvinia.gdnx.bean.sql.SmsBean;
import com.selvinia.gdnx.bean.sql.UniformActivtyBean;
import com.selvinia.gdnx.bean.sql.UniformGoodsBean;
import com.selvinia.gdnx.bean.sql.UniformOrderBean;
import com.selvinia.gdnx.bean.sql.UniformProductBean;
import com.selvinia.gdnx.bean.sql.UniformShopCartBean;
import com.selvinia.gdnx.bean.sql.VideoBean;
import com.selvinia.gdnx.bean.sql.VideoFileBean;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.util.cache.SharePrefrenceUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Upsert return values differ between groups. The notice-style methods return true only after an
 * update. The blog-style methods return true after an insert or on invalid input.
 * saveOrUpdateAttendSet and saveOrUpdateAttend return true only after an insert.
 */
public class DatabaseUtil {

    /**
     * 根据空间获取相册
     * @return
     */
    public static List<AblumBean> getAlbumsByOid(String oid){
        // No order clause is given, so rows come back in whatever order the query returns them.
        return LitePal.where("oid=?", oid).find(AblumBean.class);
    }

    /**
     * 根据相册ID获取相片
     * @return
     */
    public static List<PhotoBean> getPhotosByAlbumId(String album_id){
        // Sorted by the auto-increment id in descending order, so photos saved later are listed
        // first.
        return LitePal.where("album_id=?", album_id).order("id desc").find(PhotoBean.class);
    }

    /**
     * 获取所有专辑
     * @return
     */
    public static List<AblumBean> getAllAlbums(){
        // Rows from every space are returned, sorted by topoid in ascending order.
        return LitePal.order("topoid asc").find(AblumBean.class);
    }

    /**
     * 获取所有专辑
     * @return
     */
    public static List<VideoFilesBean> getAllVideoFiles(){
        return LitePal.order("topoid asc").find(VideoFilesBean.class);
    }


    /**
     * 获取所有视频
     * @return
     */
    public static List<VideoBean> getAllVideos(){

        // Sorted by the creat_at column, newest first. The column name is used as spelled on the
        // bean.
        return LitePal.order("creat_at desc").find(VideoBean.class);

    }

    /**
     * 根据专辑ID获取视频
     * @return
     */
    public static List<VideoFileBean> getVideoFilesByAlbumId(String files_id){
        // The files_id argument is compared against the album_id column.
        return LitePal.where("album_id = ?", files_id).order("creat_at desc").find(VideoFileBean.class);
    }

    /**
     * 根据空间获取视频
     * @return
     */
    public static List<VideoBean> getVideosByOid(String oid){
        return LitePal.where("oid=?", oid).order("id desc").find(VideoBean.class);
    }

    public static List<FileBean> getAllFiles(){
        return LitePal.order("id asc").find(FileBean.class);
    }

    public static List<FileDownloadBean> getAllFileDownloads(){
        // The newest download record comes first, by descending id.
        return LitePal.order("id desc").find(FileDownloadBean.class);
    }

    /**
     * Null entries and entries with an empty _id are skipped. For each other entry, _id is copied
     * into file_id before the lookup, because file_id is the key used by both the query and
     * updateAll. Without the copy, the lookup would use whatever file_id the bean held before.
     */
    public static void saveOrUpdateFiles(List<FileBean> list){
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                FileBean fileBean = list.get(i);
                if(fileBean!=null && !StringUtil.isEmpty(fileBean._id)){
                    fileBean.setFile_id(fileBean._id);
                    List<FileBean> listFile = LitePal.where("file_id=?",fileBean.getFile_id()).find(FileBean.class);
                    if(listFile!=null && listFile.size()>0){
                        // updateAll writes this bean's values onto every row with the same
                        // file_id, so duplicates that already exist all get the same content.
                        fileBean.updateAll("file_id=?",fileBean.getFile_id());
                    }else{
                        fileBean.save();
                    }
                }
            }
        }
    }

    public static void saveOrUpdateFileDownload(FileBean info){
        // FileDownloadBean.setContent builds the download record from the file. If it returns null
        // or a record with an empty file_id, nothing is written.
        FileDownloadBean bean = FileDownloadBean.setContent(info);
        if(bean!=null && !StringUtil.isEmpty(bean.getFile_id())){
            List<FileDownloadBean> listFile = LitePal.where("file_id=?",bean.getFile_id()).find(FileDownloadBean.class);
            if(listFile!=null && listFile.size()>0){
                bean.updateAll("file_id=?",bean.getFile_id());
            }else{
                bean.save();
            }
        }
    }

    /**
     * The query only checks that a row with this file_id exists. The delete then acts on the
     * passed instance, not on the row the query found.
     */
    public static void deleteFileIfExists(FileBean info){
        if(info!=null && !StringUtil.isEmpty(info.getFile_id())){
            List<FileBean> listFile = LitePal.where("file_id=?",info.getFile_id()).find(FileBean.class);
            if(listFile!=null && listFile.size()>0){
                info.delete();
            }
        }
    }

    /**
     * Only the first matching download row is deleted. Any other rows that share the file_id
     * remain.
     */
    public static void deleteFileDownloadByFileId(FileBean info){
        if(info!=null && !StringUtil.isEmpty(info.getFile_id())){
            List<FileDownloadBean> listFile = LitePal.where("file_id=?",info.getFile_id()).find(FileDownloadBean.class);
            if(listFile!=null && listFile.size()>0){
                listFile.get(0).delete();
            }
        }
    }

    /**
     * Returns the first row whose bannounce_id matches, or null when there is no match. The other
     * get-by-id methods below follow the same pattern with their own key column.
     */
    public static BannounceBean getBannounceById(String bannounceId) {
        List<BannounceBean> listBannunce = LitePal.where("bannounce_id=?",bannounceId).find(BannounceBean.class);
        if(listBannunce!=null && listBannunce.size()>0){
            return listBannunce.get(0);
        }
        return null;
    }

    public static List<BannounceBean> getCollectedBannounces(){
        // Matches rows whose collected column is 1. Each clear method below moves such rows to -1.
        return LitePal.where("collected=?","1").find(BannounceBean.class);
    }

    /**
     * Bulk update through ContentValues: every row with collected equal to 1 is set to -1, so
     * getCollectedBannounces returns an empty list afterwards. Rows with any other value are left
     * as they are.
     */
    public static void clearBannounceCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(BannounceBean.class,values,"collected=?","1");

    }

    /**
     * Homework rows are looked up by hid, the same column name that HonorInfo uses for its own id.
     */
    public static HomeWorkBean getHomeWorkById(String homeworkId) {
        List<HomeWorkBean> listHomeWork = LitePal.where("hid=?",homeworkId).find(HomeWorkBean.class);
        if(listHomeWork!=null && listHomeWork.size()>0){
            return listHomeWork.get(0);
        }
        return null;
    }

    public static List<HomeWorkBean> getCollectedHomeWorks(){
        return LitePal.where("collected=?","1").find(HomeWorkBean.class);
    }

    public static void clearHomeWorkCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(HomeWorkBean.class,values,"collected=?","1");

    }

    /**
     * The key column is written as sId here and in saveOrUpdateScore, so both must stay spelled
     * the same.
     */
    public static ScoreBean getScoreById(String sId) {
        List<ScoreBean> listScore = LitePal.where("sId=?",sId).find(ScoreBean.class);
        if(listScore!=null && listScore.size()>0){
            return listScore.get(0);
        }
        return null;
    }

    public static List<ScoreBean> getCollectedScores(){
        return LitePal.where("collected=?","1").find(ScoreBean.class);
    }

    public static void clearScoreCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(ScoreBean.class,values,"collected=?","1");

    }

    public static HonorInfo getHonorById(String hid) {
        List<HonorInfo> listHonor = LitePal.where("hid=?",hid).find(HonorInfo.class);
        if(listHonor!=null && listHonor.size()>0){
            return listHonor.get(0);
        }
        return null;
    }

    public static List<HonorInfo> getCollectedHonors(){
        return LitePal.where("collected=?","1").find(HonorInfo.class);
    }

    public static void clearHonorCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(HonorInfo.class,values,"collected=?","1");

    }


    /**
     * Blog rows are keyed on bid, the same key that saveOrUpdateBlog uses.
     */
    public static BlogBean getBlogById(String bid) {
        List<BlogBean> listBlog = LitePal.where("bid=?",bid).find(BlogBean.class);
        if(listBlog!=null && listBlog.size()>0){
            return listBlog.get(0);
        }
        return null;
    }

    public static List<BlogBean> getCollectedBlogs(){
        return LitePal.where("collected=?","1").find(BlogBean.class);
    }

    public static void clearBlogCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(BlogBean.class,values,"collected=?","1");

    }

    public static CompaignBean getCompaignById(String cId) {
        List<CompaignBean> listCompaignId = LitePal.where("cid=?",cId).find(CompaignBean.class);
        if(listCompaignId!=null && listCompaignId.size()>0){
            return listCompaignId.get(0);
        }
        return null;
    }

    public static List<CompaignBean> getCollectedCompaigns(){
        return LitePal.where("collected=?","1").find(CompaignBean.class);
    }

    public static void clearCompaignCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(CompaignBean.class,values,"collected=?","1");

    }

    public static FileBean getFileById(String fileId) {
        List<FileBean> listFile = LitePal.where("file_id=?",fileId).find(FileBean.class);
        if(listFile!=null && listFile.size()>0){
            return listFile.get(0);
        }
        return null;
    }

    public static List<FileBean> getCollectedFiles(){
        return LitePal.where("collected=?","1").find(FileBean.class);
    }

    public static void clearFileCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(FileBean.class,values,"collected=?","1");

    }

    public static PhotoBean getPhotoById(String photoId) {
        List<PhotoBean> listPhoto = LitePal.where("photo_id=?",photoId).find(PhotoBean.class);
        if(listPhoto!=null && listPhoto.size()>0){
            return listPhoto.get(0);
        }
        return null;
    }

    public static List<PhotoBean> getCollectedPhotos(){
        return LitePal.where("collected=?","1").find(PhotoBean.class);
    }

    public static void clearPhotoCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(PhotoBean.class,values,"collected=?","1");

    }

    public static VideoBean getVideoById(String videoId) {
        List<VideoBean> listVideo = LitePal.where("video_id=?",videoId).find(VideoBean.class);
        if(listVideo!=null && listVideo.size()>0){
            return listVideo.get(0);
        }
        return null;
    }

    public static List<VideoBean> getCollectedVideos(){
        return LitePal.where("collected=?","1").find(VideoBean.class);
    }

    public static void clearVideoCollected(){
        ContentValues values = new ContentValues();
        values.put("collected",-1);
        LitePal.updateAll(VideoBean.class,values,"collected=?","1");

    }

    /**
     * Upserts a notice keyed on bannounce_id and sets isread to 1 or 0 from isRead before either
     * write. It returns true only when an existing row was updated; an insert or an empty id
     * returns false. Example: the first call with id "a" inserts and returns false, and a second
     * call with "a" updates and returns true.
     */
    public static boolean saveOrUpdateBannounce(BannounceBean bean,boolean isRead){
        boolean flag = false;
        if (!TextUtils.isEmpty(bean.getBannounce_id())) {

            // medias is held only on the bean, so the list is turned into a JSON string in media
            // before writing. A null or empty list leaves media as it already was on the bean.
            List<MediaBean> medias = bean.medias;
            if(medias!=null && medias.size()>0){
                bean.setMedia(new com.google.gson.Gson().toJson(bean.medias));
            }

            List<BannounceBean> list1 = LitePal.where("bannounce_id=?",bean.getBannounce_id()).find(BannounceBean.class);
            if(list1!=null && list1.size()>0){
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                // updateAll rewrites every row with this bannounce_id, so the stored content and
                // isread follow the latest call.
                bean.updateAll("bannounce_id=?",bean.getBannounce_id());
                flag = true;
            }else{
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.save();
            }
        }
        return flag;
    }

    /**
     * Removes every row of the table, with no condition.
     */
    public static void deleteAllBannounces(){
        LitePal.deleteAll(BannounceBean.class);
    }

    public static void deleteAllSms(){
        LitePal.deleteAll(SmsBean.class);
    }

    public static void deleteAllHomeWorks(){
        LitePal.deleteAll(HomeWorkBean.class);
    }

    public static void deleteAllHonors(){
        LitePal.deleteAll(HonorInfo.class);
    }

    public static void deleteAllScores(){
        LitePal.deleteAll(ScoreBean.class);
    }

    public static void deleteAllNotifyActivities(){
        LitePal.deleteAll(NotifyActivityBean.class);
    }

    /**
     * 家庭作业
     * @param bean
     * @param isRead
     * @return
     */
    public static boolean saveOrUpdateHomeWork(HomeWorkBean bean,boolean isRead){
        // Same flow as saveOrUpdateBannounce, keyed on hid. The id is read once into a local so
        // that the lookup and the update use the same value.
        boolean flag = false;
        String hid = bean.getHid();
        if (!TextUtils.isEmpty(hid)) {

            List<MediaBean> medias = bean.medias;
            if(medias!=null && medias.size()>0){
                // medias goes into media as JSON only when the list is non-empty, the same as for
                // notices.
                bean.setMedia(new com.google.gson.Gson().toJson(bean.medias));
            }

            List<HomeWorkBean> list1 = LitePal.where("hid=?",hid).find(HomeWorkBean.class);
            if(list1!=null && list1.size()>0){
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.updateAll("hid=?",hid);
                flag = true;
            }else{
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.save();
            }
        }
        return flag;
    }

    /**
     * 成绩
     * @param bean
     * @param isRead
     * @return
     */
    public static boolean saveOrUpdateScore(ScoreBean bean,boolean isRead){
        // Same upsert as the homework version but with no media list. The key is sId, and the
        // method returns true only after an update.
        boolean flag = false;
        if (!TextUtils.isEmpty(bean.getsId())) {
            List<ScoreBean> list1 = LitePal.where("sId=?",bean.getsId()).find(ScoreBean.class);
            if(list1!=null && list1.size()>0){
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.updateAll("sId=?",bean.getsId());
                flag = true;

            }else{
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.save();
            }
        }
        return flag;
    }

    /**
     * 荣誉
     * @param bean
     * @param isRead
     * @return
     */
    public static boolean saveOrUpdateHonor(HonorInfo bean,boolean isRead){
        // Same shape as saveOrUpdateScore, keyed on hid, and returns true only after an update.
        boolean flag = false;
        String hid = bean.getHid();
        if (!TextUtils.isEmpty(hid)) {

            List<HonorInfo> list1 = LitePal.where("hid=?",hid).find(HonorInfo.class);
            if(list1!=null && list1.size()>0){
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.updateAll("hid=?",hid);
                flag = true;

            }else{
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.save();
            }
        }
        return flag;
    }

    /**
     * 博客
     * @param blog
     * @return
     */
    public static boolean saveOrUpdateBlog(BlogBean blog){
        // The return value is the reverse of the notice upserts. It is true when the blog was
        // inserted or when it is null or has an empty bid, and false only when an existing row was
        // updated. Example: if bid "7" is absent, the blog is saved and true is returned; calling
        // again runs updateAll and returns false.
        if(blog!=null && !StringUtil.isEmpty(blog.getBid())){
            List<BlogBean> blogList = LitePal.where("bid = ?",blog.getBid()).find(BlogBean.class);
            if(blogList!=null && blogList.size()>0){
                blog.updateAll("bid = ?",blog.getBid());
            }else{
                blog.save();
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * 视频
     * @param blog
     * @return
     */
    public static boolean saveOrUpdateVideo(VideoBean blog){
        // Same return convention as saveOrUpdateBlog, keyed on video_id.
        if(blog!=null && !StringUtil.isEmpty(blog.getVideo_id())){
            List<VideoBean> blogList = LitePal.where("video_id = ?",blog.getVideo_id()).find(VideoBean.class);
            if(blogList!=null && blogList.size()>0){
                blog.updateAll("video_id = ?",blog.getVideo_id());
            }else{
                blog.save();
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * 视频
     * @param blog
     * @return
     */
    public static boolean saveOrUpdateVideoFile(VideoFileBean blog){
        // The key is the pair video_id and album_id, so the same video filed under two albums is
        // stored as two rows. If either id is empty, the method writes nothing and returns true.
        if(blog!=null && !StringUtil.isEmpty(blog.getVideo_id())&& !StringUtil.isEmpty(blog.getAlbum_id())){
            List<VideoFileBean> blogList = LitePal.where("video_id = ? and album_id =?",blog.getVideo_id(),blog.getAlbum_id()).find(VideoFileBean.class);
            if(blogList!=null && blogList.size()>0){
                blog.updateAll("video_id = ? and album_id = ?",blog.getVideo_id(),blog.getAlbum_id());
            }else{
                blog.save();
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * 竞赛
     * @param blog
     * @return
     */
    public static boolean saveOrUpdateCompaign(CompaignBean blog){
        // Same return convention as saveOrUpdateBlog, keyed on cid.
        if(blog!=null && !StringUtil.isEmpty(blog.getCid())){
            List<CompaignBean> blogList = LitePal.where("cid = ?",blog.getCid()).find(CompaignBean.class);
            if(blogList!=null && blogList.size()>0){
                blog.updateAll("cid = ?",blog.getCid());
            }else{
                blog.save();
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * 共享文档
     * @param blog
     * @return
     */
    public static boolean saveOrUpdateFile(FileBean blog){
        // Same return convention as saveOrUpdateBlog, keyed on file_id. Unlike saveOrUpdateFiles,
        // it does not copy _id into file_id first.
        if(blog!=null && !StringUtil.isEmpty(blog.getFile_id())){
            List<FileBean> blogList = LitePal.where("file_id = ?",blog.getFile_id()).find(FileBean.class);
            if(blogList!=null && blogList.size()>0){
                blog.updateAll("file_id = ?",blog.getFile_id());
            }else{
                blog.save();
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * 相片
     * @param blog
     * @return
     */
    public static boolean saveOrUpdatePhoto(PhotoBean blog){
        // Same return convention as saveOrUpdateBlog, keyed on photo_id.
        if(blog!=null && !StringUtil.isEmpty(blog.getPhoto_id())){
            List<PhotoBean> blogList = LitePal.where("photo_id = ?",blog.getPhoto_id()).find(PhotoBean.class);
            if(blogList!=null && blogList.size()>0){
                blog.updateAll("photo_id = ?",blog.getPhoto_id());
            }else{
                blog.save();
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    /**
     * 课表
     * @param lid
     * @return
     */
    public static LessonBean getLessonById(String lid) {
        List<LessonBean> listLesson = LitePal.where("lid=?",lid).find(LessonBean.class);
        if(listLesson!=null && listLesson.size()>0){
            return listLesson.get(0);
        }
        return null;
    }

    /**
     * 考勤
     * @param attendSet
     * @return
     */
    public static boolean saveOrUpdateAttendSet(AttendSet attendSet){
        // Unlike the blog-style upserts, a null set or an empty attendId returns false, the same
        // as an update. Only an insert returns true.
        if(attendSet!=null && !StringUtil.isEmpty(attendSet.getAttendId())){
            List<AttendSet> blogList = LitePal.where("attendId = ?",attendSet.getAttendId()).find(AttendSet.class);
            if(blogList!=null && blogList.size()>0){
                attendSet.updateAll("attendId = ?",attendSet.getAttendId());
            }else{
                attendSet.save();
                return true;
            }
        }
        return false;
    }

    public static List<AttendSet> getAttendSetsByOidAndType(String oid,int type){
        // type is an int and LitePal conditions take strings, so it is joined to an empty string
        // to convert it. The filter is the same as in getAttendSetsByTypeAndOid; only the order of
        // the conditions differs, and both methods take oid first.
        return LitePal.where("oid=? and type=?",oid,type+"").find(AttendSet.class);
    }

    public static List<AttendSet> getAttendSetsByTypeAndOid(String oid,int type){
        return LitePal.where("type=? and oid =?",type+"",oid).find(AttendSet.class);
    }

    /**
     * Replaces all type 1 sets for one oid. The delete runs first, even when list is null or
     * empty, so an empty list leaves no type 1 rows for that oid.
     */
    public static void replaceAttendSets(int oid,List<AttendData> list){

        LitePal.deleteAll(AttendSet.class,"type=? and oid=?","1",""+oid);
        if(list!=null&&list.size()>0){
            for(AttendData item:list){
                AttendSet attendSet = new AttendSet();
                attendSet.setAccid(item.accid);
                attendSet.setOid(oid);
                // Start and current time are the current date as DateUtil parses it, converted
                // from milliseconds to seconds by dividing by 1000. The value is computed for each
                // item, so all items share it unless the date changes during the loop.
                long start_time = DateUtil.parseDateToMillis(DateUtil.currentDate())/1000;
                attendSet.setStart_time(start_time);
                attendSet.setCurrent_time(start_time);
                attendSet.setAttend_type(item.attend_type);
                attendSet.setContent(item.content);
                attendSet.setAttend_time_type(item.attend_time_type);
                attendSet.setType(1);
                // saveOrUpdateAttend keys on type, accid and oid, so two items with the same accid
                // become one row, and the later item's values win.
                saveOrUpdateAttend(attendSet);
            }
        }

    }

    /**
     * Same replacement as replaceAttendSets but for type 2. Only accid, the two times, oid and
     * type are copied from each item.
     */
    public static void replaceAttendMealSets(int oid,List<AttendMealData> list){

        LitePal.deleteAll(AttendSet.class,"type=? and oid=?","2",""+oid);
        if(list!=null&&list.size()>0){
            for(AttendMealData item:list){
                AttendSet attendSet = new AttendSet();
                attendSet.setAccid(item.accid);
                long start_time = DateUtil.parseDateToMillis(DateUtil.currentDate())/1000;
                attendSet.setStart_time(start_time);
                attendSet.setCurrent_time(start_time);
                attendSet.setOid(oid);
                attendSet.setType(2);
                saveOrUpdateAttend(attendSet);
            }
        }

    }

    public static boolean saveOrUpdateAttend(AttendSet attendSet){
        // Each key part is turned into a string for the condition. The method returns true on
        // insert and false on update.
        List<AttendSet> attendSets = LitePal.where("type=? and accid=? and oid=?",""+attendSet.getType(),""+attendSet.getAccid(),""+attendSet.getOid()).find(AttendSet.class);
        if(attendSets!=null && attendSets.size()>0){
            attendSet.updateAll("type=? and accid=? and oid=?",""+attendSet.getType(),""+attendSet.getAccid(),""+attendSet.getOid());
        }else{
            attendSet.save();
            return true;
        }
        return false;
    }

    public static void deleteCompainWorkAttends(String ccid,String oid){

        // Deletes type 40 rows that match both ccid and oid.
        LitePal.deleteAll(AttendSet.class,"type=? and ccid=? and oid=?","40",""+ccid,""+oid);

    }

    public static void saveOrUpdateCompainWork(CompainWork work){
        // Work entries are keyed on type, ccid and tid. tid is already a string, while the two
        // numbers are converted.
        List<CompainWork> compainWorks = LitePal.where("type=? and ccid=? and tid=?",""+work.getType(),""+work.getCcid(),work.getTid()).find(CompainWork.class);
        if(compainWorks!=null && compainWorks.size()>0){
            work.updateAll("type=? and ccid=? and tid=?",""+work.getType(),""+work.getCcid(),work.getTid());
        }else{
            work.save();
        }
    }

    public static CompainWork getOrDefaultCompainWork(CompainWork work){
        // The lookup ignores type, so a stored work of any type with the same ccid and tid is
        // returned. The argument itself comes back when nothing matches.
        List<CompainWork> compainWorks = LitePal.where("ccid=? and tid = ?",""+work.getCcid(),work.getTid()).find(CompainWork.class);
        if(compainWorks!=null && compainWorks.size()>0){
            return compainWorks.get(0);
        }else{
            return work;
        }
    }

    public static void deleteCompainWorksByType(int type){
        LitePal.deleteAll(CompainWork.class,"type=?",""+type);
    }

    public static List<CompainWork> getCompainWorksByTypeAndTid(int type,String tid){
        return null;
    }

    public static void saveOrUpdateCompainWorkVote(CompainWorkVote vote){
        // Votes use the same three-part key as saveOrUpdateCompainWork, with spaces inside the
        // condition text.
        List<CompainWorkVote> compainWorkVotes = LitePal.where("type = ? and ccid = ? and tid = ?",""+vote.getType(),""+vote.getCcid(),vote.getTid()).find(CompainWorkVote.class);
        if(compainWorkVotes!=null && compainWorkVotes.size()>0){
            vote.updateAll("type = ? and ccid = ? and tid = ?",""+vote.getType(),""+vote.getCcid(),vote.getTid());
        }else{
            vote.save();
        }
    }

    public static void deleteCompainWorkVotesByType(int type){
        LitePal.deleteAll(CompainWorkVote.class,"type = ?",""+type);
    }

    public static List<CompainWorkVote> getCompainWorkVotesByTypeAndTid(int type, String tid){
        return null;

    }
    /**
     * Cards are matched by BankName alone, so two cards from the same bank overwrite each other's
     * row. Entries must be non-null, because each one is dereferenced.
     */
    public static void saveOrUpdateBankCards(List<BankCardBean> list){
        if(list!=null&& list.size()>0){
            for(BankCardBean bean:list){
                List<BankCardBean> listBankBean = LitePal.where("BankName=?",bean.getBankName()).find(BankCardBean.class);
                if(listBankBean!=null && listBankBean.size()>0){
                    bean.updateAll("BankName=?",bean.getBankName());
                }else{
                    bean.save();
                }
            }
        }
    }


    public static List<BankCardBean> getAllBankCards(){
        return LitePal.findAll(BankCardBean.class);
    }

    /**
     * A result with an empty bankcard_no is saved as a new row without any lookup. Only results
     * that carry a number are deduplicated.
     */
    public static void saveOrUpdateBankCardResult(BankCardResultBean bean){
        if(bean!=null && !StringUtil.isEmpty(bean.getBankcard_no())){
            List<BankCardResultBean> listBankResultBean = LitePal.where("bankcard_no=?",bean.getBankcard_no()).find(BankCardResultBean.class);
            if(listBankResultBean!=null && listBankResultBean.size()>0){
                bean.updateAll("bankcard_no=?",bean.getBankcard_no());
            }else{
                bean.save();
            }
        }else{
            bean.save();
        }
    }

    /**
     * Returns whichever row the unordered findAll lists first, or null when the table is empty.
     */
    public static BankCardResultBean getFirstBankCardResult(){
        List<BankCardResultBean> listBankResultBean = LitePal.findAll(BankCardResultBean.class);
        if(listBankResultBean!=null && listBankResultBean.size()>0){
            return listBankResultBean.get(0);
        }
        return null;
    }

    public static List<BankCardResultBean> getAllBankCardResults(){
        return LitePal.findAll(BankCardResultBean.class);
    }

    /**
     * Scans all results and returns the first one with a non-empty propertys value, or null if
     * there is none.
     */
    public static BankCardResultBean getBankCardResultWithPropertys(){
        List<BankCardResultBean> listBankResultBean = LitePal.findAll(BankCardResultBean.class);
        if(listBankResultBean!=null && listBankResultBean.size()>0){
            for(BankCardResultBean resultBean:listBankResultBean){
                if(!StringUtil.isEmpty(resultBean.getPropertys())){
                    return resultBean;
                }
            }
        }
        return  null;
    }

    public static BankCardResultBean getVerifiedBankCardResult(){
        // Filters on verify_status equal to 3 and returns the first match, or null.
        List<BankCardResultBean> listBankResultBean = LitePal.where("verify_status=?","3").find(BankCardResultBean.class);
        if(listBankResultBean!=null && listBankResultBean.size()>0){
            return listBankResultBean.get(0);
        }
        return null;
    }

    public static void deleteAllBankCardResults(){
        LitePal.deleteAll(BankCardResultBean.class);
    }

    /**
     * Orders are keyed on MerOrderNo, and each entry is dereferenced, so the list must not hold
     * nulls.
     */
    public static void saveOrUpdateBillOrders(List<BillOrder> list){
        if(list!=null&& list.size()>0){
            for(BillOrder bean:list){
                List<BillOrder> listOrder = LitePal.where("MerOrderNo=?",bean.getMerOrderNo()).find(BillOrder.class);
                if(listOrder!=null && listOrder.size()>0){
                    bean.updateAll("MerOrderNo=?",bean.getMerOrderNo());
                }else{
                    bean.save();
                }
            }
        }
    }

    public static List<BillOrder> getAllBillOrders(){
        return LitePal.findAll(BillOrder.class);
    }

    public static void deleteBillOrdersByType(String orderType){
        // Removes every order whose OrderType equals the argument.
        LitePal.deleteAll(BillOrder.class,"OrderType=?",orderType);
    }

    /**
     * Same notice-style upsert, keyed on naId: isread is set from isRead, and the method returns
     * true only after an update.
     */
    public static boolean saveOrUpdateNotifyActivity(NotifyActivityBean bean,boolean isRead){
        boolean flag = false;
        if (!TextUtils.isEmpty(bean.getNaId())) {

            List<NotifyActivityBean> list1 = LitePal.where("naId=?",bean.getNaId()).find(NotifyActivityBean.class);
            if(list1!=null && list1.size()>0){
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.updateAll("naId=?",bean.getNaId());
                flag = true;
            }else{
                if(isRead){
                    bean.setIsread(1);
                }else{
                    bean.setIsread(0);
                }
                bean.save();
            }
        }
        return flag;
    }

    /**
     * Deletes rows that match both type and sid. Any exception from LitePal is printed and
     * swallowed, so callers get no sign of failure.
     */
    public static void deleteNotifyActivities(String type, String sid){
        try{
            LitePal.deleteAll(NotifyActivityBean.class,"type=? and sid=?",type,sid);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void saveOrUpdatePan(PanBeanNew info){
        // Pan entries are keyed on pan_id. A null entry or an empty id writes nothing.
        if(info!=null && !StringUtil.isEmpty(info.getPan_id())){
            List<PanBeanNew> listFile = LitePal.where("pan_id=?",info.getPan_id()).find(PanBeanNew.class);
            if(listFile!=null && listFile.size()>0){
                info.updateAll("pan_id=?",info.getPan_id());
            }else{
                info.save();
            }
        }
    }

    /**
     * Only the first download row with this pan_id is deleted.
     */
    public static void deletePanDownloadsByPanId(PanBeanNew info){
        if(info!=null && !StringUtil.isEmpty(info.getPan_id())){
            List<PanDownloadBeanNew> listFile = LitePal.where("pan_id=?",info.getPan_id()).find(PanDownloadBeanNew.class);
            if(listFile!=null && listFile.size()>0){
                listFile.get(0).delete();
            }
        }
    }

    public static PanBeanNew getPanById(String pan_id){
        List<PanBeanNew> listPanBeanNew = LitePal.where("pan_id=?",pan_id).find(PanBeanNew.class);
        if(listPanBeanNew!=null && listPanBeanNew.size()>0){
            return listPanBeanNew.get(0);
        }
        return null;
    }

    public static List<PanDownloadBeanNew> getAllPanDownloads(){
        return LitePal.order("id desc").find(PanDownloadBeanNew.class);
    }

    /**
     * PanDownloadBeanNew.setContent builds the download record. A null result or an empty pan_id
     * means nothing is written.
     */
    public static void saveOrUpdatePanDownload(PanBeanNew info){
        PanDownloadBeanNew bean = PanDownloadBeanNew.setContent(info);
        if(bean!=null && !StringUtil.isEmpty(bean.getPan_id())){
            List<PanDownloadBeanNew> listFile = LitePal.where("pan_id=?",bean.getPan_id()).find(PanDownloadBeanNew.class);
            if(listFile!=null && listFile.size()>0){
                bean.updateAll("pan_id=?",bean.getPan_id());
            }else{
                bean.save();
            }
        }
    }

    /**
     * For each non-null entry with a non-empty _id, _id is copied into pan_id, the entry is
     * written back into the list at the same index, and it is upserted. The same list object is
     * returned, now carrying the pan_id values; skipped entries are left untouched.
     */
    public static List<PanBeanNew> saveOrUpdatePans(List<PanBeanNew> list){
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                PanBeanNew fileBean = list.get(i);
                if(fileBean!=null && !StringUtil.isEmpty(fileBean._id)){
                    fileBean.setPan_id(fileBean._id);
                    list.set(i,fileBean);
                    List<PanBeanNew> listFile = LitePal.where("pan_id=?",fileBean.getPan_id()).find(PanBeanNew.class);
                    if(listFile!=null && listFile.size()>0){
                        fileBean.updateAll("pan_id=?",fileBean.getPan_id());
                    }else{
                        fileBean.save();
                    }
                }
            }
        }
        return list;
    }

    public static List<PanBeanNew> getPansBySubjectAndDirId(String subject,String dir_id){
        // Both subject and dir_id must match for a row to be returned.
        return LitePal.where("subject=? and dir_id=?",subject,dir_id).find(PanBeanNew.class);
    }

    /**
     * Exceptions from the delete are printed and swallowed.
     */
    public static void deletePansBySubject(String subject){
        try{
            LitePal.deleteAll(PanBeanNew.class,"subject=?",subject);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<PanUploadBean> getPendingUploads(){
        // Status 0 is the value enqueuePanUpload writes, so this lists queued uploads that are
        // still at that first status, newest first.
        return LitePal.where("upload_status=0").order("id desc").find(PanUploadBean.class);
    }

    public static List<PanUploadBean> getOrderedUploads(){
        return LitePal.order("upload_status asc").order("id desc").find(PanUploadBean.class);
    }

    public static List<PanUploadBean> getUnfinishedUploads(){
        // Lists every upload except those with status 3, newest first.
        return LitePal.where("upload_status!=3").order("id desc").find(PanUploadBean.class);
    }

    public static void updatePanUpload(PanUploadBean uploadBean){
        // Writes the bean's values onto the row with its upload_id. The numeric id is turned into
        // a string for the condition.
        uploadBean.updateAll("upload_id=?",""+uploadBean.getUpload_id());
    }

    /**
     * Queues a file for upload into the pan folder described by bean: the folder's pan_id becomes
     * dir_id and its subject becomes type. When the path does not exist, title and length stay
     * unset, but the row is still saved.
     */
    public static void enqueuePanUpload(Context context,String filePath,PanBeanNew bean){
        PanUploadBean uploadBean = new PanUploadBean();
        uploadBean.setFilePath(filePath);
        File file = new File(filePath);
        if(file.exists()){
            uploadBean.setTitle(file.getName());
            uploadBean.setLength(file.length());
        }
        // upload_id is the enqueue time in milliseconds. updatePanUpload and the mark methods find
        // the row by this value.
        uploadBean.setUpload_id(System.currentTimeMillis());
        String type = bean.getSubject();
        String dir_id = bean.getPan_id();
        // The school id is read from SharePrefrenceUtil under the key schoo_id, as spelled.
        String schoo_id = SharePrefrenceUtil.getInstance(context).getString("schoo_id");
        uploadBean.setSch_id(schoo_id);
        uploadBean.setType(type);
        uploadBean.setDir_id(dir_id);
        // Starting at status 0 is what makes the new row appear in getPendingUploads.
        uploadBean.setUpload_status(0);
        uploadBean.save();
    }

    /**
     * Moves every upload with status 1 to status 2, updating each row by its upload_id. An
     * exception in the query or in any update is printed and stops the remaining updates.
     */
    public static void markUploadsInterrupted(){
        try{
            List<PanUploadBean> listPanUpload = LitePal.where("upload_status=1").order("id desc").find(PanUploadBean.class);
            if(listPanUpload!=null && listPanUpload.size()>0){
                for(PanUploadBean item:listPanUpload){
                    item.setUpload_status(2);
                    item.updateAll("upload_id=?",""+item.getUpload_id());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Single-row form of markUploadsInterrupted. A null item is ignored.
     */
    public static void markUploadInterrupted(PanUploadBean item){
        if(item!=null){
            item.setUpload_status(2);
            item.updateAll("upload_id=?",""+item.getUpload_id());
        }
    }

    public static void deletePanUpload(PanUploadBean item){
        if(item!=null){
            item.delete();
        }
    }

    public static void deletePanDownload(PanDownloadBeanNew item){
        if(item!=null){
            item.delete();
        }
    }

    public static void deleteFileDownload(FileDownloadBean item){
        if(item!=null){
            item.delete();
        }
    }

    public static void saveOrUpdateUniformActivities(List<UniformActivtyBean> list){
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                UniformActivtyBean bean = list.get(i);
                // Each entry goes through saveOrUpdateUniformActivity, which skips nulls and empty
                // bill ids.
                saveOrUpdateUniformActivity(bean);
            }
        }
    }

    public static void saveOrUpdateUniformActivity(UniformActivtyBean bean){
        if(bean!=null && !StringUtil.isEmpty(bean.getBill_id())){
            // desc is copied into descs before the write, so the descs column follows desc. The
            // row is keyed on bill_id.
            bean.setDescs(bean.desc);
            List<UniformActivtyBean> listData = LitePal.where("bill_id=?",bean.getBill_id()).find(UniformActivtyBean.class);
            if(listData!=null && listData.size()>0){
                bean.updateAll("bill_id=?",bean.getBill_id());
            }else{
                bean.save();
            }
        }
    }

    public static List<UniformActivtyBean> getAllUniformActivities(){
        return LitePal.findAll(UniformActivtyBean.class);
    }

    public static UniformActivtyBean getUniformActivityByBillId(String bill_id){
        if(!StringUtil.isEmpty(bill_id)){
            List<UniformActivtyBean> listData = LitePal.where("bill_id=?",bill_id).find(UniformActivtyBean.class);
            if(listData!=null && listData.size()>0){
                return listData.get(0);
            }
        }
        return null;
    }

    public static void deleteAllUniformActivities(){
        LitePal.deleteAll(UniformActivtyBean.class);
    }

    public static void saveOrUpdateUniformGoodsList(List<UniformGoodsBean> list,String oid){
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                UniformGoodsBean bean = list.get(i);
                // Each item gets the oid before its upsert, so the stored row agrees with the oid
                // used in the lookup key.
                bean.setOid(oid);
                saveOrUpdateUniformGoods(bean,oid);
            }
        }
    }

    public static UniformGoodsBean getUniformGoodsByProductId(String product_id){
        if(!StringUtil.isEmpty(product_id)){
            // Looks up by product_id across every oid and returns the first row. The query does
            // not fix which oid's row comes first.
            List<UniformGoodsBean> listData = LitePal.where("product_id=?",product_id).find(UniformGoodsBean.class);
            if(listData!=null && listData.size()>0){
                return listData.get(0);
            }
        }
        return null;
    }


    /**
     * Keyed on product_id and the oid argument, not the bean's own oid. Any exception is printed
     * and swallowed.
     */
    public static void saveOrUpdateUniformGoods(UniformGoodsBean bean,String oid){
        try{
            if(bean!=null && !StringUtil.isEmpty(bean.getProduct_id())){
                bean.setDescs(bean.desc);
                List<UniformGoodsBean> listData = LitePal.where("product_id=? and oid=?",bean.getProduct_id(),oid).find(UniformGoodsBean.class);
                if(listData!=null && listData.size()>0){
                    bean.updateAll("product_id=? and oid=?",bean.getProduct_id(),oid);
                }else{
                    bean.save();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty oid, and otherwise a list that may be empty.
     */
    public static List<UniformGoodsBean> getUniformGoodsByOid(String oid){
        if(!StringUtil.isEmpty(oid)){
            return LitePal.where("oid=?",oid).find(UniformGoodsBean.class);
        }
        return null;
    }

    public static UniformGoodsBean getUniformGoods(String oid,String product_id){
        // Only oid is checked for emptiness; product_id is passed to the query as given.
        if(!StringUtil.isEmpty(oid)){
            List<UniformGoodsBean> list = LitePal.where("oid=? and product_id=?",oid,product_id).find(UniformGoodsBean.class);
            if(list!=null && list.size()>0){
                return list.get(0);
            }
        }
        return null;
    }

    public static void deleteUniformGoodsByOid(String oid){
        if(!StringUtil.isEmpty(oid)){
            LitePal.deleteAll(UniformGoodsBean.class,"oid=?",oid);
        }
    }

    public static void deleteUniformGoods(String oid,String product_id){
        // Removes only the row with this oid and product_id. An empty oid deletes nothing.
        if(!StringUtil.isEmpty(oid)){
            LitePal.deleteAll(UniformGoodsBean.class,"oid=? and product_id=? ",oid,product_id);
        }
    }

    public static void saveOrUpdateUniformOrders(List<UniformOrderBean> list){
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                UniformOrderBean bean = list.get(i);
                if(bean!=null && !StringUtil.isEmpty(bean.getOrder_id())){
                    // activity and product are stored as JSON strings in activitys and products.
                    // getAllUniformOrders parses both back.
                    if(bean.activity!=null){
                        bean.setActivitys(new com.google.gson.Gson().toJson(bean.activity));
                    }
                    if(bean.product!=null){
                        bean.setProducts(new com.google.gson.Gson().toJson(bean.product));
                    }
                    List<UniformOrderBean> listData = LitePal.where("order_id=?",bean.getOrder_id()).find(UniformOrderBean.class);
                    if(listData!=null && listData.size()>0){
                        bean.updateAll("order_id=?",bean.getOrder_id());
                    }else{
                        bean.save();
                    }
                }
            }
        }
    }

    public static void saveOrUpdateUniformOrder(UniformOrderBean orderBean){
        if(orderBean!=null && !StringUtil.isEmpty(orderBean.getOrder_id())){
            // Only activity is serialized here; products keeps whatever the bean already holds.
            if(orderBean.activity!=null){
                orderBean.setActivitys(new com.google.gson.Gson().toJson(orderBean.activity));
            }
            List<UniformOrderBean> listData = LitePal.where("order_id=?",orderBean.getOrder_id()).find(UniformOrderBean.class);
            if(listData!=null && listData.size()>0){
                orderBean.updateAll("order_id=?",orderBean.getOrder_id());
            }else{
                orderBean.save();
            }
        }
    }

    /**
     * Rebuilds the nested objects from the JSON columns for each row. Returns a new list of the
     * same rows, or the findAll result itself when that is null or empty.
     */
    public static List<UniformOrderBean> getAllUniformOrders(){
        List<UniformOrderBean> orderBeans = LitePal.findAll(UniformOrderBean.class);
        if(orderBeans!=null && orderBeans.size()>0){
            List<UniformOrderBean> list = new ArrayList<>();
            for(UniformOrderBean order:orderBeans){
                if(!StringUtil.isEmpty(order.getActivitys())){
                    UniformOrderActivtyBean activtyBean = new com.google.gson.Gson().fromJson(order.getActivitys(),UniformOrderActivtyBean.class);
                    // If the JSON parses to null, activity keeps its value from loading.
                    if(activtyBean!=null){
                        order.activity = activtyBean;
                    }
                }
                if(!StringUtil.isEmpty(order.getProducts())){
                    // UniformProductListType supplies the generic list type Gson needs, because a
                    // plain class object cannot carry the element type. An empty parsed list
                    // leaves product as it was loaded.
                    List<UniformProductBean> product = new com.google.gson.Gson().fromJson(order.getProducts(),new UniformProductListType().getType());
                    if(product!=null && product.size()>0){
                        order.product = product;
                    }
                }
                list.add(order);
            }
            return list;
        }
        return orderBeans;
    }

    public static void deleteAllUniformOrders(){
        LitePal.deleteAll(UniformOrderBean.class);
    }

    public static void deleteUniformOrder(String order_id){
        if(!StringUtil.isEmpty(order_id)){
            LitePal.deleteAll(UniformOrderBean.class,"order_id=? ",order_id);
        }
    }

    public static void saveOrUpdateShopCarts(List<UniformShopCartBean> list){
        if(list!=null && list.size()>0){
            for(int i=0;i<list.size();i++){
                UniformShopCartBean bean = list.get(i);
                // Delegates to saveOrUpdateShopCart, which skips nulls and empty product ids.
                saveOrUpdateShopCart(bean);
            }
        }
    }

    public static void saveOrUpdateShopCart(UniformShopCartBean bean){
        if(bean!=null && !StringUtil.isEmpty(bean.getProduct_id())){
            // Keyed on product_id, size and bill_id only. Lines that differ just in model_type or
            // remark therefore share one row here, unlike in addToShopCart.
            List<UniformShopCartBean> listData = LitePal.where("product_id=? and size=? and bill_id=?",bean.getProduct_id(),bean.getSize(),bean.getBill_id()).find(UniformShopCartBean.class);
            if(listData!=null && listData.size()>0){
                bean.updateAll("product_id=? and size=? and bill_id=?",bean.getProduct_id(),bean.getSize(),bean.getBill_id());
            }else{
                bean.save();
            }
        }
    }

    /**
     * Merges by product_id, size, bill_id, model_type and remark. When a line exists, the new
     * quantity is added to the first match's num. Example: stored num 2 and bean num 3 give 5,
     * written to every matching row. Otherwise the bean is saved as a new line.
     */
    public static void addToShopCart(UniformShopCartBean bean){
        if(bean!=null && !StringUtil.isEmpty(bean.getProduct_id())){
            List<UniformShopCartBean> listData = LitePal.where("product_id=? and size=? " +
                            "and bill_id=? and model_type=? and remark=?",
                    bean.getProduct_id(),
                    bean.getSize(),
                    bean.getBill_id(),
                    bean.getModel_type()+"",
                    bean.getRemark()
            ).find(UniformShopCartBean.class);
            if(listData!=null && listData.size()>0){
                AppLog.logWarn("添加至购物车:"+new com.google.gson.Gson().toJson(listData));
                // Only the first match's num is added, even if several rows share the key.
                int nums = bean.getNum()+listData.get(0).getNum();
                bean.setNum(nums);
                bean.updateAll("product_id=? and size=? and " +
                                "bill_id=? and model_type=? and remark=?",
                        bean.getProduct_id(),
                        bean.getSize(),
                        bean.getBill_id(),
                        bean.getModel_type()+"",
                        bean.getRemark());
            }else{
                bean.save();
            }
        }
    }

    public static List<UniformShopCartBean> getAllShopCarts(){
        return LitePal.findAll(UniformShopCartBean.class);
    }

    public static void deleteAllShopCarts(){
        LitePal.deleteAll(UniformShopCartBean.class);
    }

    public static void deleteShopCartsByBillId(String bill_id){
        LitePal.deleteAll(UniformShopCartBean.class,"bill_id=?",bill_id);
    }

    public static void deleteShopCart(UniformShopCartBean bean){
        // Deletes by the same five-column key that addToShopCart uses. model_type is converted to
        // a string for the condition.
        LitePal.deleteAll(UniformShopCartBean.class,"product_id=? and size=? and " +
                        "bill_id=? and " +
                        "model_type=? and " +
                        "remark=?",
                bean.getProduct_id(),
                bean.getSize(),
                bean.getBill_id(),
                bean.getModel_type()+"",
                bean.getRemark()
        );
    }

    /**
     * Overwrites the line with the same five-column key using the bean's values, so num is
     * replaced rather than added to as in addToShopCart. When no row matches, updateAll changes
     * nothing and no new row is inserted.
     */
    public static void updateShopCart(UniformShopCartBean bean){
        if(bean!=null && !StringUtil.isEmpty(bean.getProduct_id())){
            List<UniformShopCartBean> listData = LitePal.where("product_id=? and size=? " +
                            "and bill_id=? and model_type=? and remark=?",
                    bean.getProduct_id(),
                    bean.getSize(),
                    bean.getBill_id(),
                    bean.getModel_type()+"",
                    bean.getRemark()
            ).find(UniformShopCartBean.class);
            if(listData!=null && listData.size()>0){


            }
            AppLog.logWarn("更新购物车2:"+new com.google.gson.Gson().toJson(bean));
            // The update runs whether or not the lookup above found a row.
            bean.updateAll("product_id=? and size=? and " +
                            "bill_id=? and model_type=? and remark=?",
                    bean.getProduct_id(),
                    bean.getSize(),
                    bean.getBill_id(),
                    bean.getModel_type()+"",
                    bean.getRemark()
            );
        }

    }

    public static void updateShopCarts(List<UniformShopCartBean> list){
        if(list!=null && list.size()>0){
            for(UniformShopCartBean bean:list){
                // Each entry goes through updateShopCart, which skips nulls and empty product ids.
                updateShopCart(bean);
            }
        }
    }

    /**
     * Returns true when the Mygroup table has at least one row.
     */
    public static boolean hasGroups() {
        boolean flag = false;
        List<Mygroup> listGroup = LitePal.findAll(Mygroup.class);
        if(listGroup!=null && listGroup.size()>0){
            flag = true;
        }

        return flag;

    }
}
