package com.selvinia.gdnx.ui.compaign;

import com.selvinia.gdnx.ui.action.DialogCallback;
import com.selvinia.gdnx.util.AppUtil;

/**
 * Holds the owner fields until the dialog answers: confirm downloads the file, cancel opens it
 * with its title instead.
 */
class CompaignConfirmCallback implements DialogCallback {
    final CompaignDetail detail;
    final String ownerId;
    final String ownerName;
    final String ownerType;

    CompaignConfirmCallback(CompaignDetail detail, String ownerId, String ownerName, String ownerType) {
        this.detail = detail;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerType = ownerType;
    }

    @Override
    public void onConfirm() {
        detail.downloadFile(ownerId,ownerName,ownerType);
    }

    /**
     * Input is ignored; only confirm and cancel act.
     */
    @Override
    public void onInput(String content) {

    }

    @Override
    public void onCancel() {
        AppUtil.openFileWithTitle(detail,ownerId,ownerName,ownerType);
    }
}
