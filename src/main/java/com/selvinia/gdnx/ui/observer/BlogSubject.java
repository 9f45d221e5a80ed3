/*
 * Keeps blog rows in the LitePal database in step with the screens that show them, through a
 * shared instance returned by getInstance. The public methods delete or update BlogBean rows, or
 * just pass a list on. Each then calls dispatch with an integer event code and the affected data.
 * dispatch switches on the code and calls the matching BlogDataObserver callback on each observer
 * in the inherited observers list, skipping observers of other kinds. Where a method writes to the
 * database, the write comes before the notification. The callbacks run on the caller's thread, in
 * list order.
 */
package com.selvinia.gdnx.ui.observer;

import android.text.TextUtils;

import com.selvinia.gdnx.bean.sql.BlogBean;
import com.selvinia.gdnx.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class BlogSubject extends ObservableSubject {
    private BlogSubject() {
    }

    /**
     * The holder class is loaded only on the first getInstance call, so JVM class initialization
     * creates the single instance lazily and once.
     */
    private static class SingletonHolder {
        static final BlogSubject INSTANCE = new BlogSubject();
    }

    public static BlogSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only notifies: nothing is stored, and the same list reaches each observer's
     * onBlogListLoaded.
     */
    public synchronized void notifyBlogList(List<BlogBean> listBlog){
        dispatch(61, listBlog);
    }

    public synchronized void deleteBlog(String bId){
        // A null or empty id skips both the delete and the notification.
        if(TextUtils.isEmpty(bId)==false){
            // Removes every row whose bid equals the id; observers get only the id string, through
            // onBlogDeleted.
            LitePal.deleteAll(BlogBean.class, "bid = ?", bId);
            dispatch(62, bId);
        }
    }

    public synchronized void updateBlog(BlogBean blog) {
        if(blog!=null){
            // Copies this bean's values onto each stored row with the same bid.
            blog.updateAll("bid=?", blog.getBid());
            dispatch(72, blog);
        }
    }

    public synchronized void setBlogCollected(String bId,int value) {
        // An id that finds no blog ends the call without writing or notifying.
        BlogBean blog = DatabaseUtil.getBlogById(bId);
        if(blog!=null){
            // A value of 0 is stored as -1 and any other value unchanged; for example 0 → -1, 1 →
            // 1, -1 → -1.
            blog.setCollected(value==0?-1:value);
            blog.updateAll("bid=?", blog.getBid());
            dispatch(72, blog);
        }
    }

///////////////////////////////////////////////////////////////////////////
// ObservableSubject
///////////////////////////////////////////////////////////////////////////
    @Override
    public void dispatch(Object... objs) {
        // objs[0] must be a boxed int event code; a code with no case below sends nothing.
        int notifyType = (int) objs[0];
        ArrayList<DataObserver> tempObservers;
        switch (notifyType){
            case 61:{
                tempObservers = observers;
                if(tempObservers!=null){
                    List<BlogBean> listBlog = (List<BlogBean>)objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof BlogDataObserver){
                            BlogDataObserver dataObserver = (BlogDataObserver)observer;
                            dataObserver.onBlogListLoaded(listBlog);
                        }
                    }
                }
                break;
            }
            case 62:{
                tempObservers = observers;
                if(tempObservers!=null){
                    String bId = (String)objs[1];
                    for(DataObserver observer:tempObservers){
                        if(observer instanceof BlogDataObserver){
                            BlogDataObserver dataObserver = (BlogDataObserver)observer;
                            dataObserver.onBlogDeleted(bId);
                        }
                    }
                }
                break;
            }
            // Both updateBlog and setBlogCollected send code 72, which reaches observers through
            // onBlogAdded.
            case 72: {
                tempObservers = observers;
                if (tempObservers != null) {
                    BlogBean bean = (BlogBean) objs[1];
                    for (DataObserver observer : tempObservers) {
                        if (observer instanceof BlogDataObserver) {
                            BlogDataObserver dataObserver = (BlogDataObserver) observer;
                            dataObserver.onBlogAdded(bean);
                        }
                    }
                }
                break;
            }
        }
    }

}
