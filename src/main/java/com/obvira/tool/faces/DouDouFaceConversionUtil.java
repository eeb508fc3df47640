/*
 * Turns "/[name]" tokens in chat text into inline face images, using a table loaded from the
 * "doudoufacelist" emoji file, and builds pages of faces for a picker. getFileText must run first:
 * ParseData fills faceHashMap (token to drawable name) and faceEntityList, then slices the list
 * into pages. getExpressionString scans a SpannableString with a regex, and dealExpression
 * attaches an ImageSpan over each known token. Images come from getBitmap, which keeps up to 40
 * scaled bitmaps in a static cache guarded by LOCKED. Spans are added to the string passed in, and
 * that same object is returned.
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
 * 表情转换工具类
 */
public class DouDouFaceConversionUtil {

    /**
     * Real or blank slots per page; getData appends one delete entry after them, so each page
     * holds pageSize + 1 items.
     */
    private int pageSize = 17;
    /**
     * Filled only by ParseData; a token whose drawable is missing still gets an entry here.
     */
    private HashMap<String, String> faceHashMap;//key方括号表情，如/[傲慢]，value表情的名称
    /**
     * Only faces whose drawable resource was found, in file order.
     */
    private List<FaceEntity> faceEntityList;
    /**
     * Rebuilt by ParseData; each inner list has 17 face or blank slots, then the delete entry.
     */
    public List<List<FaceEntity>> facePageList;


    private DouDouFaceConversionUtil() {
        faceHashMap = new HashMap<String, String>();
        faceEntityList = new ArrayList<FaceEntity>();
        facePageList = new ArrayList<List<FaceEntity>>();
    }

    public static DouDouFaceConversionUtil getInstace() {
        return Instance.faceConversionUtil;
    }

    private static class Instance {
        private static final DouDouFaceConversionUtil faceConversionUtil = new DouDouFaceConversionUtil();
    }


    // 加载图片的缓存
    private static final byte[] LOCKED = new byte[0];
    /**
     * Bitmaps keyed by face name with the width appended, e.g. "smile" at width 50 becomes
     * "smile50".
     */
    private static final Map<String, Bitmap> IMG_CACHE_INDEX = new HashMap<String, Bitmap>();
    /**
     * Keys ordered from most to least recently used; destoryLast drops the tail, so the least
     * recently used bitmap is evicted first.
     */
    private static final LinkedList<String> CACHE_ENTRIES = new LinkedList<String>();
    /**
     * getBitmap evicts when the count reaches this value, before it adds a new key, so at 40
     * entries one is dropped and the count returns to 40 after the insert.
     */
    private static int CACHE_SIZE = 40;


    /**
     * @param keyString 根据Key获得map缓存
     */
    private static Bitmap useBitmap(String keyString) {
        synchronized (LOCKED) {
            Bitmap img = IMG_CACHE_INDEX.get(keyString);

            if (img != null) {
                // A hit moves its key to the front, so it is evicted last.
                if (CACHE_ENTRIES.remove(keyString)) {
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
            // removeLast throws NoSuchElementException when the list is empty.
            String name = CACHE_ENTRIES.removeLast();
            if (name.length() > 0) {
                Bitmap bitMap = IMG_CACHE_INDEX.remove(name);
                // The bitmap is only dropped from the cache, since image spans may still draw it.
                // Garbage collection frees its memory once nothing references it.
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
            // A recycled bitmap counts as a miss and is rebuilt under the same key.
            if (bit == null || bit.isRecycled()) {
                bit = createBitmap(context, emoName, bitmapWight);
                // Only non-null results are cached, so a face with no drawable is retried on each
                // call.
                if (bit != null) {
                    synchronized (LOCKED) {
                        IMG_CACHE_INDEX.put(emoName + bitmapWight, bit);
                        CACHE_ENTRIES.addFirst(emoName + bitmapWight);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // 内存不足时清除一个缓存后重新生成
            destoryLast();
            // The bitmap rebuilt after an OutOfMemoryError is returned but not cached.
            bit = createBitmap(context, emoName, bitmapWight);
        }
        return bit;
    }


    /**
     * 根据资源名称获得表情对象
     */
    private static Bitmap createBitmap(Context context, String emoName, int bitmapWight) {
        // Any exception, such as a name with no drawable, is swallowed and null returned;
        // otherwise the result is square, bitmapWight pixels per side.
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


    public SpannableString getExpressionString(Context context, SpannableString spannableString, boolean small) {
        // 50 pixels unless small is set; then the width comes from DisplayUtil.dip2px with 80 and
        // the screen density.
        int wight = 50;
        if (small) {
            wight = DisplayUtil.dip2px(80, context.getResources().getDisplayMetrics().density);
        }
        // 匹配 /[...] 格式的表情，忽略大小写
        Pattern sinaPatten = Pattern.compile("\\/\\[[^\\/\\]]+\\]", Pattern.CASE_INSENSITIVE);
        try {
            // When dealExpression throws, the error is logged and the string is returned with the
            // spans set before the failure.
            dealExpression(context, spannableString, sinaPatten, 0, wight);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * Takes the full token, such as "/[smile]"; it is false for every token until getFileText has
     * loaded the table.
     */
    public synchronized boolean isExists(String emo) {
        return faceHashMap.containsKey(emo);
    }

    /**
     * One image, scaled to 40 by 40 pixels, covers the whole text; empty or null text returns
     * null.
     */
    public SpannableString addFace(Context context, int imgId, String spannableString) {
        if (TextUtils.isEmpty(spannableString)) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgId);
        bitmap = Bitmap.createScaledBitmap(bitmap, 40, 40, true);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        SpannableString spannableString2 = new SpannableString(spannableString);
        spannableString2.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString2;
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
        // Each call spans at most one token. It skips matches before start, unknown tokens and
        // tokens without a bitmap, spans the first usable one, recurses from that token's end,
        // then breaks. For "/[smile]hi/[cry]", the first call spans 0 to 8 and recurses with start
        // 8; that call skips the match at 0 and spans 10 to 16.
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

            // The group text is exactly the matched characters, so this is the index just past the
            // token.
            int end = matcher.start() + cKey.length();

            // 将该位置用该表情替换
            spannableString.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Recursion stops once a token ends the string, since no token can follow it.
            if (end < spannableString.length()) {
                // 递归调用
                dealExpression(context, spannableString, patten, end, wight);
            }
            break;
        }
    }

    /**
     * Holds the instance lock while loading and parsing, the same lock isExists takes.
     */
    public synchronized void getFileText(Context context) {
        List<String> data = FileUtils.getEmojiFile(context, "doudoufacelist");
        ParseData(data, context);
    }

    /**
     * 解析数据
     */
    private synchronized void ParseData(List<String> data,Context context) {
        // Null data keeps the previous table; otherwise all three collections are cleared before
        // they are refilled.
        if (data == null) {
            return;
        }
        faceHashMap.clear();
        faceEntityList.clear();
        facePageList.clear();

        try {
            String[] text = null;
            for (String s : data) {
                // Each line is "file.ext,token", e.g. "smile.png,/[smile]" gives drawable name
                // "smile" and key "/[smile]". A line without a comma or a dot throws, and the
                // catch ends parsing with only the lines read so far.
                text = s.split(",");
                String fileName = text[0].substring(0, text[0].lastIndexOf("."));
                faceHashMap.put(text[1], fileName);

                // Looks the name up among the app's drawables; 0 means none, and such a line keeps
                // its map entry but gets no picker entry.
                int resID = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());

                if (resID != 0) {
                    FaceEntity faceEntity = new FaceEntity();
                    faceEntity.faceId = resID;
                    faceEntity.faceName = fileName;
                    faceEntity.faceDescribe = text[1];
                    faceEntityList.add(faceEntity);
                }
            }

            // Integer division floors, so adding 0.1 before ceil rounds up: 20 faces give 20 / 17
            // = 1 and ceil(1.1) = 2 pages, 34 faces give 2 pages, and 0 faces give none.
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
        // page is always below pagerCount, so startIndex never passes the list size that subList
        // accepts.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > faceEntityList.size()) {
            endIndex = faceEntityList.size();
        }

        List<FaceEntity> list = new ArrayList<FaceEntity>();
        list.addAll(faceEntityList.subList(startIndex, endIndex));
        // Blank fillers have faceId 0 and no description, and FaceAdapter draws them as empty
        // cells; a last page with 3 faces gets 14 blanks.
        if (list.size() < pageSize) {
            for (int i = list.size(); i < pageSize; i++) {
                FaceEntity object = new FaceEntity();
                list.add(object);
            }

        }
        // After padding the list always holds pageSize items, so the delete entry is appended to
        // every page.
        if (list.size() == pageSize) {
            FaceEntity object = new FaceEntity();
            object.faceId = ResourceUtils.getDrawableId(context, "focu_face_item_delete_check");
            list.add(object);
        }
        return list;
    }
}
