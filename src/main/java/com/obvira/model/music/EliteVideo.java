/*
 * Response wrapper listing video categories. Each MingXiaoShiPinFenLei entry has a sort value,
 * icon, eid, background and two names, and both classes override toString for readable output.
 */
package com.obvira.model.music;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

public class EliteVideo extends BaseModel {


    public ArrayList<MingXiaoShiPinFenLei> data;


    //明校视频
    public class MingXiaoShiPinFenLei{
        public int sort;
        public String icon;
        public String eid;
        public String background;
        public String name;
        public String enName;

        @Override
        public String toString() {
            return "MingXiaoShiPinFenLei [background=" + background + ", eid="
                    + eid + ", enName=" + enName + ", icon=" + icon + ", name="
                    + name + ", sort=" + sort + "]";
        }

    }

    /**
     * Prints the code from BaseModel plus the list, whose entries format through their own
     * toString. The label text differs from the class name.
     */
    @Override
    public String toString() {
        return "MingXiaoShiPing [code=" + getCode() + ", data=" + data + "]";
    }


}
