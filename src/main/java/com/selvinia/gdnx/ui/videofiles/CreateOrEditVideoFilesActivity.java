/*
 * Screen for creating a new video folder or editing an existing one; the mode is chosen by whether
 * a VideoFilesBean arrives in the video_file_info extra. initData fills the form from that bean,
 * and the text watcher copies both edit texts into name and desc. The save button then routes to
 * submitCreate or submitEdit, which validate and send the request through GdnxHttpApi. The privacy
 * switch flips privates between 1 and 2, while the class and year come back through
 * onActivityResult.
 */
package com.selvinia.gdnx.ui.videofiles;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvinia.gdnx.R;
import com.selvinia.gdnx.bean.sql.Mygroup;
import com.selvinia.gdnx.bean.sql.VideoFilesBean;
import com.selvinia.gdnx.http.GdnxHttpApi;
import com.selvinia.gdnx.ui.BaseActivity;
import com.selvinia.gdnx.util.AppUtil;
import com.selvinia.gdnx.util.ToastUtil;
import com.selvinia.gdnx.util.string.StringUtil;

import java.util.Calendar;

public class CreateOrEditVideoFilesActivity extends BaseActivity implements TextWatcher {

    /**
     * Privacy value sent to the server. togglePrivates handles only 1 (off icon) and 2 (on icon),
     * and a new folder starts at 1.
     */
    int privates = 1;
    
    /**
     * Year sent with a create request. It starts as the current calendar year and is replaced by
     * the year picker's result.
     */
    int year;
    /**
     * Class picked through onActivityResult. submitCreate refuses to send while it is null.
     */
    Mygroup group;
    /**
     * Copies of the two edit texts, updated only by afterTextChanged and checked by both submit
     * methods.
     */
    String name,desc;
    EditText nameEdit,descEdit;
    ImageView privatesIcon;
    TextView classText, yearText;
    /**
     * Non-null means edit mode. It also supplies the oid and album id for the modify request.
     */
    VideoFilesBean videoFile;
    /**
     * Request code for the year picker. Class selection uses the literal request code 1 in
     * onActivityResult.
     */
    final int yearRequestCode = 66;
    
    @Override
    protected View getCenterView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_create_or_edit_video_files, null);
    }

    @Override
    protected void findViews() {
        nameEdit = (EditText) this.findViewById(R.id.edit_name);
        descEdit = (EditText) this.findViewById(R.id.edit_desc);
        
        privatesIcon = (ImageView) this.findViewById(R.id.iv_privates);
        
        classText = (TextView) this.findViewById(R.id.tv_class);
        yearText = (TextView) this.findViewById(R.id.tv_year);
    }

    @Override
    protected void setListener() {
        nameEdit.addTextChangedListener(this);
        descEdit.addTextChangedListener(this);
        // Each tap on the privacy icon goes through PrivatesToggleClickListener, and the class row
        // and year text each open their own picker listener.
        privatesIcon.setOnClickListener(new PrivatesToggleClickListener(this));
        this.findViewById(R.id.layout_class).setOnClickListener(new SelectGroupClickListener(this));
        yearText.setOnClickListener(new YearPickerClickListener(this));
    }

    @Override
    protected void initData() {
        changeRightMarkButton("保存");
        // This extra fixes the mode for the screen, because rightMarkClick checks the same field
        // to choose between editing and creating.
        videoFile = (VideoFilesBean)getIntent().getSerializableExtra( "video_file_info" );
        if( videoFile != null ){
            changeLeftContent("编辑视频文件夹");
            // Empty title, description or class name leaves the corresponding view at its layout
            // default.
            if(!StringUtil.isEmpty(videoFile.getTitle()))
                nameEdit.setText(videoFile.getTitle());
            
            if(!StringUtil.isEmpty(videoFile.getDesc()))
                descEdit.setText(videoFile.getDesc());
            
            if(!StringUtil.isEmpty(videoFile.getOrgname()))
                classText.setText(videoFile.getOrgname());
            // Takes the stored privacy value, then refreshPrivates only redraws the icon for it
            // without flipping it.
            privates = videoFile.getPrivates();
            refreshPrivates();
        }else{
            changeLeftContent("新建视频文件夹");
        }
        // The current year is shown in both modes, including when an existing folder is being
        // edited.
        year = Calendar.getInstance().get(Calendar.YEAR);
        yearText.setText(year + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are reread after a change to either box, so name and desc always hold the
        // latest text of their own field.
        name = nameEdit.getText().toString();
        desc = descEdit.getText().toString();
    }
    
    @Override
    protected void rightMarkClick() {
        super.rightMarkClick();
        // videoFile decides the path: edit when a bean was passed in, create otherwise.
        if( videoFile != null ){
            submitEdit();
        }else{
            submitCreate();
        }
    }
    
    /**
     * Checks name, then desc, then group, stopping with a toast at the first one missing. The save
     * button is disabled only once the request is actually sent, and nothing in this method turns
     * it back on.
     */
    private void submitCreate(){
        if(StringUtil.isEmpty(name)){
            ToastUtil.showToast(getApplicationContext(), "请输入视频文件夹名称");
            return ;
        }
        if(StringUtil.isEmpty(desc)){
            ToastUtil.showToast(getApplicationContext(), "请输入视频文件夹描述");
            return ;
        } 
        
        if( group != null ){
            right_mark.setEnabled(false);
            GdnxHttpApi.getInstance().createVideoDir(getApplicationContext(),AppUtil.getUuid(getApplicationContext()), 
                    group.getGid(), name, privates, desc,year, new CreateVideoFilesHandler(this, this, true));
        }else{
            ToastUtil.showToast(getApplicationContext(), "请选择班级");
        }
    }
    
    /**
     * Applies the same name and desc checks as submitCreate but does not require a class. The year
     * sent is read from the calendar at submit time, not from the year field.
     */
    private void submitEdit(){
        if(StringUtil.isEmpty(name)){
            ToastUtil.showToast(getApplicationContext(), "请输入视频文件夹名称");
            return ;
        }
        if(StringUtil.isEmpty(desc)){
            ToastUtil.showToast(getApplicationContext(), "请输入视频文件夹描述");
            return ;
        } 
        
        if( videoFile != null ){
            right_mark.setEnabled(false);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            GdnxHttpApi.getInstance().modifyVideoDirInfo(getApplicationContext(),AppUtil.getUuid(getApplicationContext()), 
                    videoFile.getOid(), videoFile.getAlbum_id(), name, privates,desc,year, new EditVideoFilesHandler(this, this, true));
        }
    }
    
    /**
     * Redraws the privacy icon for the current value without changing the value.
     */
    private void refreshPrivates() {
        togglePrivates(false);
    }
    
    /**
     * With changePrivates true it flips 1 to 2 or 2 to 1 and shows the icon for the new value;
     * with false it only shows the icon for the current value. Example: privates 1 with true gives
     * privates 2 and the on icon. Values other than 1 and 2 leave both the field and the icon as
     * they are.
     */
    final void togglePrivates(boolean changePrivates) {
        switch (privates) {
        case 1:
            if(changePrivates){
                privates = 2; 
                privatesIcon.setImageResource(R.drawable.on);
            }else{
                privatesIcon.setImageResource(R.drawable.off);
            }            
            break;
        case 2:
            if(changePrivates){
                privates = 1; 
                privatesIcon.setImageResource(R.drawable.off);
            }else{
                privatesIcon.setImageResource(R.drawable.on);
            }
            
            break;
        default:
            break;
        }        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous class and year stay in place.
        if( resultCode == RESULT_OK ){
            switch (requestCode) {
                case 1:
                    if( data != null ){
                        // A result without a group keeps the earlier class text and the earlier
                        // group.
                        group = (Mygroup)data.getSerializableExtra("group");
                        if( group != null ){
                            classText.setText(group.getName());
                        }
                    }
                    
                    break;
                case yearRequestCode:
                    // A missing year extra yields 0, which is then shown and used for a create
                    // request.
                    year = data.getIntExtra("year", 0);
                    yearText.setText(year+"");
                    break;
                default:
                    break;
            }
        }
    }
}
