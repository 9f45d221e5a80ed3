/*
 * Collects the app's request endpoints as static String fields. Each field joins one of a few host
 * base URLs, declared at the top, with a relative controller/action path. Nothing is computed
 * beyond string concatenation, and callers read the fields directly. Fields declared final with
 * constant initializers are compile-time constants: the compiler copies their values into any
 * class that reads them, so changing one here takes effect there only after those classes are
 * recompiled. Fields without final are read at run time and can be reassigned. A new value changes
 * only that field; strings already joined into other fields stay as they were.
 */
package com.selvinia.gdnx.http;

/**
 * 所有接口类
 */
public class ApiUrls {

    /**
     * A compile-time constant false. Any other class that branches on it has the value copied in
     * at compile time, so changing it here also needs those classes rebuilt. No field in this
     * class reads it.
     */
    public static final boolean debugEnabled = false;
    public static final String mainRootUrl = "https://api.example/";
    /**
     * Every main-host field in this class is built from mainBaseUrl, not mainRootUrl. A path
     * segment appended here would move all of them at once and leave mainRootUrl as it is.
     */
    public static final String mainBaseUrl = mainRootUrl + "";
    public static final String qxtPath = "Qxt/";
    /**
     * Placed between hdServerUrl and an action name in the qxt2 group further down. Its trailing
     * slash is what separates it from the action, as in "Qxt2/" + "works".
     */
    public static final String qxt2Path = "Qxt2/";
    /**
     * Host for the xsh order and activity fields, each of which appends an "app/..." path. If this
     * or any other base URL lost final, the final fields built from it would stop being constants.
     * They would then be set at class initialization in textual order, and would have to stay
     * declared after the base.
     */
    public static final String xshServerUrl = "https://shop.example/";
    /**
     * Unlike the other hosts, it has no trailing slash and uses the http scheme. A path appended
     * to it needs its own leading slash.
     */
    public static final String pushServerUrl = "http://notify.example";
    /**
     * Host behind hdShareUrl and the whole qxt2 group.
     */
    public static final String hdServerUrl = "https://activity.example/";
    public static final String hdShareUrl = hdServerUrl + "Share/index/";
    /**
     * Host for the card, bill, tbill, bank, portal, index, "ms/" and "xa/" fields below. Each of
     * those appends a relative path to it.
     */
    public static final String xjfServerUrl = "https://fee.example/";
    /**
     * Read by only one field, savePhotoUrl, near the end.
     */
    public static final String albumServerUrl = "https://album.example/";
    public static final String payServerUrl = "https://payment.example/SLPay/";
    public static final String spaceApiUrl = "http://space.example/Api/";

    // account
    public static final String loginUrl = mainBaseUrl + "Account/doLogin";
    /**
     * Final, like every other account field here except setDeviceTokenUrl.
     */
    public static final String multiUserUrl = mainBaseUrl
            + "Account/getMultiUser";
    public static final String logoutUrl = mainBaseUrl + "Account/doLogout";
    /**
     * Declared without final, so it is not a compile-time constant. Readers fetch it at run time,
     * and code may reassign it; a new value affects only this field.
     */
    public static String setDeviceTokenUrl = mainBaseUrl
            + "Account/set_devicetoken";
    /**
     * Built on the main host's Account controller. getVerifyCodeUrl2 further down is a separate
     * field on the payment host, so the two are never interchangeable.
     */
    public static final String getVerifyCodeUrl = mainBaseUrl
            + "Account/getAuthcode";
    public static final String editPasswordByAuthcodeUrl = mainBaseUrl
            + "Account/editPasswordByAuthcode";

    // notification
    public static final String announce2ListByCcidUrl = mainBaseUrl
            + "Bannounce2/get_list_byccid";
    /**
     * A separate field from announce2ReceiptListUrl declared later. It is built from its own path
     * literal and, lacking final, can be reassigned without touching that one.
     */
    public static String announce2ReceiptListAltUrl = mainBaseUrl
            + "/Bannounce2/get_receiptlist";
    /**
     * Listed with the notification fields, but it addresses the Bxjf controller on the main host,
     * not xjfServerUrl.
     */
    public static String unpayUrgeUrl = mainBaseUrl
            + "Bxjf/sendmsg_unpay_urge";
    //Common/get_webadlist
    public static String webAdListUrl = mainBaseUrl
            + "Common/get_webadlist";
    /**
     * Pairs with unpayUrgeUrl: both call a sendmsg_*_urge action, but on different controllers.
     */
    public static String unreceiptUrgeUrl = mainBaseUrl
            + "Bannounce2/sendmsg_unreceipt_urge";
    /**
     * Fields named ...ByCcidUrl map to a get_list_byccid action, or get_px_list_byccid for Bpx.
     * The plain ...ListUrl fields map to get_list.
     */
    public static String videoListByCcidUrl = mainBaseUrl
            + "Bvideo/get_list_byccid";
    public static String videoDirListByCcidUrl = mainBaseUrl
            + "Bvideodir/get_list_byccid";
    /**
     * Bvideo2 is a different controller from Bvideo. Its list action is get_list, not
     * get_list_byccid.
     */
    public static String video2ListUrl = mainBaseUrl
            + "Bvideo2/get_list";
    /**
     * The first field built on spaceApiUrl instead of the main host. Of the six fields in this
     * run, only videoApiBj2SpaceUrl and blogExternal2SpaceUrl are final.
     */
    public static String honorBj2SpaceUrl = spaceApiUrl + "Honor2/bj2Space";
    public static String photoBj2SpaceUrl = spaceApiUrl + "Photo/bj2Space";
    /**
     * Built from the same two parts as videoBj2SpaceUrl, so the strings are equal. Only
     * videoBj2SpaceUrl can be reassigned; code reading this final one keeps the value compiled
     * into it.
     */
    public static final String videoApiBj2SpaceUrl = spaceApiUrl + "Video/bj2Space";
    public static String videoBj2SpaceUrl = spaceApiUrl + "Video/bj2Space";
    public static String blogBj2SpaceUrl = spaceApiUrl + "Blog/bj2Space";
    /**
     * Differs from blogBj2SpaceUrl only in the action name.
     */
    public static final String blogExternal2SpaceUrl = spaceApiUrl + "Blog/external2Space";
    /**
     * The Bblog list, info, remove and create actions come in the same order as the Bfile group
     * below.
     */
    public static String blogListByCcidUrl = mainBaseUrl
            + "Bblog/get_list_byccid";
    public static String blogInfoUrl = mainBaseUrl
            + "Bblog/get_info";
    public static String blogRemoveUrl = mainBaseUrl
            + "Bblog/remove";
    public static String blogCreateUrl = mainBaseUrl
            + "Bblog/create";
    public static String fileListByCcidUrl = mainBaseUrl
            + "Bfile/get_list_byccid";
    public static String fileRemoveUrl = mainBaseUrl
            + "Bfile/remove";
    public static String fileCreateUrl = mainBaseUrl
            + "Bfile/create";
    /**
     * Battachfile is a separate controller from Bfile. Its create, list, mylist and remove fields
     * are spread over the next few declarations.
     */
    public static String attachFileCreateUrl = mainBaseUrl
            + "Battachfile/create";
    public static String attachFileListUrl = mainBaseUrl
            + "Battachfile/get_list";
    public static String attachFileMyListUrl = mainBaseUrl
            + "Battachfile/get_mylist";
    public static String taskListByCcidUrl = mainBaseUrl
            + "Btask/get_list_byccid";
    public static String taskSubmitListUrl = mainBaseUrl
            + "Btask/get_submitlist";
    public static String attachFileRemoveUrl = mainBaseUrl
            + "Battachfile/remove";
    /**
     * The following ten fields share the action name set_collect and differ only in controller:
     * announce, task, homework, sms, photo, video, blog, exam, file and honor.
     */
    public static String announceSetCollectUrl = mainBaseUrl
            + "Bannounce/set_collect";
    public static String taskSetCollectUrl = mainBaseUrl
            + "Btask/set_collect";
    public static String homeworkSetCollectUrl = mainBaseUrl
            + "Bhomework/set_collect";
    public static String smsSetCollectUrl = mainBaseUrl
            + "Bsms/set_collect";
    public static String photoSetCollectUrl = mainBaseUrl
            + "Bphoto/set_collect";
    public static String videoSetCollectUrl = mainBaseUrl
            + "Bvideo/set_collect";
    public static String blogSetCollectUrl = mainBaseUrl
            + "Bblog/set_collect";
    public static String examSetCollectUrl = mainBaseUrl
            + "Bexam/set_collect";
    public static String fileSetCollectUrl = mainBaseUrl
            + "Bfile/set_collect";
    public static String honorSetCollectUrl = mainBaseUrl
            + "Bhonor/set_collect";
    /**
     * The get_info fields each target a single record on their controller. Others appear at
     * lessonInfoUrl, fileInfoUrl, taskInfoUrl and in the final groups.
     */
    public static String examInfoUrl = mainBaseUrl
            + "Bexam/get_info";
    public static String videoInfoUrl = mainBaseUrl
            + "Bvideo/get_info";
    public static String photoInfoUrl = mainBaseUrl
            + "bphoto/get_info";
    /**
     * Four get_subtotal endpoints on the original controllers. announce2SubtotalUrl further down
     * is a fifth, on Bannounce2.
     */
    public static String announceSubtotalUrl = mainBaseUrl
            + "Bannounce/get_subtotal";
    public static String homeworkSubtotalUrl = mainBaseUrl
            + "Bhomework/get_subtotal";
    public static String examSubtotalUrl = mainBaseUrl
            + "Bexam/get_subtotal";
    public static String honorSubtotalUrl = mainBaseUrl
            + "Bhonor/get_subtotal";
    public static String liveListByCcidUrl = mainBaseUrl
            + "Blive/get_list_byccid";
    public static String livePushInfoUrl = mainBaseUrl
            + "Blive/get_push_info";
    /**
     * One declaration defines two fields, liveInfoUrl and liveStatusInfoUrl. The comma continues
     * the declarator list, so both are static and non-final.
     */
    public static String liveInfoUrl = mainBaseUrl
            + "Blive/get_info",
            liveStatusInfoUrl = mainBaseUrl
                    + "Blive/get_status_info";
    public static String lessonListUrl = mainBaseUrl
            + "Blesson/get_list";
    public static String lessonInfoUrl = mainBaseUrl
            + "Blesson/get_info";
    /**
     * The register_inlesson create/remove pair shares the Blesson controller with lessonListUrl
     * and lessonInfoUrl.
     */
    public static String lessonCreateRegisterUrl = mainBaseUrl
            + "Blesson/create_register_inlesson";
    public static String lessonRemoveRegisterUrl = mainBaseUrl
            + "Blesson/remove_register_inlesson";
    public static String fileInfoUrl = mainBaseUrl
            + "Bfile/get_info";
    public static String taskInfoUrl = mainBaseUrl
            + "Btask/get_info";

    /**
     * roleListBySchoolUrl and the specialuser fields use the User controller, interleaved with the
     * Battend fields.
     */
    public static String roleListBySchoolUrl = mainBaseUrl
            + "User/get_rolelist_byschool";
    public static String attendSettingOverallUrl = mainBaseUrl
            + "Battend/get_setting_overall";
    public static String specialUserInClassUrl = mainBaseUrl
            + "User/get_specialuser_inclass";
    /**
     * Create and remove for specialuser_inclass share the controller and differ only in the verb
     * prefix of the action.
     */
    public static String createSpecialUserInClassUrl = mainBaseUrl
            + "User/create_specialuser_inclass";
    public static String removeSpecialUserInClassUrl = mainBaseUrl
            + "User/remove_specialuser_inclass";
    /**
     * The Battend modify_* actions write what the matching get_* actions read, e.g.
     * modify_setting_overall against get_setting_overall.
     */
    public static String attendModifySettingOverallUrl = mainBaseUrl
            + "Battend/modify_setting_overall";
    public static String attendModifyListUrl = mainBaseUrl
            + "Battend/modify_attend_list";
    public static String attendListUrl = mainBaseUrl
            + "Battend/get_attend_list";
    public static String attendStatisticUrl = mainBaseUrl
            + "Battend/get_statistic";
    public static String attendReportUrl = mainBaseUrl
            + "Battend/get_report";
    public static String activityListByCcidUrl = mainBaseUrl
            + "Bactivity/get_list_byccid";
    /**
     * The Bpx fields run down to pxWorkInfoUrl. Their actions carry a px_ or pxwork_ stem rather
     * than the bare verbs used elsewhere.
     */
    public static String pxListByCcidUrl = mainBaseUrl
            + "Bpx/get_px_list_byccid";
    public static String pxInfoUrl = mainBaseUrl
            + "Bpx/get_px_info";
    public static String pxWorkListUrl = mainBaseUrl
            + "Bpx/get_pxwork_list";
    public static String pxWorkRankUrl = mainBaseUrl
            + "Bpx/get_pxwork_rank";
    public static String pxWorkSetVoteUrl = mainBaseUrl
            + "Bpx/set_pxwork_vote";
    public static String pxWorkCreateViewUrl = mainBaseUrl
            + "Bpx/create_pxwork_view";
    public static String pxWorkInfoUrl = mainBaseUrl
            + "Bpx/get_pxwork_info";

    /**
     * The first field on xjfServerUrl. createBankCardUrl below is built from the same parts and
     * holds an equal string, but both are separate non-final fields, so reassigning one does not
     * change the other.
     */
    public static String createCardUrl = xjfServerUrl
            + "card/create_card";
    public static String billPayUrl = xjfServerUrl
            + "bill/pay";
    public static String billRefreshOrderUrl = xjfServerUrl
            + "bill/refresh_order";
    /**
     * Built on the main host's Msg controller, although it sits among xjfServerUrl fields.
     */
    public static String msgSyncUrl = mainBaseUrl
            + "Msg/sync";
    /**
     * The Bpk fields run to pkScheduleByTsUrl; create, modify and get register_option share one
     * action stem.
     */
    public static String pkCreateRegisterOptionUrl = mainBaseUrl
            + "Bpk/create_register_option";
    public static String pkSettingUrl = mainBaseUrl
            + "Bpk/get_pk_setting";
    public static String pkModifyRegisterOptionUrl = mainBaseUrl
            + "Bpk/modify_register_option";
    public static String pkRegisterOptionUrl = mainBaseUrl
            + "Bpk/get_register_option";
    public static String pkScheduleByTsUrl = mainBaseUrl
            + "Bpk/get_pk_schedule_byts";
    public static String infoInSchoolUrl = mainBaseUrl
            + "User/get_info_inschool";
    /**
     * Uses the Common controller on the main host, like webAdListUrl and advertiseUrl.
     */
    public static String dateLineUrl = mainBaseUrl
            + "Common/get_dateline";
    public static String meleCardBinQueryUrl = xjfServerUrl
            + "ms/MELECardBinQuery";
    public static String createBankCardUrl = xjfServerUrl
            + "card/create_card";
    public static String meleGetPhoneCodeUrl = xjfServerUrl
            + "ms/MELEGetPhoneCode";
    public static String meVerifyAccountInfoUrl = xjfServerUrl
            + "ms/MEVerifyAccountInfo";
    public static String meAccountOpenQueryUrl = xjfServerUrl
            + "ms/MEAccountOpenQuery";
    public static String meleIdPhotoUploadUrl = xjfServerUrl
            + "ms/MELEIdPhotoUpload";
    public static String meleIdPhotoUploadResultUrl = xjfServerUrl
            + "ms/MELEIdPhotoUploadResult";
    public static String meleBankInnerTransferUrl = xjfServerUrl
            + "ms/MELEBankInnnerTransfer";
    public static String meleBankRouterOutTransferUrl = xjfServerUrl
            + "ms/MELEBankRouterOutTransfer";
    public static String meTokenGenerateUrl = xjfServerUrl
            + "ms/METokenGenerate";
    public static String meAccountAssetsQueryUrl = xjfServerUrl
            + "ms/MEAccountAssetsQuery";
    public static String meAccountQueryUrl = xjfServerUrl
            + "ms/MEAccountQuery";
    public static String mePreCloseAccountUrl = xjfServerUrl
            + "ms/MEPreCloseAccount";
    public static String meCloseAccountUrl = xjfServerUrl
            + "ms/MECloseAccount";
    public static String meCloseAccountResultQueryUrl = xjfServerUrl
            + "ms/MECloseAccountResultQuery";
    public static String meBindCardChangeUrl = xjfServerUrl
            + "ms/MEBindCardChange";
    public static String mePaySignUrl = xjfServerUrl
            + "ms/MEPaySign";
    public static String mePaySignQryUrl = xjfServerUrl
            + "ms/MEPaySignQry";
    public static String meleGenerateRandUrl = xjfServerUrl
            + "ms/MELEGenerateRand";
    public static String meOccupationListQryUrl = xjfServerUrl
            + "ms/MEOccupationListQry";
    public static String meAddrListQryUrl = xjfServerUrl
            + "ms/MEAddrListQry";
    public static String meEAcnoTrsJnlQueryUrl = xjfServerUrl
            + "ms/MEEAcnoTrsJnlQuery";
    public static String meQryTransStatusUrl = xjfServerUrl
            + "ms/MEQryTransStatus";
    public static String meleBankRouterQueryUrl = xjfServerUrl
            + "ms/MELEBankRouterQuery";
    public static String mePayStatusQueryUrl = xjfServerUrl
            + "ms/MEPayStatusQuery";
    public static String meCardImgUploadUrl = xjfServerUrl
            + "ms/MECardImgUpload";
    public static String meCardImgUploadQueryUrl = xjfServerUrl
            + "ms/MECardImgUploadQuery";
    /**
     * Uses the "xa/" prefix on the same host, not "ms/".
     */
    public static String xaOrderStatusQueryUrl = xjfServerUrl
            + "xa/xaorderstatusquery";
    /**
     * Uses the Cloud controller like the token fields further down, but this one is non-final.
     */
    public static String panTokenUrl = mainBaseUrl
            + "Cloud/get_pan_token";
    /**
     * The Bpanfile fields run to panGetSomethingUrl, all on the main host.
     */
    public static String panCreateDirUrl = mainBaseUrl
            + "Bpanfile/create_dir";
    public static String panCreateFileUrl = mainBaseUrl
            + "Bpanfile/create_file";
    public static String panRemoveUrl = mainBaseUrl
            + "Bpanfile/remove";
    /**
     * The action for this field is "dl".
     */
    public static String panDownloadUrl = mainBaseUrl
            + "Bpanfile/dl";
    public static String panRenameUrl = mainBaseUrl
            + "Bpanfile/rename";
    public static String panCollectionCopyUrl = mainBaseUrl
            + "Bpanfile/collection_copy";
    public static String panDeepCopyUrl = mainBaseUrl
            + "Bpanfile/deepcopy";
    public static String panMoveUrl = mainBaseUrl
            + "Bpanfile/move";
    public static String panDeleteUrl = mainBaseUrl
            + "Bpanfile/delete";
    public static String panRestoreUrl = mainBaseUrl
            + "Bpanfile/restore";
    public static String panTreeListUrl = mainBaseUrl
            + "Bpanfile/get_tree_list";
    public static String panPropertyUrl = mainBaseUrl
            + "Bpanfile/get_property";
    public static String panCanDoUrl = mainBaseUrl
            + "Bpanfile/canido";
    public static String panGetSomethingUrl = mainBaseUrl
            + "Bpanfile/get_something";
    public static String orgTopInfoUrl = mainBaseUrl
            + "Org/get_topinfo";
    /**
     * The two *_oid fields are on xjfServerUrl under "bill/".
     */
    public static String billListByOidUrl = xjfServerUrl
            + "bill/get_bill_list_oid";
    public static String billDetailListByOidUrl = xjfServerUrl
            + "bill/get_detail_list_oid";
    public static String xshActivityListUrl = xshServerUrl
            + "app/get_activity_list";
    public static String xshActivityInfoUrl = xshServerUrl
            + "app/get_activity_info";
    public static String xshActivityProductUrl = xshServerUrl
            + "app/get_activity_product";
    public static String xshProductInfoUrl = xshServerUrl
            + "app/get_product_info";
    public static String xshOrderListUrl = xshServerUrl
            + "app/get_order_list";

    public static String xshOrderInfoUrl = xshServerUrl
            + "app/get_order_info";

    public static String xshAddOrderUrl = xshServerUrl
            + "app/add_order";
    public static String xshRemoveOrderUrl = xshServerUrl
            + "app/remove_order";
    /**
     * The ms_* actions here are on the xsh host, separate from the "ms/" endpoints on
     * xjfServerUrl.
     */
    public static String xshMsUnionSignCusUrl = xshServerUrl
            + "app/ms_union_sign_cus";
    public static String xshMsUnionUrl = xshServerUrl
            + "app/ms_union";
    public static String xshMsSignUrl = xshServerUrl
            + "app/ms_sign";
    public static String xshMsVerifyUrl = xshServerUrl
            + "app/ms_verify";
    public static String xshMsEncryptUrl = xshServerUrl
            + "app/ms_encrypt";
    public static String xshMsDecryptUrl = xshServerUrl
            + "app/ms_decrypt";
    public static String xshPayOrderUrl = xshServerUrl
            + "app/pay_order";
    public static String xshRefreshOrderUrl = xshServerUrl
            + "app/refresh_order";
    /**
     * Although listed after the xsh fields, it is built on xjfServerUrl with a "portal/" path.
     */
    public static String cashierUrl = xjfServerUrl
            + "portal/getCashierUrl";

    // cloud service
    public static final String commonTokenUrl = mainBaseUrl
            + "Cloud/get_common_token";
    /**
     * The Cloud token fields in this group are final, unlike panTokenUrl above.
     */
    public static final String faceTokenUrl = mainBaseUrl
            + "Cloud/getFaceToken";
    public static final String videoTokenUrl = mainBaseUrl
            + "Cloud/get_video_token";
    public static final String announceAudioTokenUrl = mainBaseUrl
            + "Cloud/get_announce_audio_token";
    public static final String longStorageTokenUrl = mainBaseUrl
            + "Cloud/getLongStorageToken";
    /**
     * Cloud/getToken, the unprefixed sibling of the specialised token actions above.
     */
    public static final String tokenUrl = mainBaseUrl + "Cloud/getToken";

    /**
     * An Account controller action on the main host, kept apart from the account group at the top.
     */
    public static final String icometServerUrl = mainBaseUrl + "Account/getIcometServer";

    // notification
    public static final String lastNotificationUrl = mainBaseUrl
            + "Notification/getLastNotification",

    notificationListUrl = mainBaseUrl
            + "Notification/getNotificationList";

    /**
     * One final declaration defines six Bannounce2 fields, ending at announce2ReceiptListUrl. The
     * modifiers apply to each declarator in the comma list.
     */
    public static final String announce2CreateUrl = mainBaseUrl + "Bannounce2/create",
            announce2RemoveUrl = mainBaseUrl + "Bannounce2/remove",
            announce2SubtotalUrl = mainBaseUrl + "Bannounce2/get_subtotal",
            announce2InfoUrl = mainBaseUrl + "Bannounce2/get_info",
            announce2SetReceiptUrl = mainBaseUrl + "bannounce2/set_receipt",
            announce2ReceiptListUrl = mainBaseUrl + "Bannounce2/get_receiptlist";

    // homework
    public static final String homeworkListByCcidUrlAlt = mainBaseUrl
            + "Bhomework/get_list_byccid",
            homeworkCreateUrl = mainBaseUrl + "Bhomework/create",
            homeworkDetailUrl = mainBaseUrl + "Bhomework/get_info",
            homeworkRemoveUrl = mainBaseUrl + "Bhomework/remove",
            submitHomeworkUrl = mainBaseUrl
                    + "Notification/submitHomework",
            homeworkSetReceiptUrl = mainBaseUrl
                    + "Bhomework/set_receipt",
            homeworkReceiptListUrl = mainBaseUrl
                    + "Bhomework/get_receiptlist";

    public static final String qxt2WorksUrl = hdServerUrl + qxt2Path + "works",
            qxt2ViewsUrl = hdServerUrl + qxt2Path + "views",
            qxt2AddViewUrl = hdServerUrl + qxt2Path + "addView",
            qxt2RecommendedWorksUrl = hdServerUrl + qxt2Path
                    + "recommendedWorks",
            qxt2VotedWorksUrl = hdServerUrl + qxt2Path + "votedWorks",
            qxt2WorkUrl = hdServerUrl + qxt2Path + "work",
            qxt2VotesUrl = hdServerUrl + qxt2Path + "votes",
            qxt2CommentsUrl = hdServerUrl + qxt2Path + "comments",
            qxt2AddCommentUrl = hdServerUrl + qxt2Path + "addComment",
            qxt2AddReplyUrl = hdServerUrl + qxt2Path + "addReply",
            qxt2DeleteCommentUrl = hdServerUrl + qxt2Path + "deleteComment",
            qxt2DeleteReplyUrl = hdServerUrl + qxt2Path + "deleteReply",
            qxt2ToggleVoteUrl = hdServerUrl + qxt2Path + "toggleVote",
            qxt2ToggleRecommendUrl = hdServerUrl + qxt2Path + "toggleRecommend",
            qxt2VotesGradeUrl = hdServerUrl + qxt2Path + "votesGrade",
            qxt2ClassWorksUrl = hdServerUrl + qxt2Path + "classWorks",
            qxt2GradeWorksUrl = hdServerUrl + qxt2Path + "gradeWorks";

    /**
     * lastAppUrl, checkVersionUrl and sendFeedbackUrl form the Client controller group.
     */
    public static final String lastAppUrl = mainBaseUrl + "Client/lastApp";

    public static final String checkVersionUrl = mainBaseUrl
            + "Client/checkVersion";

    public static final String sendFeedbackUrl = mainBaseUrl
            + "Client/sendFeedback";

    /**
     * Another Common controller action, distinct from get_webadlist.
     */
    public static final String advertiseUrl = mainBaseUrl + "Common/getAdvertise";

    // whole ccid related operation
    public static final String smsSendUrl = mainBaseUrl + "Sms/send",
            smsListByCcidUrl = mainBaseUrl + "Bsms/get_list_byccid",
            smsInfoUrl = mainBaseUrl + "Bsms/get_info",
            smsCreateByCcidUrl = mainBaseUrl + "Bsms/create_byccid",
            examCreateTempUrl = mainBaseUrl + "Bexam/create_temp",
            examListByCcidUrl = mainBaseUrl + "Bexam/get_list_byccid",
            examCreateUrl = mainBaseUrl + "Bexam/create",
            examGetCreateTempUrl = mainBaseUrl + "Bexam/get_create_temp",
            examRemoveUrl = mainBaseUrl + "Bexam/remove",
            albumListByCcidUrl = mainBaseUrl + "Balbum/get_list_byccid",
            creteAlbumUrl = mainBaseUrl + "Balbum/create",
            albumRemoveUrl = mainBaseUrl + "Balbum/remove",
            albumModifyInfoUrl = mainBaseUrl + "Balbum/modify_info",

    albumListUrl = mainBaseUrl + "Balbum/get_list",

    photoCreateUrl = mainBaseUrl + "Bphoto/create",

    photoListByCcidUrl = mainBaseUrl + "Bphoto/get_list_byccid",

    photoListUrl = mainBaseUrl + "Bphoto/get_list",

    photoRemoveUrl = mainBaseUrl + "Bphoto/remove",

    videoCreateUrl = mainBaseUrl + "Bvideo/create",

    videoListUrl = mainBaseUrl + "Bvideo/get_list",

    videoRemoveUrl = mainBaseUrl + "Bvideo/remove",

    videoDirCreateUrl = mainBaseUrl + "Bvideodir/create",

    videoDirRemoveUrl = mainBaseUrl + "Bvideodir/remove",

    videoDirModifyInfoUrl = mainBaseUrl + "Bvideodir/modify_info",

    attachFileDirInfoUrl = mainBaseUrl + "Battachfiledir/get_info",

    attachFileDirModifyInfoUrl = mainBaseUrl + "Battachfiledir/modify_info",

    honorListUrl = mainBaseUrl + "Bhonor/get_list",

    honorListByCcidUrl = mainBaseUrl + "Bhonor/get_list_byccid",

    honorInfoUrl = mainBaseUrl + "Bhonor/get_info",

    honorCreateUrl = mainBaseUrl + "Bhonor/create",

    honorRemoveUrl = mainBaseUrl + "Bhonor/remove",

    honorModifyInfoUrl = mainBaseUrl + "Bhonor/modify_info",

    pollCreateUrl = mainBaseUrl + "Bpoll/create",

    pollMyInfoUrl = mainBaseUrl + "Bpoll/get_myinfo",

    pollListUrl = mainBaseUrl + "Bpoll/get_list",

    commentCreateUrl = mainBaseUrl + "Bcomment/create",

    commentListUrl = mainBaseUrl + "Bcomment/get_list",

    commentRemoveUrl = mainBaseUrl + "Bcomment/remove";

    // group chat related
    public static final String paQueryUrl = mainBaseUrl + "PA/query",
            paSubscribeUrl = mainBaseUrl + "PA/subscribe",

    paUnsubscribeUrl = mainBaseUrl + "PA/unsubscribe",

    paMenuUrl = mainBaseUrl + "PA/getMenu",

    paSendEventUrl = mainBaseUrl + "PA/sendEvent",

    addNotificationUrl = mainBaseUrl
            + "Notification/addNotification",

    addReceiptUrl = mainBaseUrl + "Notification/addReceipt",

    receiptUrl = mainBaseUrl + "Notification/getReceipt",

    homeworkReceiptUrl = mainBaseUrl + "Notification/getHomeworkReceipt",

    setGpsLocationUrl = mainBaseUrl + "Geo/setGPSLoation",

    sendMsgUrl = mainBaseUrl + "Msg/sendMsg", recvMsgUrl = mainBaseUrl
            + "Msg/recvMsg", getGroupListUrl = mainBaseUrl + "User/getGroupList",

    getGroupDetailUrl = mainBaseUrl + "User/getGroupDetail",

    getGroupIconUrl = mainBaseUrl + "User/getGroupIcon",

    getContactListUrl = mainBaseUrl + "User/getContactList",

    // contact related
    getContactDetailUrl = mainBaseUrl + "User/getContactDetail",

    createGroupUrl = mainBaseUrl + "User/createGroup",

    createGroupUrlAlt = mainBaseUrl + "User/createGroup",

    editGroupDetailUrl = mainBaseUrl + "User/editGroupDetail",

    homeworkInfoUrl = mainBaseUrl
            + "Notification/getHomeworkInfo",
            // user ops
            editUserDetailUrl = mainBaseUrl + "User/editUserDetail",

    editUserMobileUrl = mainBaseUrl + "User/editUserMobile",

    // set
    getModifyMobileAuthCodeUrl = mainBaseUrl + "Account/getModifyMobileAuthCode",
            checkAuthcodeUrl = mainBaseUrl + "Account/checkAuthcode",
            discoverMenuUrl = mainBaseUrl + "Discover/menu",
            addShareUrl = mainBaseUrl + "Share/addShare2",
            savePhotoUrl = albumServerUrl + "MobileWebAlbum/savePhoto",
            bjnsIndexUrl = xjfServerUrl + "index/bjns",
            // bill related
            getPromptMsgUrl = payServerUrl + "getPromptMsg",
            orderPayUrl = payServerUrl + "orderPay",
            getObligationsUrl = payServerUrl + "getObligations",
            getCardsUrl = payServerUrl + "getCards",
            getObligationDetailUrl = payServerUrl + "getObligationDetail",
            getBillsUrl = payServerUrl + "getBills",
            getVerifyCodeUrl2 = payServerUrl + "getVerifyCode",
            queryOrderUrl = payServerUrl + "queryOrder",

    billListViaTeacherUrl = xjfServerUrl + "bill/get_list_viateacher",

    billDetailInfoViaTeacherUrl = xjfServerUrl + "bill/get_detail_info_viateacher",

    tbillBjnsUrl = xjfServerUrl + "tbill/bjns",
            tbillDetailListUrl = xjfServerUrl + "tbill/get_detail_list",
            tbillDetailInfoUrl = xjfServerUrl + "tbill/get_detail_info",
            billDetailListUrl = xjfServerUrl + "bill/get_detail_list",
            billDetailInfoUrl = xjfServerUrl + "bill/get_detail_info",

    setCustomBindUrl = payServerUrl + "setCustomBind",

    setCustomRemoveBindUrl = payServerUrl + "setCustomRemoveBind",

    makeSignUrl = payServerUrl + "makeSign",

    bankcardListUrl = xjfServerUrl + "card/get_bankcard_list",

    bankcardByPhoneUrl = xjfServerUrl + "card/get_bankcardbyphone",

    changeUserSettingUrl = xjfServerUrl + "card/change_user_setting",

    paySettingInfoBySchidUrl = xjfServerUrl + "bank/get_pay_setting_info_by_schid";
}
