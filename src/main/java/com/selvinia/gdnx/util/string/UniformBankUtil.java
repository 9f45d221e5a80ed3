/*
 * Helpers for a bank order interface. getInformXml builds an InForm XML string from a
 * UniformMsOrderInFormBean. The two list helpers join product names or ids with "、". The XML has a
 * fixed run of empty header elements, then one prodList block filled from orig.bean when it is
 * present. Values are appended as they are, without XML escaping.
 */
package com.selvinia.gdnx.util.string;

import com.selvinia.gdnx.bean.UniformMsOrderInFormBean;
import com.selvinia.gdnx.bean.sql.UniformProductBean;
import com.selvinia.gdnx.util.AppLog;

import java.util.List;

/**
 *银行统一接口工具类
 */
public class UniformBankUtil {

    /**
     * 生成inForm xml 数据
     */
    public static String getInformXml(UniformMsOrderInFormBean orig) {

        // A null argument gives an empty string rather than a document.
        if (orig == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<InFormBody>");

        // These header elements are written empty in every case; nothing from orig fills them.
        sb.append("<draweeAccNo>");
        sb.append("</draweeAccNo>");

        sb.append("<isLockCard>");
        sb.append("</isLockCard>");

        sb.append("<draweeAccName>");
        sb.append("</draweeAccName>");

        sb.append("<draweeCertType>");
        sb.append("</draweeCertType>");

        sb.append("<draweePartyId>");
        sb.append("</draweePartyId>");

        sb.append("<draweeAccType>");
        sb.append("</draweeAccType>");

        sb.append("<draweeCertNo>");
        sb.append("</draweeCertNo>");

        sb.append("<draweeProtocolId>");
        sb.append("</draweeProtocolId>");

        sb.append("<orderType>");
        sb.append("</orderType>");

        sb.append("<specific3>");
        sb.append("</specific3>");

        sb.append("<postscript>");
        sb.append("</postscript>");

        sb.append("<summary>");
        sb.append("</summary>");

        sb.append("<recNum>");
        sb.append("</recNum>");


        // Without orig.bean the prodList element is left out entirely rather than written empty.
        if (orig.bean != null) {

            sb.append("<prodList>");

            sb.append("<inateMeroChannelSerialNo>");
            // Serial number, amount and count are appended without a check, so a null reference
            // value would be written as the text "null".
            sb.append(orig.bean.inateMeroChannelSerialNo);
            sb.append("</inateMeroChannelSerialNo>");
            sb.append("<prodAmt>");
            sb.append(orig.bean.prodAmt);
            sb.append("</prodAmt>");
            sb.append("<prodId>");
            // prodId and prodName are written only when StringUtil.isEmpty reports them non-empty;
            // otherwise their elements stay empty.
            if (!StringUtil.isEmpty(orig.bean.prodId)) {
                sb.append(orig.bean.prodId);
            }
            sb.append("</prodId>");
            sb.append("<prodName>");
            if (!StringUtil.isEmpty(orig.bean.prodName)) {
                sb.append(orig.bean.prodName);
            }
            sb.append("</prodName>");
            sb.append("<prodCount>");
            sb.append(orig.bean.prodCount);
            sb.append("</prodCount>");
            sb.append("<agtContractId>");
            sb.append("</agtContractId>");

            sb.append("</prodList>");
        }

        sb.append("</InFormBody>");

        // The full XML is logged at warn level before it is returned.
        AppLog.logWarn("==InForm==" + sb.toString());
        return sb.toString();
    }

    public static String getUniformProductName(List<UniformProductBean> product) {
        StringBuilder sb = new StringBuilder();
        // A null or empty list returns "".
        if (product != null && product.size() > 0) {
            for (UniformProductBean p : product) {
                // The separator is added before an item only once the builder holds text, so names
                // A, B, C become "A、B、C".
                if (!StringUtil.isEmpty(sb.toString())) {
                    sb.append("、");
                }
                sb.append(p.getName());

            }
        }
        return sb.toString();
    }

    public static String getUniformProductId(List<UniformProductBean> product) {
        StringBuilder sb = new StringBuilder();
        if (product != null && product.size() > 0) {
            for (UniformProductBean p : product) {
                // Same joining rule as getUniformProductName, applied to getProduct_id.
                if (!StringUtil.isEmpty(sb.toString())) {
                    sb.append("、");
                }
                sb.append(p.getProduct_id());

            }
        }
        return sb.toString();
    }

}
