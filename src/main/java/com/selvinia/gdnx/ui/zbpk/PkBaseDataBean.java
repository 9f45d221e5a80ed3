/*
 * Flat record for one BaseData entry, filled by Gson and gathered into PkBasedataList. Every field
 * is a String bound to the JSON key with the same spelling.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;

public class PkBaseDataBean implements Serializable {

    private String Name;
    private String Sequence;
    private String Kind;
    private String Code;
    private String ShortName;
    private String RegisterId;


    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String Sequence) {
        this.Sequence = Sequence;
    }

    public String getKind() {
        return Kind;
    }

    public void setKind(String Kind) {
        this.Kind = Kind;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getShortName() {
        return ShortName;
    }

    public void setShortName(String ShortName) {
        this.ShortName = ShortName;
    }


    public String getRegisterId() {
        return RegisterId;
    }

    /**
     * This setter takes a lowercase parameter and assigns the field without this; it still sets
     * the same field as the getter reads.
     */
    public void setRegisterId(String registerId) {
        RegisterId = registerId;
    }
}
