/*
 * Turns emoji descriptions in text into inline bitmap images and builds paged data for an emoji
 * picker. getFileText must run first. ParseData reads lines of the form file name, comma,
 * description and fills three tables: a description-to-file-name map, the faces whose drawable
 * exists, and pages of 18 items. getExpressionString then finds each known description in a text
 * and covers it with an image span. The bitmap for that span comes from getBitmap's static cache,
 * which is kept in most-recently-used order under one lock.
 */
package com.obvira.tool.faces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.obvira.tool.utils.DisplayUtil;
import com.obvira.tool.utils.FileUtils;
import com.obvira.tool.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：主要是一些表情转换的工具类，主要功能即通过文件的读取将表情通过SpannableString转换成一定格式字符串
 */
public class QQFaceConversionUtil {

    /**
     * useBitmap, destoryLast and the insert in getBitmap change the two cache structures below
     * only while holding this lock.
     */
    private static final byte[] LOCKED = new byte[0]; // 特殊的加锁对象
    /**
     * Keys are the file name with the pixel size appended, so one face at two sizes is two
     * entries; for example abc at size 50 is stored as abc50.
     */
    private static final Map<String, Bitmap> IMG_CACHE_INDEX = new HashMap<>();
    /**
     * Ordered from most recently used at the head to least recently used at the tail, which is
     * where destoryLast evicts.
     */
    private static final LinkedList<String> CACHE_ENTRIES = new LinkedList<>();
    /**
     * Once the key list holds this many entries, each getBitmap call evicts one tail entry before
     * its lookup.
     */
    private static int CACHE_SIZE = 120; // 缓存size
    /**
     * 每一页的表情数量
     */
    private int pageSize = 17;

    /**
     * 转义的HashMap
     */
    private HashMap<String, String> faceHashMap = new HashMap<>();

    /**
     * Only faces whose drawable was found, in file order; getData slices this list into pages.
     */
    private List<FaceEntity> faceEntityList = new ArrayList<>();

    /**
     * Each page holds 17 face slots, padded with blank entries, plus one delete entry, so every
     * page has 18 items; it stays empty until getFileText has run.
     */
    public List<List<FaceEntity>> facePageList = new ArrayList<>();

    private QQFaceConversionUtil() {

    }


    /**
     * 通过私有的静态内部类持有单例
     */
    private static class Instance {
        /**
         * The JVM initializes this holder once, on first use, so getInstace always returns the
         * same object without explicit locking.
         */
        private static final QQFaceConversionUtil faceConversionUtil = new QQFaceConversionUtil();
    }


    public static QQFaceConversionUtil getInstace() {
        return Instance.faceConversionUtil;
    }


    /**
     * 将每个textView中的文本[夭]中的夭解析出来，转成对应的表情
     * TextView中显示表情
     *
     * @param context
     * @param spannableString
     * @param isEdit 是否按屏幕密度换算表情大小
     * @return
     */
    public SpannableString getExpressionString(Context context,
                                               SpannableString spannableString, boolean isEdit) {

        // Without isEdit the size is 50 raw pixels; with it, DisplayUtil.dip2px converts 50 using
        // the screen density.
        int bitmapSize = 50;
        if (isEdit) {
            bitmapSize = (int) DisplayUtil.dip2px(50,
                    context.getResources().getDisplayMetrics().density);
        }
        // Positions are found in this plain copy while spans go on spannableString; spans do not
        // alter the characters, so the indices still match.
        String zhengze = spannableString.toString();
        //判断String中是否有[
        if (zhengze.indexOf("[") != -1) {

            for (Map.Entry<String, String> entry : faceHashMap.entrySet()) {

                String key = entry.getKey();
                int k = 0;

                if (zhengze.indexOf(key) != -1) {

                    k = zhengze.indexOf(key);

                } else {

                    k = -1;
                }

                // Example: text a[x]b[x] with key [x] of length 3 gives k = 1 and a span over
                // 1..4; the next search starts at 4, finds 5 and spans 5..8; then k is -1 and the
                // loop ends.
                while (k != -1) {
                    // A failure on one occurrence is swallowed, so the rest of the text is still
                    // processed.
                    try {
                        dealExpression(context, spannableString, entry.getValue(), k, k + key.length(),
                                bitmapSize);
                    } catch (Exception e) {
                    }
                    k = zhengze.indexOf(key, key.length() + k);
                }
            }
        }
        return spannableString;
    }

    /**
     * 加载出表情，即图片
     * @param context
     * @param spannableString
     * @param patten
     * @param start
     * @param bitmapSize
     * @throws Exception
     */
    private void dealExpression(Context context,
                                SpannableString spannableString, Pattern patten, int start, int bitmapSize)
            throws Exception {
        Matcher matcher = patten.matcher(spannableString);

        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }

            String value = null;

            value = faceHashMap.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            Bitmap bitmap = getBitmap(context, value, bitmapSize);
            if (bitmap == null) {

                continue;
            }

            ImageSpan imageSpan = new ImageSpan(bitmap);
            int end = matcher.start() + key.length();
            spannableString
                    .setSpan(imageSpan, matcher.start(), end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                // 如果整个字符串还未验证完，则继续。。
                dealExpression(context, spannableString, patten, end,
                        bitmapSize);
            }

            break;

        }
    }

    /**
     * 获得LRU缓存里面的Bitmap位图
     *
     * @param key
     * @return
     */
    private static Bitmap useBitmap(String key) {
        // A hit moves the key to the head of the order list; a miss changes nothing and returns
        // null.
        Bitmap ret;
        synchronized (LOCKED) {
            ret = IMG_CACHE_INDEX.get(key);
            if (ret != null) {
                if (CACHE_ENTRIES.remove(key)) {
                    CACHE_ENTRIES.addFirst(key);
                }
            }
        }
        return ret;
    }

    /**
     * 销毁最后一个缓存数据
     */
    private static void destoryLast() {
        synchronized (LOCKED) {
            String key = CACHE_ENTRIES.removeLast();
            if (key.length() > 0) {
                Bitmap oldBm = IMG_CACHE_INDEX.remove(key);//弹出LRU最底部的缓存
                // Evicted bitmaps are only dropped from the cache, not recycled, because image
                // spans that are still displayed may keep drawing them.
            }
        }
    }

    /**
     * 从缓存获取表情位图，没有则创建并放入缓存
     * @param context
     * @param key 图片的资源字符串
     * @param bitmapSize
     * @return
     */
    public static Bitmap getBitmap(Context context, String key, int bitmapSize) {
        Bitmap bm;
        try {
            // The size is checked outside the lock, and at most one entry is evicted per call.
            if (CACHE_ENTRIES.size() >= CACHE_SIZE) {
                destoryLast();//如果使用频率置尾的数量大于cacheSize值便销毁尾部的资源

            }
            bm = useBitmap(key + bitmapSize);//载入指定key的图片
            // A recycled bitmap can no longer be drawn, so it is handled like a miss and created
            // again.
            if (bm == null || bm.isRecycled()) {

                bm = createBitmap(context, key, bitmapSize);
                if (bm != null) {
                    synchronized (LOCKED) {
                        // Removing the key before addFirst means a replaced recycled entry appears
                        // in the order list only once.
                        CACHE_ENTRIES.remove(key + bitmapSize);
                        IMG_CACHE_INDEX.put(key + bitmapSize, bm);//将新创建出来的资源放入缓存
                        CACHE_ENTRIES.addFirst(key + bitmapSize);
                    }
                }
            }
        } catch (OutOfMemoryError e) {//OOM时先销毁一部分缓冲然后在创建位图对象
            destoryLast();
            bm = createBitmap(context, key, bitmapSize);
        }
        return bm;
    }

    /**
     * 通过文件名返回一个Bitmap对象
     * @param context
     * @param key
     * @param bitmapSize
     * @return
     */
    private static Bitmap createBitmap(Context context, String key, int bitmapSize) {
        // Decoding gives null for an unusable resource, and scaling that null throws, so either
        // failure ends in a null result.
        Bitmap bitmap = null;
        try {
            int imgResId = ResourceUtils.getDrawableId(context, key);
            bitmap = BitmapFactory.decodeResource(context.getResources(), imgResId);
            // Scaled to a bitmapSize square with filtering, whatever the source aspect ratio.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapSize, bitmapSize, true);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * When no bitmap can be made, no span is set and the description text stays visible.
     */
    private void dealExpression(Context context,
                                SpannableString spannableString, String value, int start, int end,
                                int bitmapSize) throws Exception {

        Bitmap bitmap = getBitmap(context, value, bitmapSize);
        if (bitmap != null) {
            FaceImageSpan imageSpan = new FaceImageSpan(bitmap);
            spannableString
                    .setSpan(imageSpan, start, end,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * 添加相应文字内容的表情
     *
     * @param context
     * @param imgId
     * @param text
     * @return
     */
    public SpannableString addFace(Context context, int imgId, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                imgId);
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true); // 设置表情图片的长度，宽度，是否过滤
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text, so one 40 by 40 pixel image replaces it visually.
        spannableString.setSpan(imageSpan, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    public synchronized void getFileText(Context context) {

        // If FileUtils returns a null list, ParseData returns at once and the previous tables stay
        // in place.
        ParseData(FileUtils.getEmojiFile(context, "emoji"), context);

    }

    public synchronized boolean isExists(String code) {
        return faceHashMap.containsKey(code);
    }

    private synchronized void ParseData(List<String> data, Context context) {
        if (data == null) {
            return;
        }

        // All three tables are rebuilt from scratch, so a reload never mixes old and new faces.
        faceHashMap.clear();
        faceEntityList.clear();
        facePageList.clear();

        FaceEntity entity;
        try {

            for (String str : data) {
                // Fields after the second are ignored; a line with no comma or no dot throws,
                // which ends parsing and leaves the tables partly filled.
                String[] text = str.split(",");
                //去掉后缀.png
                String fileName = text[0].substring(0, text[0].lastIndexOf("."));
                // The map takes every line, even when no drawable of that name exists, so
                // getExpressionString may ask getBitmap for a face it cannot load.
                faceHashMap.put(text[1], fileName);
                int resID = context.getResources().getIdentifier(fileName, "drawable",
                        context.getPackageName());

                // An id of 0 means no drawable of that name, so the face is left out of the picker
                // pages.
                if (resID != 0) {
                    entity = new FaceEntity();
                    entity.faceId = resID;
                    entity.faceName = fileName;
                    entity.faceDescribe = text[1];
                    faceEntityList.add(entity);
                }
            }
            int totalPages;
            // This is the ceiling of size over pageSize. 35 faces give 35/17 = 2 in integer
            // division, and adding 0.1 rounds up to 3 pages; 34 faces give exactly 2 pages, and 0
            // faces give none.
            if (faceEntityList.size() % pageSize != 0) {
                totalPages = (int) Math.ceil(faceEntityList.size()
                        / pageSize + 0.1);
            } else {
                totalPages = (int) Math.ceil(faceEntityList.size()
                        / pageSize);
            }

            for (int i = 0; i < totalPages; i++) {
                facePageList.add(getData(context, i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 每一页展示的数据
     * <p>
     * position 页面下标，从0开始
     *
     * @return
     */
    private List<FaceEntity> getData(Context context, int position) {

        // Page 2, for example, covers faces 34 to 50, clipped to the list size.
        int startIndex = position * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > faceEntityList.size()) {
            endIndex = faceEntityList.size();
        }
        List<FaceEntity> list = new ArrayList<>();
        list.addAll(faceEntityList.subList(startIndex, endIndex));
        if (list.size() < pageSize) {

            for (int i = list.size(); i < pageSize; i++) {
                FaceEntity object = new FaceEntity();
                list.add(object);
            }
        }
        // Padding makes this always true, so the delete entry always sits at index 17.
        if (list.size() == pageSize) {

            FaceEntity object = new FaceEntity();
            object.faceId = ResourceUtils.getDrawableId(context, "focu_face_item_delete_check");
            list.add(object);
        }
        return list;
    }

}
