/*
 * Turns "/[name]" tokens into inline face images from a table loaded from the "hezifacelist" emoji
 * file, and builds 18-item picker pages from the same table. getFileText must run first: ParseData
 * fills faceHashMap (token to drawable name) and faceEntityList, then slices the list into pages
 * with getData. Both getExpressionString overloads scan with one regex and hand matches to
 * dealExpression, which spans one token per call and recurses for the rest. Images come from
 * getBitmap, which keeps up to 40 scaled bitmaps in a static cache guarded by LOCKED and evicts
 * the least recently used. The String overload is the first pass FaceUtil runs.
 */
package com.obvira.tool.faces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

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
 * HeZi表情转换工具类
 */
public class HeziFaceConversionUtil {

    /**
     * Real or blank slots per page; getData appends a delete entry, making each page pageSize + 1
     * items long.
     */
    private int pageSize = 17;
    /**
     * Filled only by ParseData, including tokens whose drawable was not found.
     */
    private HashMap<String, String> faceHashMap;//key表情文字，如/[傲慢]，value表情的名称
    /**
     * Only faces with a drawable resource, in file order; getData pages through this list.
     */
    private List<FaceEntity> faceEntityList;
    /**
     * Rebuilt by ParseData; each inner list is 17 face or blank slots followed by the delete
     * entry.
     */
    public  List<List<FaceEntity>> facePageList;


    private HeziFaceConversionUtil() {
        faceHashMap = new HashMap<String, String>();
        faceEntityList = new ArrayList<FaceEntity>();
        facePageList = new ArrayList<List<FaceEntity>>();
    }

    public static HeziFaceConversionUtil getInstace() {
        return Instance.faceConversionUtil;
    }

    private  static class Instance {
        private static final  HeziFaceConversionUtil faceConversionUtil = new  HeziFaceConversionUtil();
    }


    // 加载图片的缓存
    private static final byte[] LOCKED = new byte[0];
    /**
     * Bitmaps keyed by face name plus width, e.g. "laugh" at width 50 becomes "laugh50".
     */
    private static final Map<String, Bitmap> IMG_CACHE_INDEX = new HashMap<String, Bitmap>();
    /**
     * Keys from most to least recently used; destoryLast removes the tail.
     */
    private static final LinkedList<String> CACHE_ENTRIES = new LinkedList<String>();
    /**
     * Checked before each lookup in getBitmap, so the cache is trimmed before a new key is added.
     */
    private static int CACHE_SIZE = 40;


    /**
     * @param keyString 根据Key获得map缓存
     */
    private static Bitmap useBitmap(String keyString) {
        // The lookup and the reordering happen under one lock, so other threads never see them
        // half done.
        synchronized (LOCKED) {
            Bitmap img = IMG_CACHE_INDEX.get(keyString);

            if (img != null) {
                if (CACHE_ENTRIES.remove(keyString)) {
                    // entries push keyString
                    CACHE_ENTRIES.addFirst(keyString);
                }
            }
            return img;
        }
    }

    /**
     * 清除最旧的一个缓存
     */
    private static void destoryLast() {
        synchronized (LOCKED) {
            // removeLast throws NoSuchElementException if no key is cached.
            String name = CACHE_ENTRIES.removeLast();
            if (name.length() > 0) {
                // Not recycled here: ImageSpans already set may still draw it. The pixel memory is
                // freed by the collector once nothing references the bitmap.
                IMG_CACHE_INDEX.remove(name);
            }
        }
    }

    /**
     * @param emoName     表情的名称
     * @param bitmapWight 宽度
     */
    public static Bitmap getBitmap(Context context, String emoName, int bitmapWight) {
        Bitmap bit = null;
        try {
            // 缓存已满时清除最旧的一个，保证个数
            if (CACHE_ENTRIES.size() >= CACHE_SIZE) {
                destoryLast();
            }
            // 根据Key获得表情的缓存
            bit = useBitmap(emoName + bitmapWight);
            // A recycled bitmap counts as a miss and is rebuilt.
            if (bit == null || bit.isRecycled()) {
                bit = createBitmap(context, emoName, bitmapWight);
                // Whatever createBitmap returns is stored under the key and put at the front of
                // the recency list.
                synchronized (LOCKED) {
                    IMG_CACHE_INDEX.put(emoName + bitmapWight, bit);
                    CACHE_ENTRIES.addFirst(emoName + bitmapWight);
                }
            }
        } catch (OutOfMemoryError e) {
            // 内存不足时清除一个缓存后重新生成
            destoryLast();
            // The bitmap rebuilt after an OutOfMemoryError is returned without being cached.
            bit = createBitmap(context, emoName, bitmapWight);
        }
        return bit;
    }



    /**
     * 根据资源名称获得表情对象
     */
    private static Bitmap createBitmap(Context context, String emoName, int bitmapWight) {
        // Exceptions, such as a name with no drawable, are swallowed and null is returned; a
        // decoded bitmap is scaled to a bitmapWight square.
        Bitmap bitmap = null;
        try {
            //获得资源id
            int id = ResourceUtils.getDrawableId(context, emoName);
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            //缩放到width*height
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWight, bitmapWight, true);
        } catch (Exception e) {
        }
        return bitmap;
    }


    /**
     * 添加表情
     */
    public  SpannableString addFace(Context context, int imgId, String spannableString) {
        // The span covers every character, so the whole text shows as one 40 by 40 pixel image;
        // empty or null text returns null.
        SpannableString spannable;
        if (TextUtils.isEmpty(spannableString)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        spannable = new SpannableString(spannableString);
        spannable.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 将表情名称转换成对应表情
     *
     * @param string  /[色]/[开心]hah
     * @param small   用于区分图片的大小
     */
    public  SpannableString getExpressionString(Context context, String string, boolean small) {
        // 50 pixels by default; with small set, the width comes from DisplayUtil.dip2px with 80
        // and the screen density.
        int wight = 50;
        if (small) {
            wight = DisplayUtil.dip2px(80, context.getResources().getDisplayMetrics().density);
        }

        // Creates the SpannableString that FaceUtil then passes to the later converters.
        SpannableString spannableString = new SpannableString(string);

        // 匹配 /[...] 格式的表情，忽略大小写
        Pattern sinaPatten = Pattern.compile("\\/\\[[^\\/\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            // When dealExpression throws, the error is logged and spans already set stay on the
            // returned string.
            dealExpression(context, spannableString, sinaPatten, 0, wight);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }


    /**
     * Same as the String overload, but adds spans to the caller's object and returns it.
     */
    public SpannableString getExpressionString(Context context, SpannableString spannableString, boolean small) {
        int wight = 50;
        if (small) {
            wight = DisplayUtil.dip2px(80, context.getResources().getDisplayMetrics().density);
        }
        // 匹配 /[...] 格式的表情，忽略大小写
        Pattern sinaPatten = Pattern.compile("\\/\\[[^\\/\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, sinaPatten, 0, wight);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }


    /**
     * Expects the full token with its slash and brackets; it is false until getFileText has run.
     */
    public synchronized boolean isExists(String emo) {
        return faceHashMap.containsKey(emo);
    }


    /**
     * @param context  上下文
     * @param patten   正则表达式
     * @param start    开始匹配的位置
     * @throws Exception
     */
    private void dealExpression(Context context, SpannableString spannableString, Pattern patten, int start, int wight)
            throws Exception {
        //匹配正则表达式 在spannableString中（[st],[xv],[oo],[fas]）
        Matcher matcher = patten.matcher(spannableString);
        // Each call spans at most one token: it skips matches before start, unknown tokens and
        // tokens with no bitmap, spans the first usable one, recurses from its end, then stops.
        // For "/[色]/[开心]hah", the first call spans 0 to 4 and recurses from 4, where the second
        // token spans 4 to 10.
        while (matcher.find()) {
            //group得到([st],[xv],[oo],[fas])
            String cKey = matcher.group();
            //如果start（光标位置小于开始位置） 则继续循环
            if (matcher.start() < start) {
                continue;
            }
            String imgName = faceHashMap.get(cKey);

            //判断Map中是否存在该表情
            if (TextUtils.isEmpty(imgName)) {
                continue;
            }

            // 获得表情的图片
            Bitmap bitmap = getBitmap(context, imgName, wight);
            if (bitmap == null) {
                continue;
            }

            ImageSpan imageSpan = new ImageSpan(bitmap);

            // The group text has exactly the matched length, so end is the index just after the
            // token.
            int end = matcher.start() + cKey.length();

            // 将该位置用该表情替换
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // No recursion when the token ends the string, since no token can follow.
            if (end < spannableString.length()) {
                // 递归调用
                dealExpression(context, spannableString, patten, end, wight);
            }
            break;
        }
    }

    /**
     * Holds the instance lock during reading and parsing, the lock that isExists also uses.
     */
    public synchronized void getFileText(Context context) {
        List<String> data = FileUtils.getEmojiFile(context, "hezifacelist");
        ParseData(data, context);
    }

    /**
     * 解析数据
     */
    private synchronized void ParseData(List<String> data,Context context) {
        // Null data leaves the current table in place; otherwise the map, list and pages are
        // cleared before refilling.
        if (data == null) {
            return;
        }
        faceHashMap.clear();
        faceEntityList.clear();
        facePageList.clear();

        try {
            String[] text = null;
            for (String s : data) {
                // Each line is "file.ext,token": "smile.png,/[smile]" maps "/[smile]" to drawable
                // "smile". A missing comma or dot throws, and the catch ends parsing, keeping the
                // lines read so far.
                text = s.split(",");
                String fileName = text[0].substring(0, text[0].lastIndexOf("."));
                faceHashMap.put(text[1], fileName);

                // Finds the drawable by name in the app package; 0 means none, and such a line
                // gets no picker entry.
                int resID = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());

                if (resID != 0) {
                    FaceEntity faceEntity = new FaceEntity();
                    faceEntity.faceId = resID;
                    faceEntity.faceName = fileName;
                    faceEntity.faceDescribe = text[1];
                    faceEntityList.add(faceEntity);
                }
            }

            // Integer division floors, so adding 0.1 and applying ceil rounds up: 18 faces give 18
            // / 17 = 1 and ceil(1.1) = 2 pages; 17 faces give exactly 1.
            int pagerCount = faceEntityList.size() % pageSize;

            if (pagerCount != 0) {
                pagerCount = (int) Math.ceil(faceEntityList.size() / pageSize + 0.1);
            } else {
                pagerCount = (int) Math.ceil(faceEntityList.size() / pageSize);
            }

            for (int i = 0; i < pagerCount; i++) {
                List<FaceEntity> list = getData(context, i);
                facePageList.add(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分页显示
     */
    private List<FaceEntity> getData(Context context, int page) {
        // page stays below pagerCount, so startIndex is never past the end of faceEntityList.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > faceEntityList.size()) {
            endIndex = faceEntityList.size();
        }

        List<FaceEntity> list = new ArrayList<FaceEntity>();
        list.addAll(faceEntityList.subList(startIndex, endIndex));
        // Fillers have faceId 0 and no description, which FaceAdapter shows as empty cells; a
        // final page with 1 face gets 16 fillers.
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                FaceEntity object = new FaceEntity();
                list.add(object);
            }

        }
        // After padding the list always holds pageSize items, so every page ends with the delete
        // entry, which FaceAdapter finds by its drawable id.
        if (list.size() == pageSize) {
            FaceEntity object = new FaceEntity();
            object.faceId = ResourceUtils.getDrawableId(context, "focu_face_item_delete_check");
            list.add(object);
        }
        return list;
    }
}
