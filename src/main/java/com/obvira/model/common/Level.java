package com.obvira.model.common;

public class Level {

        /**
         * parent : cn
         * type : level
         * enName : primary1
         * cnName : 小学1年级
         * id : primary1.cn
         * count : 0
         * position : 0
         * name : 小学1年级
         */


        public String parent;
        /**
         * In the sample, id joins enName and parent with a dot. Nothing here enforces that.
         */
        public String type;
        public String enName;
        public String cnName;
        public String id;
        public int count;
        public int position;
        public String name;



}
