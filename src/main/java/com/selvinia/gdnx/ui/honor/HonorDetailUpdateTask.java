/*
 * Runnable that HonorDetailHandler posts after a successful load. It stores the receivers on the
 * honor as JSON, sets hid from _id, and stamps the receive time with the current clock. It then
 * shows the detail and saves the honor.
 */
package com.selvinia.gdnx.ui.honor;

class HonorDetailUpdateTask implements Runnable {
    final HonorDetailHandler handler;

    HonorDetailUpdateTask(HonorDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.honorDetail.honor.setHonorReceivers(new com.google.gson.Gson()
                .toJson(handler.honorDetail.receivers));
        handler.honorDetail.honor.setHid(handler.honorDetail.honor.get_id()); // 设置hid
        handler.honorDetail.honor.setReceiveTime(System.currentTimeMillis());
        handler.honorDetail.showDetail();
        handler.honorDetail.saveHonor(handler.honorDetail.honor);
    }
}
