/*
 * Gson data holder for a list of relations. Each relation names a parent entry by name, sequence
 * and kind, gives a relation kind, and holds a PkBasedataList of members. Fields carry the exact
 * JSON key spelling, since Gson binds by field name by default.
 */
package com.selvinia.gdnx.ui.zbpk;

import java.io.Serializable;
import java.util.List;

public class PkBaseDataRlnList implements Serializable {

    private List<BaseDataRlnBean> BaseDataRln;

    public List<BaseDataRlnBean> getBaseDataRln() {
        return BaseDataRln;
    }

    public void setBaseDataRln(List<BaseDataRlnBean> BaseDataRln) {
        this.BaseDataRln = BaseDataRln;
    }

    public static class BaseDataRlnBean {

        private ParentBean Parent;
        private String RlnKind;
        /**
         * Typed as PkBasedataList so that, when PkBaseDataListAdapter is registered, Members may
         * arrive as one BaseData object or as an array.
         */
        private PkBasedataList Members;

        public ParentBean getParent() {
            return Parent;
        }

        public void setParent(ParentBean Parent) {
            this.Parent = Parent;
        }

        public String getRlnKind() {
            return RlnKind;
        }

        public void setRlnKind(String RlnKind) {
            this.RlnKind = RlnKind;
        }

        public PkBasedataList getMembers() {
            return Members;
        }

        public void setMembers(PkBasedataList members) {
            Members = members;
        }

        public static class ParentBean {


            /**
             * ParentBean keeps only three of the String fields that PkBaseDataBean has; Gson skips
             * any other keys in the parent JSON.
             */
            private String Name;
            private String Sequence;
            private String Kind;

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
        }


    }
}
