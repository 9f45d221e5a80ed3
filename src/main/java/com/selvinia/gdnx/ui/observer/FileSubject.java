/*
 * Couples file-record persistence with change broadcasting. Most public methods first write to the
 * database through LitePal or DbUtil, then dispatch a numbered event that dispatch turns into one
 * FileDataObserver callback. Because the write comes first, an observer that rereads the database
 * already sees the change. The public methods other than dispatch are synchronized on the
 * singleton, so a write and its notification finish before the next such call starts; dispatch
 * itself is public and unsynchronized.
 */
package com.selvinia.gdnx.ui.observer;

import com.selvinia.gdnx.bean.sql.FileBean;
import com.selvinia.gdnx.util.DbUtil;

import java.util.List;

import org.litepal.LitePal;

public class FileSubject extends ObservableSubject {
    protected FileSubject() {
    }

    private static class FileSubjectHolder {
        static final FileSubject INSTANCE = new FileSubject();
    }

    public static FileSubject getInstance() {
        return FileSubjectHolder.INSTANCE;
    }




    /**
     * Notifies only: unlike the other methods, nothing is written to the database here.
     */
    public synchronized void notifyFileCreated(FileBean fileBean) {
        dispatch(63, fileBean);
    }

    /**
     * Looks the row up before deleting it, so observers still receive the full FileBean. If no row
     * has this file_id, nothing is deleted and no event fires.
     */
    public synchronized void deleteFile(String file_id) {
        List<FileBean> listFile = LitePal.where("file_id=?", file_id).find(FileBean.class);
        if(listFile != null && listFile.size() > 0) {
            FileBean fileBean = listFile.get(0);
            // Deletes every row that matches file_id, although only the first match is reported.
            LitePal.deleteAll(FileBean.class, "file_id=?", file_id);
            dispatch(64, fileBean);
        }
    }

    /**
     * Writes through DbUtil first, then fires type 65. notifyFileSaved runs the opposite DbUtil
     * step for the same file id before it fires 66.
     */
    public synchronized void notifyFileModified(FileBean finfo) {
        DbUtil.saveOrUpdateFileDownload(finfo);
        dispatch(65, finfo);
    }

    public synchronized void notifyFileSaved(FileBean finfo) {
        DbUtil.deleteFileDownloadByFileId(finfo);
        dispatch(66, finfo);
    }

    public synchronized void notifyFileCollectedChanged(FileBean fileBean) {
        if (fileBean != null) {
            // updateAll writes the bean's values to every row with this file_id. A null bean is
            // ignored and sends no event.
            fileBean.updateAll("file_id=?", fileBean.getFile_id());
            dispatch(74, fileBean);
        }
    }

    public synchronized void setFileCollected(String file_id, int collected) {
        FileBean fileBean = DbUtil.getFileById(file_id);
        if (fileBean != null) {
            // Zero is stored as -1 and other values as given: collected 0 gives -1, and collected
            // 1 stays 1. A file id that DbUtil does not find makes the call a no-op.
            fileBean.setCollected(collected == 0 ? -1 : collected);
            fileBean.updateAll("file_id=?", fileBean.getFile_id());
            dispatch(74, fileBean);
        }
    }

    @Override
    public void dispatch(Object... params) {
        // params[0] 为通知类型，params[1] 为通知数据
        int notifyType = (int) params[0];

        // Each case casts params[1] to FileBean once observers is non-null, so a payload of
        // another type throws ClassCastException. A call that passes only the type throws
        // ArrayIndexOutOfBoundsException. Any number other than 63 to 66 and 74 matches no case.
        switch (notifyType) {
            case 63:
                if (observers != null) {
                    FileBean fileBean = (FileBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof FileDataObserver) {
                            final FileDataObserver fileDataObserver = (FileDataObserver) observer;
                            fileDataObserver.onFileCreated(fileBean);
                        }
                    }
                }
                break;
            case 64:
                if (observers != null) {
                    FileBean fileBean = (FileBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof FileDataObserver) {
                            final FileDataObserver fileDataObserver = (FileDataObserver) observer;
                            fileDataObserver.onFileRemoved(fileBean);
                        }
                    }
                }
                break;
            case 65:
                if (observers != null) {
                    FileBean fileBean = (FileBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof FileDataObserver) {
                            final FileDataObserver fileDataObserver = (FileDataObserver) observer;
                            fileDataObserver.onFileModified(fileBean);
                        }
                    }
                }
                break;
            case 66:
                if (observers != null) {
                    FileBean fileBean = (FileBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof FileDataObserver) {
                            final FileDataObserver fileDataObserver = (FileDataObserver) observer;
                            fileDataObserver.onFileSaved(fileBean);
                        }
                    }
                }
                break;
            case 74:
                if (observers != null) {
                    FileBean fileBean = (FileBean) params[1];
                    for (DataObserver observer : this.observers) {
                        if (observer instanceof FileDataObserver) {
                            final FileDataObserver fileDataObserver = (FileDataObserver) observer;
                            fileDataObserver.onFileCollectedChanged(fileBean);
                        }
                    }
                }
                break;
        }
    }
}
