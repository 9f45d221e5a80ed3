/*
 * Shows one file, named by the intent's data path, and chooses what to display from its state. An
 * unloaded file gets a details card with a download button. A sent or downloaded image is opened
 * directly in another app, and other sent or downloaded types get a details card. An unsent file
 * gets a resend button. initData() needs file from initData(Bundle) and stubView from findViews,
 * so both must have run before it.
 */
package com.selvinia.gdnx.ui.fileexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.ui.BaseActivity;

import java.io.File;

public class TFileViewer extends BaseActivity {

    private View stubView;

    private FileEntry file;
    private ImageView fileTypeIcon;
    private Button openButton;
    private TextView fileNameView;
    private TextView fileSizeView;

    private String TAG = "BXFileViewer";

    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.bxfile_viewer, null);
    }

    /**
     * bindViews runs here, before initData, because initData reads stubView.
     */
    @Override
    protected void findViews() {
        bindViews();
    }

    @Override
    protected void setListener() {

    }

    /**
     * The file to show is the one the intent's data names.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Only the path part of the data URI is used; if the intent carries no data, getData()
        // returns null and this line throws.
        file = new FileEntry(new File(getIntent().getData().getPath()));
    }

    private void bindViews() {
        stubView = findViewById(R.id.stub_othertype);
    }


    public void onClick(View view) {

    }


    /**
     * FileOpener builds the intent for the file. This screen finishes only if startActivity
     * succeeds, and any exception (such as no app to handle it) is logged and shown as a toast
     * while this screen stays open.
     */
    final void openFile() {
        Intent intent = FileOpener.getInstance().buildIntent(this, new File(file.getPath()));
        try {
            startActivity(intent);
            finish();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Toast.makeText(this, getString(R.string.attach_open_err), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        changeLeftContent(getString(R.string.fileViewer));

        // If the state matches none of the branches, the stub stays as laid out and no listener is
        // bound.
        FileEntry.FileState state = file.getState();
        if (state.equals(FileEntry.FileState.UNLOAD)) {
            //文件未加载到本地才显示预览界面
            stubView.setVisibility(View.VISIBLE);
            fileTypeIcon = (ImageView) stubView.findViewById(R.id.fileType);
            openButton = (Button) stubView.findViewById(R.id.fileOpBtn);
            fileNameView = (TextView) stubView.findViewById(R.id.fileName);
            fileSizeView = (TextView) stubView.findViewById(R.id.fileSize);

            fileTypeIcon.setImageResource(FileExplorerHelper.getInstance().getFileIcon(file.getFileType()));
            fileNameView.setText(file.getFileName());
            fileSizeView.setText(file.getFileSize());
            // For an unloaded file, the button is relabelled as a download action.
            openButton.setText(getString(R.string.download));
            openButton.setOnClickListener(new TFileViewerDownloadNoopListener(this));
        } else if (state.equals(FileEntry.FileState.SENDED) || state.equals(FileEntry.FileState.DOWNLOADED)) {
            //图片直接打开
            if (file.getFileType().equals(FileEntry.FileType.IMAGE)) {
                // On success, opening the image also finishes this activity, so no card is shown.
                openFile();
            } else {
                stubView.setVisibility(View.VISIBLE);
                fileTypeIcon = (ImageView) stubView.findViewById(R.id.fileType);
                openButton = (Button) stubView.findViewById(R.id.fileOpBtn);
                fileNameView = (TextView) stubView.findViewById(R.id.fileName);
                fileSizeView = (TextView) stubView.findViewById(R.id.fileSize);

                fileTypeIcon.setImageResource(FileExplorerHelper.getInstance().getFileIcon(file.getFileType()));
                fileNameView.setText(file.getFileName());
                fileSizeView.setText(file.getFileSize());
                // This branch sets no button text, so the button keeps the text from its layout.
                openButton.setOnClickListener(new TFileViewerBackClickListener(this));
            }
        } else if (state.equals(FileEntry.FileState.UNSEND)) {
            //文件发送失败,提示重新发送
            stubView.setVisibility(View.VISIBLE);
            fileTypeIcon = (ImageView) stubView.findViewById(R.id.fileType);
            openButton = (Button) stubView.findViewById(R.id.fileOpBtn);
            fileNameView = (TextView) stubView.findViewById(R.id.fileName);
            fileSizeView = (TextView) stubView.findViewById(R.id.fileSize);

            fileTypeIcon.setImageResource(FileExplorerHelper.getInstance().getFileIcon(file.getFileType()));
            fileNameView.setText(file.getFileName());
            fileSizeView.setText(file.getFileSize());
            // A failed send relabels the button as resend.
            openButton.setText(getString(R.string.fileReSend));
            openButton.setOnClickListener(new TFileViewerResendNoopListener(this));
        }
    }
}
