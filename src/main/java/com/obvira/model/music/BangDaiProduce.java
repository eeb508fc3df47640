/*
 * The outer class only scopes the nested BangDaiProduceData and has no fields of its own.
 */
package com.obvira.model.music;

import com.obvira.model.common.Counter;

import java.util.ArrayList;

/**
 * 棒呆出品: produced videos, each with its title, text, counts and image keys.
 */
public class BangDaiProduce {

    public static class BangDaiProduceData {
        private String title;
        private String content;
        private Counter counter;
        /**
         * Held as plain strings, not full URLs; null when the response lists none.
         */
        private ArrayList<String> images;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public Counter getCounter() {
            return counter;
        }

        public ArrayList<String> getImages() {
            return images;
        }
    }
}
